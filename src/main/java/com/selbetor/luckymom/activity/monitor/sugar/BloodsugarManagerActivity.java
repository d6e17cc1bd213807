/*
 * Builds the blood-sugar management screen for the monitor type in the "id" extra from five
 * independent requests that getDatas starts together: user info (kept for the target screen), name
 * with pregnancy week and condition, the curve data, one day's per-project records, and the
 * control targets. Each callback fills only its own part of the screen, so the answers may arrive
 * in any order. showCurve and showRecord also re-run from stored answers when the user switches
 * period or project tab. The range picker changes fromType and re-fetches only the curve, and the
 * date picker changes date and re-fetches only the records. The detect and history buttons pick
 * their screen from the selected record's unit, and every request carries TAG so onDestroy can
 * cancel it.
 */
package com.selbetor.luckymom.activity.monitor.sugar;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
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
import com.selbetor.luckymom.Glide.GlideUtil;
import com.selbetor.luckymom.MainActivity;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.activity.monitor.MovementHistoryActivity;
import com.selbetor.luckymom.activity.monitor.SymptomHistoryActivity;
import com.selbetor.luckymom.activity.monitor.pressure.BloodPressureBluetoothActivity;
import com.selbetor.luckymom.activity.monitor.pressure.BloodPressureHistoryV1Activity;
import com.selbetor.luckymom.activity.monitor.weight.WeightHistoryActivity;
import com.selbetor.luckymom.base.BaseRecyclerAdapter;
import com.selbetor.luckymom.base.BaseWhiteActivity;
import com.selbetor.luckymom.base.SmartViewHolder;
import com.selbetor.luckymom.event.IntEvent;
import com.selbetor.luckymom.http.MyResponse;
import com.selbetor.luckymom.http.callback.MyCallBack;
import com.selbetor.luckymom.manager.MonitorManager;
import com.selbetor.luckymom.model.CurveDataFormRespones;
import com.selbetor.luckymom.model.CurveFormVO;
import com.selbetor.luckymom.model.GMonitorTarget;
import com.selbetor.luckymom.model.GPregnantVO;
import com.selbetor.luckymom.model.RecordDetailsByDateVO;
import com.selbetor.luckymom.model.UserInFoAndConditionVO;
import com.selbetor.luckymom.utils.TimeUtil;
import com.selbetor.luckymom.utils.qmui.QMUIDisplayHelper;
import com.selbetor.luckymom.widget.JustifyTextView;
import com.selbetor.luckymom.widget.MyMarkerView;
import com.selbetor.luckymom.widget.ScrollListView;
import com.selbetor.luckymom.widget.SugarControlTipsDialog;
import com.selbetor.luckymom.widget.qmui.span.QMUITouchableSpan;
import com.selbetor.luckymom.widget.qmui.tab.QMUITabBuilder;
import com.selbetor.luckymom.widget.qmui.tab.QMUITabIndicator;
import com.selbetor.luckymom.widget.qmui.tab.QMUITabSegment;
import com.selbetor.luckymom.widget.qmui.textview.QMUISpanTouchFixTextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 血糖管理 of the blood-sugar monitor type ("id"): the user and her condition, the sugar curve of
 * one period (餐前/餐后/凌晨) with its target band and qualified counts, the day's records per
 * project, the control targets and the tips. Reloads when a measurement, record or target changes.
 */
public class BloodsugarManagerActivity extends BaseWhiteActivity {

    /**
     * Tags every request so onDestroy can cancel them all with one call.
     */
    private static final String TAG = "BloodsugarManagerActivity";

    @BindView(R.id.v1)
    View v1;
    @BindView(R.id.chineseNameAndWeekDayTv)
    TextView chineseNameAndWeekDayTv;
    @BindView(R.id.conditionNameTv)
    TextView conditionNameTv;
    @BindView(R.id.v2)
    View v2;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.startDateTv)
    TextView startDateTv;
    @BindView(R.id.sqTv)
    TextView sqTv;
    @BindView(R.id.chTv)
    TextView chTv;
    @BindView(R.id.lcTv)
    TextView lcTv;
    @BindView(R.id.periodLl)
    LinearLayout periodLl;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.qalifiedNumTv)
    TextView qalifiedNumTv;
    @BindView(R.id.tv3)
    TextView tv3;
    @BindView(R.id.unQualifiedNumTv)
    TextView unQualifiedNumTv;
    @BindView(R.id.xtChart)
    XyLineChart xtChart;
    @BindView(R.id.v3)
    View v3;
    @BindView(R.id.tv5)
    TextView tv5;
    @BindView(R.id.startDate1Tv)
    TextView startDate1Tv;
    @BindView(R.id.mTabSegment)
    QMUITabSegment mTabSegment;
    @BindView(R.id.v4)
    View v4;
    @BindView(R.id.imageUrlIv)
    ImageView imageUrlIv;
    @BindView(R.id.abbreviationTv)
    TextView abbreviationTv;
    @BindView(R.id.abbreviation1Tv)
    TextView abbreviation1Tv;
    @BindView(R.id.abbreviationStateTv)
    TextView abbreviationStateTv;
    @BindView(R.id.toDetectBt)
    Button toDetectBt;
    @BindView(R.id.theHistoricalRecordBt)
    Button theHistoricalRecordBt;
    @BindView(R.id.v5)
    View v5;
    @BindView(R.id.tv6)
    TextView tv6;
    @BindView(R.id.ktmbTv)
    TextView ktmbTv;
    @BindView(R.id.jcfaTv)
    TextView jcfaTv;
    @BindView(R.id.yyfaTv)
    TextView yyfaTv;
    @BindView(R.id.ktLl)
    LinearLayout ktLl;
    @BindView(R.id.ktmbMsgTv)
    TextView ktmbMsgTv;
    @BindView(R.id.mKtList)
    ScrollListView mKtList;
    @BindView(R.id.ktBt)
    Button ktBt;
    @BindView(R.id.ftv1)
    TextView ftv1;
    @BindView(R.id.ftv2)
    TextView ftv2;
    @BindView(R.id.ftv3)
    JustifyTextView ftv3;
    @BindView(R.id.ftv4)
    TextView ftv4;
    @BindView(R.id.ftv5)
    JustifyTextView ftv5;
    @BindView(R.id.v6)
    View v6;
    @BindView(R.id.tieshiTv)
    QMUISpanTouchFixTextView tieshiTv;
    @BindView(R.id.ll2)
    LinearLayout ll2;
    @BindView(R.id.v7)
    View v7;
    @BindView(R.id.zhixunBt)
    Button zhixunBt;

    /**
     * Monitor type id from the intent. It is sent with each monitor request and forwarded to the
     * sugar entry, history, target and 控糖记录 screens.
     */
    private String id;
    /**
     * Needed by the target screen; null until getUserInfo answers.
     */
    private GPregnantVO pregnantVO;
    /**
     * Days of the curve: 1 今天, 7 最近7天, 30 最近30天.
     */
    private int fromType = 7;
    /**
     * Curve shown: 0 餐前, 1 餐后, 2 凌晨.
     */
    private int period = 0;
    /**
     * Last curve answer. While it is null, showCurve returns without drawing.
     */
    private CurveFormVO curveFormVO;
    /**
     * Day of the records section.
     */
    private long date;
    /**
     * Never null: getRecordDetails replaces a null answer with an empty list.
     */
    private List<RecordDetailsByDateVO> records = new ArrayList<>();
    /**
     * Selected project tab. It survives reloads and is clamped in getRecordDetails when a new
     * answer has fewer records.
     */
    private int recordIndex = 0;
    /**
     * The projects are the same every day, so their tabs are built once, from the first answer.
     */
    private boolean tabsBuilt = false;
    private OptionsPickerView rangeOptions;
    private TimePickerView datePickerView;
    private BaseRecyclerAdapter<GMonitorTarget> ktAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bloodsugar_manager);
        ButterKnife.bind(this);
        initTopBar("血糖管理");
        id = getIntent().getStringExtra("id");
        // The records section starts on the current day.
        date = System.currentTimeMillis();
        initView();
        getDatas();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkGo.getInstance().cancelTag(TAG);
        EventBus.getDefault().unregister(this);
    }

    /**
     * 1006 measurement saved, 1007 the target screen handed over to history or measuring, 1009
     * records saved, 1010 targets changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(IntEvent event) {
        // Each listed type reloads all five parts. Other types are ignored.
        switch (event.getType()) {
            case 1006:
            case 1007:
            case 1009:
            case 1010:
                getDatas();
                break;
        }
    }

    private void initView() {
        tieshiTv.setMovementMethodDefault();
        // Only the trailing "查看完整小贴士>>" is clickable, and it opens the tips dialog.
        tieshiTv.setText(generateSp("控制饮食、适量运动、规律监测是控制妊娠期血糖的关键……查看完整小贴士>>", "查看完整小贴士>>"));
        // Matches the initial fromType of 7.
        startDateTv.setText("最近7天");
        startDate1Tv.setText(TimeUtil.convertTime("yyyy-MM-dd", date));
        // The pickers and the chart are set up before selectPeriod, which touches the chart
        // through showCurve.
        initRangePicker();
        initDatePicker();
        initChart();
        // Colours the 餐前 tab as selected. showCurve returns at once here because no curve has
        // loaded yet.
        selectPeriod(0);
        mKtList.setAdapter(ktAdapter = new BaseRecyclerAdapter<GMonitorTarget>(R.layout.item_monitor_target) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, GMonitorTarget model, int position) {
                // The numeric limits are turned into text by appending "".
                holder.text(R.id.configName, model.configName)
                        .text(R.id.minValue, model.minValue + "")
                        .text(R.id.maxValue, model.maxValue + "")
                        .setGone(R.id.group, true)
                        .setGone(R.id.tv2, false);
            }
        });
    }

    /**
     * The five requests do not depend on each other and are fired without waiting for one another.
     */
    private void getDatas() {
        getUserInfo();
        getUserInFoAndCondition();
        getCurveData();
        getRecordDetails();
        getUserTarget();
    }

    private void getUserInfo() {
        MonitorManager.getUserInfo(TAG, new MyCallBack<MyResponse<GPregnantVO>>(this) {
            @Override
            public void onSuccess(Response<MyResponse<GPregnantVO>> response) {
                // May be null if the server sends no content. toTarget then keeps refusing and
                // retrying.
                pregnantVO = response.body().content;
            }
        });
    }

    private void getUserInFoAndCondition() {
        Map<String, String> map = new HashMap<>();
        map.put("monitorTypeId", id);
        MonitorManager.getUserInFoAndCondition(TAG, map, new MyCallBack<MyResponse<UserInFoAndConditionVO>>(this) {
            @Override
            public void onSuccess(Response<MyResponse<UserInFoAndConditionVO>> response) {
                UserInFoAndConditionVO vo = response.body().content;
                // With no content, the previous name and condition stay.
                if (vo == null) return;
                // For example, an empty name with week 12 and day 3 shows "  孕12周+3天".
                chineseNameAndWeekDayTv.setText(String.format("%s  孕%s周+%s天", TextUtils.isEmpty(vo.chineseName) ? "" : vo.chineseName, vo.week, vo.day));
                conditionNameTv.setText(TextUtils.isEmpty(vo.conditionName) ? "--" : vo.conditionName);
            }
        });
    }

    private void getCurveData() {
        Map<String, String> map = new HashMap<>();
        map.put("fromType", String.valueOf(fromType));
        map.put("monitorTypeId", id);
        MonitorManager.getCurveForm(TAG, map, new MyCallBack<MyResponse<CurveFormVO>>(this) {
            @Override
            public void onSuccess(Response<MyResponse<CurveFormVO>> response) {
                // A null answer makes showCurve return, so the chart keeps its last drawing.
                curveFormVO = response.body().content;
                showCurve();
            }
        });
    }

    private void getRecordDetails() {
        Map<String, String> map = new HashMap<>();
        map.put("monitorTypeId", id);
        map.put("date", TimeUtil.convertTime("yyyy-MM-dd", date));
        MonitorManager.getRecordDetailsByDate(TAG, map, new MyCallBack<MyResponse<List<RecordDetailsByDateVO>>>(this) {
            @Override
            public void onSuccess(Response<MyResponse<List<RecordDetailsByDateVO>>> response) {
                records = response.body().content == null ? new ArrayList<>() : response.body().content;
                // Tabs are built from the first non-empty answer only. Later answers reuse those
                // tabs, and an empty answer postpones building.
                if (!tabsBuilt && !records.isEmpty()) {
                    buildTabs();
                }
                // Keeps the selected index inside the new list. For example, index 4 with 3
                // records gives min(4, 2) = 2, and an empty list gives 0, which currentRecord
                // turns into null and "暂无记录".
                showRecord(Math.min(recordIndex, Math.max(records.size() - 1, 0)));
            }
        });
    }

    private void getUserTarget() {
        Map<String, String> map = new HashMap<>();
        map.put("monitorTypeId", id);
        map.put("code", "blood_sugar");
        MonitorManager.getUserTarget(TAG, map, new MyCallBack<MyResponse<List<GMonitorTarget>>>(this) {
            @Override
            public void onSuccess(Response<MyResponse<List<GMonitorTarget>>> response) {
                List<GMonitorTarget> targets = response.body().content;
                // Null or empty targets hide the list and show 暂未设置控糖目标. Otherwise the unit line
                // shows.
                boolean empty = targets == null || targets.isEmpty();
                ktmbMsgTv.setText(empty ? "暂未设置控糖目标" : "单位：mmol/L");
                mKtList.setVisibility(empty ? View.GONE : View.VISIBLE);
                ktAdapter.refresh(targets);
            }
        });
    }

    private void buildTabs() {
        // Set first, so this method cannot run twice for this activity.
        tabsBuilt = true;
        QMUITabBuilder builder = mTabSegment.tabBuilder();
        for (RecordDetailsByDateVO vo : records) {
            // A record without an abbreviation gets the tab text "--".
            mTabSegment.addTab(builder.setText(TextUtils.isEmpty(vo.abbreviation) ? "--" : vo.abbreviation).build());
        }
        int space = QMUIDisplayHelper.dp2px(mContext, 20);
        mTabSegment.setIndicator(new QMUITabIndicator(QMUIDisplayHelper.dp2px(mContext, 2), false, true));
        mTabSegment.setMode(QMUITabSegment.MODE_SCROLL);
        mTabSegment.setItemSpaceInScrollMode(space);
        mTabSegment.notifyDataChanged();
        // Tab positions equal record indexes, because the tabs were added in records order.
        mTabSegment.setOnTabClickListener(this::showRecord);
        mTabSegment.selectTab(0);
    }

    private void showRecord(int index) {
        recordIndex = index;
        RecordDetailsByDateVO vo = currentRecord();
        // No record at this index, for example after an empty answer: placeholders are shown
        // instead.
        if (vo == null) {
            abbreviationTv.setText("--");
            abbreviation1Tv.setText("");
            abbreviationStateTv.setText("暂无记录");
            return;
        }
        GlideUtil.loadImageView(mContext, vo.imageUrl, imageUrlIv);
        abbreviationTv.setText(vo.abbreviation);
        abbreviation1Tv.setText(TextUtils.isEmpty(vo.description) ? "" : vo.description);
        // getStateStr needs a unit.
        abbreviationStateTv.setText(vo.company == null ? "" : vo.getStateStr());
    }

    private RecordDetailsByDateVO currentRecord() {
        // Returns null when the index is past the end of the current records.
        return recordIndex < records.size() ? records.get(recordIndex) : null;
    }

    private void selectPeriod(int period) {
        this.period = period;
        // Array order matches the period values 0 餐前, 1 餐后, 2 凌晨.
        TextView[] tabs = {sqTv, chTv, lcTv};
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(getResColor(i == period ? R.color.white : R.color.red1));
            tabs[i].setBackgroundColor(getResColor(i == period ? R.color.red1 : R.color.white));
        }
        showCurve();
    }

    /**
     * Draws the chosen period's series over its target band, with the qualified counts.
     */
    private void showCurve() {
        // Nothing to draw before the first curve answer. The tab colours were already set by
        // selectPeriod.
        if (curveFormVO == null) {
            return;
        }
        List<CurveDataFormRespones> data;
        float min;
        float max;
        int qualified;
        int unqualified;
        // Period 0 reads the before-meal fields, 1 the after-meal fields, and any other value the
        // before-dawn fields.
        if (period == 0) {
            data = curveFormVO.beforeMealOrHighPressure;
            min = curveFormVO.beforeMealMinValue;
            max = curveFormVO.beforeMealMaxValue;
            qualified = curveFormVO.beforeMealQalifiedNum;
            unqualified = curveFormVO.beforeMealUnQualifiedNum;
        } else if (period == 1) {
            data = curveFormVO.afterMealOrLowPressure;
            min = curveFormVO.afterMealMinValue;
            max = curveFormVO.afterMealMaxValue;
            qualified = curveFormVO.afterMealQalifiedNum;
            unqualified = curveFormVO.afterMealUnQualifiedNum;
        } else {
            data = curveFormVO.beforeDawnOrPulseRate;
            min = curveFormVO.beforeDawnMinValue;
            max = curveFormVO.beforeDawnMaxValue;
            qualified = curveFormVO.beforeDawnQalifiedNum;
            unqualified = curveFormVO.beforeDawnUnQualifiedNum;
        }
        qalifiedNumTv.setText(qualified + "次");
        unQualifiedNumTv.setText(unqualified + "次");

        // top starts at the band's upper limit and rises to the highest reading, so the axis (top
        // + 2) shows the whole band and every point. For example, max 5.3 with readings 4.8 and
        // 7.1 gives an axis maximum of 9.1.
        float top = max;
        List<Entry> entries = new ArrayList<>();
        if (data != null) {
            for (CurveDataFormRespones c : data) {
                // values must parse as a float; a non-numeric string throws NumberFormatException
                // here.
                float value = Float.valueOf(c.values);
                top = Math.max(top, value);
                // x is the day slot from coordinate, and the entry's data holds monitorTime and
                // period joined by a space.
                entries.add(new Entry(c.coordinate, value, c.monitorTime + " " + c.period));
            }
        }
        boolean empty = entries.isEmpty();
        if (empty) {
            // One invisible point keeps the axes and the band drawn.
            entries.add(new Entry(0, max));
        }
        // Line data sets expect entries in ascending x, so the server's order is not relied on.
        Collections.sort(entries, new EntryXComparator());

        // Clears the previous data before the new band and data set are applied.
        xtChart.clear();
        xtChart.setDrawBgColor(true);
        XyBgColor bgColor = new XyBgColor();
        // The background band runs from the target minimum to the target maximum on the y axis.
        bgColor.setStartY(min);
        bgColor.setStopY(max);
        bgColor.setColor(Color.parseColor("#FFECF3"));
        xtChart.setBgColor(bgColor);
        xtChart.getAxisLeft().setAxisMaximum(top + 2);

        LineDataSet set = new LineDataSet(entries, "");
        // The placeholder point has no circle and cannot be highlighted, so tapping an empty chart
        // shows no marker.
        if (empty) {
            set.setDrawCircles(false);
            set.setHighlightEnabled(false);
        }
        set.setDrawHighlightIndicators(false);
        set.setCircleColor(ContextCompat.getColor(mContext, R.color.red1));
        set.setColor(ContextCompat.getColor(mContext, R.color.black1));
        set.setDrawCircleHole(false);
        set.setDrawValues(false);
        xtChart.setData(new LineData(set));
        xtChart.invalidate();
        // Scrolls to the right end at x = fromType, so the most recent days are in view when only
        // 7 of 30 slots fit.
        xtChart.moveViewToX(fromType);
    }

    private void initChart() {
        xtChart.setTouchEnabled(true);
        xtChart.setDragEnabled(true);
        // Only horizontal dragging and highlighting are allowed, and every form of zoom is off.
        xtChart.setScaleEnabled(false);
        xtChart.setScaleXEnabled(false);
        xtChart.setScaleYEnabled(false);
        xtChart.setPinchZoom(false);
        xtChart.setDoubleTapToZoomEnabled(false);
        xtChart.setDragDecelerationEnabled(false);
        xtChart.setDrawBorders(false);
        xtChart.setDescription(null);
        xtChart.setNoDataText("");
        xtChart.setHighlightPerDragEnabled(true);
        xtChart.setHighlightPerTapEnabled(true);
        xtChart.getLegend().setEnabled(false);
        MyMarkerView mv = new MyMarkerView(this, R.layout.custom_marker_view, 1);
        mv.setChartView(xtChart);
        xtChart.setMarker(mv);

        YAxis leftAxis = xtChart.getAxisLeft();
        leftAxis.setDrawGridLines(true);
        // The y axis starts at 0, and the formatter below leaves the 0 label blank.
        leftAxis.setAxisMinimum(0);
        leftAxis.setLabelCount(6, false);
        leftAxis.setTextSize(10f);
        leftAxis.setTextColor(ContextCompat.getColor(mContext, R.color.black1));
        leftAxis.setGridColor(ContextCompat.getColor(mContext, R.color.gray8));
        leftAxis.setAxisLineColor(ContextCompat.getColor(mContext, R.color.gray5));
        leftAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // For example, 7 shows as "7.0" and 0 shows nothing.
                return value == 0 ? "" : new DecimalFormat("##0.0").format(value);
            }
        });
        xtChart.getAxisRight().setEnabled(false);
        setXAxis();
    }

    /**
     * Slot fromType - 1 is today; every sixth slot counting back from it carries its date.
     */
    private void setXAxis() {
        // The formatter captures count, so each call of setXAxis replaces it with one for the
        // current range.
        final int count = fromType;
        XAxis xAxis = xtChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextSize(10f);
        xAxis.setTextColor(ContextCompat.getColor(mContext, R.color.black1));
        xAxis.setDrawGridLines(false);
        xAxis.setAxisLineColor(ContextCompat.getColor(mContext, R.color.gray5));
        xAxis.setCenterAxisLabels(true);
        xAxis.setGranularity(1);
        xAxis.setAxisMinimum(0);
        xAxis.setAxisMaximum(count);
        xAxis.setLabelCount(count, false);
        // At most 7 slots are visible at once. With 30 days the chart scrolls, and with 1 day it
        // shows a single slot.
        xtChart.setVisibleXRangeMinimum(Math.min(count, 7));
        xtChart.setVisibleXRangeMaximum(Math.min(count, 7));
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                int slot = (int) value;
                // For example, with count 30 the labelled slots are 29, 23, 17, 11 and 5, which
                // are 0, 6, 12, 18 and 24 days back. With count 7 they are slots 6 and 0, and with
                // count 1 only slot 0.
                if (slot < 0 || slot >= count || (count - slot - 1) % 6 != 0) {
                    return "";
                }
                return TimeUtil.beforeTheCurrentDateNumber(-(count - slot - 1));
            }
        });
    }

    private void initRangePicker() {
        final List<String> names = Arrays.asList("今天", "最近7天", "最近30天");
        final int[] days = {1, 7, 30};
        rangeOptions = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> {
            // options1 indexes names and days in the same order. For example, picking 2 sets
            // fromType to 30 and the text to 最近30天.
            fromType = days[options1];
            startDateTv.setText(names.get(options1));
            // The axis is rebuilt for the new slot count before the curve is fetched, so the
            // incoming data is drawn on the right range.
            setXAxis();
            getCurveData();
        }).isRestoreItem(true)
                .setDividerColor(ContextCompat.getColor(mContext, R.color.gray2))
                .setSubmitColor(ContextCompat.getColor(mContext, R.color.black1))
                .setCancelColor(ContextCompat.getColor(mContext, R.color.black1))
                .setTextColorCenter(ContextCompat.getColor(mContext, R.color.black1))
                .setTextColorOut(ContextCompat.getColor(mContext, R.color.black2))
                .setContentTextSize(20)
                .setSubCalSize(14)
                .build();
        rangeOptions.setPicker(names);
    }

    private void initDatePicker() {
        datePickerView = new TimePickerBuilder(this, (pick, v) -> {
            // Only future instants are rejected. Any day up to now is accepted.
            if (pick.getTime() > System.currentTimeMillis()) {
                toastShort("选择时间不能大于当前时间!");
                return;
            }
            date = pick.getTime();
            startDate1Tv.setText(TimeUtil.convertTime("yyyy-MM-dd", new Date(date)));
            // Only the records are reloaded for the new day. The curve stays on its range, which
            // is counted from the current day.
            getRecordDetails();
        }).setType(new boolean[]{true, true, true, false, false, false})
                .build();
    }

    private SpannableString generateSp(String content, String key) {
        SpannableString sp = new SpannableString(content);
        int start = content.indexOf(key);
        // If key is absent, the text is returned without a clickable part.
        if (start > -1) {
            sp.setSpan(new QMUITouchableSpan(getResColor(R.color.red1), getResColor(R.color.red1_80),
                    getResColor(R.color.transparent), getResColor(R.color.transparent)) {
                @Override
                public void onSpanClick(View widget) {
                    new SugarControlTipsDialog(BloodsugarManagerActivity.this).show();
                }
            }, start, start + key.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return sp;
    }

    @OnClick({R.id.conditionNameTv, R.id.startDateTv, R.id.sqTv, R.id.chTv, R.id.lcTv, R.id.startDate1Tv,
            R.id.toDetectBt, R.id.theHistoricalRecordBt, R.id.ktBt, R.id.zhixunBt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.conditionNameTv:
            // Tapping the condition name and the target button both open the target screen.
            case R.id.ktBt:
                toTarget();
                break;
            case R.id.startDateTv:
                rangeOptions.show();
                break;
            case R.id.sqTv:
                selectPeriod(0);
                break;
            case R.id.chTv:
                selectPeriod(1);
                break;
            case R.id.lcTv:
                selectPeriod(2);
                break;
            case R.id.startDate1Tv:
                datePickerView.show();
                break;
            case R.id.toDetectBt:
                toDetect();
                break;
            case R.id.theHistoricalRecordBt:
                toHistory();
                break;
            case R.id.zhixunBt:
                // The same route as the Detection card's right button: the 血糖服务 class page.
                EventBus.getDefault().postSticky(new IntEvent(10013));
                Bundle bundle = new Bundle();
                bundle.putInt("pos", 10013);
                startActivityClean(MainActivity.class, bundle);
                break;
        }
    }

    private void toTarget() {
        // pregnantVO arrives asynchronously. Until it does, a toast is shown and the request is
        // fired again, and the user has to tap again.
        if (pregnantVO == null) {
            toastShort("正在获取个人信息,请稍后再试");
            getUserInfo();
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putSerializable("pregnantVO", pregnantVO);
        startActivity(BloodSugarControlTargetActivity.class, bundle);
    }

    /**
     * Measures the chosen project: sugar and pressure with their meters, the others are recorded
     * on the 控糖记录 screen.
     */
    private void toDetect() {
        RecordDetailsByDateVO vo = currentRecord();
        // No selected record, or a record without a unit, counts as blood sugar.
        String company = vo == null || vo.company == null ? "mmol/L" : vo.company;
        Bundle bundle = new Bundle();
        if ("mmHg".equals(company)) {
            // Pressure uses the record's own monitor type. Sugar and all other units use this
            // screen's id.
            bundle.putString("id", vo.monitorTypeId);
            startActivity(BloodPressureBluetoothActivity.class, bundle);
        } else if ("mmol/L".equals(company)) {
            bundle.putString("id", id);
            startActivity(BloodSugarBluetoothActivity.class, bundle);
        } else {
            bundle.putString("id", id);
            startActivity(BloodSugarTreatmentActivity.class, bundle);
        }
    }

    private void toHistory() {
        RecordDetailsByDateVO vo = currentRecord();
        // Same default as toDetect. Any unit not listed, including an empty string, opens 控糖记录.
        String company = vo == null || vo.company == null ? "mmol/L" : vo.company;
        Bundle bundle = new Bundle();
        switch (company) {
            case "mmHg":
                bundle.putString("id", vo.monitorTypeId);
                startActivity(BloodPressureHistoryV1Activity.class, bundle);
                break;
            case "kg":
                bundle.putString("id", vo.monitorTypeId);
                startActivity(WeightHistoryActivity.class, bundle);
                break;
            case "分钟":
                // Movement and symptoms receive the record's monitor type as xtId, plus the record
                // id or its second monitor type, together with the unit.
                bundle.putString("xtId", vo.monitorTypeId);
                bundle.putString("id", vo.id);
                bundle.putString("company", company);
                startActivity(MovementHistoryActivity.class, bundle);
                break;
            case "sp":
                bundle.putString("xtId", vo.monitorTypeId);
                bundle.putString("xyId", vo.monitorTypeIdTwo);
                bundle.putString("company", company);
                startActivity(SymptomHistoryActivity.class, bundle);
                break;
            case "mmol/L":
                bundle.putString("id", id);
                // Sugar history uses this screen's id rather than the record's monitor type.
                startActivity(BloodSugarHistoryActivity.class, bundle);
                break;
            default:
                bundle.putString("id", id);
                startActivity(BloodSugarTreatmentActivity.class, bundle);
                break;
        }
    }
}
