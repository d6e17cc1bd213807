// Stand-in for this app's MPAndroidChart addition: a line chart with horizontal colour bands behind the grid.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.XyBgColor;

import java.util.ArrayList;
import java.util.List;

public class XyBgLineChart extends Chart {

    protected final List<XyBgColor> bgColors = new ArrayList<>();
    private boolean drawBgColor;
    private final Paint bandPaint = new Paint();

    public XyBgLineChart(Context context) {
        super(context);
    }

    public XyBgLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The bands show only while this is on. */
    public void setDrawBgColor(boolean enabled) {
        drawBgColor = enabled;
        invalidate();
    }

    public void setBgColor(ArrayList<XyBgColor> colors) {
        bgColors.clear();
        if (colors != null) {
            bgColors.addAll(colors);
        }
        invalidate();
    }

    @Override
    protected void drawBehindGrid(Canvas canvas) {
        if (!drawBgColor) {
            return;
        }
        RectF content = getContentRect();
        for (XyBgColor band : bgColors) {
            float a = toPixelY(band.getStartY());
            float b = toPixelY(band.getStopY());
            bandPaint.setColor(band.getColor());
            canvas.drawRect(content.left, Math.min(a, b), content.right, Math.max(a, b), bandPaint);
        }
    }
}
