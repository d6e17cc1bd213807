// Stand-in for MPAndroidChart: a data set drawn as separate shapes (circles) with an optional hole.
package com.github.mikephil.charting.data;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.ScatterChart;

import java.util.List;

public class ScatterDataSet extends DataSet {

    private ScatterChart.ScatterShape shape = ScatterChart.ScatterShape.CIRCLE;
    private float shapeSize = 10f;
    private float holeRadius;
    private int holeColor;

    public ScatterDataSet(List<Entry> entries, String label) {
        super(entries, label);
    }

    public void setScatterShape(ScatterChart.ScatterShape shape) {
        this.shape = shape;
    }

    /** Shape diameter in dp. */
    public void setScatterShapeSize(float sizeDp) {
        shapeSize = sizeDp;
    }

    public void setScatterShapeHoleRadius(float radiusDp) {
        holeRadius = radiusDp;
    }

    public void setScatterShapeHoleColor(int color) {
        holeColor = color;
    }

    @Override
    public void draw(Canvas canvas, Chart chart, Paint paint) {
        paint.setStyle(Paint.Style.FILL);
        paint.setPathEffect(null);
        for (Entry e : entries) {
            float px = chart.toPixelX(e.getX());
            float py = chart.toPixelY(e.getY());
            paint.setColor(color);
            // Every entry is drawn as a filled circle, whatever shape was set, unlike the library,
            // which draws the chosen shape, such as a square or a triangle.
            canvas.drawCircle(px, py, chart.dp(shapeSize / 2), paint);
            if (holeRadius > 0) {
                paint.setColor(holeColor);
                canvas.drawCircle(px, py, chart.dp(holeRadius), paint);
            }
        }
        drawValueTexts(canvas, chart, paint);
    }
}
