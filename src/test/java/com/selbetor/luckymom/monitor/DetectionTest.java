/*
 * Exercises the detection tab. It checks that the snap list of monitor types and the card
 * ViewPager stay on the same type. Card buttons either refuse, open a monitor or input screen, or
 * route to a shop category, and a user without a record is sent to fill one in. The tab is opened
 * through MonitorTestCase helpers, and selection is read from which red stroke drawable a view
 * carries.
 */
package com.selbetor.luckymom.monitor;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selbetor.luckymom.MainActivity;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.activity.monitor.BloodSugarActivity;
import com.selbetor.luckymom.activity.monitor.MonitorActivity;
import com.selbetor.luckymom.activity.users.EstablishArchivesActivity;
import com.selbetor.luckymom.widget.qmui.tab.QMUITabSegment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;

import backend.BackendServer;
import backend.Payments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class DetectionTest extends MonitorTestCase {
    @Test
    public void snapListAndCardsStayInStep() {
        View tab = openDetection("13800000001", "123456");
        RecyclerView list = tab.findViewById(R.id.mRecyclerView);
        ViewPager pager = tab.findViewById(R.id.mViewPager);
        // The adapter holds six types, while only three labels are checked.
        assertEquals(6, list.getAdapter().getItemCount());
        assertTrue(visibleTexts(list).containsAll(Arrays.asList("胎心监测", "胎儿监护", "血糖监测")));
        // On opening, the first snap item and the first card are marked.
        assertTrue(marked(list, 0) && marked(pager.getChildAt(0), -1));

        // Tapping snap item 2 moves the pager to card 2 and moves both marks.
        tap(list.findViewHolderForAdapterPosition(2).itemView);
        assertEquals(2, pager.getCurrentItem());
        assertTrue(marked(list, 2) && !marked(list, 0));
        assertTrue(marked(pager.getChildAt(2), -1) && !marked(pager.getChildAt(0), -1));

        pager.setCurrentItem(1);
        // Paging the cards updates the list asynchronously, hence the wait.
        waitUntil("the list to follow the card", () -> marked(list, 1));
        assertTrue(!marked(list, 2) && marked(pager.getChildAt(1), -1) && !marked(pager.getChildAt(2), -1));
    }

    @Test
    public void emptyTypeListShowsNoCardAndAJumpToATypeWaitsForIt() throws Exception {
        Field store = BackendServer.class.getDeclaredField("store"), seed = store.getType().getDeclaredField("seed");
        store.setAccessible(true);
        seed.setAccessible(true);
        // Empties the seed's monitorTypes in place, so the backend serves an empty type list.
        JsonArray types = ((JsonObject) seed.get(store.get(own))).getAsJsonArray("monitorTypes");
        while (types.size() > 0) types.remove(0);
        signIn("13800000001", "123456");
        main = Robolectric.buildActivity(MainActivity.class).setup();
        ((QMUITabSegment) main.get().findViewById(R.id.mTabs)).getTabItemView(2).performClick();
        waitUntil("the detection tab", () -> detection() != null && detection().getView() != null);
        // The jump is requested twice, each time after the replies settle, and it must never
        // create a card for a type that is not in the list.
        main.get().toDetection(3);
        waitForReplies();
        main.get().toDetection(3);
        waitForReplies();
        assertEquals(0, ((ViewPager) detection().getView().findViewById(R.id.mViewPager)).getChildCount());
    }

    /** Whether the snap item (or with -1 the card) wears the red stroke of the chosen type. */
    private static boolean marked(View v, int item) {
        boolean snap = item >= 0;
        // With item -1, v itself is the card.
        View box = snap ? ((RecyclerView) v).findViewHolderForAdapterPosition(item).itemView : v;
        int stroke = snap ? R.drawable.shape_stroke_red1_radius4 : R.drawable.shape_stroke_red1_radius6;
        // Drawables from the same resource share a ConstantState, so equality here means the
        // view's background came from that stroke resource.
        return box.getBackground().getConstantState() == box.getResources().getDrawable(stroke, null).getConstantState();
    }

    @Test
    public void cardChecksTheEquipmentThenOpensItsScreen() {
        openDetection("13800000001", "123456");
        // Nothing bought: no meter to start, the sugar is typed in.
        tap(card(FETAL_HEART, R.id.leftBt));
        // Without equipment the fetal heart card only shows a toast and starts nothing.
        waitUntil("the refusal", () -> "您还没有可用的监测设备，请先购买服务".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(Shadows.shadowOf(main.get()).getNextStartedActivity());
        tap(card(SUGAR, R.id.leftBt));
        // Blood sugar is entered by hand, so it opens its screen with the type's id even without
        // equipment.
        Intent byHand = started(main.get());
        assertEquals(BloodSugarActivity.class.getName(), byHand.getComponent().getClassName());
        assertEquals(SUGAR_ID, byHand.getStringExtra("id"));

        // Paying the seeded order gives the user equipment, and the same button then opens the
        // monitor.
        Payments.paySeededOrder(own, "13800000001");
        tap(card(FETAL_HEART, R.id.leftBt));
        Intent meter = started(main.get());
        assertEquals(MonitorActivity.class.getName(), meter.getComponent().getClassName());
        assertEquals("taixin", meter.getStringExtra("type"));
    }

    @Test
    public void rightButtonOpensTheTypesShopCategory() {
        openDetection("13800000001", "123456");
        tap(card(PRESSURE, R.id.rightBt));
        Intent shop = started(main.get());
        // The pos extra carries 10014. Handing this intent back to MainActivity shows that
        // category's packages in R.id.bodyLv.
        assertEquals(10014, shop.getIntExtra("pos", 0));
        main.newIntent(shop);
        waitUntil("the 血压服务 packages", () -> main.get().findViewById(R.id.bodyLv) != null
                && visibleTexts(main.get().findViewById(R.id.bodyLv)).contains("血压监测租赁套餐"));
    }

    @Test
    public void cardWithoutPregnancyRecordAsksForIt() {
        // Account 2 has no pregnancy record.
        openDetection("13800000002", "abc123");
        assertEquals(EstablishArchivesActivity.class, onCard(SUGAR, R.id.leftBt).getClass());
        // Same text as the info prompt in MainTest.
        assertToast("\u4fe1\u606f\u4e0d\u5b8c\u6574\uff0c\u8bf7\u5148\u586b\u5199\u4e2a\u4eba\u4fe1\u606f\u3002");
    }
}
