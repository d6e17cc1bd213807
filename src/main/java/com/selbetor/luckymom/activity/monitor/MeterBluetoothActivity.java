package com.selbetor.luckymom.activity.monitor;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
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

import org.greenrobot.eventbus.EventBus;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * What the two Bluetooth meter screens share: the meter connection, the measuring time and its
 * picker, the bottom buttons, and saving the reading like a manual entry, marked as a device
 * measurement (collectionType 2), then on to the type's history. The views are public because the
 * subclasses' bindings, in their own packages, assign them.
 */
public abstract class MeterBluetoothActivity extends BaseWhiteActivity {

    @BindView(R.id.statusBt)
    public TextView statusBt;
    @BindView(R.id.timeTv)
    public TextView timeTv;
    @BindView(R.id.saveBt)
    public Button saveBt;
    @BindView(R.id.buyTv)
    public TextView buyTv;
    @BindView(R.id.czIv)
    public ImageView czIv;

    protected String id;
    private long time;
    private TimePickerView timePickerView;
    private GBaseProperty gBaseProperty;
    /**
     * The meter handle is shared with MainActivity, which closes it.
     */
    protected SN_MainHandler snMainHandler;

    /** The meter's name in the messages: 血压计 or 血糖仪. */
    protected abstract String meterName();

    /** Whether the meter has handed over a reading yet. */
    protected abstract boolean hasReading();

    /** Puts the reading into its child of the property tree. */
    protected abstract void fillProperty(GProperty property);

    /** The shop category of the 购买 button, as the Detection card's right button posts it. */
    protected abstract int shopCode();

    protected abstract WebviewActivity.WebTypeEnum guide();

    protected abstract Class<?> historyActivity();

    /** Adds what the type sends beside the property tree (the sugar period). */
    protected void putExtras(Map<String, Object> map) {
    }

    /** Called from the subclass's onCreate once its views are bound. */
    protected void startMeter() {
        id = getIntent().getStringExtra("id");
        setTime(System.currentTimeMillis());
        initTimePickView();
        connect();
        getMonitorPropertyList(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkGo.getInstance().cancelTag(getClass().getSimpleName());
    }

    private void connect() {
        snMainHandler = SN_MainHandler.getBlueToothInstance(this);
        statusBt.setText(snMainHandler == null ? "未连接,点击重试" : "等待" + meterName() + "数据");
    }

    /** Marks a finished measurement as taken now. */
    protected void measured() {
        setTime(System.currentTimeMillis());
        statusBt.setText("测量完成");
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
                if (!hasReading()) {
                    toastShort("请先使用" + meterName() + "测量!");
                    return;
                }
                saveMonitor();
                break;
            case R.id.buyTv:
                EventBus.getDefault().postSticky(new IntEvent(shopCode()));
                Bundle bundle = new Bundle();
                bundle.putInt("pos", shopCode());
                startActivityClean(MainActivity.class, bundle);
                break;
            case R.id.czIv:
                Bundle guide = new Bundle();
                guide.putSerializable("from", guide());
                startActivity(WebviewActivity.class, guide);
                break;
        }
    }

    /**
     * Fills the property tree and uploads; a tree not loaded yet is fetched first.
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
        putExtras(map);
        for (GProperty mo : gBaseProperty.getPropertys()) {
            for (GProperty pro : mo.getChildren()) {
                fillProperty(pro);
            }
        }
        map.put("monitorMap", gBaseProperty);
        map.put("version", Long.parseLong(AppUtils.getRandomLong(15)));
        MonitorManager.saveMonitor(getClass().getSimpleName(), GsonUtil.GsonString(map), new DialogCallback<MyResponse>(this) {
            @Override
            public void onSuccess(Response<MyResponse> response) {
                Bundle bundle = new Bundle();
                bundle.putString("id", id);
                startActivity(historyActivity(), bundle);
                EventBus.getDefault().post(new IntEvent(1006));
                finish();
            }
        });
    }

    private void getMonitorPropertyList(final boolean save) {
        Map<String, String> map = new HashMap<>();
        map.put("monitorTypeId", id);
        MonitorManager.getMonitorPropertyList(getClass().getSimpleName(), map, new DialogCallback<MyResponse<GBaseProperty>>(this) {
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
