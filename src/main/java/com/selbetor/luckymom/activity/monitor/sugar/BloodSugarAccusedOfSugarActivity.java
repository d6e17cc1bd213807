package com.selbetor.luckymom.activity.monitor.sugar;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.selbetor.luckymom.activity.monitor.pressure.BloodPressureControlTargetActivity;
import com.selbetor.luckymom.base.BaseWhiteActivity;
import com.selbetor.luckymom.http.MyResponse;
import com.selbetor.luckymom.http.callback.DialogCallback;
import com.selbetor.luckymom.manager.MonitorManager;
import com.selbetor.luckymom.model.GPregnantVO;

/**
 * 控糖目标 / 血压目标 from the history screens ("id", and "isSugar" false for pressure). The target
 * screens need the user's pregnancy info as "pregnantVO", so it is fetched here and handed on with
 * the id; this screen has no view of its own and closes once the target screen is open.
 */
public class BloodSugarAccusedOfSugarActivity extends BaseWhiteActivity {

    private static final String TAG = "BloodSugarAccusedOfSugarActivity";

    private String id;
    private boolean isSugar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        id = getIntent().getStringExtra("id");
        isSugar = getIntent().getBooleanExtra("isSugar", true);
        getUserInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkGo.getInstance().cancelTag(TAG);
    }

    private void getUserInfo() {
        MonitorManager.getUserInfo(TAG, new DialogCallback<MyResponse<GPregnantVO>>(this) {
            @Override
            public void onSuccess(Response<MyResponse<GPregnantVO>> response) {
                GPregnantVO pregnantVO = response.body().content;
                // The target screens read pregnantVO without a null check.
                if (pregnantVO == null) {
                    toastShort("请先完善建档信息");
                    finish();
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("id", id);
                bundle.putSerializable("pregnantVO", pregnantVO);
                startActivity(isSugar ? BloodSugarControlTargetActivity.class : BloodPressureControlTargetActivity.class, bundle);
                finish();
            }

            @Override
            public void onError(Response<MyResponse<GPregnantVO>> response) {
                super.onError(response);
                finish();
            }
        });
    }
}
