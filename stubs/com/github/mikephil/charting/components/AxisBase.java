// Stand-in for MPAndroidChart: settings shared by the x and y axes, and their tick positions.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public abstract class AxisBase {

    protected boolean enabled = true;
    protected float textSize = 10f;
    protected int textColor = Color.DKGRAY;
    protected int axisLineColor = Color.GRAY;
    protected int gridColor = Color.LTGRAY;
    protected boolean drawGridLines = true;
    protected float[] gridDash;
    protected float granularity = 1f;
    protected boolean granularityEnabled;
    protected boolean customMinimum;
    protected boolean customMaximum;
    protected float axisMinimum;
    protected float axisMaximum;
    protected int labelCount = 6;
    protected boolean forceLabels;
    protected ValueFormatter valueFormatter;
    /** Distance between two ticks, from the last computeTicks. */
    protected float step = 1f;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** Label text size in dp. */
    public void setTextSize(float size) {
        textSize = size;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public void setAxisLineColor(int color) {
        axisLineColor = color;
    }

    public void setGridColor(int color) {
        gridColor = color;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        gridDash = new float[]{lineLength, spaceLength, phase};
    }

    /** The smallest distance between two ticks. */
    public void setGranularity(float granularity) {
        this.granularity = granularity;
        granularityEnabled = true;
    }

    public void setAxisMinimum(float min) {
        customMinimum = true;
        axisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        customMaximum = true;
        axisMaximum = max;
    }

    /** About count ticks; exactly count evenly spaced ones from minimum to maximum when force. */
    public void setLabelCount(int count, boolean force) {
        labelCount = Math.max(2, count);
        forceLabels = force;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    /** The axis start: the fixed minimum if one is set, else the data minimum less the space below. */
    public float resolveMinimum(float dataMin, float dataMax) {
        return customMinimum ? axisMinimum : dataMin - spaceBelow(dataMax - dataMin);
    }

    public float resolveMaximum(float dataMin, float dataMax) {
        return customMaximum ? axisMaximum : dataMax + spaceAbove(dataMax - dataMin);
    }

    protected abstract float spaceBelow(float dataRange);

    protected abstract float spaceAbove(float dataRange);

    /** Tick values from min to max: forced even steps, or a round step (1, 2 or 5 times a power of ten). */
    public float[] computeTicks(float min, float max) {
        float range = max - min;
        List<Float> ticks = new ArrayList<>();
        if (forceLabels) {
            step = range / (labelCount - 1);
            for (int i = 0; i < labelCount; i++) {
                ticks.add(min + i * step);
            }
        } else {
            float raw = range / labelCount;
            double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
            double residual = raw / magnitude;
            step = (float) (magnitude * (residual > 5 ? 10 : residual > 2 ? 5 : residual > 1 ? 2 : 1));
            if (granularityEnabled && step < granularity) {
                step = granularity;
            }
            for (double v = Math.ceil(min / step) * step; v <= max + step * 0.001; v += step) {
                ticks.add((float) v);
            }
        }
        float[] result = new float[ticks.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = ticks.get(i);
        }
        return result;
    }

    /** The label of a value: from the formatter, else with as many decimals as the step needs. */
    public String getLabel(float value) {
        if (valueFormatter != null) {
            return valueFormatter.getFormattedValue(value);
        }
        int digits = step >= 1 ? 0 : (int) Math.ceil(-Math.log10(step));
        StringBuilder pattern = new StringBuilder("0");
        if (digits > 0) {
            pattern.append('.');
            for (int i = 0; i < digits; i++) {
                pattern.append('0');
            }
        }
        return new DecimalFormat(pattern.toString()).format(value);
    }

    protected void textPaint(Paint paint, Chart chart) {
        paint.setStyle(Paint.Style.FILL);
        paint.setPathEffect(null);
        paint.setTextSize(chart.dp(textSize));
        paint.setColor(textColor);
    }

    protected void linePaint(Paint paint, Chart chart, int color, float[] dash) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(chart.dp(1) / 2);
        paint.setColor(color);
        paint.setPathEffect(dash == null ? null
                : new DashPathEffect(new float[]{chart.dp(dash[0]), chart.dp(dash[1])}, chart.dp(dash[2])));
    }
}
