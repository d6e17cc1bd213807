// Stand-in for MPAndroidChart: a data set drawn as a polyline with optional circles.
package com.github.mikephil.charting.data;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.charting.charts.Chart;

import java.util.List;

public class LineDataSet extends DataSet {

    /** Straight segments between the points (the only mode in use). */
    public enum Mode {
        /**
         * Only LINEAR exists in this stub, unlike MPAndroidChart, whose Mode also offers STEPPED,
         * CUBIC_BEZIER and HORIZONTAL_BEZIER.
         */
        LINEAR
    }

    private Mode mode = Mode.LINEAR;
    private float[] dash;
    private boolean drawCircles = true;
    private boolean drawCircleHole = true;
    private float circleRadius = 4f;
    private float circleHoleRadius = 2f;
    private int circleColor = color;
    private int circleHoleColor = Color.WHITE;

    public LineDataSet(List<Entry> entries, String label) {
        super(entries, label);
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    /** Dashed line: lineLength and spaceLength in dp. */
    public void enableDashedLine(float lineLength, float spaceLength, float phase) {
        dash = new float[]{lineLength, spaceLength, phase};
    }

    public void setDrawCircles(boolean enabled) {
        drawCircles = enabled;
    }

    public void setDrawCircleHole(boolean enabled) {
        drawCircleHole = enabled;
    }

    public void setCircleRadius(float radiusDp) {
        circleRadius = radiusDp;
    }

    public void setCircleHoleRadius(float radiusDp) {
        circleHoleRadius = radiusDp;
    }

    public void setCircleColor(int color) {
        circleColor = color;
    }

    public void setCircleHoleColor(int color) {
        circleHoleColor = color;
    }

    public void setHighLightColor(int color) {
        highLightColor = color;
    }

    /** Both highlight lines on or off. */
    public void setDrawHighlightIndicators(boolean enabled) {
        drawVerticalHighlight = enabled;
        drawHorizontalHighlight = enabled;
    }

    public void setDrawHorizontalHighlightIndicator(boolean enabled) {
        drawHorizontalHighlight = enabled;
    }

    @Override
    public void draw(Canvas canvas, Chart chart, Paint paint) {
        if (entries.isEmpty()) {
            return;
        }
        Path path = new Path();
        for (int i = 0; i < entries.size(); i++) {
            Entry e = entries.get(i);
            float px = chart.toPixelX(e.getX());
            float py = chart.toPixelY(e.getY());
            if (i == 0) {
                path.moveTo(px, py);
            } else {
                path.lineTo(px, py);
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        // The line is always 1 dp wide in this stub, whereas the library takes the width from
        // setLineWidth.
        paint.setStrokeWidth(chart.dp(1));
        paint.setColor(color);
        paint.setPathEffect(dash == null ? null
                : new DashPathEffect(new float[]{chart.dp(dash[0]), chart.dp(dash[1])}, chart.dp(dash[2])));
        canvas.drawPath(path, paint);
        paint.setPathEffect(null);
        if (drawCircles) {
            paint.setStyle(Paint.Style.FILL);
            for (Entry e : entries) {
                float px = chart.toPixelX(e.getX());
                float py = chart.toPixelY(e.getY());
                paint.setColor(circleColor);
                canvas.drawCircle(px, py, chart.dp(circleRadius), paint);
                if (drawCircleHole && circleHoleRadius < circleRadius) {
                    paint.setColor(circleHoleColor);
                    canvas.drawCircle(px, py, chart.dp(circleHoleRadius), paint);
                }
            }
        }
        drawValueTexts(canvas, chart, paint);
    }
}
