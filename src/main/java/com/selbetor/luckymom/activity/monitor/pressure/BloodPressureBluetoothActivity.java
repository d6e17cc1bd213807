package com.selbetor.luckymom.activity.monitor.pressure;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selbetor.luckymom.R;
import com.selbetor.luckymom.activity.WebviewActivity;
import com.selbetor.luckymom.activity.monitor.MeterBluetoothActivity;
import com.selbetor.luckymom.model.GProperty;

/**
 * 血压计测量: the reading comes from the Bluetooth blood-pressure meter and is saved like a manual
 * entry (BloodPressureActivity), marked as a device measurement (collectionType 2).
 */
public class BloodPressureBluetoothActivity extends MeterBluetoothActivity {

    @BindView(R.id.ssTv)
    TextView ssTv;
    @BindView(R.id.szTv)
    TextView szTv;
    @BindView(R.id.xlTv)
    TextView xlTv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blood_pressure_bluetooth);
        ButterKnife.bind(this);
        initTopBar("血压测量");
        startMeter();
        snMainHandler.setOnBloodPressureListener(this::onMeasureResult);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        snMainHandler.setOnBloodPressureListener(null);
    }

    /**
     * A finished measurement from the meter; it may arrive on the meter's own thread.
     */
    public void onMeasureResult(int systolic, int diastolic, int pulse) {
        runOnUiThread(() -> {
            ssTv.setText(String.valueOf(systolic));
            szTv.setText(String.valueOf(diastolic));
            xlTv.setText(String.valueOf(pulse));
            measured();
        });
    }

    @Override
    protected String meterName() {
        return "血压计";
    }

    @Override
    protected boolean hasReading() {
        return !ssTv.getText().toString().contains(getString(R.string.number_init1));
    }

    /**
     * Fills the three fixed children of the property tree: systolic, diastolic, heart rate.
     */
    @Override
    protected void fillProperty(GProperty pro) {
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

    /** The same route as the Detection card's right button: the 血压服务 class page. */
    @Override
    protected int shopCode() {
        return 10014;
    }

    @Override
    protected WebviewActivity.WebTypeEnum guide() {
        return WebviewActivity.WebTypeEnum.WEB_GUIDE_XY;
    }

    @Override
    protected Class<?> historyActivity() {
        return BloodPressureHistoryV1Activity.class;
    }
}
