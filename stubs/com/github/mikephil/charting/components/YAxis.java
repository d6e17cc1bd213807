// Stand-in for MPAndroidChart: a y axis (left or right), with grid lines and labels.
package com.github.mikephil.charting.components;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.charts.Chart;

public class YAxis extends AxisBase {

    /** Room above / below the data, in percent of the data range, when no maximum / minimum is set. */
    private float spaceTop = 10f;
    private float spaceBottom = 10f;

    public void setSpaceTop(float percent) {
        spaceTop = percent;
    }

    public void setSpaceBottom(float percent) {
        spaceBottom = percent;
    }

    @Override
    protected float spaceBelow(float dataRange) {
        // Zero when every y value is the same; MPAndroidChart first widens such a range by one on
        // each side, so its space is not zero.
        return dataRange * spaceBottom / 100f;
    }

    @Override
    protected float spaceAbove(float dataRange) {
        return dataRange * spaceTop / 100f;
    }

    /** The width the labels need beside the content. */
    public float requiredWidth(Paint paint, Chart chart, float[] ticks) {
        if (!enabled) {
            return 0;
        }
        textPaint(paint, chart);
        float width = 0;
        for (float tick : ticks) {
            width = Math.max(width, paint.measureText(getLabel(tick)));
        }
        return width + chart.dp(6);
    }

    public void drawGrid(Canvas canvas, Chart chart, Paint paint, float[] ticks) {
        if (!enabled || !drawGridLines) {
            return;
        }
        RectF content = chart.getContentRect();
        linePaint(paint, chart, gridColor, gridDash);
        for (float tick : ticks) {
            float py = chart.toPixelY(tick);
            canvas.drawLine(content.left, py, content.right, py, paint);
        }
    }

    public void drawAxis(Canvas canvas, Chart chart, Paint paint, float[] ticks, boolean left) {
        if (!enabled) {
            return;
        }
        RectF content = chart.getContentRect();
        float x = left ? content.left : content.right;
        linePaint(paint, chart, axisLineColor, null);
        canvas.drawLine(x, content.top, x, content.bottom, paint);
        textPaint(paint, chart);
        paint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
        float textX = left ? x - chart.dp(4) : x + chart.dp(4);
        float center = (paint.ascent() + paint.descent()) / 2;
        for (float tick : ticks) {
            canvas.drawText(getLabel(tick), textX, chart.toPixelY(tick) - center, paint);
        }
    }
}
