package com.selbetor.luckymom.monitor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.lzy.okgo.model.Response;
import com.selbetor.luckymom.AppTestCase;
import com.selbetor.luckymom.MainActivity;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.common.Urls;
import com.selbetor.luckymom.fragment.main.DetectionFragmentV2;
import com.selbetor.luckymom.http.MyResponse;
import com.selbetor.luckymom.http.callback.MyCallBack;
import com.selbetor.luckymom.manager.MonitorManager;
import com.selbetor.luckymom.widget.qmui.tab.QMUITabSegment;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

/** Each test gets its own backend stand-in, so the readings it stores are the only ones. */
abstract class MonitorTestCase extends AppTestCase {
    static final String SUGAR_ID = "323220000000000003", PRESSURE_ID = "323220000000000004";
    static final int FETAL_HEART = 0, SUGAR = 2, PRESSURE = 3;

    BackendServer own;
    HttpServer empty;
    ActivityController<MainActivity> main;

    @Before
    public void ownBackend() {
        own = BackendServer.start();
        Urls.HOST = own.baseUrl();
    }

    @After
    public void stopBackend() {
        own.stop();
        if (empty != null) empty.stop(0);
    }

    /** Points the app at a server that answers every request with success and no content; counts the requests. */
    AtomicInteger answerEmpty() throws IOException {
        AtomicInteger asked = new AtomicInteger();
        byte[] body = "{\"status\":200,\"message\":\"成功\",\"content\":null}".getBytes(StandardCharsets.UTF_8);
        empty = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        empty.createContext("/", ex -> {
            asked.incrementAndGet();
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        empty.start();
        Urls.HOST = "http://127.0.0.1:" + empty.getAddress().getPort() + "/";
        return asked;
    }

    /** Saves a reading picked in the screen's rows while every reply is empty: one more property request, then the failure toast. */
    void saveStopsOnEmptyProperties(Class<? extends Activity> screen, String id, int... rows) throws IOException {
        signIn("13800000001", "123456");
        AtomicInteger asked = answerEmpty();
        Activity entry = launch(screen, new Intent().putExtra("id", id));
        tap(entry.findViewById(R.id.dataLl));
        pick(rows);
        tap(entry.findViewById(R.id.saveBt));
        waitUntil("the failure", () -> "获取配置信息失败,请尝试重新获取.如多次获取失败,请联系客服".equals(ShadowToast.getTextOfLatestToast()));
        settle(300);
        assertEquals(2, asked.get());
    }

    /** Signs in, opens the app and its detection tab, and waits for the monitor types. */
    View openDetection(String mobile, String pwd) {
        signIn(mobile, pwd);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        ((QMUITabSegment) main.get().findViewById(R.id.mTabs)).getTabItemView(2).performClick();
        waitUntil("the detection tab", () -> detection() != null && detection().getView() != null);
        View tab = detection().getView();
        RecyclerView list = tab.findViewById(R.id.mRecyclerView);
        ViewPager pager = tab.findViewById(R.id.mViewPager);
        waitUntil("the monitor types", () -> list.getAdapter().getItemCount() > 0 && pager.getChildCount() > 3);
        return tab;
    }

    DetectionFragmentV2 detection() {
        for (Fragment f : main.get().getSupportFragmentManager().getFragments())
            if (f instanceof DetectionFragmentV2) return (DetectionFragmentV2) f;
        return null;
    }

    /** A view of a card; pages 0..3 are built in order when the tab opens. */
    View card(int index, int viewId) {
        return ((ViewPager) detection().getView().findViewById(R.id.mViewPager)).getChildAt(index).findViewById(viewId);
    }

    /** Clicks a view of a card and opens the screen it starts. */
    Activity onCard(int index, int viewId) {
        tap(card(index, viewId));
        return next(main.get());
    }

    /** Waits for the activity {@code from} starts and opens it. */
    static Activity next(Activity from) {
        waitUntil("the next screen", () -> Shadows.shadowOf(from).peekNextStartedActivity() != null);
        return followStarted(from);
    }

    static Intent started(Activity from) {
        waitUntil("the next screen", () -> Shadows.shadowOf(from).peekNextStartedActivity() != null);
        return Shadows.shadowOf(from).getNextStartedActivity();
    }

    /** Clicks and lets the click's posted work run (ButterKnife takes clicks again only then). */
    static void tap(View v) {
        v.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown dialog that holds the given kind of view. */
    static View dialogWith(Class<?> cls) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            List<View> found = new ArrayList<>();
            find(shown.get(i).getWindow().getDecorView(), cls, found);
            if (shown.get(i).isShowing() && !found.isEmpty()) return shown.get(i).getWindow().getDecorView();
        }
        throw new AssertionError("no dialog with " + cls.getSimpleName());
    }

    /** Sets the wheels of the open picker to the given rows and confirms. */
    static void pick(int... rows) {
        View d = dialogWith(NumberPicker.class);
        List<View> wheels = new ArrayList<>();
        find(d, NumberPicker.class, wheels);
        for (int i = 0; i < rows.length; i++) ((NumberPicker) wheels.get(i)).setValue(rows[i]);
        clickText(d, "确定");
    }

    static void clickText(View root, String text) {
        List<View> all = new ArrayList<>();
        find(root, TextView.class, all);
        for (View v : all)
            if (v.isShown() && text.contentEquals(((TextView) v).getText())) {
                tap(v);
                return;
            }
        fail("no view with text " + text);
    }

    static void find(View v, Class<?> cls, List<View> out) {
        if (cls.isInstance(v)) out.add(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) find(((ViewGroup) v).getChildAt(i), cls, out);
    }

    /** Stores a reading in the stand-in as the entry screens send it: property id, value, ... */
    static void store(String typeId, long time, int period, String... idValues) {
        StringBuilder children = new StringBuilder();
        for (int i = 0; i < idValues.length; i += 2)
            children.append(i == 0 ? "" : ",").append("{\"id\":\"").append(idValues[i]).append("\",\"value\":\"").append(idValues[i + 1]).append("\"}");
        String json = "{\"monitorTypeId\":\"" + typeId + "\",\"source\":2,\"collectionType\":1,\"beginTime\":" + time + ",\"period\":" + period
                + ",\"version\":" + System.nanoTime() + ",\"monitorMap\":{\"propertys\":[{\"children\":[" + children + "]}]}}";
        AtomicBoolean done = new AtomicBoolean();
        MonitorManager.saveMonitor("test", json, new MyCallBack<MyResponse>(RuntimeEnvironment.getApplication()) {
            @Override
            public void onSuccess(Response<MyResponse> response) {
                done.set(true);
            }
        });
        waitUntil("the reading stored", done::get);
    }

    /** Clicks the link span of a tips text. */
    static void clickSpan(TextView tv) {
        Spanned text = (Spanned) tv.getText();
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(tv);
    }

    /** Clicks a tab of a history screen and waits until its page shows the text. */
    static View historyTab(Activity history, int index, String shown) {
        QMUITabSegment tabs = history.findViewById(R.id.mTab);
        tap(tabs.getTabItemView(index));
        ViewPager pager = history.findViewById(R.id.contentViewPager);
        Fragment page = ((FragmentActivity) history).getSupportFragmentManager().getFragments().get(index);
        waitUntil(shown, () -> pager.getCurrentItem() == index && page.getView() != null && visibleTexts(page.getView()).contains(shown));
        return page.getView();
    }

    static void assertToast(String text) {
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }
}
