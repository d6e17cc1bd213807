/*
 * Tests the check-up schedule, its reminder detail and the detail's error case. openSchedule signs
 * in, launches the schedule and waits for its eleven rows; the helpers read each row through the
 * adapter's getView, building a fresh row view, so cells show what the adapter renders from its
 * current data. The second test toggles a reminder's status and moves its date by a day, each time
 * waiting until the schedule list, still alive behind the detail, shows the same value.
 */
package com.selbetor.luckymom.found;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.selbetor.luckymom.AppTestCase;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.activity.DetailsOfTheInspectionReminderActivity;
import com.selbetor.luckymom.activity.InspectionScheduleActivity;
import com.selbetor.luckymom.model.GRemindResultBO;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CheckupTest extends AppTestCase {

    static TextView cell(AdapterView<?> list, int row, int id) {
        // Passing null as convertView builds a new row from current data, so repeated calls pick
        // up changes saved from the detail screen.
        return list.getAdapter().getView(row, null, list).findViewById(id);
    }

    static int row(AdapterView<?> list, String number) {
        // Finds a row by the item's number field, not its position; returns -1 when no item
        // matches.
        for (int i = 0; i < list.getCount(); i++)
            if (number.equals(((GRemindResultBO) list.getItemAtPosition(i)).number)) return i;
        return -1;
    }

    static int color(Activity a, int res) {
        // Resolves a color resource to the color int that getCurrentTextColor is compared with.
        return ContextCompat.getColor(a, res);
    }

    static AdapterView<?> openSchedule() {
        signIn("13800000001", "123456");
        Activity all = launch(InspectionScheduleActivity.class, null);
        AdapterView<?> list = all.findViewById(R.id.mList);
        waitUntil("the check-ups", () -> list.getCount() == 11);
        return list;
    }

    @Test
    public void scheduleShowsExpiredAndComingChecksAndOpensOne() {
        AdapterView<?> list = openSchedule();
        Activity all = (Activity) list.getContext();
        assertTrue(visibleTexts(all.getWindow().getDecorView()).contains("全部产检"));
        // Rows are picked by number: 1 is an expired check, 11 one still to come.
        int past = row(list, "1"), coming = row(list, "11");
        assertTrue(((GRemindResultBO) list.getItemAtPosition(past)).expired);
        assertEquals("第1次产检", cell(list, past, R.id.numberTv).getText().toString());
        assertEquals("孕12周", cell(list, past, R.id.weeksTv).getText().toString());
        // Expired checks draw both number and status in black2; a coming one draws its number in
        // red1.
        assertEquals(color(all, R.color.black2), cell(list, past, R.id.numberTv).getCurrentTextColor());
        assertEquals(color(all, R.color.black2), cell(list, past, R.id.checkStatusTv).getCurrentTextColor());
        assertEquals(color(all, R.color.red1), cell(list, coming, R.id.numberTv).getCurrentTextColor());
        assertTrue(cell(list, coming, R.id.contentTv).getText().toString().startsWith("【产检项目】B 超"));
        // The remind date is shown as year-month-day digits.
        assertTrue(cell(list, coming, R.id.remindTimeTv).getText().toString().matches("\\d{4}-\\d\\d-\\d\\d"));

        list.getAdapter().getView(coming, null, list).performClick();
        Activity detail = followStarted(all);
        waitUntil("the reminder", () -> "第11次产检".equals(((TextView) detail.findViewById(R.id.numberTv)).getText().toString()));
        // The detail opens with the same date the list row shows.
        assertEquals(cell(list, coming, R.id.remindTimeTv).getText(), ((TextView) detail.findViewById(R.id.remindTimeTv)).getText().toString());
    }

    @Test
    public void reminderMarksDoneAndMovesDateAndTheListFollows() {
        AdapterView<?> list = openSchedule();
        Activity all = (Activity) list.getContext();
        int r = row(list, "10");
        list.getAdapter().getView(r, null, list).performClick();
        Activity detail = followStarted(all);
        TextView status = detail.findViewById(R.id.checkStatusBt);
        TextView date = detail.findViewById(R.id.remindTimeTv);
        waitUntil("the reminder", () -> date.getText().length() > 0);

        // The starting status is read from the screen, so the test works from either state and
        // expects the opposite after one click.
        String toggled = status.getText().toString().equals("已完成") ? "未完成" : "已完成";
        status.performClick();
        waitUntil("the new status", () -> status.getText().toString().equals(toggled));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The list row follows the change without the test reloading it.
        waitUntil("the list to follow", () -> cell(list, r, R.id.checkStatusTv).getText().toString().equals(toggled));

        Calendar c = Calendar.getInstance();
        String[] ymd = date.getText().toString().split("-");
        // Calendar months are zero-based, so the parsed month is reduced by one; the time fields
        // keep the current time, which %tF ignores.
        c.set(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]) - 1, Integer.parseInt(ymd[2]));
        c.add(Calendar.DAY_OF_MONTH, 1);
        // %tF formats as year-month-day, the same form as the date text.
        String moved = String.format("%tF", c);
        date.performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        collect(picker.getWindow().getDecorView(), wheels);
        // The wheels take offset values: the year wheel counts from 1900, the month wheel from 0
        // and the day wheel from 0, so day 11 is value 10.
        wheels.get(0).setValue(c.get(Calendar.YEAR) - 1900);
        wheels.get(1).setValue(c.get(Calendar.MONTH));
        wheels.get(2).setValue(c.get(Calendar.DAY_OF_MONTH) - 1);
        // The confirm button is found by its label through WebPageTest.withText.
        WebPageTest.withText(picker.getWindow().getDecorView(), "确定").performClick();
        waitUntil("the moved date", () -> date.getText().toString().equals(moved));
        waitUntil("the list to follow", () -> cell(list, r, R.id.remindTimeTv).getText().toString().equals(moved));

        detail.findViewById(R.id.rightTv).performClick();
        // Leaving the detail goes back to the schedule with CLEAR_TOP, so activities above an
        // existing schedule are cleared instead of a new one being stacked.
        Intent next = Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals(InspectionScheduleActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    static void collect(View v, List<NumberPicker> out) {
        // Depth-first over the view tree, so wheels come out in layout order; the test relies on
        // year, month, day order.
        if (v instanceof NumberPicker) out.add((NumberPicker) v);
        else if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    @Test
    public void reminderWithoutIdSaysDataErrorAndItsStatusButtonDoesNothing() {
        signIn("13800000001", "123456");
        // Launched with no intent, the detail has no reminder id: it toasts the data error and
        // leaves its fields empty.
        Activity detail = launch(DetailsOfTheInspectionReminderActivity.class, null);
        assertEquals("数据错误", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((TextView) detail.findViewById(R.id.numberTv)).getText().toString());
        // The status button repeats the same toast when there is no id.
        detail.findViewById(R.id.checkStatusBt).performClick();
        assertEquals("数据错误", ShadowToast.getTextOfLatestToast());
    }
}
