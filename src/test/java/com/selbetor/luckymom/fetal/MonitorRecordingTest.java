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

/** Job 1: a live fetal-monitor recording of the meter stand-in's samples, kept locally when saved. */
public class MonitorRecordingTest extends FetalTestCase {

    /** Releases the meter as MainActivity does, so its samples stop. */
    @After
    public void closeMeter() {
        SN_MainHandler.getBlueToothInstance(null).close();
    }

    private static Activity open(UserInfo user) {
        clear(user, TAIJIAN);
        return launch(MonitorActivity.class, new Intent().putExtra("id", TAIJIAN).putExtra("type", "taijian"));
    }

    @Test
    public void recordsTheMeterTraceAndSavesItLocally() {
        UserInfo user = signIn("13800000001", "123456");
        Activity a = open(user);
        click(a, R.id.startBt);
        waitUntil("a sample", () -> text(a, R.id.fhrTv).matches("1[3-4]\\d"));
        click(a, R.id.fmBt);
        assertEquals("1", text(a, R.id.fmTv));
        String first = text(a, R.id.fhrTv);
        waitUntil("the next sample", () -> !text(a, R.id.fhrTv).equals(first));
        click(a, R.id.startBt);
        click(a, R.id.saveLl);

        List<DBMonitor> rows = DBMonitorUtils.query(user.id, TAIJIAN);
        assertEquals(1, rows.size());
        assertEquals(1, rows.get(0).getStatus());
        List<TimeData> samples = GsonUtil.GsonToList(rows.get(0).getLocalData(), TimeData.class);
        assertTrue(samples.size() >= 2 && samples.get(0).fhr1 >= 130 && samples.get(0).fhr1 <= 150);
        assertTrue(samples.stream().anyMatch(d -> d.fmFlag == 1));
        assertTrue(recordFile(rows.get(0).getBeginTime()).length() > 0);
        assertEquals(FetalCareHistoryActivity.class, followStarted(a).getClass());
    }

    @Test
    public void leavingARunningRecordingKeepsNothing() {
        UserInfo user = signIn("13800000001", "123456");
        Activity a = open(user);
        File dir = recordFile(0).getParentFile();
        Set<String> before = new HashSet<>(Arrays.asList(dir.list()));
        click(a, R.id.startBt);
        assertEquals(before.size() + 1, dir.list().length);
        waitUntil("a sample", () -> text(a, R.id.fhrTv).matches("\\d+"));
        click(a, R.id.saveLl);
        assertEquals("请先结束监护", ShadowToast.getTextOfLatestToast());
        a.onBackPressed();
        clickDialogButton(R.id.rightBt);
        assertTrue(a.isFinishing());
        assertTrue(DBMonitorUtils.query(user.id, TAIJIAN).isEmpty());
        assertEquals(before, new HashSet<>(Arrays.asList(dir.list())));
    }
}
