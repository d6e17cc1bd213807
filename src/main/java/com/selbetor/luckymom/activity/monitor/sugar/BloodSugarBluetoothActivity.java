package com.selbetor.luckymom.activity.monitor.sugar;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selbetor.luckymom.R;
import com.selbetor.luckymom.activity.WebviewActivity;
import com.selbetor.luckymom.activity.monitor.MeterBluetoothActivity;
import com.selbetor.luckymom.model.GProperty;
import com.selbetor.luckymom.utils.DecimalFormatUtils;
import com.selbetor.luckymom.utils.qmui.QMUIDisplayHelper;
import com.selbetor.luckymom.widget.qmui.tab.QMUITabBuilder;
import com.selbetor.luckymom.widget.qmui.tab.QMUITabIndicator;
import com.selbetor.luckymom.widget.qmui.tab.QMUITabSegment;

import java.util.Calendar;
import java.util.Map;

/**
 * 血糖仪测量: the reading comes from the Bluetooth glucose meter and is saved like a manual entry
 * (BloodSugarActivity) with its period, marked as a device measurement (collectionType 2).
 */
public class BloodSugarBluetoothActivity extends MeterBluetoothActivity {

    @BindView(R.id.tabs)
    QMUITabSegment mTabSegment;
    @BindView(R.id.sugarTv)
    TextView sugarTv;

    /**
     * Period sent with the reading: 0 早餐前 … 6 睡前, 7 凌晨 (tab 0).
     */
    private int type;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blood_sugar_bluetooth);
        ButterKnife.bind(this);
        initTopBar("血糖测量");
        initTab();
        setTheCurrentPeriod();
        startMeter();
        snMainHandler.setOnBloodSugarListener(this::onMeasureResult);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        snMainHandler.setOnBloodSugarListener(null);
    }

    /**
     * A finished measurement from the meter in mmol/L; it may arrive on the meter's own thread.
     */
    public void onMeasureResult(float sugar) {
        runOnUiThread(() -> {
            sugarTv.setText(DecimalFormatUtils.format(sugar));
            measured();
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
        mTabSegment.setMode(QMUITabSegment.MODE_SCROLL);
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

    @Override
    protected String meterName() {
        return "血糖仪";
    }

    @Override
    protected boolean hasReading() {
        return !sugarTv.getText().toString().contains(getString(R.string.number_init1));
    }

    @Override
    protected void putExtras(Map<String, Object> map) {
        map.put("period", type);
    }

    /**
     * Fills the sugar child of the property tree.
     */
    @Override
    protected void fillProperty(GProperty pro) {
        if (pro.getId().equals("323222600040067072")) {
            pro.setValue(sugarTv.getText().toString());
        }
    }

    /** The same route as the Detection card's right button: the 血糖服务 class page. */
    @Override
    protected int shopCode() {
        return 10013;
    }

    @Override
    protected WebviewActivity.WebTypeEnum guide() {
        return WebviewActivity.WebTypeEnum.WEB_GUIDE_XT;
    }

    @Override
    protected Class<?> historyActivity() {
        return BloodSugarHistoryActivity.class;
    }
}
