/*
 * Settings screen that shows the Bluetooth mode, cache size, app version and a push switch, and
 * handles taps on their rows. onCreate binds the views, then initViews fills each label from
 * stored preferences or the device. The push switch sends its new value to the server and stores
 * it locally only on success; otherwise the switch sets itself back. Row taps go through
 * onViewClicked. The mode row opens a screen whose result re-reads the label, the cache row
 * confirms before clearing and re-measuring, the version row asks the server and may offer an
 * upgrade, and logout clears user data and restarts at login.
 */
package com.selbetor.luckymom.fragment.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.activity.users.AboutUsActivity;
import com.selbetor.luckymom.activity.users.BluetoothModeActivity;
import com.selbetor.luckymom.activity.users.LoginActivity;
import com.selbetor.luckymom.base.BaseActivity;
import com.selbetor.luckymom.http.MyResponse;
import com.selbetor.luckymom.http.callback.MyCallBack;
import com.selbetor.luckymom.manager.AppManager;
import com.selbetor.luckymom.manager.UserManager;
import com.selbetor.luckymom.model.CVersion;
import com.selbetor.luckymom.utils.AppMarketUtil;
import com.selbetor.luckymom.utils.AppUtils;
import com.selbetor.luckymom.utils.CacheUtil;
import com.selbetor.luckymom.utils.GsonUtil;
import com.selbetor.luckymom.utils.JgUtils;
import com.selbetor.luckymom.utils.SPUtils;
import com.selbetor.luckymom.utils.UserSp;
import com.selbetor.luckymom.widget.ShowMissageDialog;

import java.util.HashMap;
import java.util.Map;

public class SetTheCenterActivity extends BaseActivity {


    @BindView(R.id.bluetoothTv)
    TextView bluetoothTv;
    @BindView(R.id.theCacheTv)
    TextView theCacheTv;
    @BindView(R.id.versionTv)
    TextView versionTv;
    @BindView(R.id.noticeSw)
    Switch noticeSw;
    private static final String TAG="SetTheCenterActivity";
    /**
     * Raw "ble" preference as read by the last initBluetoolth call.
     */
    private String bleStatus;
    /**
     * True while the switch is set back after a failed save, so that doing so sends nothing.
     */
    private boolean revertingNotice;

    private ShowMissageDialog versionDialog;
    /**
     * Request code that ties the mode screen's result back to onActivityResult.
     */
    private static final int BLUETOOTH_REQUEST = 10000;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_the_center);
        // Binding must follow setContentView so the views exist, and must come before initViews,
        // which uses the bound fields.
        ButterKnife.bind(this);
        initTopBar("设置");
        initViews();
    }

    private void initViews() {
        initBluetoolth();
        initCache();
        versionTv.setText(String.format("v%s", AppUtils.getVersionName(mContext)));
        // The stored value is applied before the listener is attached, so this first setChecked
        // sends no save.
        noticeSw.setChecked(UserSp.getOpenPush(mContext));
        noticeSw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!revertingNotice) changeNoticeStatus(isChecked);
            }
        });
    }

    private void changeNoticeStatus(boolean isChecked) {
        // The server body is JSON holding the user id and openPush as the string "true" or
        // "false".
        Map map=new HashMap();
        map.put("id", UserSp.getUserId(mContext));
        map.put("openPush", isChecked + "");
        UserManager.saveUsers(TAG, GsonUtil.GsonString(map), new MyCallBack<MyResponse>(this) {
            @Override
            public void onSuccess(Response<MyResponse> response) {
                // The server answered but reported failure: the user is told, the switch flips
                // back and the stored value is left untouched.
                if (!response.body().isSussess()) {
                    toastShort("修改失败，请重试");
                    // setChecked calls the listener synchronously when the state changes, so the
                    // flag may be cleared only after the call returns.
                    revertingNotice = true;
                    noticeSw.setChecked(!isChecked);
                    revertingNotice = false;
                } else {
                    // The stored value changes only after a successful save, so the next onCreate
                    // starts from the last confirmed state.
                    UserSp.saveOpenPush(mContext, isChecked);
                }
            }

            @Override
            public void onError(Response<MyResponse> response) {
                // After the base callback's own error handling, the switch is put back as in the
                // failure branch, with no local save.
                super.onError(response);
                revertingNotice = true;
                noticeSw.setChecked(!isChecked);
                revertingNotice = false;
            }
        });
    }

    private void initBluetoolth() {
        bleStatus = SPUtils.get(mContext, "ble");
        // Only the exact string "true" selects the BLE label; null, empty or any other value shows
        // the SPP label.
        if (bleStatus != null && bleStatus.equals("true")) {
            bluetoothTv.setText(R.string.ble_mode);
        } else {
            bluetoothTv.setText(R.string.spp_mode);
        }
    }

    private void initCache() {
        try {
            // If measuring the cache throws, the error is only logged and the label keeps its
            // previous text.
            theCacheTv.setText(CacheUtil.getTotalCacheSize(mContext));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.bluetoothRl, R.id.theCacheRl, R.id.logoutBt, R.id.aboutUsRl, R.id.versionRl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bluetoothRl: {
                startForResult(BluetoothModeActivity.class, BLUETOOTH_REQUEST);
                break;
            }
            case R.id.theCacheRl: {
                new ShowMissageDialog
                        .ShowMissageBuilder(this)
                        .setTilte("温馨提示")
                        .setMsg("确定清空缓存吗?")
                        .setLeftBt("取消")
                        .setRightBt("确定", view1 -> {
                            CacheUtil.clearAllCache(mContext);
                            // Re-measuring after the clear makes the label show the new size.
                            initCache();
                        })
                        .create().show();
                break;
            }
            case R.id.aboutUsRl: {
                startActivity(AboutUsActivity.class);
                break;
            }
            case R.id.logoutBt: {
                new ShowMissageDialog
                        .ShowMissageBuilder(this)
                        .setTilte("温馨提示")
                        .setMsg("确定退出登录吗?")
                        .setLeftBt("取消")
                        .setRightBt("退出", view1 -> {
                            // Logout runs only after the user confirms in the dialog.
                            logOut();
                        })
                        .create().show();
                break;
            }
            case R.id.versionRl: {
                getLastVersion();
                break;
            }
        }
    }

    private void getLastVersion() {
        UserManager.getLastVersion(TAG, new MyCallBack<MyResponse<CVersion>>(mContext) {
            @Override
            public void onSuccess(Response<MyResponse<CVersion>> response) {
                CVersion content = response.body().content;
                // content may be null; initVersionDialog treats that as already up to date.
                initVersionDialog(content);
            }
        });
    }

    /**
     * Offers an upgrade only when the server versionCode is strictly greater than the installed
     * one. An equal or lower code, or no version record, just shows the "latest version" toast.
     */
    private void initVersionDialog(CVersion content) {

        ShowMissageDialog.ShowMissageBuilder builder = new ShowMissageDialog.ShowMissageBuilder(this);
        int code = AppUtils.getVersionCode(mContext);
        // Example: installed code 12 and server code 13 show the dialog; a server code of 12 or 11
        // shows the toast.
        if (content != null && code < content.versionCode) {
            builder.setTilte("升级提醒");
            builder.setLeftBt("取消");
            builder.setRightBt("升级", view -> {
                toUpdata();
            });
            // The server's summary becomes the dialog message.
            builder.setMsg(content.summary);
            versionDialog = builder.create(false);
            versionDialog.setOnDismissListener(dialogInterface -> {
            });
            versionDialog.show();

        } else {
            toastShort("当前已经是最新版本");
        }
    }

    private void toUpdata() {
        AppMarketUtil.launchAppDetail(this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The label is re-read only when the mode screen returns OK for this request.
        if (resultCode == RESULT_OK && requestCode == BLUETOOTH_REQUEST) {
            initBluetoolth();
        }
    }

    private void logOut() {
        // Local user data is cleared before LoginActivity starts, so login opens with no stored
        // user; finish() then closes this screen explicitly after the tracked activities are
        // finished.
        JgUtils.logOut(mContext);
        UserSp.clear(mContext);
        startActivityClean(LoginActivity.class);
        AppManager.getAppManager().finishAllActivity();
        finish();
    }
}
