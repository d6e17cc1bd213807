// Stand-in for MPAndroidChart: a chart of scatter data, and the shapes a scatter point can take.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

public class ScatterChart extends Chart {

    public enum ScatterShape {
        CIRCLE
    }

    public ScatterChart(Context context) {
        super(context);
    }

    public ScatterChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
