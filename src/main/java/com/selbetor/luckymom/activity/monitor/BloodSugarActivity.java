/*
 * Records a blood sugar reading. The user picks a value with a whole-number wheel and a tenths
 * wheel, a meal period from a row of eight tabs, and a measurement time, then saving uploads them.
 * onCreate builds the tabs, selects the period matching the current hour, builds both pickers,
 * starts an early template fetch and fills default GMonitor fields. The period is held in type, an
 * index that differs from the tab index: tab 0 maps to type 7 and tab n to type n - 1. saveMonitor
 * writes the chosen value into the template property with the matching id and posts it with the
 * period as JSON, fetching the template first if needed.
 */
package com.selbetor.luckymom.activity.monitor;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.lzy.okgo.model.Response;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.base.BaseWhiteActivity;
import com.selbetor.luckymom.event.IntEvent;
import com.selbetor.luckymom.http.MyResponse;
import com.selbetor.luckymom.http.callback.DialogCallback;
import com.selbetor.luckymom.manager.MonitorManager;
import com.selbetor.luckymom.model.GBaseProperty;
import com.selbetor.luckymom.model.GMonitor;
import com.selbetor.luckymom.model.GProperty;
import com.selbetor.luckymom.utils.AppUtils;
import com.selbetor.luckymom.utils.GsonUtil;
import com.selbetor.luckymom.utils.TimeUtil;
import com.selbetor.luckymom.utils.UserSp;
import com.selbetor.luckymom.utils.qmui.QMUIDisplayHelper;
import com.selbetor.luckymom.widget.qmui.tab.QMUITabBuilder;
import com.selbetor.luckymom.widget.qmui.tab.QMUITabIndicator;
import com.selbetor.luckymom.widget.qmui.tab.QMUITabSegment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * @ Description: 血糖监测
 */

public class BloodSugarActivity extends BaseWhiteActivity {

    private static final String TAG = "BloodSugarActivity";

    @BindView(R.id.tabs)
    QMUITabSegment mTabSegment;
    @BindView(R.id.dataTv)
    TextView dataTv;
    @BindView(R.id.timeTv)
    TextView timeTv;

    private TimePickerView timePickerView;
    private OptionsPickerView dataOptions;


    private String id;
    /**
     * Period sent as period: 0 to 6 for the seven tabs after the first, in tab order, and 7 for
     * the first tab. It is set from the clock at start and from tab clicks afterwards.
     */
    private int type;
    /**
     * Measurement time in epoch milliseconds, sent as beginTime; starts at the moment of opening
     * and changes only when a past or present time is picked.
     */
    private long time;
    private GBaseProperty gBaseProperty;
    private GMonitor gMonitor;


    /**
     * Wheel items: integers holds 0 to 49 and decimals 0 to 9, so readings run from 0.0 to 49.9.
     */
    private ArrayList<Integer> integers = new ArrayList<>();
    private ArrayList<Integer> decimals = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blood_sugar);
        ButterKnife.bind(this);
        initTopBar("血糖检测");
        id = getIntent().getStringExtra("id");
        // initView must run before setTheCurrentPeriod, because selectTab needs the eight tabs
        // that initView adds.
        initView();
        setTheCurrentPeriod();//设置当前时段
        initNoLinkPickView();
        initTimePickView();
        //获取属性列表
        getMonitorPropertyList(false);
        gMonitor = new GMonitor();
        //设置默认数据
        setDefaultData();

    }

    private void setDefaultData() {
        gMonitor.setUserId(UserSp.getUserId(mContext));
        gMonitor.setCollectionType(1);
        gMonitor.setMonitorTypeId(id);
        gMonitor.setSource(2);
        gMonitor.setStatus(1);
        // This version is stored on gMonitor only; saveMonitor sends a newly generated version
        // instead.
        gMonitor.setVersion(AppUtils.getRandomLong(15));
    }

    private void initTimePickView() {
        timePickerView = new TimePickerBuilder(this, (date, v) -> {
            // A future time is refused with a toast and leaves time and timeTv unchanged.
            if (date.getTime() > System.currentTimeMillis()) {
                toastShort("选择时间不能大于当前时间!");
                return;
            }
            time = date.getTime();
            timeTv.setText(TimeUtil.convertTime("yyyy-MM-dd HH:mm:ss", date));
        }).setType(new boolean[]{true, true, true, true, true, true})
                .build();
    }

    /**
     * 根据当前时刻设置时段
     */
    private void setTheCurrentPeriod() {
        Calendar calendar = Calendar.getInstance();
        // Hour ranges include their start and exclude their end. Example: 8 o'clock falls in 7 to
        // 9, giving type 1 and tab 2; 3 o'clock matches no range, giving type 7 and tab 0. Only
        // hours 0 to 4 reach the else branch.
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        if (hour >= 5 && hour < 7) {
            type = 0;
        } else if (hour >= 7 && hour < 9) {
            type = 1;
        } else if (hour >= 9 && hour < 12) {
            type = 2;
        } else if (hour >= 12 && hour < 14) {
            type = 3;
        } else if (hour >= 14 && hour < 17) {
            type = 4;
        } else if (hour >= 17 && hour < 19) {
            type = 5;
        } else if (hour >= 19 && hour < 24) {
            type = 6;
        } else {
            type = 7;
        }
        // This is the inverse of the tab click mapping in initView, which keeps the selected tab
        // and type in step: type 7 is tab 0, and any other type t is tab t + 1.
        if (type == 7) {
            mTabSegment.selectTab(0);
        } else {
            mTabSegment.selectTab(type + 1);
        }
    }

    /**
     * 初始化没有联动的pickview
     */
    private void initNoLinkPickView() {

        for (int i = 0; i < 50; i++) {
            integers.add(i);
        }
        for (int i = 0; i < 10; i++) {
            decimals.add(i);
        }

        // The label is the whole number, a dot and the tenths digit: positions 5 and 6 give "5.6".
        // Only the first two wheel positions are read.
        dataOptions = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> dataTv.setText(String.valueOf(integers.get(options1)) + "." + String.valueOf(decimals.get(option2))))
                .isRestoreItem(true)
                .setDividerColor(ContextCompat.getColor(mContext, R.color.gray2))
                .setSubmitColor(ContextCompat.getColor(mContext, R.color.black1))
                .setCancelColor(ContextCompat.getColor(mContext, R.color.black1))
                .setTextColorCenter(ContextCompat.getColor(mContext, R.color.black1))
                .setTextColorOut(ContextCompat.getColor(mContext, R.color.black2))
                .setContentTextSize(20)
                .setSubCalSize(14)
                .setContentTextSize(20)
                .build();

        // Passing null as the third list leaves the picker with two wheels, matching the two
        // positions the callback reads.
        dataOptions.setNPicker(integers, decimals, null);

    }

    private void initView() {
        time = System.currentTimeMillis();
        timeTv.setText(TimeUtil.convertTime("yyyy-MM-dd HH:mm:ss", new Date(time)));
        QMUITabBuilder builder = mTabSegment.tabBuilder();
        mTabSegment.addTab(builder.setText("凌晨").build());
        mTabSegment.addTab(builder.setText("早餐前").build());
        mTabSegment.addTab(builder.setText("早餐后").build());
        mTabSegment.addTab(builder.setText("午餐前").build());
        mTabSegment.addTab(builder.setText("午餐后").build());
        mTabSegment.addTab(builder.setText("晚餐前").build());
        mTabSegment.addTab(builder.setText("晚餐后").build());
        mTabSegment.addTab(builder.setText("睡前").build());


        // space is 30dp converted to pixels, used both as side padding and as the gap between tabs
        // in scroll mode.
        int space = QMUIDisplayHelper.dp2px(mContext, 30);
        mTabSegment.setPadding(space, 0, space, QMUIDisplayHelper.dp2px(mContext, 8));


        mTabSegment.setIndicator(new QMUITabIndicator(QMUIDisplayHelper.dp2px(mContext, 2), false, true));
        mTabSegment.setMode(QMUITabSegment.MODE_SCROLL);
        mTabSegment.setItemSpaceInScrollMode(space);
        mTabSegment.notifyDataChanged();
        // Tab clicks map the index to type: index 0 gives 7, and index 3 gives 2.
        mTabSegment.setOnTabClickListener(index -> {
            if (index == 0) {
                type = 7;
            } else {
                type = index - 1;
            }
        });
    }

    @OnClick({R.id.dataLl, R.id.timeTv, R.id.saveBt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.dataLl:
                showDataPickView();
                break;
            case R.id.timeTv:
                showTimePickView();
                break;
            case R.id.saveBt:
                // If the value text still contains the number_init1 string, no reading has been
                // confirmed in the picker.
                if (dataTv.getText().toString().contains(getString(R.string.number_init1))) {
                    toastShort("请选择血糖值!");
                    return;
                }
                saveMonitor();
                break;
        }

    }

    private void saveMonitor() {
        // Without the template there is nothing to fill, so fetch it with save set to true and let
        // the callback re-enter this method.
        if (gBaseProperty == null) {
            getMonitorPropertyList(true);
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("monitorTypeId", gMonitor.getMonitorTypeId());
        map.put("serialNumber", gMonitor.getSerialNumber());
        map.put("source", gMonitor.getSource());
        map.put("beginTime", time);
        map.put("collectionType", gMonitor.getCollectionType());
        // type as it stands when save is pressed, whether it came from the clock at start or from
        // a tab click.
        map.put("period",  type);

        // Only the child whose id matches gets the reading. The value is written into
        // gBaseProperty itself and stays there for later saves.
        List<GProperty> p = gBaseProperty.getPropertys();
        for (GProperty mo : p) {
            List<GProperty> propertyLiAllChildren = mo.getChildren();
            for (GProperty pro : propertyLiAllChildren) {
                if (pro.getId().equals("323222600040067072")) {
                    pro.setValue("" + dataTv.getText().toString());
                }
            }
        }
        map.put("monitorMap", gBaseProperty);
        // A fresh version for each save, parsed from the string AppUtils returns.
        map.put("version", Long.parseLong(AppUtils.getRandomLong(15)));
        postMonitor(GsonUtil.GsonString(map));
    }

    /**
     * 上传体征数据
     */
    private void postMonitor(String json) {
        MonitorManager.saveMonitor(TAG, json, new DialogCallback<MyResponse>(this) {
            @Override
            public void onSuccess(Response<MyResponse> response) {
                //上传成功,跳转监测页面
                Bundle bundle = new Bundle();
                bundle.putString("id", id);
                // The history screen opens with the same id, an IntEvent carrying 1006 is posted
                // on the default EventBus, and this screen finishes.
                startActivity(BloodGlucoseHistoryActivity.class, bundle);
                EventBus.getDefault().post(new IntEvent(1006));
                finish();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

        });
    }

    /**
     * 显示时间选择器
     */
    private void showTimePickView() {
        timePickerView.show();
    }

    /**
     * 显示数据选择器
     */
    private void showDataPickView() {
        dataOptions.show();
    }

    /**
     * 获取属性列表
     */
    private void getMonitorPropertyList(final boolean save) {

        // When save is true, a successful response goes straight back into saveMonitor. A null
        // content leaves gBaseProperty null, so the next save fetches again; the save in progress
        // stops with the failure toast instead of fetching again at once.
        Map<String, String> map = new HashMap<>();
        map.put("monitorTypeId", id);

        MonitorManager.getMonitorPropertyList(TAG, map, new DialogCallback<MyResponse<GBaseProperty>>(this) {
            @Override
            public void onSuccess(Response<MyResponse<GBaseProperty>> response) {
                gBaseProperty = response.body().content;
                if (save && gBaseProperty == null) {
                    toastShort("获取配置信息失败,请尝试重新获取.如多次获取失败,请联系客服");
                } else if (save) {
                    saveMonitor();
                }
            }

            @Override
            public void onError(Response<MyResponse<GBaseProperty>> response) {
                super.onError(response);
                // This toast also shows for the background fetch from onCreate, where save is
                // false, unlike the one in onSuccess.
                toastShort("获取配置信息失败,请尝试重新获取.如多次获取失败,请联系客服");
            }

        });
    }


}
