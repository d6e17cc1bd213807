/*
 * Covers the blood sugar screens against each test's own backend. It tests manual entry with its
 * meal period, refusal of an empty value and of a future time, and history tabs fed by readings
 * stored through store. It also tests the control targets page with its range checks, the
 * manager's exercise and symptom tabs, and control records whose drug and exercise entries carry
 * into later history. Readings go in under the VALUE property id, and exercise and symptom records
 * go in through saveRecords. openTargets signs in by itself, so tests that use it skip signIn.
 */
package com.selbetor.luckymom.monitor;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.XyLineChart;
import com.github.mikephil.charting.data.Entry;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.activity.monitor.BloodGlucoseHistoryActivity;
import com.selbetor.luckymom.activity.monitor.BloodSugarActivity;
import com.selbetor.luckymom.activity.monitor.MovementHistoryActivity;
import com.selbetor.luckymom.activity.monitor.MovementListActivity;
import com.selbetor.luckymom.activity.monitor.SymptomHistoryActivity;
import com.selbetor.luckymom.activity.monitor.sugar.BloodSugarBluetoothActivity;
import com.selbetor.luckymom.activity.monitor.sugar.BloodSugarControlTargetActivity;
import com.selbetor.luckymom.activity.monitor.sugar.BloodSugarHistoryActivity;
import com.selbetor.luckymom.activity.monitor.sugar.BloodSugarTreatmentActivity;
import com.selbetor.luckymom.activity.monitor.sugar.BloodsugarManagerActivity;
import com.lzy.okgo.model.Response;
import com.selbetor.luckymom.http.MyResponse;
import com.selbetor.luckymom.http.callback.MyCallBack;
import com.selbetor.luckymom.manager.MonitorManager;
import com.selbetor.luckymom.model.GMonitorTarget;
import com.selbetor.luckymom.widget.qmui.tab.QMUITabSegment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class SugarTest extends MonitorTestCase {
    /**
     * VALUE is the property a sugar reading's value is stored under; JOG and DIZZY are the project
     * ids of the exercise and symptom records saved in the manager tests.
     */
    private static final String VALUE = "323222600040067072", JOG = "361200000000000012", DIZZY = "361212976709251101";

    @Test
    public void manualReadingThenItsHistory() {
        openDetection("13800000001", "123456");
        Activity entry = onCard(SUGAR, R.id.leftBt);
        assertEquals(BloodSugarActivity.class, entry.getClass());
        // Tab 2 sets the period the reading is saved with, which is why the listed row later shows
        // 早餐后.
        tap(((QMUITabSegment) entry.findViewById(R.id.tabs)).getTabItemView(2));
        tap(entry.findViewById(R.id.dataLl));
        // The two wheels hold the whole part and the tenths, so rows 6 and 5 give 6.5.
        pick(6, 5);
        assertEquals("6.5", ((TextView) entry.findViewById(R.id.dataTv)).getText().toString());
        tap(entry.findViewById(R.id.saveBt));
        Activity history = next(entry);
        assertEquals(BloodGlucoseHistoryActivity.class, history.getClass());
        waitUntil("the reading listed", () -> visibleTexts(history.findViewById(R.id.mList)).contains("6.5"));
        List<String> row = visibleTexts(history.findViewById(R.id.mList));
        // Besides the value, the row must carry the period chosen by the tab and the manual-entry
        // source.
        assertTrue(row.toString(), row.contains("早餐后") && row.contains("手动录入"));
    }

    @Test
    public void entryRefusesNoValueAndFutureTime() {
        signIn("13800000001", "123456");
        Activity entry = launch(BloodSugarActivity.class, new Intent().putExtra("id", SUGAR_ID));
        TextView time = entry.findViewById(R.id.timeTv);
        String now = time.getText().toString();
        tap(time);
        pick(2100 - 1900); // the year 2100
        assertToast("选择时间不能大于当前时间!");
        // The refused time leaves the field as it was before the picker opened.
        assertEquals(now, time.getText().toString());
        tap(entry.findViewById(R.id.saveBt));
        assertToast("请选择血糖值!");
        settle(300);
        // Nothing may start after the refused save; settle gives any posted start time to show.
        assertNull(Shadows.shadowOf(entry).getNextStartedActivity());
    }

    @Test
    public void saveStopsWhenThePropertiesComeBackEmpty() throws Exception {
        saveStopsOnEmptyProperties(BloodSugarActivity.class, SUGAR_ID, 6, 5);
    }

    @Test
    public void historyTabsFromStoredReadings() {
        openDetection("13800000001", "123456");
        long now = System.currentTimeMillis();
        // Period 0 lands under 早餐前 and period 1 under 早餐后 in the record tab. In the curve tab they
        // land on the before-meal and after-meal charts.
        store(SUGAR_ID, now - 60000, 0, VALUE, "5.0");
        store(SUGAR_ID, now - 30000, 1, VALUE, "8.0");
        Activity manager = onCard(SUGAR, R.id.mainRl);
        // The card's main area opens the manager, and its history button leads on to the history
        // screen.
        assertEquals(BloodsugarManagerActivity.class, manager.getClass());
        tap(manager.findViewById(R.id.theHistoricalRecordBt));
        Activity history = next(manager);
        assertEquals(BloodSugarHistoryActivity.class, history.getClass());

        List<String> record = visibleTexts(historyTab(history, 0, "8.0"));
        assertTrue(record.toString(), record.containsAll(Arrays.asList("5.0", "正常", "早餐前", "偏高", "早餐后")));
        View curve = historyTab(history, 1, "今天");
        waitUntil("the curves", () -> ((XyLineChart) curve.findViewById(R.id.mBeforeMealOrHighPressureChart)).getData() != null);
        assertEquals(5.0f, entries(curve, R.id.mBeforeMealOrHighPressureChart).get(0).getY(), 0.01f);
        // The period 0 reading is the first point of one chart, and the period 1 reading is the
        // first point of the other.
        assertEquals(8.0f, entries(curve, R.id.mAfterMealOrLowPressureChart).get(0).getY(), 0.01f);
        List<String> table = visibleTexts(historyTab(history, 2, "8.0"));
        assertTrue(table.toString(), table.contains("5.0"));
        List<String> stats = visibleTexts(historyTab(history, 3, "2 次"));
        // From 5.0 and 8.0 the mean is (5 + 8) / 2 = 6.5, the highest is 8 and the lowest is 5.
        // One reading gives 1 次 (50%), and another count stays at 0.
        assertTrue(stats.toString(), stats.containsAll(Arrays.asList("6.5 mmol/L", "8 mmol/L", "5 mmol/L", "1 次 (50%)", "0 次 (0%)")));
    }

    @Test
    public void historyWithoutReadingsSaysSo() {
        signIn("13800000001", "123456");
        Activity history = launch(BloodSugarHistoryActivity.class, new Intent().putExtra("id", SUGAR_ID));
        // With a new backend for each test and nothing stored, the record tab shows its empty
        // message.
        historyTab(history, 0, "你还没有历史记录");
    }

    private static List<Entry> entries(View page, int chart) {
        // This reads the chart's first data set; callers wait for getData to be non-null, since
        // otherwise this throws a NullPointerException.
        return ((XyLineChart) page.findViewById(chart)).getData().getDataSets().get(0).getEntries();
    }

    @Test
    public void targetsReadEditTipsAndOnward() {
        Activity target = openTargets();
        List<String> rows = visibleTexts(target.findViewById(R.id.mList));
        assertTrue(rows.toString(), rows.containsAll(Arrays.asList("餐前", "3.3", "5.3", "餐后2小时", "6.7", "糖化")));
        // Clicking the 5.3 value opens the picker for that row, and rows 6 and 0 give 6.0, which
        // replaces it.
        clickText(target.findViewById(R.id.mList), "5.3");
        pick(6, 0);
        waitUntil("the new target", () -> visibleTexts(target.findViewById(R.id.mList)).contains("6.0"));
        clickSpan(target.findViewById(R.id.tieshiTv));
        View tips = dialogWith(TextView.class);
        assertTrue(visibleTexts(tips).contains("控糖小贴士"));
        tap(tips.findViewById(R.id.tipsCloseBt));
        tap(target.findViewById(R.id.rightTv));
        assertEquals(BloodSugarHistoryActivity.class, next(target).getClass());
        // Going on to the history also closes the target page.
        assertTrue(target.isFinishing());
        Activity again = openTargets();
        // A freshly opened page loads 6.0, so the edit was stored and not only shown.
        assertTrue(visibleTexts(again.findViewById(R.id.mList)).contains("6.0"));
        tap(again.findViewById(R.id.startBt));
        assertEquals(BloodSugarBluetoothActivity.class.getName(), started(again).getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void targetOutsideItsRangeOrNotStoredIsRefused() {
        Activity target = openTargets();
        clickText(target.findViewById(R.id.mList), "5.3");
        pick(11, 5);
        // 11.5 is above this row's allowed range of 5.3 to 11.0, so it is refused with a toast and
        // the row keeps 5.3.
        assertToast("只能选择5.3到11.0之间的值");
        clickText(target.findViewById(R.id.mList), "0.0");
        pick(6, 5);
        // Picking 6.5 for the 0.0 row ends in the 修改失败 refusal.
        waitUntil("the refusal", () -> "修改失败".contentEquals(ShadowToast.getTextOfLatestToast()));
        List<String> rows = visibleTexts(target.findViewById(R.id.mList));
        // Neither refused value may appear, so there must be no 11.5 and no 6.5.
        assertTrue(rows.toString(), rows.containsAll(Arrays.asList("5.3", "糖化", "0.0")) && !rows.contains("11.5") && !rows.contains("6.5"));
        // A row of a code the screen has no range for takes the picked value as it is.
        ((GMonitorTarget) ((ListView) target.findViewById(R.id.mList)).getAdapter().getItem(0)).hospitalSettingCode = "Other";
        clickText(target.findViewById(R.id.mList), "5.3");
        pick(11, 5);
        waitUntil("the target of the other code", () -> visibleTexts(target.findViewById(R.id.mList)).contains("11.5"));
    }

    @Test
    public void targetsAskForThePregnancyRecordFirst() {
        signIn("13800000002", "abc123");
        Activity history = launch(BloodSugarHistoryActivity.class, new Intent().putExtra("id", SUGAR_ID));
        tap(history.findViewById(R.id.rightTv));
        Activity accused = next(history);
        waitUntil("the refusal", accused::isFinishing);
        assertToast("请先完善建档信息");
        assertNull(Shadows.shadowOf(accused).getNextStartedActivity());
    }

    @Test
    public void managerDayTabsLeadToTheExerciseAndSymptomHistories() {
        signIn("13800000001", "123456");
        long now = System.currentTimeMillis();
        saveRecords("[{\"monitorTypeId\":\"" + SUGAR_ID + "\",\"projectsId\":\"" + JOG + "\",\"projectsValue\":\"40\",\"energy\":200,\"addTime\":" + now + "},"
                + "{\"monitorTypeId\":\"" + PRESSURE_ID + "\",\"projectsId\":\"" + DIZZY + "\",\"projectsValue\":\"头晕\",\"addTime\":" + now + "}]");
        Activity manager = launch(BloodsugarManagerActivity.class, new Intent().putExtra("id", SUGAR_ID));
        QMUITabSegment tabs = manager.findViewById(R.id.mTabSegment);
        TextView state = manager.findViewById(R.id.abbreviationStateTv);
        // Tab 4 exists only once the day's tabs are loaded; tab 3 shows the exercise and tab 4 the
        // symptoms.
        waitUntil("the day's tabs", () -> tabs.getTabItemView(4) != null);
        tap(tabs.getTabItemView(3));
        // The 40 minutes and 200 kcal come straight from the saved jog record.
        assertEquals("全天已运动 40分钟  消耗 200 千卡", state.getText().toString());
        tap(manager.findViewById(R.id.theHistoricalRecordBt));
        Activity exercise = next(manager);
        assertEquals(MovementHistoryActivity.class, exercise.getClass());
        waitUntil("the exercise", () -> visibleTexts(exercise.findViewById(R.id.mList)).contains("40 分钟200千卡"));
        tap(exercise.findViewById(R.id.rightTv));
        Activity add = next(exercise);
        assertEquals(MovementListActivity.class, add.getClass());
        // The add screen must list four exercises to choose from.
        waitUntil("the exercises to add", () -> ((ListView) add.findViewById(R.id.mList)).getAdapter().getCount() == 4);

        tap(tabs.getTabItemView(4));
        // The symptom saved under PRESSURE_ID still shows on the sugar manager's symptom tab.
        assertEquals("头晕", state.getText().toString());
        tap(manager.findViewById(R.id.theHistoricalRecordBt));
        Activity symptoms = next(manager);
        assertEquals(SymptomHistoryActivity.class, symptoms.getClass());
        // Tab 1 of the symptom history is where the pressure symptom is listed.
        tap(((QMUITabSegment) symptoms.findViewById(R.id.mTab)).getTabItemView(1));
        waitUntil("the pressure symptom", () -> visibleTexts(symptoms.findViewById(R.id.mList)).contains("头晕"));
    }

    @Test
    public void sugarControlRecordsListADrugEntryAlsoUnderALaterReadingAndRecountAnEditedExercise() {
        signIn("13800000001", "123456");
        saveRecords("[{\"monitorTypeId\":\"" + SUGAR_ID + "\",\"projectsId\":\"" + JOG + "\",\"projectsValue\":\"40\",\"energy\":200,\"addTime\":"
                + System.currentTimeMillis() + "}]");
        Activity records = launch(BloodSugarTreatmentActivity.class, new Intent().putExtra("id", SUGAR_ID));
        // row returns null until the list lays out a row with that text, so waitUntil keeps
        // polling it.
        waitUntil("the exercise", () -> row(records, "分钟200千卡") != null);
        tap(row(records, "降糖药").findViewById(R.id.addBt));
        // Entering 2 adds a drug row whose texts include 次 and 2.
        enter("2");
        waitUntil("the drug entry", () -> row(records, "次") != null && visibleTexts(row(records, "次")).contains("2"));

        tap(row(records, "慢跑").findViewById(R.id.projectsValue));
        enter("25");
        // 200 kcal over 40 minutes is 5 per minute, so 25 minutes gives 125.
        waitUntil("the calories of 25 minutes", () -> row(records, "分钟125千卡") != null);

        // This reading is stored after the drug entry, and its record tab row also lists 降糖药 and
        // 2次.
        store(SUGAR_ID, System.currentTimeMillis(), 1, VALUE, "6.5");
        Activity history = launch(BloodSugarHistoryActivity.class, new Intent().putExtra("id", SUGAR_ID));
        List<String> reading = visibleTexts(historyTab(history, 0, "6.5"));
        assertTrue(reading.toString(), reading.containsAll(Arrays.asList("降糖药", "2次")));
    }

    /** Types into the open value dialog and saves. */
    private static void enter(String value) {
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.projectsValue)).setText(value);
        // The latest dialog is the value dialog opened by the tap just before enter.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.rightBt));
    }

    /** The row of the laid-out 控糖记录 list that shows the text. */
    private static View row(Activity records, String text) {
        RecyclerView list = records.findViewById(R.id.mRecyclerView);
        // A RecyclerView creates child views only during layout, so it is measured and laid out at
        // a fixed 1080 by 4000 before its children are searched.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) if (visibleTexts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        // No row matches yet; callers poll until one appears.
        return null;
    }

    /** Project records stored as the entry screens send them. */
    private static void saveRecords(String json) {
        AtomicBoolean done = new AtomicBoolean();
        MonitorManager.saveProjectsRecord("test", json, new MyCallBack<MyResponse>(RuntimeEnvironment.getApplication()) {
            @Override
            public void onSuccess(Response<MyResponse> response) {
                done.set(true);
            }
        });
        // This blocks until the save's onSuccess runs.
        waitUntil("the records stored", done::get);
    }

    /** The sugar history's 控糖目标 goes through BloodSugarAccusedOfSugarActivity to the targets. */
    private Activity openTargets() {
        signIn("13800000001", "123456");
        Activity history = launch(BloodSugarHistoryActivity.class, new Intent().putExtra("id", SUGAR_ID));
        tap(history.findViewById(R.id.rightTv));
        // The first next returns BloodSugarAccusedOfSugarActivity, and the second returns the
        // target page it starts.
        Activity target = next(next(history));
        assertEquals(BloodSugarControlTargetActivity.class, target.getClass());
        waitUntil("the targets", () -> visibleTexts(target.findViewById(R.id.mList)).contains("餐前"));
        // The page must show the signed-in account's name.
        assertEquals("李梅", ((TextView) target.findViewById(R.id.chineseNameTv)).getText().toString());
        return target;
    }
}
