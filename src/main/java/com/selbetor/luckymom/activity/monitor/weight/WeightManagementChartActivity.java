/*
 * Draws the weight-management chart: two dashed lines for the advised lower and upper gain bounds,
 * with the recorded weights as points over them. init configures interaction, the marker and the
 * axes, then makes one request. The response fills the advice text, places the "上限"/"下限" labels at
 * the week-40 bounds, and builds the combined chart data. Going back is refused for the first two
 * seconds, and on destroy the "islandscape" preference is reset to false.
 */
package com.selbetor.luckymom.activity.monitor.weight;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.ScatterChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.data.ScatterDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.EntryXComparator;
import com.lzy.okgo.model.Response;
import com.selbetor.luckymom.MyApplication;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.base.BaseWhiteActivity;
import com.selbetor.luckymom.http.MyResponse;
import com.selbetor.luckymom.http.callback.MyCallBack;
import com.selbetor.luckymom.manager.MonitorManager;
import com.selbetor.luckymom.model.WeightCurveReport;
import com.selbetor.luckymom.model.WeightReportDataRespones;
import com.selbetor.luckymom.utils.SPUtils;
import com.selbetor.luckymom.widget.MyMarkerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WeightManagementChartActivity extends BaseWhiteActivity {

    private static final String TAG = "WeightManagementChartActivity";
    @BindView(R.id.mChart)
    CombinedChart mChart;
    @BindView(R.id.sTv)
    TextView sTv;
    @BindView(R.id.xTv)
    TextView xTv;
    @BindView(R.id.msgTv)
    TextView msgTv;


    //请求参数:
    private String id;

    /**
     * Starts false and is set to true by a 2-second delayed post in onCreate; toLeft reads it.
     */
    private boolean canBack = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the value is already set when the base onCreate runs.
        isLandscape = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weight_management_chart);
        ButterKnife.bind(this);
        id = getIntent().getStringExtra("monitorTypeId");
        // Posted through xTv's handler, so the flag flips on the UI thread 2000 ms after creation.
        xTv.postDelayed(() -> canBack = true, 2000);
        init();
    }

    @Override
    protected void toLeft() {
        // Until the delay has passed, the back button only shows a "try later" toast.
        if (canBack) finish();
        else toastShort("请稍后点击");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SPUtils.put(MyApplication.getContext(), "islandscape", false);
    }

    /**
     * 页面初始化
     */
    private void init() {
        initTopBar("体重管理曲线图");
        setChartJiaoHu();
        setChartHighlighting();
        setChartAxis();
        // The axes are set up before any data arrives, so the chart already has its fixed 0–40 by
        // -4–20 frame when setData is called.
        getData();
    }

    /**
     * 获取数据
     */
    private void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("monitorTypeId", id);
        MonitorManager.getWeightCurveReport(TAG, map, new MyCallBack<MyResponse<WeightCurveReport>>(this) {
            @Override
            public void onSuccess(Response<MyResponse<WeightCurveReport>> response) {
                WeightCurveReport report = response.body().content;
                fillData(report);
            }
        });
    }

    private void fillData(WeightCurveReport report) {

        msgTv.setText(String.format("孕期建议增重 %skg; 每周建议增重 %skg;孕前体重 %skg;孕前BMI %s。", report.weightGainRange, report.weeklyWeightGain, report.frontWeight, report.frontBmi));

        // Each advice range is a "lower-upper" string: index 0 is the lower bound and index 1 the
        // upper bound.
        String[] s13 = report.proposalWeight13Weeks.split("-");
        String[] s40 = report.proposalWeight40Weeks.split("-");
        // Uses the chart's measured height; the labels are placed by bottom margin as if that
        // height spans the Y range -4..20.
        int mH = mChart.getMeasuredHeight();
        sTv.setText(String.format("上限\n(%s)", s40[1]));
        ConstraintLayout.LayoutParams lp1 = (ConstraintLayout.LayoutParams) sTv.getLayoutParams();
        // 24 Y units cover mH pixels, and +4 shifts from the axis minimum to zero. For example,
        // with mH 480 and upper 16, 20 × (16 + 4) = 400, minus half the label's height, so the
        // label is centred on that value.
        lp1.bottomMargin = (int) ((mH / 24f) * (Float.valueOf(s40[1]) + 4)) - sTv.getMeasuredHeight() / 2;
        sTv.setLayoutParams(lp1);

        xTv.setText(String.format("下限\n(%s)", s40[0]));
        ConstraintLayout.LayoutParams lp2 = (ConstraintLayout.LayoutParams) xTv.getLayoutParams();
        lp2.bottomMargin = (int) ((mH / 24f) * (Float.valueOf(s40[0]) + 4)) - xTv.getMeasuredHeight() / 2;
        xTv.setLayoutParams(lp2);

        CombinedData data = new CombinedData();

        // Both line and scatter data go into one CombinedData, and the drawing order set in
        // setChartJiaoHu puts the points above the lines.
        data.setData(generateLineData(s13, s40));

        data.setData(generateScatterData(report.weightReportDataRespones));

        mChart.setData(data);
        mChart.invalidate();
    }

    /**
     * Each record becomes a point at x = coordinate and y = weightData. Its data string, e.g.
     * weight, "kg", week/day and the monitor time, travels with the entry, where the marker view
     * can read it.
     */
    private ScatterData generateScatterData(List<WeightReportDataRespones> weightReportDataRespones) {
        ScatterData scatterData = new ScatterData();
        List<Entry> yVals = new ArrayList<>();
        for (WeightReportDataRespones res : weightReportDataRespones) {
            yVals.add(new Entry(res.coordinate, res.weightData, res.weightData + "kg  (孕" + res.week + "周" + res.day + "天)\n" + res.monitorTime));
        }
        // MPAndroidChart data sets expect entries in ascending x; sorting keeps highlight lookups
        // and drawing correct whatever order the server returns.
        Collections.sort(yVals, new EntryXComparator());
        ScatterDataSet set = new ScatterDataSet(yVals, "");
        set.setScatterShape(ScatterChart.ScatterShape.CIRCLE);
        set.setScatterShapeHoleColor(getResColor(R.color.red1));
        set.setScatterShapeHoleRadius(1.7f);
        set.setScatterShapeSize(2f);
        set.setDrawValues(false);
        set.setColor(getResColor(R.color.black1));
        set.setValueTextSize(10f);
        scatterData.addDataSet(set);
        return scatterData;
    }

    /**
     * Builds two dashed polylines that both start at (0, 0). set1 runs through the lower bounds at
     * weeks 13 and 40, and set2 through the upper bounds.
     */
    private LineData generateLineData(String[] s13, String[] s40) {
        LineData d = new LineData();
        ArrayList<Entry> entries11 = new ArrayList<>();
        entries11.add(new Entry(0, 0));
        entries11.add(new Entry(13, Float.valueOf(s13[0])));
        entries11.add(new Entry(40, Float.valueOf(s40[0])));

        LineDataSet set1 = new LineDataSet(entries11, "");
        // Only the lower line turns off highlighting; the upper line only hides its highlight
        // indicators.
        set1.setHighlightEnabled(false);
        set1.setDrawHighlightIndicators(false);
        set1.setColor(ContextCompat.getColor(mContext, R.color.red1));
        set1.enableDashedLine(10f, 10f, 0f);
        set1.setDrawCircles(false);
        set1.setDrawCircleHole(false);
        set1.setDrawValues(false);
        set1.setMode(LineDataSet.Mode.LINEAR);


        ArrayList<Entry> entries12 = new ArrayList<>();
        entries12.add(new Entry(0, 0));
        entries12.add(new Entry(13, Float.valueOf(s13[1])));
        entries12.add(new Entry(40, Float.valueOf(s40[1])));

        LineDataSet set2 = new LineDataSet(entries12, "");
        set2.setDrawHighlightIndicators(false);
        set2.setColor(ContextCompat.getColor(mContext, R.color.red1));
        set2.enableDashedLine(10f, 10f, 0f);
        set2.setDrawCircles(false);
        set2.setDrawCircleHole(false);
        set2.setDrawValues(false);
        set2.setMode(LineDataSet.Mode.LINEAR);

        d.addDataSet(set1);
        d.addDataSet(set2);
        return d;
    }


    /**
     * 设置坐标轴
     */
    private void setChartAxis() {
        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextSize(12f);
        xAxis.setTextColor(ContextCompat.getColor(mContext, R.color.black1));
        xAxis.enableGridDashedLine(10f, 10f, 0f);
        xAxis.setAxisLineColor(ContextCompat.getColor(mContext, R.color.gray5));
        xAxis.setGranularity(1f);
        // Week axis fixed at 0–40. 41 forced labels give one label position per week.
        int maxXRange = 40;
        xAxis.setAxisMaximum(maxXRange);
        xAxis.setAxisMinimum(0);
        xAxis.setLabelCount(maxXRange + 1, true);
        // Equal minimum and maximum visible range pin the view to the full 40 weeks, so dragging
        // does not pan it.
        mChart.setVisibleXRangeMinimum(maxXRange);
        mChart.setVisibleXRangeMaximum(maxXRange);
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                int x = (int) value;
                // Values outside 1..40 print nothing; the 0 tick stays blank.
                if (x <= 0 || x >= maxXRange + 1) {
                    return "";
                } else {
                    // Prints weeks with x % 3 == 1, i.e. 1, 4, 7 … 37, 40, with 1 and 40 also
                    // named directly. A value of 5 prints "" and 7 prints "7".
                    if (x % 3 == 1 || x == 1 || x == 40) {
                        return "" + x;
                    } else {
                        return "";
                    }
                }
            }
        });

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setDrawGridLines(true);
        leftAxis.setEnabled(true);
        // Gain axis from -4 to 20 kg with no extra padding; these are the same bounds the label
        // margins in fillData assume.
        leftAxis.setAxisMinimum(-4);
        leftAxis.setAxisMaximum(20);
        leftAxis.setSpaceTop(0);
        leftAxis.setSpaceBottom(0);
        leftAxis.setLabelCount(13, false);
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setTextSize(12f);
        leftAxis.setTextColor(ContextCompat.getColor(mContext, R.color.black1));
        leftAxis.setGridColor(ContextCompat.getColor(mContext, R.color.gray8));
        leftAxis.setAxisLineColor(ContextCompat.getColor(mContext, R.color.gray5));
        leftAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                int x = (int) value;
                // Only even integer values get text; for example 3 prints "" and 4 prints "4".
                return x % 2 == 0 ? "" + x : "";
            }
        });

        YAxis rightAxis = mChart.getAxisRight();
        // Only the left axis is drawn.
        rightAxis.setEnabled(false);
        rightAxis.setDrawGridLines(false);
    }

    /**
     * 点击事件
     */
    private void setChartHighlighting() {
        mChart.setHighlightPerDragEnabled(true);
        mChart.setHighlightPerTapEnabled(true);
        mChart.getLegend().setEnabled(false);

        // create a custom MarkerView (extend MarkerView) and specify the layout
        // to use for it
        MyMarkerView mv = new MyMarkerView(mContext, R.layout.custom_marker_view, 2);
        // Ties the marker to the chart so it can keep itself inside the chart's bounds.
        mv.setChartView(mChart); // For bounds control
        mChart.setMarker(mv); // Set the marker to the chart
    }

    /**
     * 设置曲线交互.
     */
    private void setChartJiaoHu() {
        mChart.setTouchEnabled(true);
        mChart.setDragEnabled(true);
        // All scaling and zoom gestures are off, so with the fixed visible range the chart stays
        // at one fixed view.
        mChart.setScaleEnabled(false);
        mChart.setScaleXEnabled(false);
        mChart.setScaleYEnabled(false);
        mChart.setPinchZoom(false);
        mChart.setDoubleTapToZoomEnabled(false);
        mChart.setDragDecelerationEnabled(false);
        mChart.setDrawBorders(false);
        mChart.setDescription(null);
        // Lines are drawn first and scatter points second, so the recorded weights sit on top of
        // the bound lines.
        mChart.setDrawOrder(new CombinedChart.DrawOrder[]{CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.SCATTER});
    }
}
