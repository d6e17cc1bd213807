/*
 * Drives the Bluetooth pressure and sugar entry screens with readings pushed through the
 * SN_MainHandler instance. For each screen it checks that saving is refused before any reading
 * arrives, that the delivered values show, and that saving opens that screen's history. Both
 * screens reach the handler through meter(), and the @After method closes it once the test ends.
 */
package com.selbetor.luckymom.monitor;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.selbetor.luckymom.R;
import com.selbetor.luckymom.activity.monitor.pressure.BloodPressureBluetoothActivity;
import com.selbetor.luckymom.activity.monitor.pressure.BloodPressureHistoryV1Activity;
import com.selbetor.luckymom.activity.monitor.sugar.BloodSugarBluetoothActivity;
import com.selbetor.luckymom.activity.monitor.sugar.BloodSugarHistoryActivity;
import com.sinocare.handler.SN_MainHandler;

import org.junit.After;
import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/** The Bluetooth meter screens: a reading handed to the meter stand-in shows, is saved and its history opens. */
public class MeterTest extends MonitorTestCase {

    @After
    public void closeMeter() {
        meter().close();
    }

    /**
     * The handler is looked up on each use rather than kept in a field, so both delivering
     * readings and closing go through getBlueToothInstance.
     */
    private static SN_MainHandler meter() {
        return SN_MainHandler.getBlueToothInstance(null);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void meterReadingsShowAndAreSavedNoReadingIsRefused() {
        signIn("13800000001", "123456");
        Activity pressure = launch(BloodPressureBluetoothActivity.class, new Intent().putExtra("id", PRESSURE_ID));
        // Saving before the meter has delivered anything must stop at the toast.
        tap(pressure.findViewById(R.id.saveBt));
        assertToast("请先使用血压计测量!");
        // 131, 86 and 73 must come back unchanged in the three text fields, in that order, and the
        // status button must read the finished state.
        meter().deliverBloodPressure(131, 86, 73);
        assertEquals(Arrays.asList("131", "86", "73", "测量完成"),
                Arrays.asList(text(pressure, R.id.ssTv), text(pressure, R.id.szTv), text(pressure, R.id.xlTv), text(pressure, R.id.statusBt)));
        tap(pressure.findViewById(R.id.saveBt));
        Activity history = next(pressure);
        assertEquals(BloodPressureHistoryV1Activity.class, history.getClass());
        // The first history tab must list the saved 131, which shows that the save carried the
        // value into the history.
        historyTab(history, 0, "131");

        Activity sugar = launch(BloodSugarBluetoothActivity.class, new Intent().putExtra("id", SUGAR_ID));
        tap(sugar.findViewById(R.id.saveBt));
        assertToast("请先使用血糖仪测量!");
        meter().deliverBloodSugar(6.4f);
        assertEquals("6.4", text(sugar, R.id.sugarTv));
        tap(sugar.findViewById(R.id.saveBt));
        Activity sugarHistory = next(sugar);
        assertEquals(BloodSugarHistoryActivity.class, sugarHistory.getClass());
        historyTab(sugarHistory, 0, "6.4");
    }
}
