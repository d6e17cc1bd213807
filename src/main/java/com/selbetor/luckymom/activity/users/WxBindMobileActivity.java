/*
 * Links a WeChat login, identified by the "openId" intent extra, to a mobile number. The user
 * first requests an SMS code, which on success starts a 60-second countdown on the send button.
 * Finishing then submits the openId, code and number. On success the returned user is saved and an
 * IntEvent is posted, the push alias is set to the user's mobile, and MainActivity is restarted
 * with the stack above it cleared before this screen finishes.
 */
package com.selbetor.luckymom.activity.users;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.selbetor.luckymom.MainActivity;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.base.BaseActivity;
import com.selbetor.luckymom.event.IntEvent;
import com.selbetor.luckymom.http.MyResponse;
import com.selbetor.luckymom.http.callback.DialogCallback;
import com.selbetor.luckymom.http.callback.MyCallBack;
import com.selbetor.luckymom.manager.UserManager;
import com.selbetor.luckymom.model.UserInfo;
import com.selbetor.luckymom.utils.CountDownTimerUtils;
import com.selbetor.luckymom.utils.JgUtils;
import com.selbetor.luckymom.utils.StringUtil;
import com.selbetor.luckymom.utils.UserSp;
import com.selbetor.luckymom.utils.Util;
import com.selbetor.luckymom.widget.ClearEditText;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class WxBindMobileActivity extends BaseActivity {


    /**
     * Countdown length of 60,000 ms. With the 1,000 ms interval below, that gives 60 ticks.
     */
    private static final long MILLISINFUTURE = 60 * 1000;
    private static final long COUNTDOWNINTERVAL = 1000;
    /**
     * Null if the launching intent had no "openId" extra. HashMap accepts that null value when the
     * request map is built.
     */
    private String openId;

    @BindView(R.id.mobileEt)
    ClearEditText mobileEt;
    @BindView(R.id.checkCodeEt)
    EditText checkCodeEt;
    @BindView(R.id.getVerificationCodeBt)
    Button getVerificationCodeBt;
    @BindView(R.id.finishBt)
    Button finishBt;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wx_bind_mobile);
        ButterKnife.bind(this);
        openId = getIntent().getStringExtra("openId");
        initTopBar("绑定手机号");
    }

    /**
     * Both buttons share this handler, and the view id picks the action.
     */
    @OnClick({R.id.finishBt, R.id.getVerificationCodeBt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.finishBt:
                finishBt();
                break;
            case R.id.getVerificationCodeBt:
                sendVerificationCode();
                break;
        }
    }

    /**
     * Checks run in order: empty number, then number format, then empty code. The first failure
     * shows a toast and stops, so no request is sent.
     */
    private void finishBt() {
        String mobile = mobileEt.getText().toString().trim();
        if (StringUtil.isEmpty(mobile)) {
            toastShort(R.string.please_enter_your_mobile_phone_number);
            return;
        }
        if (!Util.isMobileNO(mobile)) {
            toastShort(R.string.please_input_the_correct_mobile_phone_number);
            return;
        }
        String checkCode = checkCodeEt.getText().toString().trim();
        if (StringUtil.isEmpty(checkCode)) {
            toastShort(R.string.please_enter_the_correct_verification_code);
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("openId",openId);
        map.put("checkCode", checkCode);
        map.put("mobile", mobile);
        UserManager.wechatLoginForAppBindingMobile(WxBindMobileActivity.this, map, new MyCallBack<MyResponse<UserInfo>>(mContext) {
            @Override
            public void onSuccess(Response<MyResponse<UserInfo>> response) {
                UserInfo userInfo = response.body().content;
                UserSp.saveUser(mContext, userInfo);
                // Posts the event before this screen navigates away, so subscribers learn of the
                // login while still registered.
                EventBus.getDefault().post(new IntEvent(1012));
                JgUtils.setAlias(mContext, userInfo.mobile);
                Intent intent = new Intent(WxBindMobileActivity.this, MainActivity.class);
                intent.putExtra("login", true);
                // CLEAR_TOP removes any activities above an existing MainActivity, which includes
                // this one, before MainActivity receives the intent.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Repeats the same two number checks as finishBt but does not require a code, since the code
     * is what this step requests.
     */
    private void sendVerificationCode() {
        String mobile = mobileEt.getText().toString().trim();
        if (StringUtil.isEmpty(mobile)) {
            toastShort(R.string.please_enter_your_mobile_phone_number);
            return;
        }
        if (!Util.isMobileNO(mobile)) {
            toastShort(R.string.please_input_the_correct_mobile_phone_number);
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        // The request type is sent as the string "5", alongside the number.
        map.put("type", "5");
        UserManager.sendVerificationCode(WxBindMobileActivity.this, map, new DialogCallback<MyResponse>(WxBindMobileActivity.this) {
            @Override
            public void onSuccess(Response<MyResponse> response) {
                toastShort("发送成功");
                // The countdown starts only after the server accepts the request, so a failed send
                // leaves the button as it was.
                startDownTimer();
            }
        });
    }

    private void startDownTimer() {
        // Each successful send creates and starts a new timer on the same button.
        CountDownTimerUtils countDownTimerUtils = new CountDownTimerUtils(mContext, getVerificationCodeBt, MILLISINFUTURE, COUNTDOWNINTERVAL);
        countDownTimerUtils.start();
    }
}
