/*
 * Drives MainActivity under Robolectric against the in-memory backend reached through AppTestCase.
 * Each test signs in, launches the activity, then waits on the shown fragment, an open dialog, a
 * toast or a started intent. Most launches go through start, which first marks the newbie guide as
 * seen. The store helpers use reflection to add versions, pushes and pregnancy records. Tests that
 * add to the store remove those entries in a finally block, so later tests get the seed unchanged.
 * shown, tab, dialogWith and button find UI by container id, tab index or exact visible text.
 */
package com.selbetor.luckymom.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.app.hubert.guide.model.GuidePage;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lzy.okgo.model.Response;
import com.selbetor.luckymom.AppTestCase;
import com.selbetor.luckymom.MainActivity;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.activity.product.OrderDetailActivity;
import com.selbetor.luckymom.activity.users.EstablishArchivesActivity;
import com.selbetor.luckymom.event.JEvent;
import com.selbetor.luckymom.fragment.main.ClassFragment;
import com.selbetor.luckymom.fragment.main.DetectionFragmentV2;
import com.selbetor.luckymom.fragment.main.FoundFragment;
import com.selbetor.luckymom.fragment.main.HomeFragmentV2;
import com.selbetor.luckymom.fragment.main.MyFragment;
import com.selbetor.luckymom.http.MyResponse;
import com.selbetor.luckymom.http.callback.MyCallBack;
import com.selbetor.luckymom.manager.UserManager;
import com.selbetor.luckymom.model.HospitalDefault;
import com.selbetor.luckymom.utils.GsonUtil;
import com.selbetor.luckymom.utils.SPUtils;
import com.selbetor.luckymom.widget.qmui.tab.QMUITabSegment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** MainActivity, the app's start and shell, against the backend stand-in. */
public class MainTest extends AppTestCase {
    /**
     * Text of the info prompt dialog. dialogWith and the shop and login tests look for it.
     */
    private static final String PROMPT = "\u4fe1\u606f\u4e0d\u5b8c\u6574\uff0c\u8bf7\u5148\u586b\u5199\u4e2a\u4eba\u4fe1\u606f\u3002";

    // ------------------------------------------------------------------ jobs

    @Test
    public void tabsSwitchFragmentsAndShopOpensForACompleteRecord() {
        signIn("13800000001", "123456");
        MainActivity main = start(null);
        // The news title only appears once the home page's data has loaded, so later tab clicks
        // run against a populated shell.
        waitUntil("the home page with its news column", () -> visibleTexts(shown(main).getView()).contains("孕早期需要注意的十件事"));
        assertEquals(HomeFragmentV2.class, shown(main).getClass());
        // Tab index order is 0 home, 1 shop, 2 detection, 3 discover, 4 mine, matching tab(main,
        // i).
        Class<?>[] tabs = {HomeFragmentV2.class, ClassFragment.class, DetectionFragmentV2.class, FoundFragment.class, MyFragment.class};
        // The tabs are visited out of index order and the loop ends on 0, so each switch leaves a
        // different tab and the last one returns home.
        for (int i : new int[]{3, 2, 4, 1, 0}) {
            tab(main, i).performClick();
            waitUntil("tab " + i, () -> tabs[i].isInstance(shown(main)));
        }
    }

    /**
     * Launches without skipGuide, so the guide overlay is shown.
     */
    @Test
    public void newbieGuideShowsFourPagesOnceOnly() throws Exception {
        signIn("13800000001", "123456");
        MainActivity main = launch(MainActivity.class, null);
        for (int i = 1; i <= 4; i++) {
            // R.id.nextIv exists only while a guide page is on screen.
            View next = main.getWindow().getDecorView().findViewById(R.id.nextIv);
            assertNotNull("guide page " + i, next);
            GuidePage page = field(next.getParent().getParent(), "page"); // the overlay's current page
            // Guide page i highlights tab i, so the four pages cover tabs 1 through 4 and the home
            // tab is never highlighted.
            assertEquals(tab(main, i), page.getHighLights().get(0));
            next.performClick();
        }
        // After the fourth click the overlay is gone.
        assertNull(main.getWindow().getDecorView().findViewById(R.id.nextIv));
        // A fresh launch shows no guide, so the seen state outlasts the first activity.
        MainActivity again = launch(MainActivity.class, null);
        assertNull(again.getWindow().getDecorView().findViewById(R.id.nextIv));
    }

    @Test
    public void shopWithoutRecordPromptsAndFillInOpensTheArchive() {
        // This account has no pregnancy record, which is what makes the shop tab refuse.
        signIn("13800000002", "abc123");
        MainActivity main = start(null);
        tab(main, 1).performClick();
        waitUntil("the info prompt", () -> dialogWith(PROMPT) != null);
        // The click is refused: the home fragment stays visible behind the prompt.
        assertEquals(HomeFragmentV2.class, shown(main).getClass());
        button(dialogWith(PROMPT), "\u9a6c\u4e0a\u586b\u5199").performClick();
        assertEquals(EstablishArchivesActivity.class.getName(), Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // dialogWith ignores dialogs that are no longer showing, so this proves the button
        // dismissed the prompt.
        assertNull(dialogWith(PROMPT));
    }

    @Test
    public void newerVersionOffersTheStoreAndAForcedOneOnlyExits() throws Exception {
        // The seed's versions array is the store's live object, so adding to it changes what the
        // backend returns.
        JsonArray versions = seed().getAsJsonArray("versions");
        // Codes 90 and 91 must count as newer than the installed build. forceInstall 0 gives the
        // plain dialog and 1 the forced one.
        JsonObject newer = version(90, 0, "修复若干问题"), forced = version(91, 1, "必须升级");
        try {
            signIn("13800000001", "123456");
            versions.add(newer);
            MainActivity main = start(null);
            waitUntil("the upgrade dialog", () -> dialogWith("修复若干问题") != null);
            Dialog d = dialogWith("修复若干问题");
            assertTrue(visibleTexts(d.getWindow().getDecorView()).contains("升级提醒"));
            // button matches the exact label, so the title containing the same characters is not
            // picked.
            button(d, "升级").performClick();
            assertEquals("market://details?id=com.selbetor.luckymom", Shadows.shadowOf(main).getNextStartedActivity().getDataString());

            // Both entries are now present, and the second launch must show the forced one.
            versions.add(forced);
            MainActivity second = start(null);
            waitUntil("the forced upgrade dialog", () -> dialogWith("必须升级") != null);
            Dialog f = dialogWith("必须升级");
            assertTrue(visibleTexts(f.getWindow().getDecorView()).contains("\u5f3a\u5236\u5347\u7ea7"));
            // Neither the back press nor the upgrade button may dismiss a forced dialog.
            f.onBackPressed();
            button(f, "升级").performClick();
            assertTrue("only 关闭 closes it", f.isShowing());
            button(f, "关闭").performClick();
            assertTrue(second.isFinishing());
        } finally {
            versions.remove(newer);
            versions.remove(forced);
        }
    }

    @Test
    public void hospitalDefaultAndWarningConfigIsSaved() {
        signIn("13800000001", "123456");
        MainActivity main = start(null);
        // The config arrives asynchronously and is stored as JSON in SPUtils, so the test polls
        // until the key is non-empty.
        waitUntil("the saved config", () -> !SPUtils.get(main, "HospitalDefault").isEmpty());
        HospitalDefault config = GsonUtil.GsonToBean(SPUtils.get(main, "HospitalDefault"), HospitalDefault.class);
        // Both values come from the backend seed for this user's hospital.
        assertEquals("310000000000000001", config.hospitalId);
        assertEquals(20, config.getFetalTimeMin());
    }

    @Test
    public void tappedPushIsMarkedReadAndOpensItsScreen() throws Exception {
        String uid = signIn("13800000001", "123456").id;
        String number = null;
        // Takes this user's order number from the store. If the user has several orders, the last
        // one wins. If none match, number stays null.
        for (JsonObject o : this.<List<JsonObject>>field(store(), "orders")) if (uid.equals(o.get("userId").getAsString())) number = o.get("number").getAsString();
        JsonObject param = new JsonObject();
        param.addProperty("orderId", number);
        // skipType 1 with an orderId parameter is the kind of push that leads to an order's detail
        // screen.
        JsonObject push = push(uid, 1, param);
        try {
            MainActivity main = tapPush(push);
            waitUntil("the message marked read", () -> push.get("readFlag").getAsBoolean());
            Intent detail = Shadows.shadowOf(main).getNextStartedActivity();
            assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
            assertEquals(number, detail.getStringExtra("orderId"));
            // The sticky JEvent must be removed once handled, or a later activity would act on the
            // same push again.
            assertNull("handled once", EventBus.getDefault().getStickyEvent(JEvent.class));
        } finally {
            this.<List<JsonObject>>field(store(), "pushes").remove(push);
        }
    }

    @Test
    public void intentRoutesAfterLoginToAMonitorTypeThenToShopAndDiscover() {
        signIn("13800000001", "123456");
        skipGuide();
        // With login set, pos 2 selects the detection tab and serviceType 3 selects pager item 2.
        Intent login = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("login", true).putExtra("pos", 2).putExtra("serviceType", 3);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, login).setup();
        MainActivity main = c.get();
        waitUntil("the blood-sugar monitor", () -> shown(main) instanceof DetectionFragmentV2
                && ((ViewPager) shown(main).getView().findViewById(R.id.mViewPager)).getCurrentItem() == 2);
        // Later intents go through onNewIntent on the same instance, and only pos changes the tab.
        c.newIntent(new Intent().putExtra("pos", 1));
        waitUntil("the shop", () -> shown(main) instanceof ClassFragment);
        c.newIntent(new Intent().putExtra("pos", 3));
        waitUntil("discover", () -> shown(main) instanceof FoundFragment);
    }

    @Test
    public void backTwiceExits() {
        signIn("13800000001", "123456");
        MainActivity main = start(null);
        Toast.makeText(main, "", Toast.LENGTH_SHORT).show(); // a cold first toast could outlast the 500 ms between the presses
        // The first back press must not finish the activity.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Read here rather than asserted, so almost nothing runs between the two presses.
        boolean exitedAfterOne = main.isFinishing();
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(exitedAfterOne);
        // The first press leaves the hint toast. The second press, inside the window, finishes.
        assertEquals("\u518d\u6309\u4e00\u6b21\u9000\u51fa\u5e94\u7528", ShadowToast.getTextOfLatestToast());
        assertTrue(main.isFinishing());
    }

    // ------------------------------------------------------------------ mistakes the code checks

    @Test
    public void recordWithoutDoctorStillPromptsAfterLogin() throws Exception {
        // Account 2 starts without a record. The record saved below has a period date and a
        // hospital but no doctor field.
        String uid = signIn("13800000002", "abc123").id;
        AtomicBoolean saved = new AtomicBoolean();
        UserManager.savePregnant("test", "{\"lastMenstrual\":\"2024-01-01 00:00:00\",\"hospitalId\":\"310000000000000001\"}",
                new MyCallBack<MyResponse<Object>>(RuntimeEnvironment.getApplication()) {
                    @Override
                    public void onSuccess(Response<MyResponse<Object>> response) {
                        saved.set(true);
                    }
                });
        try {
            // The save is asynchronous, and the launch must not run before the backend holds the
            // record.
            waitUntil("the record saved", saved::get);
            MainActivity main = start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("login", true));
            waitUntil("the info prompt", () -> dialogWith(PROMPT) != null);
            // Even with a record, the prompt appears after login and the home tab stays.
            assertEquals(HomeFragmentV2.class, shown(main).getClass());
        } finally {
            // Pregnancy records are keyed by user id, so removing the entry restores account 2's
            // empty state.
            this.<Map<String, JsonObject>>field(store(), "pregnants").remove(uid);
        }
    }

    @Test
    public void pushWithoutScreenIsOnlyMarkedRead() throws Exception {
        String uid = signIn("13800000001", "123456").id;
        // skipType 0 with no parameter names no screen to open.
        JsonObject push = push(uid, 0, null);
        try {
            MainActivity main = tapPush(push);
            waitUntil("the message marked read", () -> push.get("readFlag").getAsBoolean());
            // Marking the message read must not start any activity.
            assertNull(Shadows.shadowOf(main).getNextStartedActivity());
        } finally {
            this.<List<JsonObject>>field(store(), "pushes").remove(push);
        }
    }

    // ------------------------------------------------------------------ helpers

    private static void skipGuide() {
        // commit writes synchronously, so the value is stored before the next launch reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("NewbieGuide", 0).edit().putInt("main_guide1", 1).commit();
    }

    /** MainActivity after the newbie guide was seen once. */
    private static MainActivity start(Intent intent) {
        skipGuide();
        return launch(MainActivity.class, intent);
    }

    private static View tab(Activity main, int i) {
        // QMUITabSegment's item views are what a user taps. Index i matches the tab order listed
        // in the first test.
        return ((QMUITabSegment) main.findViewById(R.id.mTabs)).getTabItemView(i);
    }

    private static Fragment shown(FragmentActivity main) {
        // Tabs are shown and hidden in R.id.contentFl rather than replaced, so the visible tab is
        // the one fragment there that is not hidden. Returns null while none is attached.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f.getId() == R.id.contentFl && !f.isHidden()) return f;
        return null;
    }

    private static Dialog dialogWith(String text) {
        // ShadowDialog keeps every dialog ever shown, so isShowing filters out dismissed ones.
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing() && visibleTexts(d.getWindow().getDecorView()).contains(text)) return d;
        return null;
    }

    private static View button(Dialog d, String text) {
        ArrayList<View> views = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches any view whose text contains the label, ignoring case. The
        // loop then keeps only a visible view with exactly that text, so a search for the upgrade
        // label skips a title that merely contains it.
        d.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : views) if (v.isShown() && text.contentEquals(((TextView) v).getText())) return v;
        // Fails the test instead of returning null, so a missing button is reported by its label.
        throw new AssertionError("no button " + text);
    }

    /** The push as JPush hands it over when tapped, and the MainActivity the receiver starts. */
    private static MainActivity tapPush(JsonObject push) {
        skipGuide();
        // Sends the broadcast JPush sends on a notification tap, with the push's pushParam string
        // as the extra. The app's receiver is what acts on it.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                .addCategory("com.selbetor.luckymom").putExtra("cn.jpush.android.EXTRA", push.get("pushParam").getAsString()));
        // The receiver starts MainActivity from the application context, so the intent is recorded
        // on the application shadow.
        waitUntil("MainActivity started", () -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // Launches MainActivity with the receiver's own intent, so the activity sees the same
        // extras.
        return launch(MainActivity.class, started);
    }

    private static JsonObject version(int code, int force, String summary) {
        JsonObject v = new JsonObject();
        // The id is the prefix plus the code, so code 90 gives "3900000000000090" and the two test
        // versions never share an id.
        v.addProperty("id", "39000000000000" + code);
        v.addProperty("type", 1);
        v.addProperty("versionCode", code);
        // versionName follows the code, for example "9.90".
        v.addProperty("versionName", "9." + code);
        v.addProperty("forceInstall", force);
        v.addProperty("summary", summary);
        return v;
    }

    // The stand-in's in-memory store, reached from test code only.
    private static Object store() throws Exception {
        // store is a declared field of BackendServer, read from the backend instance.
        Field f = BackendServer.class.getDeclaredField("store");
        f.setAccessible(true);
        return f.get(backend);
    }

    @SuppressWarnings("unchecked")
    private <T> T field(Object o, String name) throws Exception {
        // getDeclaredField looks only at the object's own class, not its superclasses. The
        // unchecked cast means a wrong T fails only where the result is used.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(o);
    }

    private JsonObject seed() throws Exception {
        return field(store(), "seed");
    }

    /** A message the server sends to the user, as the stand-in records it. */
    private JsonObject push(String uid, int skipType, JsonObject param) throws Exception {
        Object store = store();
        // Calls the store's private push method with fixed title and body texts, the given skip
        // type and parameter, so the message is recorded the same way the backend records it.
        Method m = store.getClass().getDeclaredMethod("push", String.class, String.class, String.class, int.class, JsonObject.class);
        m.setAccessible(true);
        m.invoke(store, uid, "订单消息", "测试消息", skipType, param);
        List<JsonObject> pushes = field(store, "pushes");
        // Returns the last entry of pushes, which only works if push appends to that list.
        return pushes.get(pushes.size() - 1);
    }
}
