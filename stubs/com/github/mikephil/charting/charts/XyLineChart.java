// Stand-in for this app's MPAndroidChart addition: a line chart with one horizontal colour band behind the grid.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.XyBgColor;

public class XyLineChart extends XyBgLineChart {

    public XyLineChart(Context context) {
        super(context);
    }

    public XyLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBgColor(XyBgColor color) {
        bgColors.clear();
        if (color != null) {
            bgColors.add(color);
        }
        invalidate();
    }
}
