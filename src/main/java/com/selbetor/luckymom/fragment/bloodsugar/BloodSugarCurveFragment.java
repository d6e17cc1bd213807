/*
 * Draws three line charts from a single curve-form response for the monitor type id read from the
 * host activity, over a period of 1, 7 or 30 days. initData keeps a weak reference to the
 * activity, builds the period picker, sets up touch, markers and axes, then requests data.
 * Choosing a period updates fromType, reapplies the axes and requests again. fillData clears each
 * chart and passes its series and reference min and max to setChartData, which sorts the points,
 * sets the background band and picks the y ceiling. The maxValue field is shared by all three
 * charts and across reloads.
 */
package com.selbetor.luckymom.fragment.bloodsugar;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.github.mikephil.charting.charts.XyLineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.XyBgColor;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.EntryXComparator;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.activity.monitor.sugar.BloodSugarHistoryActivity;
import com.selbetor.luckymom.base.BaseLazyLoadFragment;
import com.selbetor.luckymom.http.MyResponse;
import com.selbetor.luckymom.http.callback.MyCallBack;
import com.selbetor.luckymom.manager.MonitorManager;
import com.selbetor.luckymom.model.CurveDataFormRespones;
import com.selbetor.luckymom.model.CurveFormVO;
import com.selbetor.luckymom.utils.TimeUtil;
import com.selbetor.luckymom.utils.UILog;
import com.selbetor.luckymom.widget.MyMarkerView;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 血糖曲线
 */
public class BloodSugarCurveFragment extends BaseLazyLoadFragment {
    private static final String TAG = BloodSugarCurveFragment.class.getSimpleName();
    Unbinder unbinder;
    @BindView(R.id.mBeforeMealOrHighPressureChart)
    XyLineChart mBeforeMealOrHighPressureChart;
    @BindView(R.id.mAfterMealOrLowPressureChart)
    XyLineChart mAfterMealOrLowPressureChart;
    @BindView(R.id.mBeforeDawnOrPulseRateChart)
    XyLineChart mBeforeDawnOrPulseRateChart;
    @BindView(R.id.fromTypeTv)
    TextView fromTypeTv;

    /**
     * getCurveData reads the monitor type id through this reference, so the activity must still be
     * reachable whenever a request is built.
     */
    private WeakReference<BloodSugarHistoryActivity> weak;
    /**
     * 1、代表今天
     * 7、代表近7天
     * 30、代表近30天
     */
    int fromType = 1;
    /**
     * Largest value parsed from any curve so far; it only grows. setChartData compares each
     * reference max with it to choose the y-axis ceiling.
     */
    private float maxValue = 0;
    /**
     * Built in initData and shown by onViewClicked, so the picker exists only after initData has
     * run.
     */
    private OptionsPickerView dataOptions;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_blood_sugar_curve, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initData() {
        // The host must be a BloodSugarHistoryActivity, or this cast throws.
        weak = new WeakReference<>((BloodSugarHistoryActivity) getActivity());
        initNoLinkPickView();
        initChart();
        getCurveData();
    }

    private void initNoLinkPickView() {
        List<String> dateList = new ArrayList<>();
        dateList.add("今天");
        dateList.add("最近7天");
        dateList.add("最近30天");
        dataOptions = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View view) {
                // Maps picker index to a day count: 0 gives 1, 1 gives 7, and any other index
                // gives 30.
                if (options1 == 0) {
                    fromType = 1;
                    fromTypeTv.setText("今天");
                } else if (options1 == 1) {
                    fromType = 7;
                    fromTypeTv.setText("最近7天");
                } else {
                    fromType = 30;
                    fromTypeTv.setText("最近30天");
                }
                // The axes depend on fromType through the label count, the x maximum and the
                // visible range, so they are rebuilt before the new data arrives.
                setAllAxis();
                getCurveData();
            }
        }).isRestoreItem(true)
                .setDividerColor(ContextCompat.getColor(mContext, R.color.gray2))
                .setSubmitColor(ContextCompat.getColor(mContext, R.color.black1))
                .setCancelColor(ContextCompat.getColor(mContext, R.color.black1))
                .setTextColorCenter(ContextCompat.getColor(mContext, R.color.black1))
                .setTextColorOut(ContextCompat.getColor(mContext, R.color.black2))
                .setContentTextSize(20)
                .setSubCalSize(14)
                .setContentTextSize(20).build();
        dataOptions.setPicker(dateList);
    }

    private void getCurveData() {
        Map<String, String> params = new HashMap<>();
        params.put("fromType", String.valueOf(fromType));
        // The id comes from the activity held by the weak reference; the call fails if that
        // activity has been collected.
        params.put("monitorTypeId", weak.get().id);
        MonitorManager.getCurveForm(TAG, params, new MyCallBack<MyResponse<CurveFormVO>>(getActivity()) {
            @Override
            public void onSuccess(Response<MyResponse<CurveFormVO>> response) {
                fillData(response.body().content);
            }
        });
    }

    private void fillData(CurveFormVO vo) {
        // Each chart is cleared first so none of the old data stays on it while the new data is
        // applied.
        mBeforeMealOrHighPressureChart.clear();
        mAfterMealOrLowPressureChart.clear();
        mBeforeDawnOrPulseRateChart.clear();

        setChartData(mBeforeMealOrHighPressureChart, getEntryData(vo.beforeMealOrHighPressure), vo.beforeMealMinValue, vo.beforeMealMaxValue);
        setChartData(mAfterMealOrLowPressureChart, getEntryData(vo.afterMealOrLowPressure), vo.afterMealMinValue, vo.afterMealMaxValue);
        setChartData(mBeforeDawnOrPulseRateChart, getEntryData(vo.beforeDawnOrPulseRate), vo.beforeDawnMinValue, vo.beforeDawnMaxValue);
    }

    /**
     * Turns each point into an Entry: x is the coordinate, y is the value string parsed with
     * Float.valueOf, and the attached data is the monitor time and period joined by a space. A
     * null list gives an empty list, and a value that is not a number throws
     * NumberFormatException. Every parsed value can raise the shared maxValue.
     */
    private List<Entry> getEntryData(List<CurveDataFormRespones> curveData) {
        List<Entry> vals = new ArrayList<>();
        if (curveData == null) {
            return vals;
        }
        for (CurveDataFormRespones c : curveData) {
            maxValue = maxValue < Float.valueOf(c.values) ? Float.valueOf(c.values) : maxValue;
            vals.add(new Entry(c.coordinate, Float.valueOf(c.values), c.monitorTime + " " + c.period));
        }
        if (vals.size() > 0) {
            return vals;
        }

        return vals;
    }

    private void setChartData(XyLineChart chart, List<Entry> entries, float min, float max) {

        chart.setDrawBgColor(true);

        // An empty series gets one point at (0, max + 10), so the chart still has data and draws
        // its axes and background. For that point, circles and highlighting are turned off, so it
        // shows no dot and cannot be selected. For example, max 7.8 gives the point (0, 17.8).
        boolean addLine = false;
        if (entries == null || entries.size() == 0) {
            addLine = true;
        }
        if (entries == null || entries.size() == 0) {
            if (entries == null) {
                entries = new ArrayList<>();
            }
            Entry entry = new Entry(0,  max + 10);
            entries.add(entry);

        }

        //数据排序
        Collections.sort(entries, new EntryXComparator());

        // The reference min and max are passed as the start and stop y of the chart's background
        // colour.
        XyBgColor bgColor = new XyBgColor();
        bgColor.setStartY(min);
        bgColor.setStopY(max);
        bgColor.setColor(Color.parseColor("#FFECF3"));
        chart.setBgColor(bgColor);
        // The ceiling sits 10 above the reference max or above every value seen, whichever is
        // higher. For example, max 7.8 and maxValue 6.5 give a ceiling of 17.8.
        if (max > maxValue) {
            chart.getAxisLeft().setAxisMaximum(max + 10);
        } else {
            chart.getAxisLeft().setAxisMaximum(maxValue + 10);
        }

        LineDataSet set1 = new LineDataSet(entries, "");
        if (addLine) {
            set1.setDrawCircles(false);
            set1.setHighlightEnabled(false);
        }
        set1.setDrawHighlightIndicators(false);
        set1.setCircleColor(ContextCompat.getColor(mContext, R.color.red1));
        set1.setColor(ContextCompat.getColor(mContext, R.color.black1));
        set1.setDrawCircleHole(false);
        set1.setDrawValues(false);
        LineData data = new LineData(set1);
        chart.setData(data);
        chart.invalidate();
        // Scrolls to x = fromType, the right end of the x axis, so the most recent slots are in
        // view.
        chart.moveViewToX(fromType);
    }

    private void initChart() {
        setChartJiaoHu(mBeforeMealOrHighPressureChart);
        setChartJiaoHu(mAfterMealOrLowPressureChart);
        setChartJiaoHu(mBeforeDawnOrPulseRateChart);

        setChartHighlighting(mBeforeMealOrHighPressureChart);
        setChartHighlighting(mAfterMealOrLowPressureChart);
        setChartHighlighting(mBeforeDawnOrPulseRateChart);
        setAllAxis();
    }

    private void setAllAxis() {
        setChartAxis(mBeforeMealOrHighPressureChart);
        setChartAxis(mAfterMealOrLowPressureChart);
        setChartAxis(mBeforeDawnOrPulseRateChart);
    }

    private void setChartAxis(XyLineChart chart) {
        final XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextSize(10f);
        xAxis.setTextColor(ContextCompat.getColor(mContext, R.color.black1));
        xAxis.setDrawGridLines(false);
        xAxis.setAxisLineColor(ContextCompat.getColor(mContext, R.color.gray5));
        xAxis.setCenterAxisLabels(true);

        // The day count is captured at setup time, so the formatter below keeps using it until
        // setAllAxis runs again.
        final int count = fromType;
        xAxis.setGranularity(1);
        xAxis.setSpaceMax(20f);
        xAxis.setSpaceMin(20f);
        xAxis.setAxisMaximum(count);
        xAxis.setAxisMinimum(0);
        xAxis.setDrawScale(true);
        // The visible window is 7 units for the 7- and 30-day views and 1 unit for today, so the
        // 30-day view must be dragged to see older days.
        xAxis.setLabelCount(count, false);
        if (count >= 7) {
            chart.setVisibleXRangeMinimum(7);
            chart.setVisibleXRangeMaximum(7);
        } else {
            chart.setVisibleXRangeMinimum(1);
            chart.setVisibleXRangeMaximum(1);
        }

        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                int temp = (int) value;
                UILog.d(temp + "--" + value);
                // Slots outside 0 to count - 1 get no label. Inside that range, a label appears
                // only where the days back from the last slot, count - temp - 1, is a multiple of
                // 6. With count 30, temp 29 passes 0, temp 23 passes -6 and temp 5 passes -24,
                // while temp 28 gives an empty label.
                if (temp < 0 || temp >= count) {
                    return "";
                }
                if ((count - temp - 1) % 6 == 0) {
                    return TimeUtil.beforeTheCurrentDateNumber(-(count - temp - 1));
                }
                return "";
            }
        });

        final YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setDrawGridLines(true);
        leftAxis.setEnabled(true);
        // The y axis starts at 0, and the formatter below leaves that label blank.
        leftAxis.setAxisMinimum(0);
        leftAxis.setSpaceTop(10);
        leftAxis.setSpaceBottom(0);
        leftAxis.setLabelCount(9, false);
        leftAxis.setDrawGridLines(true);
        leftAxis.setTextSize(10f);
        leftAxis.setTextColor(ContextCompat.getColor(mContext, R.color.black1));
        leftAxis.setGridColor(ContextCompat.getColor(mContext, R.color.gray8));
        leftAxis.setAxisLineColor(ContextCompat.getColor(mContext, R.color.gray5));
        leftAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Zero shows no label; other values show one decimal place, so 12.34 prints as
                // 12.3.
                if (value == 0) {
                    return "";
                }
                DecimalFormat decimalFormat = new DecimalFormat("##0.0");
                return decimalFormat.format(value);
            }
        });

        final YAxis rightAxis = chart.getAxisRight();
        // Only the left axis is shown.
        rightAxis.setEnabled(false);
        rightAxis.setDrawGridLines(false);
    }


    private void setChartHighlighting(XyLineChart chart) {
        chart.setNoDataText("");
        chart.setHighlightPerDragEnabled(true);
        chart.setHighlightPerTapEnabled(true);
        chart.getLegend().setEnabled(false);
        // Each chart gets its own marker view, tied to that chart for bounds.
        MyMarkerView mv = new MyMarkerView(getActivity(), R.layout.custom_marker_view, 1);
        mv.setChartView(chart); // For bounds control
        chart.setMarker(mv); // Set the marker to the chart
    }

    private void setChartJiaoHu(XyLineChart chart) {
        chart.setTouchEnabled(true);
        chart.setDragEnabled(true);
        // Scaling and zoom are off but dragging stays on; the fixed visible range above is meant
        // to be scrolled, not zoomed.
        chart.setScaleEnabled(false);
        chart.setScaleXEnabled(false);
        chart.setScaleYEnabled(false);
        chart.setPinchZoom(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setDragDecelerationEnabled(false);
        chart.setDrawBorders(false);
        chart.setDescription(null);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // A reply still on its way would reach the cleared fields; the page loads again with a new view.
        OkGo.getInstance().cancelTag(TAG);
    }


    @OnClick(R.id.fromTypeTv)
    public void onViewClicked() {
        // Shows the period picker; the choice is handled in initNoLinkPickView's listener.
        dataOptions.show();
    }
}
