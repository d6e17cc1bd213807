// Stand-in for MPAndroidChart: line and scatter data shown together in a CombinedChart.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only line and scatter data; MPAndroidChart's CombinedData also takes bar, candle and
 * bubble data.
 */
public class CombinedData extends ChartData<DataSet> {

    private LineData lineData;
    private ScatterData scatterData;

    public void setData(LineData data) {
        lineData = data;
    }

    public void setData(ScatterData data) {
        scatterData = data;
    }

    public LineData getLineData() {
        return lineData;
    }

    public ScatterData getScatterData() {
        return scatterData;
    }

    @Override
    public List<? extends DataSet> getDataSets() {
        List<DataSet> all = new ArrayList<>();
        if (lineData != null) {
            all.addAll(lineData.getDataSets());
        }
        if (scatterData != null) {
            all.addAll(scatterData.getDataSets());
        }
        return all;
    }
}
