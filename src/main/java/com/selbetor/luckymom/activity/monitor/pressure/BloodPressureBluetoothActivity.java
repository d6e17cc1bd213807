package com.selbetor.luckymom.activity.monitor.pressure;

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
import com.selbetor.luckymom.utils.GsonUtil;
import com.selbetor.luckymom.utils.TimeUtil;
import com.sinocare.handler.SN_MainHandler;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 血压计测量: the reading comes from the Bluetooth blood-pressure meter and is saved like a manual
 * entry (BloodPressureActivity), marked as a device measurement (collectionType 2).
 */
public class BloodPressureBluetoothActivity extends BaseWhiteActivity {

    private static final String TAG = "BloodPressureBluetoothActivity";

    @BindView(R.id.statusBt)
    TextView statusBt;
    @BindView(R.id.ssTv)
    TextView ssTv;
    @BindView(R.id.szTv)
    TextView szTv;
    @BindView(R.id.xlTv)
    TextView xlTv;
    @BindView(R.id.timeTv)
    TextView timeTv;
    @BindView(R.id.saveBt)
    Button saveBt;
    @BindView(R.id.buyTv)
    TextView buyTv;
    @BindView(R.id.czIv)
    ImageView czIv;

    private String id;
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
        setContentView(R.layout.activity_blood_pressure_bluetooth);
        ButterKnife.bind(this);
        initTopBar("血压测量");
        id = getIntent().getStringExtra("id");
        setTime(System.currentTimeMillis());
        initTimePickView();
        connect();
        snMainHandler.setOnBloodPressureListener(this::onMeasureResult);
        getMonitorPropertyList(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkGo.getInstance().cancelTag(TAG);
        snMainHandler.setOnBloodPressureListener(null);
    }

    private void connect() {
        snMainHandler = SN_MainHandler.getBlueToothInstance(this);
        statusBt.setText(snMainHandler == null ? "未连接,点击重试" : "等待血压计数据");
    }

    /**
     * A finished measurement from the meter; it may arrive on the meter's own thread.
     */
    public void onMeasureResult(int systolic, int diastolic, int pulse) {
        runOnUiThread(() -> {
            ssTv.setText(String.valueOf(systolic));
            szTv.setText(String.valueOf(diastolic));
            xlTv.setText(String.valueOf(pulse));
            setTime(System.currentTimeMillis());
            statusBt.setText("测量完成");
        });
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
                if (ssTv.getText().toString().contains(getString(R.string.number_init1))) {
                    toastShort("请先使用血压计测量!");
                    return;
                }
                saveMonitor();
                break;
            case R.id.buyTv:
                // The same route as the Detection card's right button: the 血压服务 class page.
                EventBus.getDefault().postSticky(new IntEvent(10014));
                Bundle bundle = new Bundle();
                bundle.putInt("pos", 10014);
                startActivityClean(MainActivity.class, bundle);
                break;
            case R.id.czIv:
                Bundle guide = new Bundle();
                guide.putSerializable("from", WebviewActivity.WebTypeEnum.WEB_GUIDE_XY);
                startActivity(WebviewActivity.class, guide);
                break;
        }
    }

    /**
     * Fills the three fixed children of the property tree (systolic, diastolic, heart rate) and
     * uploads; a tree not loaded yet is fetched first.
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
        for (GProperty mo : gBaseProperty.getPropertys()) {
            for (GProperty pro : mo.getChildren()) {
                if (pro.getId().equals("323224958950191104")) {
                    pro.setValue(ssTv.getText().toString());
                }
                if (pro.getId().equals("323225182464651264")) {
                    pro.setValue(szTv.getText().toString());
                }
                if (pro.getId().equals("323225309673697280")) {
                    pro.setValue(xlTv.getText().toString());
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
                startActivity(BloodPressureHistoryV1Activity.class, bundle);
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
