package com.selbetor.luckymom;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.selbetor.luckymom.common.Urls;
import com.selbetor.luckymom.http.MyResponse;
import com.selbetor.luckymom.http.callback.MyCallBack;
import com.selbetor.luckymom.manager.UserManager;
import com.selbetor.luckymom.model.UserInfo;
import com.selbetor.luckymom.utils.UserSp;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

import static org.junit.Assert.fail;

/** Runs the app under Robolectric against the backend stand-in on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected static BackendServer backend;

    @Before
    public void pointAtBackend() {
        if (backend == null) backend = BackendServer.start();
        Urls.HOST = backend.baseUrl();
        Urls.UPLOAD_HOST = backend.baseUrl().replace("http://", "") + "qiniu/upload";
        Urls.FILE_HOST = backend.baseUrl() + "files/";
        Urls.GENERAL_HOST = backend.baseUrl();
        freshEventBus();
    }

    /** Activities of earlier tests are never destroyed: a fresh bus keeps them from taking this test's events. */
    private static void freshEventBus() {
        try {
            java.lang.reflect.Field f = EventBus.class.getDeclaredField("defaultInstance");
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Waits for the replies the test's requests are still owed and runs them with what else the test left queued
     * (e.g. ButterKnife's click re-enable), so that none of it reaches the next test.
     */
    @After
    public void drainMainLooper() throws ReflectiveOperationException {
        waitForReplies();
    }

    /** Waits until every request started so far has been answered and the main looper is idle. */
    public static void waitForReplies() throws ReflectiveOperationException {
        java.lang.reflect.Field f = OkGo.class.getDeclaredField("tasks"); // the requests started and not yet delivered
        f.setAccessible(true);
        List<?> open = (List<?>) f.get(OkGo.getInstance());
        waitUntil("the test's open requests", () -> {
            synchronized (open) {
                return open.isEmpty() && Shadows.shadowOf(Looper.getMainLooper()).isIdle();
            }
        });
    }

    /** Signs in through the app's password login and saves the user as the login screen does. */
    public static UserInfo signIn(String mobile, String password) {
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("pwd", password);
        final AtomicReference<UserInfo> user = new AtomicReference<>();
        final android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
        UserManager.loginByPwd("test", map, true, new MyCallBack<MyResponse<UserInfo>>(context) {
            @Override
            public void onSuccess(Response<MyResponse<UserInfo>> response) {
                user.set(response.body().content);
            }
        });
        waitUntil("sign-in", () -> user.get() != null);
        UserSp.saveUser(context, user.get());
        return user.get();
    }

    /** Drags the pull-to-refresh layout by dy (positive pulls down) and lets go. */
    public static void drag(View v, int dy) {
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f, y = dy > 0 ? 50 : v.getHeight() - 50;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++)
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /** Idles the main looper until the condition holds; replies arrive from a worker thread. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Lets pending replies arrive for a while. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        ActivityController<T> c = intent == null ? Robolectric.buildActivity(cls) : Robolectric.buildActivity(cls, intent);
        return c.setup().get();
    }

    /** Starts the next activity that {@code from} started, as the system would. */
    public static Activity followStarted(Activity from) {
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        if (next == null) fail("no activity started from " + from.getClass().getSimpleName());
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            return launch(cls, next);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /** The texts of the shown TextViews under the given view. */
    public static List<String> visibleTexts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) out.add(t.toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }
}
