/*
 * Shows the host screen's blood pressure readings as a line chart over a chosen span of 1, 7 or 30
 * days. initData sets up the span picker and the chart, then fetches; each pick sets fromType,
 * rebuilds the X axis and fetches again. A reply goes through fillData, which clears the chart,
 * lays two background bands and turns the three value lists into entry lists, noting the largest
 * value in maxValue so setChartData can size the Y axis. fromType is shared by the axis, the
 * request and the final scroll, so it must be set before setChartAxis and getCurveData run.
 */
package com.selbetor.luckymom.fragment.pressure;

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
import com.github.mikephil.charting.charts.XyBgLineChart;
import com.github.mikephil.charting.components.Legend;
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
import com.selbetor.luckymom.activity.monitor.pressure.BloodPressureHistoryV1Activity;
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

public class BloodPressureCurveFragment extends BaseLazyLoadFragment {
    private static final String TAG = "BloodPressureCurveFragment";
    Unbinder unbinder;
    private OptionsPickerView dataOptions;
    /**
     * Day span sent as fromType and used as the X axis length; it starts at 7, so the first load
     * asks for 7 days before any pick is made.
     */
    int fromType = 7;
    /**
     * getEntryData only ever raises this, so it keeps the largest value parsed by this fragment
     * instance across all reloads and span changes.
     */
    private float maxValue = 0;
    @BindView(R.id.fromTypeTv)
    TextView fromTypeTv;
    @BindView(R.id.mChart)
    XyBgLineChart mChart;
    /**
     * Host activity, read on every request for its id; held weakly and filled in initData.
     */
    private WeakReference<BloodPressureHistoryV1Activity> weak;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_blood_pressure_curve, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initData() {
        // The cast needs the host to be BloodPressureHistoryV1Activity; any other host throws
        // ClassCastException here.
        weak = new WeakReference<>((BloodPressureHistoryV1Activity) getActivity());
        initNoLinkPickView();
        initChart();
        // The fetch comes last because its reply draws into the chart and axes configured just
        // above.
        getCurveData();
    }

    private void initChart() {
        setChartJiaoHu();
        setChartHighlighting();
        setChartAxis();
    }

    private void setChartJiaoHu() {
        // Touch and drag stay on so the fixed window can be dragged across a longer axis, while
        // every zoom path is off so the visible range set in setChartAxis holds.
        mChart.setTouchEnabled(true);
        mChart.setDragEnabled(true);//設置表格支持手勢拖動
        mChart.setScaleEnabled(false);//支持在x軸和y軸兩個方向上面縮放
        mChart.setScaleXEnabled(false);//支持x軸上面的縮放手勢
        mChart.setScaleYEnabled(false);//支持y軸上面的縮放手勢
        // 是否两个轴同时缩放
        mChart.setPinchZoom(false);
        mChart.setDoubleTapToZoomEnabled(false);
        mChart.setDragDecelerationEnabled(false);
        mChart.setDrawBorders(false);//是否需要增加邊框
        mChart.setDescription(null);
    }

    private void setChartHighlighting() {
        // An empty no-data text keeps the chart blank, rather than showing a message, until the
        // first reply arrives.
        mChart.setNoDataText("");
        mChart.setHighlightPerDragEnabled(true);//表示是否支持拖拽高亮显示
        mChart.setHighlightPerTapEnabled(true);
        Legend l = mChart.getLegend();//設置比例图标示,就是那个一组y的value的
        l.setEnabled(false);
        // The marker is wired both ways: setChartView gives it the chart, and setMarker gives the
        // chart the marker it draws at a highlighted point.
        MyMarkerView mv = new MyMarkerView(getActivity(), R.layout.custom_marker_view, 2);
        // Set the marker to the chart
        mv.setChartView(mChart);
        mChart.setMarker(mv);
    }

    /**
     * 設置坐標軸
     */
    private void setChartAxis() {
        // 将 X 轴移动到图表底部
        XAxis mXAxis = mChart.getXAxis();
        mXAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        mXAxis.setTextSize(10f);
        mXAxis.setTextColor(ContextCompat.getColor(mContext, R.color.black1));
        mXAxis.setDrawGridLines(false);
        mXAxis.setAxisLineColor(ContextCompat.getColor(mContext, R.color.gray5));
        mXAxis.setCenterAxisLabels(true);
        // The axis runs from 0 to fromType, one unit per day; count is copied into a local so the
        // formatter below keeps the span current when this call ran, and each pick installs a new
        // formatter.
        int count = fromType;
        // Granularity 1 keeps labels on whole numbers, so the int cast in the formatter maps each
        // label to one day index.
        mXAxis.setGranularity(1f);
        mXAxis.setSpaceMax(20f);
        mXAxis.setSpaceMin(20f);
        mXAxis.setAxisMaximum(count);
        mXAxis.setAxisMinimum(0f);
        mXAxis.setDrawScale(true);
        mXAxis.setLabelCount(count, false);
        // Spans of 7 or more show a fixed 7-unit window that the user drags through; the 1-day
        // span shows a 1-unit window, which is the whole axis.
        if (count >= 7) {
            mChart.setVisibleXRangeMinimum(7);
            mChart.setVisibleXRangeMaximum(7);
        } else {
            mChart.setVisibleXRangeMinimum(1f);
            mChart.setVisibleXRangeMaximum(1f);
        }
        mXAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Only every sixth index, counted back from the right end, gets a label. With
                // count 7, index 6 is at distance 0 and index 0 at distance 6, so both are
                // labelled with arguments 0 and -6; with count 30 the labelled indices are 29, 23,
                // 17, 11 and 5. Values outside 0 to count-1 get an empty label.
                int someValue = (int) value;
                UILog.d(someValue + "--" + value);
                if (someValue >= 0 && someValue < count) {
                    if ((count - someValue - 1) % 6 == 0) {
                        return TimeUtil.beforeTheCurrentDateNumber(-(count - someValue - 1));
                    } else {
                        return "";
                    }
                } else {
                    return "";
                }
            }
        });
        // 得到y轴
        YAxis mAxisLeft = mChart.getAxisLeft();
        mAxisLeft.setEnabled(true);
        // The top of this axis is not set here; setChartData sets it from the band top and
        // maxValue once data arrives.
        mAxisLeft.setAxisMinimum(0f);// 设置Y轴从某个数开始绘制
        mAxisLeft.setSpaceTop(10);// 在图表中留出顶部空白区域的空间
        mAxisLeft.setSpaceBottom(0);

        mAxisLeft.setLabelCount(9, false);
        mAxisLeft.setDrawGridLines(true);
        mAxisLeft.setTextSize(10f);
        mAxisLeft.setTextColor(ContextCompat.getColor(mContext, R.color.black1));
        mAxisLeft.setGridColor(ContextCompat.getColor(mContext, R.color.gray8));
        mAxisLeft.setAxisLineColor(ContextCompat.getColor(mContext, R.color.gray5));
        mAxisLeft.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float v) {
                // The 0 label is hidden; any other value shows one decimal, so 120 gives 120.0 and
                // 98.76 gives 98.8.
                if (v == 0) {
                    return "";
                } else {
                    DecimalFormat decimalFormat = new DecimalFormat("##0.0");// 构造方法的字符格式这里如果小数不足1位,会以0补足.
                    return decimalFormat.format(v);
                }
            }
        });
        YAxis mAxisRight = mChart.getAxisRight();
        mAxisRight.setEnabled(false);
        mAxisRight.setDrawGridLines(false);
    }


    private void initNoLinkPickView() {
        // The three entries map by position to fromType 1, 7 and 30 in the listener below.
        List<String> dataList = new ArrayList<>();
        dataList.add("今天");
        dataList.add("最近7天");
        dataList.add("最近30天");
        dataOptions = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Any position past 1 falls to the 30-day branch. The axis is rebuilt before the
                // fetch so the new span is in place when the reply is drawn.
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
                setChartAxis();
                getCurveData();
            }
        }).isRestoreItem(true)
                .setDividerColor(ContextCompat.getColor(mContext, R.color.gray2))//设置分割线的颜色
                .setSubmitColor(ContextCompat.getColor(mContext, R.color.black1))
                .setCancelColor(ContextCompat.getColor(mContext, R.color.black1))
                .setTextColorCenter(ContextCompat.getColor(mContext, R.color.black1))//设置选中项字体颜色
                .setTextColorOut(ContextCompat.getColor(mContext, R.color.black2))
                .setContentTextSize(20)
                .setSubCalSize(14)
                .setContentTextSize(20)
                .build();
        dataOptions.setPicker(dataList);
    }

    private void getCurveData() {
        Map<String, String> params = new HashMap<>();
        params.put("fromType", String.valueOf(fromType));
        // weak.get() must still return the host here; the request carries the host's id together
        // with the current fromType.
        params.put("monitorTypeId", weak.get().id);
        // The request is tagged with TAG so onDestroyView can cancel it; fillData runs only from
        // onSuccess.
        MonitorManager.getCurveForm(TAG, params, new MyCallBack<MyResponse<CurveFormVO>>(getActivity()) {
            @Override
            public void onSuccess(Response<MyResponse<CurveFormVO>> response) {
                fillData(response.body().content);
            }
        });
    }

    private void fillData(CurveFormVO content) {
        // Clearing first means no series or highlight from the previous span remains when the new
        // data is set.
        mChart.clear();
        mChart.setBgColor(getBg(content));
        // The three entry lists are built as arguments before setChartData runs, so maxValue
        // already includes this reply when it sizes the axis.
        setChartData(content.highMaxValue,
                getEntryData(content.beforeMealOrHighPressure, content),
                getEntryData(content.afterMealOrLowPressure, content),
                getEntryData(content.beforeDawnOrPulseRate, content));
    }

    private List<Entry> getEntryData(List<CurveDataFormRespones> content, CurveFormVO allData) {
        List<Entry> list = new ArrayList<>();
        // A null list yields an empty one, so the sorts in setChartData always receive a list.
        if (content == null) {
            return list;
        }
        // Entry i takes x from coordinate and y from the parsed values string; a non-numeric
        // string throws NumberFormatException. Its data string joins the i-th value of all three
        // lists, so each must have at least as many items as this one: 120, 80 and 72 with time T
        // give 120/80/72, a line break, then T.
        for (int i = 0; i < content.size(); i++) {
            maxValue = maxValue < Float.valueOf(content.get(i).values) ? Float.valueOf(content.get(i).values) : maxValue;
            list.add(new Entry(content.get(i).coordinate, Float.valueOf(content.get(i).values),
                    allData.beforeMealOrHighPressure.get(i).values + "/"
                            + allData.afterMealOrLowPressure.get(i).values + "/"
                            + allData.beforeDawnOrPulseRate.get(i).values + "\n"
                            + content.get(i).monitorTime));
        }
        if (list.size() > 0) {
            return list;
        } else {
            return list;
        }
    }

    private void setChartData(float maxHigh, List<Entry> highMeal, List<Entry> lowMeal, List<Entry> skipMeal) {
        mChart.setDrawBgColor(true);
        // isNull is decided before the placeholder is added, so it still marks the series as empty
        // afterwards.
        boolean isNull = false;
        if (highMeal == null || highMeal.size() == 0) {
            isNull = true;
        }
        // An empty high series gets one placeholder point at x 0 and y maxHigh + 10, so the chart
        // still has a data set to draw; with maxHigh 140 it sits at 150.
        if (highMeal == null || highMeal.size() == 0) {
            if (highMeal == null) {
                highMeal = new ArrayList<>();
            }
            highMeal.add(new Entry(0, maxHigh + 10));
        }
        // The axis maximum is 10 above the band top or above every value seen, whichever is
        // higher. For example, maxHigh 140 with maxValue 130 gives a maximum of 150.
        if (maxHigh > maxValue) {
            mChart.getAxisLeft().setAxisMaximum(maxHigh + 10);
        } else {
            mChart.getAxisLeft().setAxisMaximum(maxValue + 10);
        }

        // Each series is sorted by x because the chart library expects line entries in ascending x
        // order.
        Collections.sort(highMeal, new EntryXComparator());
        LineDataSet highMealData = new LineDataSet(highMeal, "");
        // The placeholder draws no circle and cannot be highlighted, so it does not show as a
        // reading.
        if (isNull) {
            highMealData.setDrawCircles(false);
            highMealData.setHighlightEnabled(false);// 選中態是否展示一個十字線
        }
        highMealData.setHighLightColor(ContextCompat.getColor(mContext, R.color.red1));
        highMealData.setDrawHorizontalHighlightIndicator(false);
        // black lines and points
        highMealData.setColor(ContextCompat.getColor(mContext, R.color.black1));
        highMealData.setCircleRadius(2f);
        highMealData.setCircleHoleRadius(1.7f);
        highMealData.setCircleColor(ContextCompat.getColor(mContext, R.color.black1));
        highMealData.setCircleHoleColor(ContextCompat.getColor(mContext, R.color.red1));
        //低压
        Collections.sort(lowMeal, new EntryXComparator());
        LineDataSet lowMealData = new LineDataSet(lowMeal, "");
        lowMealData.setHighLightColor(ContextCompat.getColor(mContext, R.color.red1));
        lowMealData.setDrawHorizontalHighlightIndicator(false);
        lowMealData.setCircleColor(ContextCompat.getColor(mContext, R.color.black1));
        lowMealData.setCircleHoleColor(ContextCompat.getColor(mContext, R.color.yellow1));
        lowMealData.setColor(ContextCompat.getColor(mContext, R.color.black1));
        lowMealData.setCircleRadius(2f);
        lowMealData.setCircleHoleRadius(1.7f);
        Collections.sort(skipMeal, new EntryXComparator());
        LineDataSet skipData = new LineDataSet(skipMeal, "");
        skipData.setHighLightColor(ContextCompat.getColor(mContext, R.color.red1));
        skipData.setDrawHorizontalHighlightIndicator(false);
        skipData.setCircleColor(ContextCompat.getColor(mContext, R.color.black1));
        skipData.setCircleHoleColor(ContextCompat.getColor(mContext, R.color.blue2));
        skipData.setColor(ContextCompat.getColor(mContext, R.color.black1));
        skipData.setCircleRadius(2f);
        skipData.setCircleHoleRadius(1.7f);

        LineData data;
        // No value text is drawn over the points of any of the three series.
        skipData.setDrawValues(false);
        lowMealData.setDrawValues(false);
        highMealData.setDrawValues(false);
        // create a data object with the data sets
        data = new LineData(lowMealData, highMealData, skipData);
        // set data
        mChart.setData(data);
        mChart.invalidate();
        // After the data is set the view scrolls to x = fromType, the right end of the axis, so
        // the most recent days are in view.
        mChart.moveViewToX(fromType);
    }

    private ArrayList<XyBgColor> getBg(CurveFormVO chartFormVO) {
        ArrayList<XyBgColor> list = new ArrayList<>();
        // The first band spans the high min to max from the reply and the second the low min to
        // max, each filled with its own color.
        list.add(new XyBgColor(chartFormVO.highMinValue, chartFormVO.highMaxValue, Color.parseColor("#FFE0EC")));
        list.add(new XyBgColor(chartFormVO.lowMinValue, chartFormVO.lowMaxValue, Color.parseColor("#F2F2F2")));
        return list;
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
        // A confirmed pick runs the listener set in initNoLinkPickView, which rebuilds the axis
        // and fetches again.
        dataOptions.show();
    }
}
