package com.selbetor.luckymom.activity.monitor.sugar;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.selbetor.luckymom.MainActivity;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.activity.WebviewActivity;
import com.selbetor.luckymom.base.BaseWhiteActivity;
import com.selbetor.luckymom.event.IntEvent;
import com.selbetor.luckymom.http.MyResponse;
import com.selbetor.luckymom.http.callback.DialogCallback;
import com.selbetor.luckymom.manager.MonitorManager;
import com.selbetor.luckymom.model.GBaseProperty;
import com.selbetor.luckymom.model.GProperty;
import com.selbetor.luckymom.utils.AppUtils;
import com.selbetor.luckymom.utils.DecimalFormatUtils;
import com.selbetor.luckymom.utils.GsonUtil;
import com.selbetor.luckymom.utils.TimeUtil;
import com.selbetor.luckymom.utils.qmui.QMUIDisplayHelper;
import com.selbetor.luckymom.widget.qmui.tab.QMUITabBuilder;
import com.selbetor.luckymom.widget.qmui.tab.QMUITabIndicator;
import com.selbetor.luckymom.widget.qmui.tab.QMUITabSegment;
import com.sinocare.handler.SN_MainHandler;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 血糖仪测量: the reading comes from the Bluetooth glucose meter and is saved like a manual entry
 * (BloodSugarActivity) with its period, marked as a device measurement (collectionType 2).
 */
public class BloodSugarBluetoothActivity extends BaseWhiteActivity {

    private static final String TAG = "BloodSugarBluetoothActivity";

    @BindView(R.id.statusBt)
    TextView statusBt;
    @BindView(R.id.tabs)
    QMUITabSegment mTabSegment;
    @BindView(R.id.sugarTv)
    TextView sugarTv;
    @BindView(R.id.timeTv)
    TextView timeTv;
    @BindView(R.id.saveBt)
    Button saveBt;
    @BindView(R.id.buyTv)
    TextView buyTv;
    @BindView(R.id.czIv)
    ImageView czIv;

    private String id;
    /**
     * Period sent with the reading: 0 早餐前 … 6 睡前, 7 凌晨 (tab 0).
     */
    private int type;
    private long time;
    private TimePickerView timePickerView;
    private GBaseProperty gBaseProperty;
    /**
     * The meter handle is shared with MainActivity, which closes it.
     */
    private SN_MainHandler snMainHandler;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blood_sugar_bluetooth);
        ButterKnife.bind(this);
        initTopBar("血糖测量");
        id = getIntent().getStringExtra("id");
        initTab();
        setTheCurrentPeriod();
        setTime(System.currentTimeMillis());
        initTimePickView();
        connect();
        snMainHandler.setOnBloodSugarListener(this::onMeasureResult);
        getMonitorPropertyList(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkGo.getInstance().cancelTag(TAG);
        snMainHandler.setOnBloodSugarListener(null);
    }

    private void connect() {
        snMainHandler = SN_MainHandler.getBlueToothInstance(this);
        statusBt.setText(snMainHandler == null ? "未连接,点击重试" : "等待血糖仪数据");
    }

    /**
     * A finished measurement from the meter in mmol/L; it may arrive on the meter's own thread.
     */
    public void onMeasureResult(float sugar) {
        runOnUiThread(() -> {
            sugarTv.setText(DecimalFormatUtils.format(sugar));
            setTime(System.currentTimeMillis());
            statusBt.setText("测量完成");
        });
    }

    private void initTab() {
        // Same tab order as BloodSugarActivity: 凌晨 is tab 0 (type 7), tab n is type n - 1.
        QMUITabBuilder builder = mTabSegment.tabBuilder();
        String[] names = {"凌晨", "早餐前", "早餐后", "午餐前", "午餐后", "晚餐前", "晚餐后", "睡前"};
        for (String name : names) {
            mTabSegment.addTab(builder.setText(name).build());
        }
        int space = QMUIDisplayHelper.dp2px(mContext, 30);
        mTabSegment.setPadding(space, 0, space, QMUIDisplayHelper.dp2px(mContext, 8));
        mTabSegment.setIndicator(new QMUITabIndicator(QMUIDisplayHelper.dp2px(mContext, 2), false, true));
        mTabSegment.setMode(0);
        mTabSegment.setItemSpaceInScrollMode(space);
        mTabSegment.notifyDataChanged();
        mTabSegment.setOnTabClickListener(index -> type = index == 0 ? 7 : index - 1);
    }

    /**
     * Presets the period from the clock, with the hours BloodSugarActivity uses.
     */
    private void setTheCurrentPeriod() {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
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
        } else if (hour >= 19) {
            type = 6;
        } else {
            type = 7;
        }
        mTabSegment.selectTab(type == 7 ? 0 : type + 1);
    }

    private void setTime(long millis) {
        time = millis;
        timeTv.setText(TimeUtil.convertTime("yyyy-MM-dd HH:mm:ss", new Date(time)));
    }

    private void initTimePickView() {
        timePickerView = new TimePickerBuilder(this, (date, v) -> {
            if (date.getTime() > System.currentTimeMillis()) {
                toastShort("选择时间不能大于当前时间!");
                return;
            }
            setTime(date.getTime());
        }).setType(new boolean[]{true, true, true, true, true, true})
                .build();
    }

    @OnClick({R.id.statusBt, R.id.timeTv, R.id.saveBt, R.id.buyTv, R.id.czIv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.statusBt:
                connect();
                break;
            case R.id.timeTv:
                timePickerView.show();
                break;
            case R.id.saveBt:
                if (sugarTv.getText().toString().contains(getString(R.string.number_init1))) {
                    toastShort("请先使用血糖仪测量!");
                    return;
                }
                saveMonitor();
                break;
            case R.id.buyTv:
                // The same route as the Detection card's right button: the 血糖服务 class page.
                EventBus.getDefault().postSticky(new IntEvent(10013));
                Bundle bundle = new Bundle();
                bundle.putInt("pos", 10013);
                startActivityClean(MainActivity.class, bundle);
                break;
            case R.id.czIv:
                Bundle guide = new Bundle();
                guide.putSerializable("from", WebviewActivity.WebTypeEnum.WEB_GUIDE_XT);
                startActivity(WebviewActivity.class, guide);
                break;
        }
    }

    /**
     * Fills the sugar child of the property tree and uploads; a tree not loaded yet is fetched
     * first.
     */
    private void saveMonitor() {
        if (gBaseProperty == null) {
            getMonitorPropertyList(true);
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("monitorTypeId", id);
        map.put("source", 2);
        map.put("beginTime", time);
        map.put("collectionType", 2);
        map.put("period", type);
        for (GProperty mo : gBaseProperty.getPropertys()) {
            for (GProperty pro : mo.getChildren()) {
                if (pro.getId().equals("323222600040067072")) {
                    pro.setValue(sugarTv.getText().toString());
                }
            }
        }
        map.put("monitorMap", gBaseProperty);
        map.put("version", Long.parseLong(AppUtils.getRandomLong(15)));
        MonitorManager.saveMonitor(TAG, GsonUtil.GsonString(map), new DialogCallback<MyResponse>(this) {
            @Override
            public void onSuccess(Response<MyResponse> response) {
                Bundle bundle = new Bundle();
                bundle.putString("id", id);
                startActivity(BloodSugarHistoryActivity.class, bundle);
                EventBus.getDefault().post(new IntEvent(1006));
                finish();
            }
        });
    }

    private void getMonitorPropertyList(final boolean save) {
        Map<String, String> map = new HashMap<>();
        map.put("monitorTypeId", id);
        MonitorManager.getMonitorPropertyList(TAG, map, new DialogCallback<MyResponse<GBaseProperty>>(this) {
            @Override
            public void onSuccess(Response<MyResponse<GBaseProperty>> response) {
                gBaseProperty = response.body().content;
                if (save && gBaseProperty != null) {
                    saveMonitor();
                }
            }

            @Override
            public void onError(Response<MyResponse<GBaseProperty>> response) {
                super.onError(response);
                toastShort("获取配置信息失败,请尝试重新获取.如多次获取失败,请联系客服");
            }
        });
    }
}
