/*
 * Drives the login screens end to end under Robolectric against a local backend server: sending an
 * SMS code, code and password sign-in, switching pages, WeChat sign-in with mobile binding,
 * hospital choice under another package name, and logout on an expired token. The helpers read the
 * backend's private store by reflection to learn codes it keeps, find views inside the login
 * activity's fragments, type and tap, and check which activity started next. Network callbacks
 * arrive asynchronously, so each step that waits on the backend polls with the inherited
 * waitUntil. A successful sign-in is judged by four effects checked together: the "login" extra,
 * the saved mobile, a non-empty token and the JPush alias.
 */
package com.selbetor.luckymom.users;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lzy.okgo.model.Response;
import com.selbetor.luckymom.AppTestCase;
import com.selbetor.luckymom.MainActivity;
import com.selbetor.luckymom.MyApplication;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.activity.WebviewActivity;
import com.selbetor.luckymom.activity.users.ChooseAHospitalActivity;
import com.selbetor.luckymom.activity.users.HospitalListActivity;
import com.selbetor.luckymom.activity.users.LoginActivity;
import com.selbetor.luckymom.activity.users.WxBindMobileActivity;
import com.selbetor.luckymom.common.Urls;
import com.selbetor.luckymom.fragment.users.CodeLoginFrament;
import com.selbetor.luckymom.fragment.users.PassWordLoginFragment;
import com.selbetor.luckymom.http.MyResponse;
import com.selbetor.luckymom.http.callback.MyCallBack;
import com.selbetor.luckymom.manager.UserManager;
import com.selbetor.luckymom.model.UserInfo;
import com.selbetor.luckymom.utils.HospitalSpUtils;
import com.selbetor.luckymom.utils.JgUtils;
import com.selbetor.luckymom.utils.SPUtils;
import com.selbetor.luckymom.utils.UserSp;
import com.selbetor.luckymom.wxapi.WXEntryActivity;
import com.sun.net.httpserver.HttpServer;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Jobs 1-5: the SMS code, code and password login, the two pages, WeChat login and an expired session. */
public class LoginTest extends AppTestCase {

    /** A field of the stand-in's state (the state itself for null), read as a test may read the stand-in. */
    @SuppressWarnings("unchecked")
    static <T> T standIn(String field) {
        // Reads the private "store" field of the inherited backend instance, then the named field
        // on the store's runtime class; a null name returns the store itself so callers can lock
        // on it.
        try {
            Field f = BackendServer.class.getDeclaredField("store");
            f.setAccessible(true);
            Object store = f.get(backend);
            if (field == null) return (T) store;
            Field v = store.getClass().getDeclaredField(field);
            v.setAccessible(true);
            return (T) v.get(store);
        } catch (ReflectiveOperationException e) {
            // Wrapping the reflective failure lets every caller use this without declaring checked
            // exceptions, and a renamed field fails the test at once.
            throw new RuntimeException(e);
        }
    }

    /** The code the stand-in last "sent" to the mobile (it keeps it instead of sending an SMS). */
    static String smsCode(String mobile) {
        // The read holds the store's monitor so it does not interleave with other code that
        // synchronizes on the same object.
        synchronized (standIn(null)) {
            String[] c = LoginTest.<Map<String, String[]>>standIn("codes").get(mobile);
            // Each mobile maps to an array whose first element is the code; a mobile never sent a
            // code yields null, which the first test relies on to prove that nothing was sent.
            return c == null ? null : c[0];
        }
    }

    /** Signs a (new) mobile in by SMS code through the app's UserManager and saves the user. */
    static UserInfo signInByCode(String mobile) {
        Context ctx = RuntimeEnvironment.getApplication();
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("type", "5");
        AtomicBoolean sent = new AtomicBoolean();
        UserManager.sendVerificationCode("test", map, new MyCallBack<MyResponse>(ctx) {
            @Override
            public void onSuccess(Response<MyResponse> response) {
                sent.set(true);
            }
        });
        // The code exists in the store only after the send has completed, so reading it any
        // earlier could return null.
        waitUntil("the send", sent::get);
        // The same map is reused, so the login request carries the mobile and type from the send
        // plus the code.
        map.put("checkCode", smsCode(mobile));
        AtomicReference<UserInfo> user = new AtomicReference<>();
        UserManager.loginByCode("test", map, new MyCallBack<MyResponse<UserInfo>>(ctx) {
            @Override
            public void onSuccess(Response<MyResponse<UserInfo>> response) {
                user.set(response.body().content);
            }
        });
        waitUntil("sign-in", () -> user.get() != null);
        // Saving the user puts it where UserSp readers, such as assertSignedInAs, look for it.
        UserSp.saveUser(ctx, user.get());
        return user.get();
    }

    static String alias() {
        // Reads the "alias" key of the "JPush" preferences; null when no alias was saved, as the
        // 401 test expects after logout.
        return RuntimeEnvironment.getApplication().getSharedPreferences("JPush", Context.MODE_PRIVATE).getString("alias", null);
    }

    static View page(LoginActivity login, Class<? extends Fragment> cls) {
        // Both pages' fragments are attached at once, so either page can be read without swiping;
        // an absent page fails with an AssertionError naming its class.
        for (Fragment f : login.getSupportFragmentManager().getFragments()) if (cls.isInstance(f)) return f.getView();
        throw new AssertionError("no page " + cls.getSimpleName());
    }

    /**
     * Works on any TextView, including EditText; a view of another type throws ClassCastException.
     */
    static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    /** A tap as the user makes it; ButterKnife takes the next tap only after the main looper has run. */
    static void click(View v) {
        // performClick returns false when no listener is attached, so this assert also catches a
        // view that was never wired up.
        assertTrue(v.performClick());
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent started(Activity from, Class<?> cls) {
        // getNextStartedActivity consumes the recorded intent, so successive calls check starts in
        // order; when nothing started, null is compared with the class name and the assert fails
        // instead of throwing a NullPointerException.
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next == null ? null : next.getComponent().getClassName());
        return next;
    }

    private static void assertSignedInAs(String mobile, Intent main) {
        assertTrue(main.getBooleanExtra("login", false));
        assertEquals(mobile, UserSp.getMobile(RuntimeEnvironment.getApplication()));
        assertFalse(UserSp.getToken(RuntimeEnvironment.getApplication()).isEmpty());
        assertEquals(mobile, alias());
    }

    @Test
    public void smsCodeIsSentForAValidMobileAndTheButtonCountsDown() {
        LoginActivity login = launch(LoginActivity.class, null);
        View page = page(login, CodeLoginFrament.class);
        Button send = page.findViewById(R.id.getVerificationCodeBt);

        // Ten digits are rejected on the device with a toast and no request; settle then gives any
        // stray request time to arrive before checking that no code exists.
        type(page, R.id.mobileEt, "2390000001");
        click(send);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        settle(200);
        assertNull(smsCode("2390000001"));

        type(page, R.id.mobileEt, "13900000001");
        click(send);
        waitUntil("the send", () -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // The backend keeps a six-digit numeric code.
        assertTrue(smsCode("13900000001").matches("\\d{6}"));
        assertFalse(send.isEnabled());
        // The countdown starts at 60 s on the paused main looper; idleFor advances its clock, so
        // after 30 s the label shows 30, and after 31 s more (61 in all) the count has ended and
        // the button is re-enabled with its original text.
        assertEquals("重新获取(60s)", send.getText().toString());
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("重新获取(30s)", send.getText().toString());
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertTrue(send.isEnabled());
        assertEquals("获取验证码", send.getText().toString());
    }

    @Test
    public void codeLoginNeedsTheAgreementAndTheRightCode() {
        LoginActivity login = launch(LoginActivity.class, null);
        View page = page(login, CodeLoginFrament.class);
        type(page, R.id.mobileEt, "13900000002");
        click(page.findViewById(R.id.getVerificationCodeBt));
        waitUntil("the send", () -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        String code = smsCode("13900000002");

        // The agreement box starts unchecked, so this tap is refused locally before any request.
        type(page, R.id.checkCodeEt, code);
        click(page.findViewById(R.id.phoneLogin));
        assertEquals(login.getString(R.string.toast_user_agreement), ShadowToast.getTextOfLatestToast());

        ((CheckBox) page.findViewById(R.id.agree_cb)).setChecked(true);
        // Any code other than the real one will do: "000000", or "111111" in the rare case the
        // real code is "000000".
        type(page, R.id.checkCodeEt, code.equals("000000") ? "111111" : "000000");
        click(page.findViewById(R.id.phoneLogin));
        waitUntil("the refusal", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());

        type(page, R.id.checkCodeEt, code);
        click(page.findViewById(R.id.phoneLogin));
        // The activity finishing is the signal that sign-in succeeded and it moved on.
        waitUntil("the main screen", login::isFinishing);
        assertSignedInAs("13900000002", started(login, MainActivity.class));
    }

    @Test
    public void passwordLoginIsRetriedAsGetWhenPostAnswers405() throws Exception {
        // A server that takes the login only as GET: POST gets 405, GET goes on to the stand-in.
        HttpServer getOnly = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String real = backend.baseUrl();
        getOnly.createContext("/", ex -> {
            // Passing -1 as the length sends the 405 with no body.
            if ("POST".equals(ex.getRequestMethod())) {
                ex.sendResponseHeaders(405, -1);
            } else {
                // The path is forwarded to the real backend without its leading slash; only the
                // body is copied, and the reply is always 200.
                HttpURLConnection c = (HttpURLConnection) new URL(real + ex.getRequestURI().toString().substring(1)).openConnection();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                try (InputStream in = c.getInputStream()) {
                    byte[] buf = new byte[4096];
                    // Copies until read reports end of stream.
                    for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                }
                // The body is buffered first, so its exact length can be sent in the headers.
                ex.sendResponseHeaders(200, out.size());
                ex.getResponseBody().write(out.toByteArray());
            }
            ex.close();
        });
        getOnly.start();
        try {
            // The app's requests go to the GET-only server, so the test passes only if the login
            // rejected as POST is sent again as GET.
            Urls.HOST = "http://127.0.0.1:" + getOnly.getAddress().getPort() + "/";
            LoginActivity login = launch(LoginActivity.class, null);
            // Moves to the password page before its fields are read.
            login.changeFragment();
            View page = page(login, PassWordLoginFragment.class);
            type(page, R.id.mobileEt, "13800000002");
            type(page, R.id.passwordEt, "wrong");
            ((CheckBox) page.findViewById(R.id.agree_cb)).setChecked(true);
            click(page.findViewById(R.id.phoneLogin));
            waitUntil("the refusal", () -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(login.isFinishing());

            type(page, R.id.passwordEt, "abc123");
            click(page.findViewById(R.id.phoneLogin));
            waitUntil("the main screen", login::isFinishing);
            assertSignedInAs("13800000002", started(login, MainActivity.class));
        } finally {
            // Stopping with no delay releases the port even when an assertion failed.
            getOnly.stop(0);
        }
    }

    @Test
    public void pagesSwitchAndTheAgreementsOpen() {
        LoginActivity login = launch(LoginActivity.class, null);
        ViewPager pager = login.findViewById(R.id.mViewPager);
        View codePage = page(login, CodeLoginFrament.class);
        View pwdPage = page(login, PassWordLoginFragment.class);
        // Each page hides the other page's field and offers a button to the other page.
        assertEquals("使用账户密码登录", ((Button) codePage.findViewById(R.id.otherLoginBt)).getText());
        assertEquals(View.GONE, codePage.findViewById(R.id.passwordEt).getVisibility());
        assertEquals("使用手机号注册登录", ((Button) pwdPage.findViewById(R.id.otherLoginBt)).getText());
        assertEquals(View.GONE, pwdPage.findViewById(R.id.checkCodeEt).getVisibility());

        // Pager index 0 is the code page, index 1 the password page.
        click(codePage.findViewById(R.id.otherLoginBt));
        assertEquals(1, pager.getCurrentItem());
        click(pwdPage.findViewById(R.id.otherLoginBt));
        assertEquals(0, pager.getCurrentItem());

        click(codePage.findViewById(R.id.userAgreementTv));
        // The web screen learns which document to show from the enum in the "from" extra.
        assertEquals(WebviewActivity.WebTypeEnum.WEB_USER_AGREEMENT, started(login, WebviewActivity.class).getSerializableExtra("from"));
        click(pwdPage.findViewById(R.id.ysTv));
        assertEquals(WebviewActivity.WebTypeEnum.WEB_PRIVACY_POLICY, started(login, WebviewActivity.class).getSerializableExtra("from"));
    }

    /** Sends WXEntryActivity WeChat's answer to the login request, through the SDK's own channel, and starts it. */
    private static WXEntryActivity wechatAnswers(String code) {
        // Builds the authorization reply WeChat would return, carrying the given auth code.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        resp.state = "luckymom_login";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        // The token key marks the bundle as a message from WeChat; send starts an activity with
        // it, which Robolectric records instead of running, so the recorded intent is taken from
        // the application and used to launch WXEntryActivity.
        bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        assertTrue(MMessageActV2.send(RuntimeEnvironment.getApplication(), args));
        Intent answer = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return launch(WXEntryActivity.class, answer);
    }

    @Test
    public void wechatLoginBindsAMobileToANewAccountThenSignsInDirectly() {
        LoginActivity login = launch(LoginActivity.class, null);
        // No WeChat client exists under Robolectric, so the tap only shows a toast and starts
        // nothing.
        click(page(login, CodeLoginFrament.class).findViewById(R.id.wxLoginIv));
        assertEquals("微信客户端未安装", ShadowToast.getTextOfLatestToast());

        // This auth code has no bound account yet, so the entry screen sends the user to bind a
        // mobile, passing the openId.
        WXEntryActivity entry = wechatAnswers("wx-auth-code-1");
        waitUntil("the bind screen", entry::isFinishing);
        Intent bindIntent = started(entry, WxBindMobileActivity.class);
        assertTrue(bindIntent.getStringExtra("openId").startsWith("oWx"));
        Activity bind = launch(WxBindMobileActivity.class, bindIntent);
        View root = bind.getWindow().getDecorView();
        type(root, R.id.mobileEt, "13900000003");
        click(bind.findViewById(R.id.getVerificationCodeBt));
        waitUntil("the send", () -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        type(root, R.id.checkCodeEt, smsCode("13900000003"));
        click(bind.findViewById(R.id.finishBt));
        waitUntil("the main screen", bind::isFinishing);
        assertSignedInAs("13900000003", started(bind, MainActivity.class));

        // Clearing the saved user means the second pass starts signed out; the same auth code now
        // belongs to a bound account and goes straight to the main screen.
        UserSp.clear(RuntimeEnvironment.getApplication());
        WXEntryActivity again = wechatAnswers("wx-auth-code-1");
        waitUntil("the main screen", again::isFinishing);
        assertSignedInAs("13900000003", started(again, MainActivity.class));
    }

    @Test
    public void anotherApplicationIdChoosesProvinceCityAndHospital() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Replacing the static MyApplication.context with a wrapper that reports another package
        // name makes the app take that build's path, where a hospital must be chosen.
        Field context = MyApplication.class.getDeclaredField("context");
        context.setAccessible(true);
        context.set(null, new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "com.example.other";
            }
        });
        LoginActivity login = launch(LoginActivity.class, null);
        TextView hospital = page(login, CodeLoginFrament.class).findViewById(R.id.hospitalTv);
        assertEquals(login.getString(R.string.please_choose_your_hospital), hospital.getText().toString());
        click(page(login, CodeLoginFrament.class).findViewById(R.id.hospitalLl));
        Activity choose = launch(ChooseAHospitalActivity.class, started(login, ChooseAHospitalActivity.class));
        AdapterView<?> areas = choose.findViewById(R.id.mList);
        // The province list loads from the backend; rows are tapped through fresh views from the
        // adapter, whose click handlers do the navigation.
        waitUntil("the provinces", () -> areas.getCount() == 3);
        areas.getAdapter().getView(0, null, areas).performClick();
        // After the province is tapped, the list holds its single city.
        assertEquals(1, areas.getCount());
        areas.getAdapter().getView(0, null, areas).performClick();
        // Tapping the city starts the hospital list for a result, with the city name in the
        // "hospitalAddress" extra.
        ShadowActivity.IntentForResult request = Shadows.shadowOf(choose).getNextStartedActivityForResult();
        assertEquals("北京市", request.intent.getStringExtra("hospitalAddress"));
        Activity list = launch(HospitalListActivity.class, request.intent);
        AdapterView<?> rows = list.findViewById(R.id.mList);
        // The Beijing hospital takes only this build's type (2).
        waitUntil("the hospitals", () -> rows.getAdapter() != null && rows.getCount() == 1);
        rows.getAdapter().getView(0, null, rows).performClick();
        // Feeding the hospital list's result back lets the choose screen save the hospital and
        // finish.
        Shadows.shadowOf(choose).receiveResult(request.intent, Shadows.shadowOf(list).getResultCode(), Shadows.shadowOf(list).getResultIntent());
        assertTrue(choose.isFinishing());
        assertEquals("北京妇产医院", HospitalSpUtils.getHosName());
        assertEquals("310000000000000003", HospitalSpUtils.getHospitalId());
        // The login page's label shows the chosen hospital too.
        assertEquals("北京妇产医院", hospital.getText().toString());
    }

    @Test
    public void a401LogsOutAndOpensLogin() {
        signIn("13800000002", "abc123");
        Context ctx = RuntimeEnvironment.getApplication();
        // The alias is set and the token replaced with one the backend refuses, so the main
        // screen's first authenticated request gets a 401.
        JgUtils.setAlias(ctx, "13800000002");
        SPUtils.put(ctx, "token", "expired-token");
        Activity main = launch(MainActivity.class, null);
        // peekNextStartedActivity leaves the intent in place, so followStarted can still consume
        // it.
        waitUntil("the login screen", () -> Shadows.shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class, followStarted(main).getClass());
        // Logout removes the token, empties the user id, clears the alias and shows a toast.
        assertFalse(SPUtils.contains(ctx, "token"));
        assertEquals("", UserSp.getUserId(ctx));
        assertNull(alias());
        assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());
    }
}
