// Stand-in for MPAndroidChart: a chart of line and scatter data drawn in a set order.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.DataSet;

import java.util.ArrayList;
import java.util.List;

public class CombinedChart extends Chart {

    /**
     * Only two kinds here; MPAndroidChart's DrawOrder also has BAR, BUBBLE and CANDLE.
     */
    public enum DrawOrder {
        LINE, SCATTER
    }

    private DrawOrder[] drawOrder = {DrawOrder.LINE, DrawOrder.SCATTER};

    public CombinedChart(Context context) {
        super(context);
    }

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Kinds drawn later lie on top. */
    public void setDrawOrder(DrawOrder[] order) {
        // Stored even when null or empty, unlike MPAndroidChart, which ignores such an order and
        // keeps the old one.
        drawOrder = order;
        invalidate();
    }

    @Override
    protected List<? extends DataSet> dataSetsToDraw() {
        if (!(getData() instanceof CombinedData)) {
            return super.dataSetsToDraw();
        }
        CombinedData combined = (CombinedData) getData();
        List<DataSet> sets = new ArrayList<>();
        for (DrawOrder kind : drawOrder) {
            if (kind == DrawOrder.LINE && combined.getLineData() != null) {
                sets.addAll(combined.getLineData().getDataSets());
            } else if (kind == DrawOrder.SCATTER && combined.getScatterData() != null) {
                sets.addAll(combined.getScatterData().getDataSets());
            }
        }
        return sets;
    }
}
