/*
 * Records a blood pressure reading. The user picks systolic, diastolic and heart-rate values in
 * one three-wheel picker and a measurement time in a date-time picker, then saving uploads them.
 * onCreate builds both pickers, starts an early fetch of the monitor-type property template, fills
 * default GMonitor fields and stamps the current time. On save, saveMonitor writes the three
 * chosen values into the template's matching child properties and posts the whole map as JSON; if
 * the template has not arrived yet, it is fetched first and saveMonitor is re-entered from the
 * callback. A successful upload opens the history screen and closes this one.
 */
package com.selbetor.luckymom.activity.monitor;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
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

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * @ Description: 血压监测
 */

public class BloodPressureActivity extends BaseWhiteActivity {

    private static final String TAG = "BloodPressureActivity";

    @BindView(R.id.ssTv)
    TextView ssTv;
    @BindView(R.id.szTv)
    TextView szTv;
    @BindView(R.id.xlTv)
    TextView xlTv;
    @BindView(R.id.dataLl)
    LinearLayout dataLl;
    @BindView(R.id.timeTv)
    TextView timeTv;
    @BindView(R.id.saveBt)
    Button saveBt;

    private TimePickerView timePickerView;
    private OptionsPickerView dataOptions;

    /**
     * Option labels for the three picker wheels, filled once in initNoLinkPickView. Each label is
     * a text prefix plus a number from 1 to 200, so wheel position i holds the value i + 1.
     */
    private ArrayList<String> ones = new ArrayList<>();
    private ArrayList<String> twos = new ArrayList<>();
    private ArrayList<String> threes = new ArrayList<>();

    /**
     * Monitor type id taken from the launching intent; it keys the property fetch, is copied into
     * gMonitor and is handed on to the history screen.
     */
    private String id;
    /**
     * Measurement time in epoch milliseconds, sent as beginTime. It starts at the moment the
     * screen opens and changes only when a time that is not in the future is picked.
     */
    private long time;
    /**
     * Property template from the server; null until getMonitorPropertyList succeeds with content,
     * and saveMonitor writes the picked values into it in place.
     */
    private GBaseProperty gBaseProperty;
    private GMonitor gMonitor;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blood_pressure);
        ButterKnife.bind(this);
        initTopBar("血压检测");
        id = getIntent().getStringExtra("id");

        initNoLinkPickView();
        initTimePickView();
        //获取属性列表
        getMonitorPropertyList(false);

        gMonitor = new GMonitor();
        //设置默认数据
        setDefaultData();
        initView();
    }

    private void initView() {
        time = System.currentTimeMillis();
        timeTv.setText(TimeUtil.convertTime("yyyy-MM-dd HH:mm:ss", new Date(time)));
    }

    private void setDefaultData() {
        gMonitor.setUserId(UserSp.getUserId(mContext));
        gMonitor.setCollectionType(1);
        gMonitor.setMonitorTypeId(id);
        gMonitor.setSource(2);
        gMonitor.setStatus(1);
        // This version is stored on gMonitor only; saveMonitor sends a newly generated version
        // instead of this one.
        gMonitor.setVersion(AppUtils.getRandomLong(15));
    }

    /**
     * 初始化三级没有联动的pickview
     */
    private void initNoLinkPickView() {
        for (int i = 1; i < 201; i++) {
            ones.add("收缩压" + i);
        }
        for (int i = 1; i < 201; i++) {
            twos.add("舒张压" + i);
        }
        for (int i = 1; i < 201; i++) {
            threes.add("心率" + i);
        }

        dataOptions = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> {
            // substring(3) strips the three-character label prefix, e.g. "收缩压120" becomes "120";
            // the heart-rate label prefix has two characters, hence substring(2) below.
            ssTv.setText(ones.get(options1).substring(3));
            szTv.setText(twos.get(option2).substring(3));
            xlTv.setText(threes.get(options3).substring(2));
        })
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

        dataOptions.setNPicker(ones, twos, threes);
        // Positions are zero-based over lists that start at 1, so 119, 89 and 59 preselect 120, 90
        // and 60.
        dataOptions.setSelectOptions(119, 89, 59);

    }

    private void initTimePickView() {
        // The six true flags in setType turn on every field from year down to seconds, matching
        // the format written to timeTv.
        timePickerView = new TimePickerBuilder(this, (date, v) -> {
            // A future time is refused with a toast and leaves time and timeTv as they were.
            if(date.getTime() > System.currentTimeMillis()) {
                toastShort("选择时间不能大于当前时间!");
                return;
            }
            time = date.getTime();
            timeTv.setText(TimeUtil.convertTime("yyyy-MM-dd HH:mm:ss", date));
        }).setType(new boolean[]{true, true, true, true, true, true})
                .build();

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
                // If the systolic text still contains the number_init1 string, no reading has been
                // confirmed. The picker fills all three fields at once, so this one field stands
                // for the three.
                if (ssTv.getText().toString().contains(getString(R.string.number_init1))) {
                    toastShort("请填充值!");
                    return;
                }
                saveMonitor();
                break;
        }

    }

    private void saveMonitor() {
        // Without the template there is nothing to fill, so fetch it with save set to true and let
        // the callback call back into this method.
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

        // Walk each top-level property's children and fill the three whose ids match; the others
        // keep the values they arrived with. Values go into gBaseProperty itself, so they stay
        // there for any later save.
        List<GProperty> p = gBaseProperty.getPropertys();
        for (GProperty mo : p) {
            List<GProperty> propertyLiAllChildren = mo.getChildren();
            for (GProperty pro : propertyLiAllChildren) {
                if (pro.getId().equals("323224958950191104")) {
                    pro.setValue("" + ssTv.getText().toString());
                }
                if (pro.getId().equals("323225182464651264")) {
                    pro.setValue("" + szTv.getText().toString());
                }
                if (pro.getId().equals("323225309673697280")) {
                    pro.setValue("" + xlTv.getText().toString());
                }
            }
        }
        map.put("monitorMap", gBaseProperty);
        // A fresh version for each save; AppUtils returns it as a string, hence the parse.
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
                startActivity(BloodPressureHistoryActivity.class, bundle);
                // Posts an IntEvent carrying 1006 on the default EventBus for subscribers
                // elsewhere, before finish closes this entry screen.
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
                // Unlike onSuccess, this toast also shows for the background fetch started in
                // onCreate, where save is false.
                super.onError(response);
                toastShort("获取配置信息失败,请尝试重新获取.如多次获取失败,请联系客服");
            }

        });
    }


}
