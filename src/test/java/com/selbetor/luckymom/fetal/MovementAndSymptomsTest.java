/*
 * Covers the movement, exercise and symptom screens by seeding server recordings, launching a
 * history screen, and following each started activity with followStarted. Lists fill
 * asynchronously, so each check first waits with waitUntil for the expected row count before
 * reading texts. tapRow clicks either a whole row or one view inside it, matching where each
 * adapter puts its click handler. The symptom test also checks that the sugar and pressure tabs
 * keep separate histories.
 */
package com.selbetor.luckymom.fetal;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selbetor.luckymom.R;
import com.selbetor.luckymom.activity.monitor.MovementHistoryActivity;
import com.selbetor.luckymom.activity.monitor.MovementListActivity;
import com.selbetor.luckymom.activity.monitor.QuickeningKnowledgeActivity;
import com.selbetor.luckymom.activity.monitor.QuickeningStatisticalActivity;
import com.selbetor.luckymom.activity.monitor.QuickeningTheHistoryActivity;
import com.selbetor.luckymom.activity.monitor.SymptomHistoryActivity;
import com.selbetor.luckymom.activity.monitor.SymptomsActivity;
import com.selbetor.luckymom.widget.qmui.tab.QMUITabSegment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs 4-6: fetal movement history and statistics, exercise history and entry, symptom history and entry. */
public class MovementAndSymptomsTest extends FetalTestCase {
    /**
     * Ids passed as intent extras; SUGAR also serves as the xtId of the exercise and symptom
     * screens.
     */
    static final String SUGAR = "323220000000000003", PRESSURE = "323220000000000004", MOVEMENT = "323220000000000006";
    static final String EXERCISE = "361200000000000001";

    /** Today at the hour: the stand-in files a count before noon as morning, after 18:00 as evening. */
    private static long today(int hour) {
        // Only the hour is set; minutes and seconds keep the current time, so today(8) and
        // today(20) both fall on today and land in different time slots.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, hour);
        return c.getTimeInMillis();
    }

    private static void tapRow(Activity a, int row, int id) {
        // getChildAt counts laid-out children, so row is a visible position; with id 0 the row
        // view itself is clicked, otherwise its child with that id.
        View v = list(a).getChildAt(row);
        (id == 0 ? v : v.findViewById(id)).performClick();
    }

    @Test
    public void fetalMovementHistoryStatisticsAndKnowledge() throws Exception {
        signIn("13800000001", "123456");
        // Two counts on the same day, 4 at 8:00 and 6 at 20:00; each comes back in the history
        // with its slot label.
        serverRecording(MOVEMENT, "323227000000000006", today(8), 0, "4");
        serverRecording(MOVEMENT, "323227000000000006", today(20), 0, "6");
        Activity history = launch(QuickeningTheHistoryActivity.class, new Intent().putExtra("id", MOVEMENT));
        waitUntil("the counts", () -> list(history).getCount() == 2);
        assertTrue(screen(history).containsAll(asList("6", "晚", "4", "早")));

        click(history, R.id.rightIv);
        Activity stats = followStarted(history);
        assertEquals(QuickeningStatisticalActivity.class, stats.getClass());
        // Both counts fall on one day, so the statistics list has one row; the mean of 4 and 6 is
        // 5, and 5 × 12 = 60, while the missing noon slot shows "/".
        waitUntil("the day", () -> list(stats).getCount() == 1);
        // Morning 4, no noon count, evening 6: 12 hours estimated from their mean.
        assertTrue(rowTexts(stats, 0).containsAll(asList("4", "/", "6", "60")));

        click(stats, R.id.rightIv);
        Activity knowledge = followStarted(stats);
        assertEquals(QuickeningKnowledgeActivity.class, knowledge.getClass());
        // The knowledge page's second text opens with the threshold line for 12-hour totals; the
        // 60 above is well over it.
        assertTrue(text(knowledge, R.id.tv2).startsWith("异常: 12小时胎动总数<20次"));
    }

    @Test
    public void anExerciseWithItsTimeIsAddedToTheHistory() {
        signIn("13800000001", "123456");
        // company is the unit text shown with the exercise totals; it reappears in the history row
        // after the save.
        Activity history = launch(MovementHistoryActivity.class, new Intent().putExtra("xtId", SUGAR).putExtra("id", EXERCISE).putExtra("company", "分钟"));
        click(history, R.id.rightTv);
        Activity add = followStarted(history);
        assertEquals(MovementListActivity.class, add.getClass());
        waitUntil("the exercises", () -> list(add).getCount() == 4);
        // Completing with nothing selected only shows a toast.
        click(add, R.id.completeBt);
        assertEquals("请添加运动!", ShadowToast.getTextOfLatestToast());
        tapRow(add, 1, R.id.selectIv);   // 慢跑, 150 kcal per 30 minutes
        Dialog minutes = ShadowDialog.getLatestDialog();
        ((EditText) minutes.findViewById(R.id.projectsValue)).setText("40");
        // 40 minutes at 150 kcal per 30 minutes gives 150 × 40 / 30 = 200 kcal, the value checked
        // next; countTv counts the selected exercises.
        minutes.findViewById(R.id.rightBt).performClick();
        assertEquals("1", text(add, R.id.countTv));
        assertEquals("200", text(add, R.id.valueTv));
        click(add, R.id.completeBt);
        // A selected exercise is not enough: a time must also be picked before saving.
        assertEquals("请选择时间！", ShadowToast.getTextOfLatestToast());
        // The time dialog is confirmed by finding its touchable TextView with the confirm label.
        click(add, R.id.timeTv);
        for (View v : ShadowDialog.getLatestDialog().getWindow().getDecorView().getTouchables())
            if (v instanceof TextView && "确定".contentEquals(((TextView) v).getText())) v.performClick();
        click(add, R.id.completeBt);
        // The add screen finishes only after the save, and the history then reloads to one row
        // showing the minutes and calories.
        waitUntil("the save", add::isFinishing);
        waitUntil("the reload", () -> list(history).getCount() == 1);
        assertTrue(screen(history).containsAll(asList("已运动 40分钟  消耗 200 千卡 ", "40 分钟200千卡")));
    }

    @Test
    public void symptomsAreRecordedForSugarAndForPressure() {
        signIn("13800000001", "123456");
        // The history takes both a sugar id and a pressure id; its tab 0 lists sugar symptoms and
        // tab 1 pressure symptoms.
        Activity history = launch(SymptomHistoryActivity.class, new Intent().putExtra("xtId", SUGAR).putExtra("xyId", PRESSURE).putExtra("company", "sp"));
        click(history, R.id.addBt);
        Activity sugar = followStarted(history);
        assertEquals(SymptomsActivity.class, sugar.getClass());
        waitUntil("the sugar symptoms", () -> list(sugar).getCount() == 4);
        assertTrue(screen(sugar).contains("乏力"));
        // Id 0 taps the whole row: symptom rows react to a row click, unlike exercise rows, which
        // need selectIv.
        tapRow(sugar, 2, 0);
        click(sugar, R.id.completeBt);
        waitUntil("the save", sugar::isFinishing);
        waitUntil("the sugar history", () -> screen(history).contains("乏力"));

        ((QMUITabSegment) history.findViewById(R.id.mTab)).getTabItemView(1).performClick();
        // After switching to tab 1 the list must empty, proving the sugar entry is not shown under
        // pressure before anything is added there.
        waitUntil("the pressure tab", () -> list(history).getCount() == 0);
        click(history, R.id.addBt);
        Activity pressure = followStarted(history);
        waitUntil("the pressure symptoms", () -> list(pressure).getCount() == 4);
        // Completing with no symptom chosen shows a toast and leaves the screen open.
        click(pressure, R.id.completeBt);
        assertEquals("请选择症状!", ShadowToast.getTextOfLatestToast());
        assertFalse(pressure.isFinishing());
        tapRow(pressure, 0, 0);   // 头晕
        click(pressure, R.id.completeBt);
        waitUntil("the pressure history", () -> screen(history).contains("头晕"));
        // The pressure tab shows only its own entry, not the sugar one added earlier.
        assertFalse(screen(history).contains("乏力"));
    }
}
