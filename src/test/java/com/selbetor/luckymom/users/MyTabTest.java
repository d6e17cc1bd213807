/*
 * Robolectric tests drive the My tab, the personal-information and settings screens and the
 * message list while the app talks to a live server. Each test first signs in with a phone code
 * through LoginTest's helpers. It then launches real activities, clicks their views and checks
 * which activity each tap starts. Results from child screens are handed back with receiveResult,
 * as the system would deliver them. Text that depends on server answers arrives asynchronously, so
 * those checks poll through waitUntil. Each test signs in a phone number no other test uses, so
 * its orders, messages and settings belong only to that user.
 */
package com.selbetor.luckymom.users;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lzy.okgo.model.Response;
import com.selbetor.luckymom.AppTestCase;
import com.selbetor.luckymom.MainActivity;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.activity.found.MyCollectionActivity;
import com.selbetor.luckymom.activity.product.CartActivity;
import com.selbetor.luckymom.activity.product.OrderDetailActivity;
import com.selbetor.luckymom.activity.product.OrderListActivity;
import com.selbetor.luckymom.activity.users.AboutUsActivity;
import com.selbetor.luckymom.activity.users.BluetoothModeActivity;
import com.selbetor.luckymom.activity.users.EditTextActivity;
import com.selbetor.luckymom.activity.users.LoginActivity;
import com.selbetor.luckymom.activity.users.MessageActivity;
import com.selbetor.luckymom.activity.users.MyAddressListActivity;
import com.selbetor.luckymom.activity.users.PersonalInformationActivity;
import com.selbetor.luckymom.common.Urls;
import com.selbetor.luckymom.fragment.main.MyFragment;
import com.selbetor.luckymom.fragment.main.SetTheCenterActivity;
import com.selbetor.luckymom.http.MyResponse;
import com.selbetor.luckymom.http.callback.MyCallBack;
import com.selbetor.luckymom.manager.OrderManager;
import com.selbetor.luckymom.utils.JgUtils;
import com.selbetor.luckymom.utils.SPUtils;
import com.selbetor.luckymom.utils.UserSp;
import com.selbetor.luckymom.widget.qmui.tab.QMUITabSegment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import q.rorbin.badgeview.QBadgeView;

import static com.selbetor.luckymom.users.LoginTest.alias;
import static com.selbetor.luckymom.users.LoginTest.click;
import static com.selbetor.luckymom.users.LoginTest.signInByCode;
import static com.selbetor.luckymom.users.LoginTest.standIn;
import static com.selbetor.luckymom.users.LoginTest.started;
import static com.selbetor.luckymom.users.LoginTest.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Jobs 6-9: the My tab, personal information, settings and messages. */
public class MyTabTest extends AppTestCase {

    /** Orders a package offered everywhere: one order waiting for payment, and an order message. */
    private static void placeOrder() {
        // Only onSuccess sets this flag, so waitUntil below keeps polling unless the server
        // accepts the order.
        AtomicBoolean done = new AtomicBoolean();
        OrderManager.saveOrder("test", "{\"packageId\":\"340000000000000003\",\"hospitalId\":\"310000000000000001\"}",
                new MyCallBack<MyResponse>(RuntimeEnvironment.getApplication()) {
                    @Override
                    public void onSuccess(Response<MyResponse> response) {
                        done.set(true);
                    }
                });
        waitUntil("the order", done::get);
    }

    /** The number the badge on this view shows (0: none). */
    @SuppressWarnings("unchecked")
    private static int badge(View target) {
        try {
            // Reads QBadgeView's static field BOUND by reflection as a map from each target view
            // to the badge bound to it. The test can then find a badge from the view alone,
            // without a reference held by the fragment.
            Field bound = QBadgeView.class.getDeclaredField("BOUND");
            bound.setAccessible(true);
            QBadgeView b = ((Map<View, QBadgeView>) bound.get(null)).get(target);
            // A view with no bound badge counts as 0, the same value an empty badge gives.
            if (b == null) return 0;
            // The private field number holds the count shown. With one unpaid order, the payment
            // badge reads 1 here.
            Field n = QBadgeView.class.getDeclaredField("number");
            n.setAccessible(true);
            return n.getInt(b);
        } catch (ReflectiveOperationException e) {
            // A renamed or missing field makes the test fail with the reflective cause attached,
            // rather than forcing every caller to handle a checked exception.
            throw new RuntimeException(e);
        }
    }

    private static String text(View root, int id) {
        // The id must name a TextView present under root; anything else throws and fails the test.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void confirmDialog(String button) {
        // Checks the label of the right-hand button before clicking it, so the test fails if a
        // different dialog is on top.
        Dialog d = ShadowDialog.getLatestDialog();
        TextView right = d.findViewById(R.id.rightBt);
        assertEquals(button, right.getText().toString());
        click(right);
    }

    @Test
    public void myTabShowsTheUserAndOrderBadgesAndEachRowOpensItsScreen() {
        signInByCode("13900000006");
        // Leaves exactly one unpaid order, which the payment badge checked below must show.
        placeOrder();
        MainActivity main = launch(MainActivity.class, null);
        // Tab index 4 is the fifth tab; the loop below finds MyFragment's view among the attached
        // fragments.
        click(((QMUITabSegment) main.findViewById(R.id.mTabs)).getTabItemView(4));
        View my = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof MyFragment) my = f.getView();
        // The lambda below needs an effectively final variable, and my is reassigned inside the
        // loop.
        View tab = my;
        // The expected default name ends in the last four digits of the phone number, 0006.
        assertEquals("用户0006", text(tab, R.id.nameTv));
        assertEquals("13900000006", text(tab, R.id.phoneTv));
        // The badge is set only after the order count comes back, so it is polled. The in-use
        // badge stays 0 because the only order is unpaid.
        waitUntil("the order badge", () -> badge(tab.findViewById(R.id.forThePaymentIv)) == 1);
        assertEquals(0, badge(tab.findViewById(R.id.inTheUseIv)));

        // The first six rows line up with screens by position. The five order rows that follow all
        // open OrderListActivity.
        int[] rows = {R.id.myLl, R.id.settingIv, R.id.addressLl, R.id.shopCartLl, R.id.messageLl, R.id.myCollectionLl,
                R.id.allOrderLl, R.id.forThePaymentLl, R.id.inTheUseLl, R.id.overdueLl, R.id.afterSalesLl};
        Class<?>[] screens = {PersonalInformationActivity.class, SetTheCenterActivity.class, MyAddressListActivity.class,
                CartActivity.class, MessageActivity.class, MyCollectionActivity.class};
        for (int i = 0; i < rows.length; i++) {
            settle(1000); // the rows take one tap a second
            click(tab.findViewById(rows[i]));
            Intent next = started(main, i < screens.length ? screens[i] : OrderListActivity.class);
            // Each order row passes its offset after the six screens as the index extra. For
            // example, forThePaymentLl at i = 7 expects index 1 and afterSalesLl at i = 10 expects
            // index 4.
            if (i >= screens.length) assertEquals(i - screens.length, next.getIntExtra("index", -1));
        }
        // No pregnancy record yet: the documents row asks for one instead.
        settle(1000);
        click(tab.findViewById(R.id.selfHelpDocumentLl));
        // No activity is started; the tap shows a dialog instead, checked next.
        assertNull(Shadows.shadowOf(main).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Opens EditTextActivity from the row, types the value and hands the result back. */
    private static void editThrough(Activity info, int row, int type, String title, String value) {
        // Type 0 is expected for the nickname row and type 1 for the name row, as the two calls in
        // the next test show.
        click(info.findViewById(row));
        Intent edit = started(info, EditTextActivity.class);
        assertEquals(type, edit.getIntExtra("type", -1));
        AppCompatActivity editor = launch(EditTextActivity.class, edit);
        assertEquals(title, text(editor.getWindow().getDecorView(), R.id.titleTv));
        // The first save is tapped with the field still empty. It must only show the toast and
        // leave the editor open.
        click(editor.findViewById(R.id.rightTv));
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
        type(editor.getWindow().getDecorView(), R.id.mEditText, value);
        click(editor.findViewById(R.id.rightTv));
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(editor).getResultCode());
        // Robolectric does not pass results between activities on its own. This hands the editor's
        // result intent to the info screen's onActivityResult for the intent it started.
        Shadows.shadowOf(info).receiveResult(edit, Activity.RESULT_OK, Shadows.shadowOf(editor).getResultIntent());
    }

    @Test
    public void personalInformationEditsNicknameAndNameThroughEditText() {
        Context ctx = RuntimeEnvironment.getApplication();
        signInByCode("13900000007");
        PersonalInformationActivity info = launch(PersonalInformationActivity.class, null);
        View root = info.getWindow().getDecorView();
        // The screen fills in after the user info request returns, so the first text is polled.
        waitUntil("the user", () -> text(root, R.id.nickNameTv).equals("用户0007"));
        assertEquals("用户0007", text(root, R.id.nameTv));
        assertEquals("13900000007", text(root, R.id.phoneTv));

        editThrough(info, R.id.nickNameRl, 0, "设置昵称", "小梅");
        waitUntil("the nickname", () -> text(root, R.id.nickNameTv).equals("小梅"));
        editThrough(info, R.id.nameRl, 1, "设置姓名", "张小梅");
        waitUntil("the name", () -> text(root, R.id.nameTv).equals("张小梅"));
        // Besides the screen, the new name is also kept in local user storage.
        assertEquals("张小梅", UserSp.getChineseName(ctx));

        // Both come back from the server.
        SPUtils.put(ctx, "nickName", null);
        View again = launch(PersonalInformationActivity.class, null).getWindow().getDecorView();
        waitUntil("the saved user", () -> text(again, R.id.nickNameTv).equals("小梅") && text(again, R.id.nameTv).equals("张小梅"));
    }

    @Test
    public void newAvatarIsUploadedAndServedFromTheFileHost() throws IOException {
        Context ctx = RuntimeEnvironment.getApplication();
        signInByCode("13900000013");
        PersonalInformationActivity info = launch(PersonalInformationActivity.class, null);
        click(info.findViewById(R.id.photoCiv));
        // Tapping the avatar opens a system content picker rather than an app screen.
        Intent pick = Shadows.shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        byte[] picture = "a picture".getBytes();
        Uri uri = Uri.parse("content://pictures/1");
        // The shadow content resolver serves these bytes when the app opens the picked uri, so the
        // upload carries exactly "a picture".
        Shadows.shadowOf(ctx.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(picture));
        // Hands the picked uri back as the picker would. This starts the app's upload of the
        // picture.
        Shadows.shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        // The saved imageUrl is checked only after it appears in preferences and points at the
        // file host, which marks a finished upload.
        waitUntil("the saved avatar", () -> SPUtils.get(ctx, "imageUrl") != null && SPUtils.get(ctx, "imageUrl").startsWith(Urls.FILE_HOST));
        // Downloads from the saved URL and compares byte for byte, proving the uploaded content is
        // served back unchanged.
        try (InputStream in = new URL(SPUtils.get(ctx, "imageUrl")).openStream()) {
            ByteArrayOutputStream served = new ByteArrayOutputStream();
            for (int b; (b = in.read()) >= 0; ) served.write(b);
            assertArrayEquals(picture, served.toByteArray());
        }
    }

    @Test
    public void settingsShowBluetoothModeCacheAndVersionAndOpenAboutUs() throws IOException {
        Context ctx = RuntimeEnvironment.getApplication();
        signInByCode("13900000008");
        // 2048 bytes in the cache directory should read as 2.00KB (2048 / 1024), the value
        // asserted below.
        try (FileOutputStream out = new FileOutputStream(new File(ctx.getCacheDir(), "cached.bin"))) {
            out.write(new byte[2048]);
        }
        SetTheCenterActivity settings = launch(SetTheCenterActivity.class, null);
        View root = settings.getWindow().getDecorView();
        assertTrue(visibleTexts(root).containsAll(Arrays.asList("蓝牙模式", "清除缓存", "检查更新")));
        // Before any choice, the screen shows SPP as the Bluetooth mode.
        assertEquals("SPP模式", text(root, R.id.bluetoothTv));
        assertEquals("2.00KB", text(root, R.id.theCacheTv));

        click(settings.findViewById(R.id.bluetoothRl));
        Intent pick = started(settings, BluetoothModeActivity.class);
        Activity mode = launch(BluetoothModeActivity.class, pick);
        click(mode.findViewById(R.id.bleRl));
        assertTrue(mode.isFinishing());
        // Only the result code is handed back, with null data. The settings screen must therefore
        // work out the BLE choice without extras.
        Shadows.shadowOf(settings).receiveResult(pick, Shadows.shadowOf(mode).getResultCode(), null);
        assertEquals("BLE模式", text(root, R.id.bluetoothTv));

        click(settings.findViewById(R.id.theCacheRl));
        confirmDialog("确定");
        // An emptied cache is shown as 0K, a different format from the 2.00KB shown for a
        // non-empty cache.
        assertEquals("0K", text(root, R.id.theCacheTv));

        assertEquals("v1.0.0", text(root, R.id.versionTv));
        click(settings.findViewById(R.id.versionRl));
        waitUntil("the version check", () -> "当前已经是最新版本".equals(ShadowToast.getTextOfLatestToast()));

        click(settings.findViewById(R.id.aboutUsRl));
        started(settings, AboutUsActivity.class);
    }

    @Test
    public void pushSwitchIsSavedAndSetBackWhenTheSaveFails() {
        Context ctx = RuntimeEnvironment.getApplication();
        signInByCode("13900000009");
        SetTheCenterActivity settings = launch(SetTheCenterActivity.class, null);
        Switch notice = settings.findViewById(R.id.noticeSw);
        // Push is on for a newly signed-in user.
        assertTrue(notice.isChecked());
        // Changing the switch triggers the save to the server. The local flag is then polled
        // rather than read at once.
        notice.setChecked(false);
        waitUntil("the saved switch", () -> !UserSp.getOpenPush(ctx));
        // Signing in again returns the server's copy of the user, proving openPush was stored
        // there and not only locally.
        assertFalse(signInByCode("13900000009").openPush);

        // Points every later request of this test at an address the test expects to fail, so the
        // next save fails.
        Urls.HOST = "http://127.0.0.1:9/";
        // The toast count taken here shows how many toasts the failing save adds.
        int toasts = ShadowToast.shownToastCount();
        notice.setChecked(true);
        waitUntil("the failure", () -> !notice.isChecked());
        // The pause gives a second, unwanted save time to happen. Setting the switch back must not
        // fire the listener again, or another failing save would add a toast.
        settle(500);
        assertFalse(notice.isChecked());
        assertEquals("setting it back sends nothing more", toasts + 1, ShadowToast.shownToastCount());
        // The failed attempt leaves the stored push flag off.
        assertFalse(UserSp.getOpenPush(ctx));
    }

    @Test
    public void logoutClearsTheUserAndOpensLogin() {
        Context ctx = RuntimeEnvironment.getApplication();
        signInByCode("13900000010");
        // A push alias is set first, so the alias check after logout shows that logout cleared it.
        JgUtils.setAlias(ctx, "13900000010");
        SetTheCenterActivity settings = launch(SetTheCenterActivity.class, null);
        click(settings.findViewById(R.id.logoutBt));
        confirmDialog("退出");
        started(settings, LoginActivity.class);
        assertTrue(settings.isFinishing());
        assertFalse(SPUtils.contains(ctx, "token"));
        assertNull(alias());
    }

    @Test
    public void messagesListOpenTheirScreenAndAreMarkedRead() {
        signInByCode("13900000011");
        placeOrder();
        MessageActivity messages = launch(MessageActivity.class, null);
        ListView list = messages.findViewById(R.id.mList);
        // Two messages are expected: the order message from placeOrder and a system welcome
        // message. The welcome message is shown at position 1.
        waitUntil("the messages", () -> list.getCount() == 2);
        View order = list.getAdapter().getView(0, null, list);
        assertEquals("订单消息", text(order, R.id.typeTv));
        // A visible readFlagV marks the order message as unread.
        assertEquals(View.VISIBLE, order.findViewById(R.id.readFlagV).getVisibility());
        View welcome = list.getAdapter().getView(1, null, list);
        assertEquals("系统消息", text(welcome, R.id.typeTv));
        // System messages have no detail row, and tapping one (next lines) starts nothing.
        assertEquals(View.GONE, welcome.findViewById(R.id.toDetailRl).getVisibility());

        welcome.findViewById(R.id.bodyCl).performClick();
        assertNull(Shadows.shadowOf(messages).getNextStartedActivity());
        order.findViewById(R.id.bodyCl).performClick();
        // The order message opens that order's detail; the id passed starts with DD.
        assertTrue(started(messages, OrderDetailActivity.class).getStringExtra("orderId").startsWith("DD"));
        // The read mark clears only after the server answers, so a freshly bound row is polled.
        waitUntil("the read mark", () -> list.getAdapter().getView(0, null, list).findViewById(R.id.readFlagV).getVisibility() == View.GONE);
        ListView again = launch(MessageActivity.class, null).findViewById(R.id.mList);
        waitUntil("the messages", () -> again.getCount() == 2);
        // On a fresh screen, the order message is still read, so the read state was saved on the
        // server.
        assertEquals(View.GONE, again.getAdapter().getView(0, null, again).findViewById(R.id.readFlagV).getVisibility());
    }

    @Test
    public void noMessagesShowTheEmptyState() {
        String uid = signInByCode("13900000012").id;
        // The server's push records, shared as a live list.
        List<JsonObject> pushes = standIn("pushes");
        // Holds the lock of the object standIn(null) returns, so the removal does not interleave
        // with other code locking that object.
        synchronized (LoginTest.<Object>standIn(null)) {
            // Removes every push addressed to this user, the welcome message included, which
            // leaves the list empty.
            pushes.removeIf(p -> uid.equals(p.get("userId").getAsString()));
        }
        MessageActivity messages = launch(MessageActivity.class, null);
        View root = messages.getWindow().getDecorView();
        waitUntil("the empty state", () -> visibleTexts(root).contains("您还没有消息"));
        assertEquals(0, ((ListView) messages.findViewById(R.id.mList)).getCount());
    }
}
