// Stand-in for MPAndroidChart: a list of entries with its colour and highlight settings; subclasses draw it.
package com.github.mikephil.charting.data;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.charts.Chart;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public abstract class DataSet {

    protected final List<Entry> entries;
    protected final String label;
    /**
     * MPAndroidChart's default data set colour is rgb(140, 234, 255), not this one.
     */
    protected int color = Color.rgb(64, 128, 200);
    protected boolean drawValues = true;
    /**
     * The library's default value text size is 17 dp, larger than the 9 dp here.
     */
    protected float valueTextSize = 9f;
    protected boolean highlightEnabled = true;
    protected boolean drawVerticalHighlight = true;
    protected boolean drawHorizontalHighlight = true;
    /**
     * The library's default highlight colour is rgb(255, 187, 115).
     */
    protected int highLightColor = Color.rgb(255, 160, 60);

    protected DataSet(List<Entry> entries, String label) {
        this.entries = entries == null ? new ArrayList<>() : entries;
        this.label = label;
    }

    public List<Entry> getEntries() {
        return entries;
    }

    public boolean isHighlightEnabled() {
        return highlightEnabled;
    }

    public void setHighlightEnabled(boolean enabled) {
        highlightEnabled = enabled;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    public void setValueTextSize(float sizeDp) {
        valueTextSize = sizeDp;
    }

    /** Draws the entries with chart.toPixelX / toPixelY. */
    public abstract void draw(Canvas canvas, Chart chart, Paint paint);

    /** The y values above the points, when drawValues is on. */
    protected void drawValueTexts(Canvas canvas, Chart chart, Paint paint) {
        if (!drawValues) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setPathEffect(null);
        paint.setColor(color);
        paint.setTextSize(chart.dp(valueTextSize));
        paint.setTextAlign(Paint.Align.CENTER);
        DecimalFormat format = new DecimalFormat("0.#");
        for (Entry e : entries) {
            canvas.drawText(format.format(e.getY()), chart.toPixelX(e.getX()), chart.toPixelY(e.getY()) - chart.dp(5), paint);
        }
    }

    /** Cross lines through the highlighted entry. */
    public void drawHighlight(Canvas canvas, Chart chart, Paint paint, Entry e) {
        RectF content = chart.getContentRect();
        float px = chart.toPixelX(e.getX());
        float py = chart.toPixelY(e.getY());
        paint.setStyle(Paint.Style.STROKE);
        paint.setPathEffect(null);
        // One dp wide here; the library's default highlight line width is half a dp.
        paint.setStrokeWidth(chart.dp(1));
        paint.setColor(highLightColor);
        if (drawVerticalHighlight) {
            canvas.drawLine(px, content.top, px, content.bottom, paint);
        }
        if (drawHorizontalHighlight) {
            canvas.drawLine(content.left, py, content.right, py, paint);
        }
    }
}
