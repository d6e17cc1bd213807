/*
 * Screen that WeChat opens with its reply. Every reply closes the screen, and only a successful
 * reply to the login auth request is kept open long enough to send the code to the server. The
 * server's answer decides between logging in at once, asking for a phone number, or an error
 * toast. The login request is tagged with TAG, so it can be cancelled by that tag when the screen
 * is destroyed.
 */
package com.selbetor.luckymom.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.selbetor.luckymom.MainActivity;
import com.selbetor.luckymom.activity.users.LoginActivity;
import com.selbetor.luckymom.activity.users.WxBindMobileActivity;
import com.selbetor.luckymom.common.Constants;
import com.selbetor.luckymom.event.IntEvent;
import com.selbetor.luckymom.http.MyResponse;
import com.selbetor.luckymom.http.callback.MyCallBack;
import com.selbetor.luckymom.manager.AppManager;
import com.selbetor.luckymom.manager.UserManager;
import com.selbetor.luckymom.model.UserInfo;
import com.selbetor.luckymom.utils.JgUtils;
import com.selbetor.luckymom.utils.StringUtil;
import com.selbetor.luckymom.utils.UserSp;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat's callback screen. The auth code of the login request sent by LoginBaseFragment (state
 * "luckymom_login") goes to wechatLoginForApp: a user with a token is logged in as after a phone
 * login; an openId without a token still needs a phone number, so WxBindMobileActivity opens.
 * Other replies (shares) just close the screen.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "WXEntryActivity";
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, Constants.APP_ID, false);
        // false means the intent carries nothing the API could handle, so the screen closes at
        // once.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent pointing at the latest reply when the screen is reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a login request still in flight, so its callback does not run for a destroyed
        // screen.
        OkGo.getInstance().cancelTag(TAG);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only auth replies carrying the login state are handled; replies of any other kind fall
        // through to finish.
        if (resp instanceof SendAuth.Resp && "luckymom_login".equals(((SendAuth.Resp) resp).state)) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                login(((SendAuth.Resp) resp).code);
                return;
            }
            // User cancellation gets its own message; every other error code gets the general
            // failure message.
            Toast.makeText(this, resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? "已取消微信登录" : "微信授权失败",
                    Toast.LENGTH_SHORT).show();
        }
        finish();
    }

    private void login(String code) {
        Map<String, String> map = new HashMap<>();
        map.put("code", code);
        UserManager.wechatLoginForApp(TAG, map, new MyCallBack<MyResponse<UserInfo>>(this) {
            @Override
            public void onSuccess(Response<MyResponse<UserInfo>> response) {
                UserInfo user = response.body().content;
                // A token means the account is complete: the user is saved, and the push alias is
                // set only when a mobile number is present.
                if (user != null && StringUtil.isNotEmpty(user.token)) {
                    UserSp.saveUser(WXEntryActivity.this, user);
                    if (StringUtil.isNotEmpty(user.mobile)) {
                        JgUtils.setAlias(WXEntryActivity.this, user.mobile);
                    }
                    Intent intent = new Intent(WXEntryActivity.this, MainActivity.class);
                    intent.putExtra("login", true);
                    // CLEAR_TOP brings back an existing MainActivity and removes the screens above
                    // it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    EventBus.getDefault().post(new IntEvent(1012));
                    // The event is posted and the login screen closed after MainActivity is
                    // started.
                    AppManager.getAppManager().finishActivity(LoginActivity.class);
                } else if (user != null && StringUtil.isNotEmpty(user.openId)) {
                    Intent intent = new Intent(WXEntryActivity.this, WxBindMobileActivity.class);
                    intent.putExtra("openId", user.openId);
                    startActivity(intent);
                } else {
                    Toast.makeText(WXEntryActivity.this, "微信登录失败", Toast.LENGTH_SHORT).show();
                }
                // The screen closes on every success path, whichever branch ran.
                finish();
            }

            @Override
            public void onError(Response<MyResponse<UserInfo>> response) {
                // The base error handling runs before the screen closes.
                super.onError(response);
                finish();
            }
        });
    }
}
