// Stand-in for MPAndroidChart (with this app's setDrawScale): the x axis, drawn below the chart.
package com.github.mikephil.charting.components;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.charts.Chart;

public class XAxis extends AxisBase {

    /** Where the labels go; the stand-in draws them below the chart. */
    public enum XAxisPosition {
        BOTTOM
    }

    private XAxisPosition position = XAxisPosition.BOTTOM;
    private boolean centerAxisLabels;
    private float spaceMin;
    private float spaceMax;
    private boolean drawScale;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    /** Labels sit midway between two ticks instead of on them. */
    public void setCenterAxisLabels(boolean enabled) {
        centerAxisLabels = enabled;
    }

    /** Extra room left of the smallest x when no minimum is set. */
    public void setSpaceMin(float space) {
        spaceMin = space;
    }

    public void setSpaceMax(float space) {
        spaceMax = space;
    }

    /** Short tick marks on the axis line at every tick. */
    public void setDrawScale(boolean enabled) {
        drawScale = enabled;
    }

    @Override
    protected float spaceBelow(float dataRange) {
        return spaceMin;
    }

    @Override
    protected float spaceAbove(float dataRange) {
        return spaceMax;
    }

    /** The height the labels need below the content. */
    public float requiredHeight(Paint paint, Chart chart) {
        if (!enabled) {
            return 0;
        }
        textPaint(paint, chart);
        return paint.getFontSpacing() + chart.dp(4);
    }

    public void drawGrid(Canvas canvas, Chart chart, Paint paint, float[] ticks) {
        if (!enabled || !drawGridLines) {
            return;
        }
        RectF content = chart.getContentRect();
        linePaint(paint, chart, gridColor, gridDash);
        for (float tick : ticks) {
            float px = chart.toPixelX(tick);
            canvas.drawLine(px, content.top, px, content.bottom, paint);
        }
    }

    /** Axis line, scale marks and the labels of the ticks inside the visible window. */
    public void drawAxis(Canvas canvas, Chart chart, Paint paint, float[] ticks) {
        if (!enabled) {
            return;
        }
        RectF content = chart.getContentRect();
        linePaint(paint, chart, axisLineColor, null);
        canvas.drawLine(content.left, content.bottom, content.right, content.bottom, paint);
        for (float tick : ticks) {
            float px = chart.toPixelX(tick);
            if (drawScale && px >= content.left - 1 && px <= content.right + 1) {
                canvas.drawLine(px, content.bottom, px, content.bottom - chart.dp(4), paint);
            }
        }
        textPaint(paint, chart);
        paint.setTextAlign(Paint.Align.CENTER);
        float y = content.bottom + chart.dp(2) - paint.ascent();
        for (float tick : ticks) {
            float value = centerAxisLabels ? tick + step / 2 : tick;
            float px = chart.toPixelX(value);
            if (px >= content.left - 1 && px <= content.right + 1) {
                canvas.drawText(getLabel(value), px, y, paint);
            }
        }
    }
}
