/*
 * Exercises the blood pressure screens against each test's own backend. It covers manual entry and
 * its list, refusal of an empty save, a save stopped by empty property replies, and history tabs
 * built from readings stored directly. It also covers the target page with its filter, tips and
 * onward buttons, and the redirect to login without a session. Readings are put in through store
 * under the three property ids in IDS, and the detection tab's pressure card is reached at index
 * PRESSURE.
 */
package com.selbetor.luckymom.monitor;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.XyBgLineChart;
import com.github.mikephil.charting.data.Entry;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.activity.monitor.BloodPressureActivity;
import com.selbetor.luckymom.activity.monitor.BloodPressureHistoryActivity;
import com.selbetor.luckymom.activity.monitor.pressure.BloodPressureBluetoothActivity;
import com.selbetor.luckymom.activity.monitor.pressure.BloodPressureControlTargetActivity;
import com.selbetor.luckymom.activity.monitor.pressure.BloodPressureHistoryV1Activity;
import com.selbetor.luckymom.activity.monitor.sugar.BloodSugarAccusedOfSugarActivity;
import com.selbetor.luckymom.activity.users.LoginActivity;
import com.selbetor.luckymom.widget.qmui.tab.QMUITabSegment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class PressureTest extends MonitorTestCase {
    /**
     * These are the property ids a stored pressure reading carries; each store call pairs them
     * with its three values in this order.
     */
    private static final String[] IDS = {"323224958950191104", "323225182464651264", "323225309673697280"};

    @Test
    public void manualReadingThenItsHistory() {
        openDetection("13800000001", "123456");
        Activity entry = onCard(PRESSURE, R.id.leftBt);
        assertEquals(BloodPressureActivity.class, entry.getClass());
        tap(entry.findViewById(R.id.dataLl));
        // The wheels are set to row indexes and the screen shows one more than each, so row 71
        // shows 72. The saved reading later lists as 130 and 85.
        pick(129, 84, 71);
        assertEquals("72", ((TextView) entry.findViewById(R.id.xlTv)).getText().toString());
        tap(entry.findViewById(R.id.saveBt));
        Activity history = next(entry);
        assertEquals(BloodPressureHistoryActivity.class, history.getClass());
        waitUntil("the reading listed", () -> visibleTexts(history.findViewById(R.id.mList)).containsAll(Arrays.asList("130", "85", "手动录入")));
    }

    @Test
    public void entryRefusesNoValue() {
        signIn("13800000001", "123456");
        Activity entry = launch(BloodPressureActivity.class, new Intent().putExtra("id", PRESSURE_ID));
        tap(entry.findViewById(R.id.saveBt));
        assertToast("请填充值!");
        // Waiting lets any start the save might have posted run before the test checks that
        // nothing was started.
        settle(300);
        assertNull(Shadows.shadowOf(entry).getNextStartedActivity());
    }

    @Test
    public void saveStopsWhenThePropertiesComeBackEmpty() throws Exception {
        saveStopsOnEmptyProperties(BloodPressureActivity.class, PRESSURE_ID, 129, 84, 71);
    }

    @Test
    public void aTableReplyAfterTheScreenClosesIsDropped() {
        signIn("13800000001", "123456");
        ActivityController<BloodPressureHistoryV1Activity> c = Robolectric.buildActivity(BloodPressureHistoryV1Activity.class,
                new Intent().putExtra("id", PRESSURE_ID)).setup();
        // The third tab asks for its table data, and destroying the activity right after means
        // that reply arrives with no screen left.
        tap(((QMUITabSegment) c.get().findViewById(R.id.mTab)).getTabItemView(2));
        c.pause().stop().destroy();
        settle(1000); // a reply reaching the unbound table would throw here
    }

    @Test
    public void historyTabsFromStoredReadings() {
        openDetection("13800000001", "123456");
        long now = System.currentTimeMillis();
        // This reading is ten days old, so it falls outside the seven-day views but inside the
        // fifteen-day statistics picked at the end.
        store(PRESSURE_ID, now - 10 * 86400000L, 0, IDS[0], "120", IDS[1], "80", IDS[2], "70");
        store(PRESSURE_ID, now - 60000, 0, IDS[0], "130", IDS[1], "85", IDS[2], "72");
        store(PRESSURE_ID, now - 30000, 0, IDS[0], "150", IDS[1], "95", IDS[2], "80");
        Activity history = onCard(PRESSURE, R.id.mainRl);
        assertEquals(BloodPressureHistoryV1Activity.class, history.getClass());

        List<String> record = visibleTexts(historyTab(history, 0, "150"));
        assertTrue(record.toString(), record.containsAll(Arrays.asList("轻度偏高", "95", "正常", "130")));
        XyBgLineChart chart = historyTab(history, 1, "最近7天").findViewById(R.id.mChart);
        waitUntil("the curve", () -> chart.getData() != null);
        List<Entry> high = chart.getData().getDataSets().get(1).getEntries();
        // Only the two readings from the last minute fall within the seven days; data set 1 has
        // one point for each, with the later 150 last.
        assertEquals(2, high.size());
        assertEquals(150f, high.get(1).getY(), 0.01f);
        List<String> table = visibleTexts(historyTab(history, 2, "120"));
        assertTrue(table.toString(), table.containsAll(Arrays.asList("150", "95", "80", "55")));
        View stats = historyTab(history, 3, "2 次");
        // Two readings are counted, and one of the two in the flagged row gives 1 of 2, or 50%.
        // 150 and 130 are the highest and lowest upper values, and their mean is (150 + 130) / 2 =
        // 140.
        assertTrue(visibleTexts(stats).toString(), visibleTexts(stats).containsAll(Arrays.asList("1 次 (50%)", "150 mmHg", "130 mmHg", "140 mmHg")));
        tap(stats.findViewById(R.id.fromTypeTv));
        // Row 1 of the range wheel widens the statistics to fifteen days, which takes in the
        // ten-day-old reading for three in all.
        pick(1);
        waitUntil("the 15 days", () -> visibleTexts(stats).contains("3 次"));
    }

    @Test
    public void targetsReadTipsAndOnward() {
        signIn("13800000001", "123456");
        Activity target = openTargets();
        // The diastolic filter leaves only its rows, 60.0 and 90.0, and hides the systolic row the
        // page opened with.
        tap(target.findViewById(R.id.suzhangTv));
        List<String> rows = visibleTexts(target.findViewById(R.id.mList));
        assertTrue(rows.toString(), rows.containsAll(Arrays.asList("舒张压", "60.0", "90.0")) && !rows.contains("收缩压"));
        clickSpan(target.findViewById(R.id.tieshiTv));
        assertTrue(visibleTexts(dialogWith(TextView.class)).contains("血压小贴士"));
        tap(target.findViewById(R.id.rightTv));
        assertEquals(BloodPressureHistoryV1Activity.class, next(target).getClass());
        Activity again = openTargets();
        tap(again.findViewById(R.id.startBt));
        // The start button hands over to the Bluetooth meter screen and closes the target page.
        assertEquals(BloodPressureBluetoothActivity.class.getName(), started(again).getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    /** The pressure history's 血压目标 opens the targets page with isSugar false. */
    private Activity openTargets() {
        Activity history = launch(BloodPressureHistoryV1Activity.class, new Intent().putExtra("id", PRESSURE_ID));
        tap(history.findViewById(R.id.rightTv));
        // The history's button starts an intermediate screen, which in turn starts the target
        // page, hence the two next calls.
        Activity target = next(next(history));
        assertEquals(BloodPressureControlTargetActivity.class, target.getClass());
        waitUntil("the targets", () -> visibleTexts(target.findViewById(R.id.mList)).containsAll(Arrays.asList("收缩压", "90.0", "140.0")));
        return target;
    }

    @Test
    public void targetsPageWithoutSessionOpensLogin() {
        // Launched without signIn, the page sends the user to login and finishes instead of
        // showing targets.
        Activity page = launch(BloodSugarAccusedOfSugarActivity.class, new Intent().putExtra("id", PRESSURE_ID).putExtra("isSugar", false));
        assertEquals(LoginActivity.class.getName(), started(page).getComponent().getClassName());
        assertTrue(page.isFinishing());
    }
}
