/*
 * Drives the fetal monitor screen end to end: samples are pushed into the meter handler, the
 * screen's buttons are clicked, and results are checked on screen, in the local monitor table and
 * in the recording file directory. open clears the user's rows for the record id before launching,
 * so later queries see only this test's rows. The first test records and saves; the second starts
 * a recording, then leaves it, and checks that neither a row nor a file remains.
 */
package com.selbetor.luckymom.fetal;

import android.app.Activity;
import android.content.Intent;

import com.selbetor.luckymom.R;
import com.selbetor.luckymom.activity.monitor.FetalCareHistoryActivity;
import com.selbetor.luckymom.activity.monitor.MonitorActivity;
import com.selbetor.luckymom.gen.DBMonitor;
import com.selbetor.luckymom.gen.daohelp.DBMonitorUtils;
import com.selbetor.luckymom.model.UserInfo;
import com.selbetor.luckymom.utils.GsonUtil;
import com.selbetor.luckymom.utils.Listener.TimeData;
import com.sinocare.handler.SN_MainHandler;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 1: a live fetal-monitor recording of the samples handed to the meter stand-in, kept locally when saved. */
public class MonitorRecordingTest extends FetalTestCase {

    /** Releases the meter as MainActivity does. */
    @After
    public void closeMeter() {
        // Runs after every test, including failed ones, so the handler reached through the static
        // getter is not left open for the next test.
        SN_MainHandler.getBlueToothInstance(null).close();
    }

    private static Activity open(UserInfo user) {
        clear(user, TAIJIAN);
        return launch(MonitorActivity.class, new Intent().putExtra("id", TAIJIAN).putExtra("type", "taijian"));
    }

    /** One sample handed to the meter stand-in, as the meter would send it. */
    private static void sample(int fhr) {
        // Each call sends one heart-rate value, 18 as the value shown in tocTv, and four audio
        // bytes; the saved file's length counts these bytes.
        SN_MainHandler.getBlueToothInstance(null).deliverFetalData(fhr, 18, new byte[]{40, -40, 40, -40});
    }

    @Test
    public void recordsTheMeterTraceAndSavesItLocally() {
        UserInfo user = signIn("13800000001", "123456");
        Activity a = open(user);
        // Before start is clicked the display stays "--", and the sample is not recorded either:
        // only two samples and 8 bytes are saved below.
        sample(150);
        assertEquals("--", text(a, R.id.fhrTv));
        click(a, R.id.startBt);
        sample(140);
        assertEquals("140", text(a, R.id.fhrTv));
        // The movement click comes after the 140 sample and is stored on it, so the first saved
        // sample has fmFlag 1.
        click(a, R.id.fmBt);
        assertEquals("1", text(a, R.id.fmTv));
        sample(143);
        assertEquals("143", text(a, R.id.fhrTv));
        assertEquals("18", text(a, R.id.tocTv));
        // A second click on the same button stops the recording; saving is accepted only after
        // that, as the other test shows.
        click(a, R.id.startBt);
        click(a, R.id.saveLl);

        List<DBMonitor> rows = DBMonitorUtils.query(user.id, TAIJIAN);
        assertEquals(1, rows.size());
        assertEquals(1, rows.get(0).getStatus());
        List<TimeData> samples = GsonUtil.GsonToList(rows.get(0).getLocalData(), TimeData.class);
        assertEquals(2, samples.size());
        assertEquals(140, samples.get(0).fhr1);
        assertEquals(1, samples.get(0).fmFlag);
        // Two recorded samples of four audio bytes each give 4 × 2 = 8 bytes; the file is found by
        // the row's begin time.
        assertEquals(8, recordFile(rows.get(0).getBeginTime()).length());
        assertEquals(FetalCareHistoryActivity.class, followStarted(a).getClass());
    }

    @Test
    public void leavingARunningRecordingKeepsNothing() {
        UserInfo user = signIn("13800000001", "123456");
        Activity a = open(user);
        // recordFile(0) is used only for its parent directory; the listing taken before start lets
        // the last check prove the new file was removed, not just counted.
        File dir = recordFile(0).getParentFile();
        Set<String> before = new HashSet<>(Arrays.asList(dir.list()));
        click(a, R.id.startBt);
        // Starting creates exactly one file at once, before any sample arrives.
        assertEquals(before.size() + 1, dir.list().length);
        sample(141);
        // Saving while the recording runs is refused with a toast and writes no row.
        click(a, R.id.saveLl);
        assertEquals("请先结束监护", ShadowToast.getTextOfLatestToast());
        // Back on a running recording asks for confirmation; the dialog's right button confirms
        // leaving, which finishes the screen.
        a.onBackPressed();
        clickDialogButton(R.id.rightBt);
        assertTrue(a.isFinishing());
        assertTrue(DBMonitorUtils.query(user.id, TAIJIAN).isEmpty());
        assertEquals(before, new HashSet<>(Arrays.asList(dir.list())));
    }
}
