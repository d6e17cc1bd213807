/*
 * Exercises the shop under Robolectric, one journey at a time: categories on the main screen's
 * shop tab, item choice on a package's detail screen, the cart, settlement with address choice and
 * WeChat payment, the order list, order detail and renewal. Each test signs in a seeded account
 * and sets up state by calling the app's own managers directly. It then launches the screen under
 * test and checks the intents, toasts, dialogs and orders that result. Taps on ButterKnife-bound
 * views go through press so the looper runs after each click. atHour moves the default time zone
 * for hour-dependent tests, and restoreZone puts it back after every test.
 */
package com.selbetor.luckymom.shop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lzy.okgo.model.Response;
import com.selbetor.luckymom.AppTestCase;
import com.selbetor.luckymom.MainActivity;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.activity.WebviewActivity;
import com.selbetor.luckymom.activity.product.CartActivity;
import com.selbetor.luckymom.activity.product.OrderDetailActivity;
import com.selbetor.luckymom.activity.product.OrderListActivity;
import com.selbetor.luckymom.activity.product.PackgeDetailActivity;
import com.selbetor.luckymom.activity.product.RenewalActivity;
import com.selbetor.luckymom.activity.product.SettlementActivity;
import com.selbetor.luckymom.activity.users.PayResultActivity;
import com.selbetor.luckymom.base.BasePageModle;
import com.selbetor.luckymom.event.IntEvent;
import com.selbetor.luckymom.fragment.main.ClassFragment;
import com.selbetor.luckymom.http.MyResponse;
import com.selbetor.luckymom.http.callback.MyCallBack;
import com.selbetor.luckymom.manager.OrderManager;
import com.selbetor.luckymom.manager.ProductManager;
import com.selbetor.luckymom.manager.UserManager;
import com.selbetor.luckymom.model.MOrder;
import com.selbetor.luckymom.model.MPackage;
import com.selbetor.luckymom.model.MshoppingCart;
import com.selbetor.luckymom.model.OrderCreat;
import com.selbetor.luckymom.utils.GsonUtil;
import com.selbetor.luckymom.widget.qmui.tab.QMUITabSegment;
import com.selbetor.luckymom.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicReference;

import backend.Payments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

public class ShopTest extends AppTestCase {
    /**
     * The hospital every test orders from; screens pass it on as the hospitalId extra, which the
     * tests check.
     */
    private static final String HOSPITAL = "310000000000000001";
    /**
     * Captured when the class loads, before any atHour call, so restoreZone always returns to the
     * JVM's starting zone.
     */
    private static final TimeZone ZONE = TimeZone.getDefault();

    @After
    public void restoreZone() {
        // Runs after every test, failed ones included, so a moved zone never leaks into the next
        // test.
        TimeZone.setDefault(ZONE);
    }

    // ---------------------------------------------------------------- J1 browse

    @Test
    public void shopTabOpensTheAskedCategoryAndPullsToItsNeighbours() {
        signIn("13800000001", "123456");
        // As the blood-sugar screens do on "buy a package".
        EventBus.getDefault().postSticky(new IntEvent(10013));
        MainActivity main = launch(MainActivity.class, new Intent().putExtra("pos", 10013));
        // shop returns only a visible ClassFragment, so this waits for the shop tab to be the one
        // showing.
        waitUntil("the shop tab", () -> shop(main) != null);
        View shop = shop(main).getView();
        ListView classes = shop.findViewById(R.id.mClassLv), body = shop.findViewById(R.id.bodyLv);
        // selected reads the category whose marker view is visible, and the body list must show
        // that category's first package too.
        waitUntil("血糖服务", () -> "血糖服务".equals(selected(classes)) && "血糖管理套餐".equals(text(body, 0, R.id.nameTv)));
        assertEquals("广州市妇女儿童医疗中心", ((TextView) shop.findViewById(R.id.hospitalNameTv)).getText());

        // Dragging the body up by 400 pixels moves to the next category and down by 400 returns to
        // the previous one; each drag gets two seconds of looper time to settle.
        dragAndSettle(shop.findViewById(R.id.mBodySRL), -400);
        waitUntil("the next category", () -> "血压服务".equals(selected(classes)) && "血压监测租赁套餐".equals(text(body, 0, R.id.nameTv)));
        dragAndSettle(shop.findViewById(R.id.mBodySRL), 400);
        waitUntil("the previous category", () -> "血糖服务".equals(selected(classes)) && "血糖管理套餐".equals(text(body, 0, R.id.nameTv)));

        // Tapping a package row starts its detail screen with the package object and the hospital
        // id as extras.
        tap(body, 0);
        Intent detail = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(PackgeDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("血糖管理套餐", ((MPackage) detail.getSerializableExtra("package")).name);
        assertEquals(HOSPITAL, detail.getStringExtra("hospitalId"));
        press(shop.findViewById(R.id.toCartIv));
        assertEquals(CartActivity.class.getName(), Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    // ---------------------------------------------------------------- J2 package detail

    @Test
    public void packageDetailTakesOneSingleChoiceIntoTheTotalAndTheCart() {
        signIn("13800000001", "123456");
        PackgeDetailActivity a = detail("340000000000000002");
        ListView groups = a.findViewById(R.id.mList);
        // Package 2 has two groups, and group 1 holds two items; both must be laid out before the
        // checks can reach them by child index.
        waitUntil("the items", () -> groups.getChildCount() == 2 && items(groups, 1).getChildCount() == 2);
        // visibleTexts of a single item row gives its name, period and price in view order.
        assertEquals(Arrays.asList("胎儿监护仪", "30天", "￥150.00"), visibleTexts(items(groups, 0).getChildAt(0)));
        TextView total = a.findViewById(R.id.totalPriceTv);
        assertEquals("￥150.00", total.getText().toString());

        // Adding to the cart before any item is chosen is refused with a toast.
        press(a.findViewById(R.id.addCartBt));
        assertEquals("请选择套餐内容", ShadowToast.getTextOfLatestToast());

        // The items of group 1 are single-choice. Ticking item 0 gives 150 + 45 = 195, and ticking
        // item 1 then gives 150 + 80 = 230 rather than 275, so the first choice was replaced.
        check(groups, 1, 0);
        assertEquals("￥195.00", total.getText().toString());
        View decor = a.getWindow().getDecorView();
        // The window is measured and laid out at 1080 by 1920 so the list, refreshed by the first
        // tick, has laid-out child rows again for getChildAt in the next check.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        check(groups, 1, 1);
        assertEquals("￥230.00", total.getText().toString());
        press(a.findViewById(R.id.addCartBt));
        waitUntil("added", () -> "已加入购物车".equals(ShadowToast.getTextOfLatestToast()));
        // The cart's first group then holds the base line at 150.00 and only the chosen item at
        // 80.00.
        List<String> prices = new ArrayList<>();
        for (MshoppingCart c : cart().get(0)) prices.add(c.price);
        assertEquals(Arrays.asList("150.00", "80.00"), prices);
    }

    @Test
    public void itemOutsideItsServiceTimeOnlyExplainsWhy() {
        signIn("13800000001", "123456");
        // Hour 3 is set through the time zone, so the result does not depend on the real clock.
        atHour(3);
        PackgeDetailActivity a = detail("340000000000000001");
        ListView groups = a.findViewById(R.id.mList);
        waitUntil("the items", () -> groups.getChildCount() == 2 && items(groups, 1).getChildCount() == 1);
        assertEquals("上午、下午适用", ((TextView) items(groups, 1).getChildAt(0).findViewById(R.id.tv_serviceTime)).getText());
        // Ticking the item leaves the total at 90.00 and raises a dialog instead, which
        // getLatestDialog returns.
        check(groups, 1, 0);
        assertEquals("￥90.00", ((TextView) a.findViewById(R.id.totalPriceTv)).getText().toString());
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(visibleTexts(d.getWindow().getDecorView()).containsAll(Arrays.asList("温馨提示", "该商品在此时段内无法使用，具体情况请查看解读说明。")));
        // The dialog's button opens WebviewActivity with WebTypeEnum.WEB_REPORT_UNSCRAMBLE_DESC as
        // its from extra.
        click(d, "查看");
        Intent web = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(WebviewActivity.WebTypeEnum.WEB_REPORT_UNSCRAMBLE_DESC, web.getSerializableExtra("from"));
    }

    // ---------------------------------------------------------------- J3 cart

    @Test
    public void cartGroupIsOrderedAndGoesToSettlementLeavingTheCartEmpty() {
        // Uses the second seeded account and adds one cart line for package ...05 through
        // ProductManager before the cart opens.
        signIn("13800000002", "abc123");
        Map<String, String> m = new HashMap<>();
        m.put("hospitalId", HOSPITAL);
        m.put("packageId", "340000000000000005");
        AtomicReference<Object> added = new AtomicReference<>();
        ProductManager.saveMobileCart("test", m, new MyCallBack<MyResponse>(app()) {
            @Override
            public void onSuccess(Response<MyResponse> response) {
                added.set(response.body());
            }
        });
        waitUntil("the cart line", () -> added.get() != null);
        CartActivity cart = launch(CartActivity.class, null);
        ListView rows = cart.findViewById(R.id.mList);
        // Cart lines are grouped, and here the single line forms the only group.
        waitUntil("the group", () -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        // The group row shows package name, type, hospital, item count and total in view order.
        assertEquals(Arrays.asList("血压监测租赁套餐", "租赁", "广州市妇女儿童医疗中心", "共1件商品", "￥60.00"),
                visibleTexts(rows.getAdapter().getView(0, null, rows)));

        // Tapping the group orders it; the wait covers the order request made before settlement
        // starts.
        tap(rows, 0);
        waitUntil("settlement", () -> Shadows.shadowOf(cart).peekNextStartedActivity() != null);
        Intent next = Shadows.shadowOf(cart).getNextStartedActivity();
        assertEquals(SettlementActivity.class.getName(), next.getComponent().getClassName());
        // The orderId extra is read back through OrderManager to show that an order was made for
        // this package.
        assertEquals("血压监测租赁套餐", order(next.getStringExtra("orderId")).orderName);
        assertEquals(HOSPITAL, next.getStringExtra("hospitalId"));
        View empty = cart.findViewById(R.id.mEmptyView);
        // Ordering empties the cart, so its empty view appears once the reload arrives.
        waitUntil("the empty cart", () -> visibleTexts(empty).contains("您购物车还没有商品"));
    }

    // ---------------------------------------------------------------- J4 settle and pay

    /** WeChat for the tests: it takes the PayReq; a paid answer comes only from {@link #answerAsWeChat}. */
    @Implements(WXAPIFactory.class)
    public static class WeChat {
        /**
         * The last PayReq sent; it is static like the shadow, so a test clears it before a pay
         * tap.
         */
        static PayReq request;

        /**
         * Robolectric routes the two-argument factory call here. The three-argument call is not
         * shadowed, so it builds the real SDK object that the proxy falls through to.
         */
        @Implementation
        protected static IWXAPI createWXAPI(Context context, String appId) {
            IWXAPI sdk = WXAPIFactory.createWXAPI(context, appId, false);
            // A dynamic proxy over IWXAPI answers registerApp with true and keeps sendReq's
            // argument instead of passing it on; every other method goes to the real object.
            return (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class}, (p, m, args) -> {
                if (m.getName().equals("registerApp")) return true;
                if (m.getName().equals("sendReq")) {
                    // The cast assumes that the only request sent is a pay request.
                    request = (PayReq) args[0];
                    return true;
                }
                return m.invoke(sdk, args);
            });
        }
    }

    /**
     * The shadow is active for this test only, and instrumentedPackages lets Robolectric apply it
     * to the SDK's factory class.
     */
    @Test
    @Config(shadows = WeChat.class, instrumentedPackages = "com.tencent.mm.opensdk.openapi.WXAPIFactory")
    public void settlementTakesThePickedAddressAndPaysWithWeChat() {
        signIn("13800000001", "123456");
        String number = newOrder("340000000000000002", HOSPITAL);
        Map<String, String> address = new HashMap<>();
        for (String[] kv : new String[][]{{"name", "陈强"}, {"mobile", "13900000001"}, {"province", "广东省"}, {"city", "广州市"}, {"area", "海珠区"}, {"address", "新港中路 2 号"}})
            address.put(kv[0], kv[1]);
        AtomicReference<Object> saved = new AtomicReference<>();
        // A second address is saved so that the address picker has one to switch to besides the
        // account's default.
        UserManager.saveAddress("test", GsonUtil.GsonString(address), new MyCallBack<MyResponse>(app()) {
            @Override
            public void onSuccess(Response<MyResponse> response) {
                saved.set(response.body());
            }
        });
        waitUntil("the second address", () -> saved.get() != null);

        SettlementActivity s = launch(SettlementActivity.class, new Intent().putExtra("orderId", number).putExtra("hospitalId", HOSPITAL));
        TextView receiver = s.findViewById(R.id.receiverTv);
        // Both the payable amount and the default receiver line must be in before the address is
        // changed.
        waitUntil("the order", () -> "￥205.00".contentEquals(((TextView) s.findViewById(R.id.payableTv)).getText())
                && "李梅  13800000001".contentEquals(receiver.getText()));
        assertEquals("微信支付", ((TextView) s.findViewById(R.id.payBt)).getText().toString());
        press(s.findViewById(R.id.addressLl));
        Activity pick = followStarted(s);
        // The picker is opened with from set to 1, which the test checks.
        assertEquals(1, pick.getIntent().getIntExtra("from", 0));
        ListView list = pick.findViewById(R.id.mList);
        waitUntil("the addresses", () -> list.getAdapter() != null && list.getAdapter().getCount() >= 2);
        // Rows are built with getView; the one showing the new name gets its content view clicked,
        // which hands it back and finishes the picker.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (visibleTexts(row).contains("陈强")) row.findViewById(R.id.content).performClick();
        }
        assertTrue(pick.isFinishing());
        assertEquals("陈强  13900000001", receiver.getText().toString());
        assertEquals("广东省广州市海珠区新港中路 2 号", ((TextView) s.findViewById(R.id.addressTv)).getText().toString());

        // With no WeChat package installed, the pay tap only toasts and the screen stays, yet the
        // order already carries the new receiver.
        press(s.findViewById(R.id.payBt));
        waitUntil("no WeChat", () -> "微信客户端未安装".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(s.isFinishing());
        assertEquals("陈强", order(number).receiver);

        // Registering a package named com.tencent.mm with the shadow package manager is enough for
        // the next tap to reach sendReq.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        Shadows.shadowOf(app().getPackageManager()).installPackage(weChat);
        // Cleared so the wait below sees only this tap's request.
        WeChat.request = null;
        press(s.findViewById(R.id.payBt));
        waitUntil("the pay request", () -> WeChat.request != null);
        assertEquals("wx0000000000000000", WeChat.request.appId);
        assertEquals("Sign=WXPay", WeChat.request.packageValue);
        // errCode 0 is the SDK's success code, and the request's extData is echoed back in the
        // answer.
        answerAsWeChat(WeChat.request.extData, 0);
        // The answer leads to PayResultActivity, which must list the success and status labels,
        // the pay method and the order's id.
        Activity result = followStarted(s);
        assertEquals(PayResultActivity.class, result.getClass());
        assertTrue(visibleTexts(result.getWindow().getDecorView()).containsAll(Arrays.asList("支付成功", "待发货", "微信支付", order(number).id)));
    }

    @Test
    public void goodsAreNotPaidForWithoutAnAddress() {
        signIn("13800000002", "abc123");
        // Account 2 has no saved address, so settlement shows the no-address hint.
        SettlementActivity s = launch(SettlementActivity.class, new Intent().putExtra("orderId", newOrder("340000000000000005", HOSPITAL)));
        waitUntil("the order", () -> "血压监测租赁套餐".contentEquals(((TextView) s.findViewById(R.id.orderNameTv)).getText()));
        assertEquals(View.VISIBLE, s.findViewById(R.id.noAddressTv).getVisibility());
        // Paying is refused with a toast, and no dialog is ever shown.
        press(s.findViewById(R.id.payBt));
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    // ---------------------------------------------------------------- J5 order list

    @Test
    public void orderListFromMyTabPagesByStatusAndOpensOrders() {
        signIn("13800000001", "123456");
        Payments.paySeededOrder(backend, "13800000001");
        // Seven new unpaid orders fill more than one page, so the list must fetch a second page.
        for (int i = 0; i < 7; i++) newOrder("340000000000000003", HOSPITAL);
        MainActivity main = launch(MainActivity.class, null);
        ((QMUITabSegment) main.findViewById(R.id.mTabs)).getTabItemView(4).performClick();
        // isShown also needs every ancestor visible, so this waits for the my tab to be on screen.
        waitUntil("the my tab", () -> main.findViewById(R.id.forThePaymentLl) != null && main.findViewById(R.id.forThePaymentLl).isShown());
        press(main.findViewById(R.id.forThePaymentLl));
        OrderListActivity orders = (OrderListActivity) followStarted(main);
        FragmentTabHost tabs = orders.findViewById(android.R.id.tabhost);
        // Each tab indicator shows exactly its own title and nothing else; getSpecByTag finds the
        // tab by that title.
        for (String title : Arrays.asList("全部", "待付款", "使用中", "已逾期", "退款/售后"))
            assertEquals(Arrays.asList(title), visibleTexts(Shadows.shadowOf(Shadows.shadowOf(tabs).getSpecByTag(title)).getIndicatorAsView()));
        // Entering from the unpaid link opens the list on that tab.
        assertEquals("待付款", tabs.getCurrentTabTag());
        // The first page holds 6 rows.
        waitUntil("the first page", () -> count(orders, "待付款") == 6);
        ListView list = tab(orders, "待付款").getView().findViewById(R.id.mList);
        // Selecting the last of the six rows and running the looper puts the list at its end,
        // where pulling up loads the next page.
        list.setSelection(5);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        dragAndSettle(tab(orders, "待付款").getView().findViewById(R.id.mBodySRL), -400);
        waitUntil("the next page", () -> count(orders, "待付款") > 6);
        // Every row from both pages must still be an unpaid order.
        for (int i = 0; i < list.getAdapter().getCount(); i++) assertEquals("待付款", text(list, i, R.id.statusNameTv));

        // The first row's action button starts settlement for that order's number, and tapping the
        // row itself opens its detail.
        MOrder first = (MOrder) list.getAdapter().getItem(0);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("去支付", ((TextView) row.findViewById(R.id.toBt)).getText().toString());
        row.findViewById(R.id.toBt).performClick();
        Intent pay = Shadows.shadowOf(orders).getNextStartedActivity();
        assertEquals(SettlementActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(first.number, pay.getStringExtra("orderId"));
        row.performClick();
        Intent open = Shadows.shadowOf(orders).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(first.number, open.getStringExtra("orderId"));

        // Tab 2 lists orders in use; their time field shows the remaining rental days, and their
        // action starts MainActivity at pos 2.
        tabs.setCurrentTab(2);
        waitUntil("the orders in use", () -> count(orders, "使用中") > 0);
        ListView using = tab(orders, "使用中").getView().findViewById(R.id.mList);
        assertTrue(text(using, 0, R.id.timeTv).matches("剩余租期\\d+天"));
        using.getAdapter().getView(0, null, using).findViewById(R.id.toBt).performClick();
        Intent use = Shadows.shadowOf(orders).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), use.getComponent().getClassName());
        assertEquals(2, use.getIntExtra("pos", 0));
    }

    // ---------------------------------------------------------------- J6 order detail

    @Test
    public void orderDetailShowsItsSectionsLogisticsAndActions() {
        signIn("13800000001", "123456");
        // inUse returns the seeded order once it is paid and already has its logistics number.
        String number = inUse().number;
        OrderDetailActivity d = launch(OrderDetailActivity.class, new Intent().putExtra("orderId", number));
        waitUntil("the order", () -> ("订单编号：" + number).contentEquals(((TextView) d.findViewById(R.id.numberTv)).getText()));
        List<String> shown = visibleTexts(d.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("订单状态：使用中", "应付金额：￥130.00", "多普勒胎心仪", "李梅", "去使用")));
        assertTrue(((TextView) d.findViewById(R.id.endDayTv)).getText().toString().matches("剩余租期\\d+天"));
        // Tapping a section header collapses that section's body.
        press(d.findViewById(R.id.bodyTop3Ll));
        assertEquals(View.GONE, d.findViewById(R.id.body3Ll).getVisibility());

        // Logistics arrive in a dialog; the wait holds until it shows the carrier line, and then
        // the trace must include both its first and its last event.
        press(d.findViewById(R.id.logisticsBt));
        waitUntil("the logistics", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("顺丰速运 SF1029384756"));
        String trace = visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString();
        assertTrue(trace, trace.contains("快件已签收，签收人：李梅") && trace.contains("订单已提交"));

        // On this screen toPayBt starts renewal for the order, and rightBt starts MainActivity at
        // pos 2, as the list's use button does.
        press(d.findViewById(R.id.toPayBt));
        Intent renew = Shadows.shadowOf(d).getNextStartedActivity();
        assertEquals(RenewalActivity.class.getName(), renew.getComponent().getClassName());
        assertEquals(number, renew.getStringExtra("orderId"));
        press(d.findViewById(R.id.rightBt));
        Intent use = Shadows.shadowOf(d).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), use.getComponent().getClassName());
        assertEquals(2, use.getIntExtra("pos", 0));
    }

    // ---------------------------------------------------------------- J7 renewal

    @Test
    public void renewalOfChosenItemsGoesToSettlementAtTheRenewalPrices() {
        signIn("13800000001", "123456");
        // Fixes the hour at 9 so the hour-dependent item rules give the same result on every run.
        atHour(9);
        MOrder old = inUse();
        RenewalActivity r = launch(RenewalActivity.class, new Intent().putExtra("orderId", old.number).putExtra("hospitalId", HOSPITAL));
        ListView groups = r.findViewById(R.id.mList);
        waitUntil("the items", () -> groups.getChildCount() == 2 && items(groups, 1).getChildCount() == 1);
        assertEquals("胎心监测租赁套餐", ((TextView) r.findViewById(R.id.packageNameTv)).getText().toString());
        assertTrue(((TextView) r.findViewById(R.id.endTimeTv)).getText().toString().matches("到期时间：\\d{4}-.*"));
        TextView total = r.findViewById(R.id.totalPriceTv);
        // The renewal total starts at 80.00, and ticking item 0 of group 1 adds 30.00.
        assertEquals("￥80.00", total.getText().toString());
        check(groups, 1, 0);
        assertEquals("￥110.00", total.getText().toString());

        press(r.findViewById(R.id.renewalBt));
        waitUntil("settlement", () -> Shadows.shadowOf(r).peekNextStartedActivity() != null);
        Intent next = Shadows.shadowOf(r).getNextStartedActivity();
        assertEquals(SettlementActivity.class.getName(), next.getComponent().getClassName());
        // The renewal is a new order: it has a new number, its parent set to the old order's id,
        // and a payable of 120.00 as OrderManager returns it.
        MOrder renewal = order(next.getStringExtra("orderId"));
        assertNotEquals(old.number, renewal.number);
        assertEquals(old.id, renewal.parentId);
        assertEquals("120.00", renewal.payable);
    }

    // ---------------------------------------------------------------- helpers

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Moves the default time zone so that it is now the given hour there, for the app and the stand-in alike. */
    private static void atHour(int hour) {
        // The offset from UTC that makes it this hour now. Wanting 3 when UTC says 20 gives (3 -
        // 20) % 24 = -17, then + 24 = 7 and % 24 = 7; the + 24 and second % 24 keep Java's
        // negative remainder within 0 to 23.
        int off = ((hour - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY)) % 24 + 24) % 24;
        // Offsets above 12 are written as negatives, so 17 becomes GMT-7 and zones stay within -11
        // to +12; the minutes are not changed.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", off > 12 ? off - 24 : off)));
    }

    /** The detail screen as ClassFragment opens it, with the package as the shop lists it. */
    private static PackgeDetailActivity detail(String packageId) {
        // Fetches the hospital's package listing and passes the last entry with a matching id as
        // the serializable package extra.
        Map<String, String> m = new HashMap<>();
        m.put("hospitalId", HOSPITAL);
        AtomicReference<List<MPackage>> list = new AtomicReference<>();
        ProductManager.getPackageByHospitalIdAndType("test", m, new MyCallBack<MyResponse<BasePageModle<MPackage>>>(app()) {
            @Override
            public void onSuccess(Response<MyResponse<BasePageModle<MPackage>>> response) {
                list.set(response.body().content.list);
            }
        });
        waitUntil("the packages", () -> list.get() != null);
        MPackage p = null;
        for (MPackage x : list.get()) if (x.id.equals(packageId)) p = x;
        return launch(PackgeDetailActivity.class, new Intent().putExtra("package", p).putExtra("hospitalId", HOSPITAL));
    }

    /** A new unpaid order of the package's default items, as the stand-in makes one; its number. */
    private static String newOrder(String packageId, String hospitalId) {
        // The returned orderId is what the screens take as their orderId extra and what order()
        // looks up.
        Map<String, String> m = new HashMap<>();
        m.put("packageId", packageId);
        m.put("hospitalId", hospitalId);
        AtomicReference<OrderCreat> made = new AtomicReference<>();
        OrderManager.saveOrder("test", GsonUtil.GsonString(m), new MyCallBack<MyResponse<OrderCreat>>(app()) {
            @Override
            public void onSuccess(Response<MyResponse<OrderCreat>> response) {
                made.set(response.body().content);
            }
        });
        waitUntil("the new order", () -> made.get() != null);
        return made.get().orderId;
    }

    /**
     * Reads one order back through OrderManager by the same key the screens use.
     */
    private static MOrder order(String number) {
        Map<String, String> m = new HashMap<>();
        m.put("orderId", number);
        AtomicReference<MOrder> got = new AtomicReference<>();
        OrderManager.getOrderDetail("test", m, new MyCallBack<MyResponse<MOrder>>(app()) {
            @Override
            public void onSuccess(Response<MyResponse<MOrder>> response) {
                got.set(response.body().content);
            }
        });
        waitUntil("the order", () -> got.get() != null);
        return got.get();
    }

    /** 13800000001's seeded order, paid by the test and in use. */
    private static MOrder inUse() {
        Payments.paySeededOrder(backend, "13800000001");
        Map<String, String> m = new HashMap<>();
        // Status 4 with a page size of 99 lists the orders in use in one call; the seeded one is
        // told apart by its logistics number.
        m.put("status", "4");
        m.put("pageNum", "1");
        m.put("pageSize", "99");
        AtomicReference<List<MOrder>> got = new AtomicReference<>();
        OrderManager.getOrderStatus("test", m, new MyCallBack<MyResponse<BasePageModle<MOrder>>>(app()) {
            @Override
            public void onSuccess(Response<MyResponse<BasePageModle<MOrder>>> response) {
                got.set(response.body().content.list);
            }
        });
        waitUntil("the orders in use", () -> got.get() != null);
        for (MOrder o : got.get()) if ("SF1029384756".equals(o.logisticsNumber)) return o;
        throw new AssertionError("no seeded order in use");
    }

    /**
     * The cart as lists of lines, one list per group; the package detail test reads the first
     * group.
     */
    private static List<List<MshoppingCart>> cart() {
        AtomicReference<List<List<MshoppingCart>>> got = new AtomicReference<>();
        ProductManager.getShoppingCat("test", new MyCallBack<MyResponse<List<List<MshoppingCart>>>>(app()) {
            @Override
            public void onSuccess(Response<MyResponse<List<List<MshoppingCart>>>> response) {
                got.set(response.body().content);
            }
        });
        waitUntil("the cart", () -> got.get() != null);
        return got.get();
    }

    /** WeChat's answer to a pay request, sent back the way WeChat sends it. */
    private static void answerAsWeChat(String extData, int errCode) {
        // Builds the response as WeChat would and writes it into a bundle addressed to
        // WXPayEntryActivity in this app.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.extData = extData;
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app().getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        // The wrapper reports WeChat's package name, so the message appears to come from WeChat.
        MMessageActV2.send(new ContextWrapper(app()) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        }, args);
        // Robolectric records rather than delivers the started intent, so it is taken from the
        // application and launched by hand, with the token extra added.
        Intent back = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        launch(WXPayEntryActivity.class, back.putExtra("wx_token_key", "com.tencent.mm.openapi.token"));
    }

    private static ClassFragment shop(FragmentActivity main) {
        // Only the visible ClassFragment counts, since other tab fragments may stay attached while
        // hidden.
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof ClassFragment && f.isVisible()) return (ClassFragment) f;
        return null;
    }

    private static Fragment tab(FragmentActivity a, String title) {
        // The order list tabs are tagged with their titles.
        return a.getSupportFragmentManager().findFragmentByTag(title);
    }

    private static int count(FragmentActivity a, String title) {
        Fragment f = tab(a, title);
        // Returns -1 while the tab, its view, its list or its adapter is missing, so a wait on a
        // count cannot pass on a list that has not loaded.
        ListView l = f == null || f.getView() == null ? null : f.getView().findViewById(R.id.mList);
        return l == null || l.getAdapter() == null ? -1 : l.getAdapter().getCount();
    }

    private static String selected(ListView classes) {
        // Each row is built fresh to read its marker view.
        for (int i = 0; i < classes.getAdapter().getCount(); i++)
            if (classes.getAdapter().getView(i, null, classes).findViewById(R.id.selectV).getVisibility() == View.VISIBLE)
                return text(classes, i, R.id.nameTv);
        return null;
    }

    private static String text(AdapterView<?> list, int i, int id) {
        // Returns null when the row index is out of range, so waits keep trying instead of
        // throwing.
        if (list.getAdapter() == null || list.getAdapter().getCount() <= i) return null;
        return ((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString();
    }

    /** Taps row i as the user would (the adapter wires the tap to the row view). */
    private static void tap(AdapterView<?> list, int i) {
        list.getAdapter().getView(i, null, list).performClick();
    }

    /** The item rows of group g on screen. */
    private static ListView items(ListView groups, int g) {
        // getChildAt counts only laid-out rows, so g is a position on screen.
        return groups.getChildAt(g).findViewById(R.id.mChildList);
    }

    /** Taps the check icon of item i of group g on screen. */
    private static void check(ListView groups, int g, int i) {
        items(groups, g).getChildAt(i).findViewById(R.id.checkTypeIv).performClick();
        // Idling after the tap lets the total and any dialog settle before the caller checks them.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Dialog d, String caption) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches case-insensitive substrings, so only views whose text equals
        // the caption exactly are clicked, and each of them is.
        d.getWindow().getDecorView().findViewsWithText(found, caption, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) if (caption.contentEquals(((TextView) v).getText())) v.performClick();
    }

    /** Clicks a ButterKnife-bound view and lets its debounce reset run. */
    private static void press(View v) {
        v.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Pulls the view down (dy > 0) or up and lets it go, then lets its animation end. */
    private static void dragAndSettle(View v, int dy) {
        drag(v, dy);
        // idleFor advances the main looper's clock by two seconds, running each delayed task that
        // falls due within it.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
