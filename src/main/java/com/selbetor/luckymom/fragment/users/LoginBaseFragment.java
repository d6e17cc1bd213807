/*
 * Shared login screen behind the code and password variants. onCreateView inflates one layout,
 * binds the views, lets the subclass show or hide the code and password widgets, then registers
 * with EventBus and the WeChat API. Every click goes through onViewClicked, whose login case calls
 * the subclass's login(), which then calls loginByMobileAndCode or loginByPassword here. Each path
 * checks the mobile field, then the code or password, then the agreement box, and only then sends
 * a request through UserManager. A successful reply reaches toMain; onDestroyView releases the
 * views, the countdown and the EventBus registration.
 */
package com.selbetor.luckymom.fragment.users;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lzy.okgo.model.Response;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.selbetor.luckymom.MainActivity;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.activity.WebviewActivity;
import com.selbetor.luckymom.activity.users.ChooseAHospitalActivity;
import com.selbetor.luckymom.activity.users.LoginActivity;
import com.selbetor.luckymom.base.BaseFragment;
import com.selbetor.luckymom.common.Constants;
import com.selbetor.luckymom.event.IntEvent;
import com.selbetor.luckymom.http.MyResponse;
import com.selbetor.luckymom.http.callback.DialogCallback;
import com.selbetor.luckymom.manager.UserManager;
import com.selbetor.luckymom.model.UserInfo;
import com.selbetor.luckymom.utils.AppUtils;
import com.selbetor.luckymom.utils.CountDownTimerUtils;
import com.selbetor.luckymom.utils.HospitalSpUtils;
import com.selbetor.luckymom.utils.JgUtils;
import com.selbetor.luckymom.utils.SPUtils;
import com.selbetor.luckymom.utils.StringUtil;
import com.selbetor.luckymom.utils.UserSp;
import com.selbetor.luckymom.utils.Util;
import com.selbetor.luckymom.widget.ClearEditText;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class LoginBaseFragment extends BaseFragment {

    @BindView(R.id.hospitalTv)
    TextView hospitalTv;
    @BindView(R.id.hospitalLl)
    LinearLayout hospitalLl;
    @BindView(R.id.wxRl)
    RelativeLayout wxRl;
    @BindView(R.id.mobileEt)
    ClearEditText mobileEt;
    @BindView(R.id.checkCodeEt)
    EditText checkCodeEt;
    @BindView(R.id.passwordEt)
    EditText passwordEt;
    @BindView(R.id.getVerificationCodeBt)
    Button getVerificationCodeBt;
    @BindView(R.id.wxLoginIv)
    ImageView wxLoginIv;
    @BindView(R.id.agree_cb)
    CheckBox agree_cb;
    @BindView(R.id.otherLoginBt)
    Button otherLoginBt;

    /**
     * Static, so it is shared by every instance: regToWx replaces it on each onCreateView and
     * loginWx reads it.
     */
    private static IWXAPI api;//调用微信登录

    /**
     * Set by ButterKnife.bind in onCreateView and used once in onDestroyView to clear the bound
     * views and their listeners.
     */
    Unbinder unbinder;
    private static final String TAG = "LoginBaseFragment";
    /**
     * The send-code button counts down in 1000 ms steps over 60 * 1000 = 60000 ms, which gives 60
     * ticks.
     */
    private static final long COUNTDOWNINTERVAL = 1000;
    private static final long MILLISINFUTURE = 60 * 1000;
    /** The running code countdown, cancelled with the view so it lets go of the button. */
    private CountDownTimerUtils countDownTimerUtils;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View thisView = inflater.inflate(R.layout.activity_login, container, false);
        // changeLoginStyle must come after bind, because the four widgets it receives are null
        // until ButterKnife fills them in.
        unbinder = ButterKnife.bind(this, thisView);
        changeLoginStyle(checkCodeEt, passwordEt, getVerificationCodeBt, otherLoginBt);

        // When Util.isWyAppcationId() is false, the hospital picker is shown with the saved
        // hospital name, or a prompt if no name is saved, and the WeChat row is hidden.
        if (!Util.isWyAppcationId()) {
            hospitalLl.setVisibility(View.VISIBLE);
            hospitalTv.setText(TextUtils.isEmpty(HospitalSpUtils.getHosName())
                    ? getString(R.string.please_choose_your_hospital)
                    : HospitalSpUtils.getHosName());
            wxRl.setVisibility(View.GONE);
        }

        // The mobile field is prefilled from preferences only when a non-empty number is stored.
        if (!TextUtils.isEmpty(SPUtils.get1("mobile"))) {
            mobileEt.setText(SPUtils.get1("mobile"));
        }
        // The static api is rebuilt against the current activity before any WeChat click can use
        // it.
        regToWx();

        // This pairs with the guarded unregister in onDestroyView, so Event only receives while
        // the view exists.
        EventBus.getDefault().register(this);

        return thisView;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(IntEvent event) {
        // Type 1004 refreshes the hospital label from HospitalSpUtils, so a hospital picked in
        // ChooseAHospitalActivity shows up here. Other event types are ignored.
        if (event.getType() == 1004) {
            hospitalTv.setText(HospitalSpUtils.getHosName());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields. The timer is null if no code was sent successfully
        // while this view existed.
        unbinder.unbind();
        if (countDownTimerUtils != null) {
            countDownTimerUtils.cancel();
        }

        // The check makes teardown skip unregister when this instance is not registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void regToWx() {
        // Creates the WeChat client for Constants.APP_ID and registers that same id with it.
        api = WXAPIFactory.createWXAPI(getActivity(), Constants.APP_ID, true);
        api.registerApp(Constants.APP_ID);
    }

    public void loginWx(Context context) {
        // The auth request is sent only when the WeChat package is installed. Otherwise a toast
        // says the client is not installed.
        if (AppUtils.checkApkExist(context, "com.tencent.mm")) {
            //向微信发送授权登录请求
            final SendAuth.Req req = new SendAuth.Req();
            // Asks for the snsapi_userinfo scope. The state is a fixed tag sent along with the
            // request.
            req.scope = "snsapi_userinfo";
            req.state = "luckymom_login";
            api.sendReq(req);
        } else {
            toastShort("微信客户端未安装");
        }
    }

    @OnClick({R.id.hospitalLl, R.id.wxLoginIv, R.id.otherLoginBt, R.id.getVerificationCodeBt, R.id.phoneLogin, R.id.userAgreementTv, R.id.ysTv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.hospitalLl:
                startActivity(ChooseAHospitalActivity.class);
                break;
            case R.id.wxLoginIv:
                loginWx(mContext);
                break;
            case R.id.otherLoginBt:
                // Swapping between code and password login is left to LoginActivity. Under any
                // other host activity the click does nothing.
                if (getActivity() instanceof LoginActivity)
                    ((LoginActivity) getActivity()).changeFragment();
                break;
            case R.id.getVerificationCodeBt:
                sendVerificationCode();
                break;
            case R.id.phoneLogin:
                // Outside the isWyAppcationId case a hospital must be chosen first. With no saved
                // hospital name, a toast asks for one and no login starts.
                if (!Util.isWyAppcationId() && TextUtils.isEmpty(HospitalSpUtils.getHosName())) {
                    toastShort("请选择医院");
                    return;
                }

                // Dispatches to the subclass, which runs either code login or password login.
                login();
                break;
            case R.id.userAgreementTv:
                // Both web cases pass a WebTypeEnum under the key "from", which picks the page
                // WebviewActivity shows.
                Bundle b = new Bundle();
                b.putSerializable("from", WebviewActivity.WebTypeEnum.WEB_USER_AGREEMENT);
                startActivity(WebviewActivity.class, b);
                break;
            case R.id.ysTv:
                Bundle b2 = new Bundle();
                b2.putSerializable("from", WebviewActivity.WebTypeEnum.WEB_PRIVACY_POLICY);
                startActivity(WebviewActivity.class, b2);
                break;
            default:
                break;
        }
    }

    // 变换使用密码和验证码登录方式, 参数顺序：验证码EditText，密码EditText，获取验证码按钮，切换登录方式按钮
    public abstract void changeLoginStyle(EditText checkCodeEt, EditText passwordEt, Button getVerificationCodeBt, Button otherLoginBt);

    // 在子类中定义登录方法
    protected abstract void login();

    //获取验证码
    private void sendVerificationCode() {
        // The number is checked for emptiness and then for format with Util.isMobileNO. Each
        // failure shows its own toast and sends nothing.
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
        map.put("type", "5");
        // The countdown starts only in onSuccess, so a failed send leaves the button usable for
        // another try.
        UserManager.sendVerificationCode(this, map, new DialogCallback<MyResponse>(getActivity()) {
            @Override
            public void onSuccess(Response<MyResponse> response) {
                LoginBaseFragment.this.toastShort("发送成功");
                LoginBaseFragment.this.startDownTimer();
            }
        });
    }

    private void startDownTimer() {
        // Runs 60 one-second ticks against getVerificationCodeBt, counting down from 60000 ms in
        // 1000 ms steps.
        countDownTimerUtils = new CountDownTimerUtils(mContext, getVerificationCodeBt, MILLISINFUTURE, COUNTDOWNINTERVAL);
        countDownTimerUtils.start();
    }

    //密码登录
    public void loginByPassword() {
        // Checks run in order: mobile present, mobile format, password present, agreement box
        // ticked. The first one that fails shows a toast and returns.
        final String mobile = mobileEt.getText().toString().trim();
        if (StringUtil.isEmpty(mobile)) {
            toastShort(R.string.please_enter_your_mobile_phone_number);
            return;
        }
        if (!Util.isMobileNO(mobile)) {
            toastShort(R.string.please_input_the_correct_mobile_phone_number);
            return;
        }
        String password = passwordEt.getText().toString().trim();
        if (StringUtil.isEmpty(password)) {
            toastShort(R.string.please_enter_your_password);
            return;
        }
        if (!agree_cb.isChecked()) {
            toastShort(R.string.toast_user_agreement);
            return;
        }
        final Map<String, String> mPasswordmap = new HashMap<>();
        mPasswordmap.put("mobile", mobile);
        mPasswordmap.put("pwd", password);

        // The first attempt passes true. The body content of the reply is the UserInfo handed to
        // toMain.
        UserManager.loginByPwd(TAG, mPasswordmap, true,
                new DialogCallback<MyResponse<UserInfo>>(getActivity()) {
                    @Override
                    public void onSuccess(Response<MyResponse<UserInfo>> response) {
                        UserInfo user = response.body().content;
                        LoginBaseFragment.this.toMain(user);
                    }

                    @Override
                    public void onError(Response<MyResponse<UserInfo>> response) {
                        //返回405时以false参数重新请求登录
                        if (response.code() == 405) {
                            // The retry reuses the same map, which is why it is final. Its
                            // callback has no onError override, so a second failure gets the
                            // default DialogCallback handling.
                            UserManager.loginByPwd(TAG, mPasswordmap, false,
                                    new DialogCallback<MyResponse<UserInfo>>(LoginBaseFragment.this.getActivity()) {
                                        @Override
                                        public void onSuccess(Response<MyResponse<UserInfo>> response) {
                                            UserInfo user = response.body().content;
                                            LoginBaseFragment.this.toMain(user);
                                        }
                                    });
                        } else {
                            // Any status other than 405 gets the normal DialogCallback error
                            // handling.
                            super.onError(response);
                        }
                    }
                });
    }

    //验证码登录
    public void loginByMobileAndCode() {
        // Same mobile checks as password login, followed by a non-empty code and a ticked
        // agreement box.
        final String mobile = mobileEt.getText().toString().trim();
        if (StringUtil.isEmpty(mobile)) {
            toastShort(R.string.please_enter_your_mobile_phone_number);
            return;
        }
        if (!Util.isMobileNO(mobile)) {
            toastShort(R.string.please_input_the_correct_mobile_phone_number);
            return;
        }
        String code = checkCodeEt.getText().toString().trim();
        if (StringUtil.isEmpty(code)) {
            toastShort(R.string.please_enter_the_correct_verification_code);
            return;
        }
        if (!agree_cb.isChecked()) {
            toastShort(R.string.toast_user_agreement);
            return;
        }
        Map<String, String> mCodeMap = new HashMap<>();
        mCodeMap.put("mobile", mobile);
        mCodeMap.put("checkCode", code);
        // This request is tagged with the fragment itself rather than TAG, and nothing is retried
        // when it fails.
        UserManager.loginByCode(this, mCodeMap, new DialogCallback<MyResponse<UserInfo>>(getActivity()) {
            @Override
            public void onSuccess(Response<MyResponse<UserInfo>> response) {
                UserInfo user = response.body().content;
                LoginBaseFragment.this.toMain(user);
            }
        });

    }

    private void toMain(UserInfo info) {
        // The returned user is saved locally, and its mobile number becomes the push alias.
        UserSp.saveUser(getActivity(), info);
        //jpush
        JgUtils.setAlias(mContext, info.mobile);

        Intent intent = new Intent(mContext, MainActivity.class);
        // MainActivity receives login=true as an extra.
        intent.putExtra("login", true);
        startActivity(intent);

        // Event 1012 is posted to any subscribers before the host activity is finished, so the
        // login screen is left off the back stack.
        EventBus.getDefault().post(new IntEvent(1012));
        getActivity().finish();
    }
}
