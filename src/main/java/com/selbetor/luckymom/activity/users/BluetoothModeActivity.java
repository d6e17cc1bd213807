package com.selbetor.luckymom.activity.users;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selbetor.luckymom.R;
import com.selbetor.luckymom.base.BaseActivity;
import com.selbetor.luckymom.utils.SPUtils;

/**
 * Chooses how the meter is reached: BLE or classic SPP. The choice is stored under SP "ble" as the
 * String "true" (BLE) or "false" (SPP), and RESULT_OK tells SetTheCenterActivity to re-read it.
 */
public class BluetoothModeActivity extends BaseActivity {

    @BindView(R.id.bleIv)
    ImageView bleIv;
    @BindView(R.id.sppIv)
    ImageView sppIv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bluetooth_mode);
        ButterKnife.bind(this);
        initTopBar("蓝牙模式");
        showMode("true".equals(SPUtils.get(mContext, "ble")));
    }

    private void showMode(boolean ble) {
        bleIv.setImageResource(ble ? R.drawable.button_danxuan_select : R.drawable.button_danxuan_normal);
        sppIv.setImageResource(ble ? R.drawable.button_danxuan_normal : R.drawable.button_danxuan_select);
    }

    @OnClick({R.id.bleRl, R.id.sppRl})
    public void onViewClicked(View view) {
        boolean ble = view.getId() == R.id.bleRl;
        SPUtils.put(mContext, "ble", String.valueOf(ble));
        showMode(ble);
        setResult(RESULT_OK);
        finish();
    }
}
