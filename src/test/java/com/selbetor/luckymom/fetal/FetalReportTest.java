/*
 * Covers the monitoring report screens and submitting a record for a doctor's interpretation.
 * Records are created on the server through serverRecording with generated sample JSON, and the
 * reports are launched by record id. Each report counts as loaded once its duration text appears,
 * and is then drawn so the trace view renders before the large-view extras are checked. The
 * submission tests store the hospital settings first. They check the read count before and after
 * Payments.paySeededOrder changes the test's own backend. Records that are too short or too old
 * are refused with a toast, and no screen is started.
 */
package com.selbetor.luckymom.fetal;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.selbetor.luckymom.R;
import com.selbetor.luckymom.activity.monitor.FetalHeartMonitorReportActivity;
import com.selbetor.luckymom.activity.monitor.FetalMonitorReportActivity;
import com.selbetor.luckymom.activity.monitor.NumberOfReadsUsedActivity;
import com.selbetor.luckymom.activity.monitor.ViewLagerImageActivity;
import com.selbetor.luckymom.manager.MonitorManager;
import com.selbetor.luckymom.manager.UserManager;
import com.selbetor.luckymom.model.UserInfo;
import com.selbetor.luckymom.utils.Listener.TimeData;
import com.selbetor.luckymom.utils.SPUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import backend.Payments;

import static com.selbetor.luckymom.fetal.FetalCareHistoryTest.openHistory;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 3: the fetal reports (header, trace, risk factors, large view, a doctor's reading) and submitting a record for interpretation. */
public class FetalReportTest extends FetalTestCase {

    /** Draws the screen as the phone would, so the trace view renders its samples. */
    private static void draw(Activity a) {
        // Measuring and laying out at 1080×1920 before drawing gives the views a real size. The
        // bitmap is only a drawing target and is then discarded.
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        root.draw(new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)));
    }

    /** The hospital settings MainActivity stores after sign-in. */
    private static void storeHospitalSettings() {
        // The reply's content object is kept as a JSON string under "HospitalDefault". Both
        // submission tests call this before they open the history.
        JSONObject settings = reply(cb -> UserManager.getDefaultAndWarningConfig("test", cb)).optJSONObject("content");
        SPUtils.put(RuntimeEnvironment.getApplication(), "HospitalDefault", settings.toString());
    }

    @Test
    public void reportsShowHeaderTraceRisksAndTheLargeView() throws Exception {
        signIn("13800000001", "123456");
        String pregnantId = reply(cb -> UserManager.getGpregnant("test", cb)).getJSONObject("content").getString("id");
        // This links the risk to the signed-in user's pregnancy, so the report can list it among
        // the risk factors.
        String risk = new JSONObject().put("pregnantId", pregnantId).put("riskId", "320000000000000003").toString();
        reply(cb -> UserManager.saveRiskPregnant("test", risk, cb));
        long begin = System.currentTimeMillis() - 10000;
        // samples(begin, 20) gives 20 samples 500 ms apart, covering begin to begin + 9500.
        String id = serverRecording(TAIJIAN, TAIJIAN_DATA, begin, 10000, samples(begin, 20));

        Activity report = launch(FetalMonitorReportActivity.class, new Intent().putExtra("id", id));
        // A costTime of 10000 ms shows as 00:10, which marks the report as loaded.
        waitUntil("the report", () -> text(report, R.id.costTimeTv).equals("00:10"));
        assertEquals("李梅", text(report, R.id.userNameTv));
        assertTrue(text(report, R.id.weekTv).matches("\\d+\\+\\d"));
        assertTrue(visibleTexts(report.findViewById(R.id.riskFactorysLl)).contains("瘢痕子宫"));
        draw(report);
        report.findViewById(R.id.viewLargerImageTv).performClick();
        Activity large = followStarted(report);
        assertEquals(ViewLagerImageActivity.class, large.getClass());
        // The large view receives every sample: all 20 of them.
        assertEquals(20, ((TimeData[]) large.getIntent().getSerializableExtra("datas")).length);
        // The value 500 is asserted for the taijian report; the heart report below gives 250.
        assertEquals(500, large.getIntent().getIntExtra("pre", 0));
        draw(large);

        String heartId = serverRecording(TAIXIN, TAIXIN_DATA, begin, 10000, samples(begin, 40));
        Activity heart = launch(FetalHeartMonitorReportActivity.class, new Intent().putExtra("id", heartId));
        waitUntil("the heart report", () -> text(heart, R.id.costTimeTv).equals("00:10"));
        draw(heart);
        heart.findViewById(R.id.viewLargerImageTv).performClick();
        assertEquals(250, followStarted(heart).getIntent().getIntExtra("pre", 0));

        // serverRecording takes the version from begin, so begin - 1 gives this record a different
        // version from the first taijian record. Its value "[]" holds no samples, and the report
        // must still load.
        String noTrace = serverRecording(TAIJIAN, TAIJIAN_DATA, begin - 1, 10000, "[]");
        Activity bare = launch(FetalMonitorReportActivity.class, new Intent().putExtra("id", noTrace));
        waitUntil("the report without a trace", () -> text(bare, R.id.costTimeTv).equals("00:10"));
    }

    @Test
    public void aRecordingReadByTheDoctorOpensItsReportFromTheHistory() {
        UserInfo user = signIn("13800000001", "123456");
        for (String[] kind : new String[][]{{TAIJIAN, "NST反应型"}, {TAIXIN, "胎心率正常"}}) {
            // After the clear, only the seeded read record of this type is listed.
            clear(user, kind[0]);
            Activity h = openHistory(kind[0]);
            waitUntil("the read row", () -> list(h).getCount() == 1 && rowTexts(h, 0).containsAll(asList("已解读", "查看报告")));
            list(h).getChildAt(0).findViewById(R.id.buttonBt).performClick();
            Activity report = followStarted(h);
            assertEquals(kind[0].equals(TAIXIN) ? FetalHeartMonitorReportActivity.class : FetalMonitorReportActivity.class, report.getClass());
            waitUntil("the doctor's result", () -> text(report, R.id.resultTv).equals(kind[1]));
            // The seeded read records last 20 minutes.
            assertEquals("20:00", text(report, R.id.costTimeTv));
        }
    }

    @Test
    public void anUploadedRecordIsSubmittedForInterpretation() throws Exception {
        signIn("13800000001", "123456");
        storeHospitalSettings();
        // 25 minutes is 1,500,000 ms, which is longer than the 20-minute minimum that the other
        // test's toast names.
        long cost = 25 * 60000;
        serverRecording(TAIJIAN, TAIJIAN_DATA, System.currentTimeMillis() - cost, cost, samples(0, 3));
        Activity h = openHistory(TAIJIAN);
        // Two rows means the new record plus the seeded read one, with the new record in row 0.
        waitUntil("the uploaded row", () -> list(h).getCount() == 2 && rowTexts(h, 0).contains("已上传"));
        list(h).getChildAt(0).findViewById(R.id.buttonBt).performClick();
        Activity none = followStarted(h);
        assertEquals(NumberOfReadsUsedActivity.class, none.getClass());
        // Before the payment the read count is 0, so submitting is refused with a toast.
        waitUntil("no reads before buying", () -> text(none, R.id.countTv).equals("0"));
        none.findViewById(R.id.submitBt).performClick();
        assertEquals("剩余解读次数不足，请先购买解读服务", ShadowToast.getTextOfLatestToast());

        // The change is made on this test's own backend. Afterwards the read count shows 3.
        Payments.paySeededOrder(own, "13800000001");
        list(h).getChildAt(0).findViewById(R.id.buttonBt).performClick();
        Activity reads = followStarted(h);
        waitUntil("the count", () -> text(reads, R.id.countTv).equals("3"));
        reads.findViewById(R.id.submitBt).performClick();
        waitUntil("the submission", reads::isFinishing);
        waitUntil("the reload", () -> rowTexts(h, 0).contains("待解读"));
        JSONObject left = reply(cb -> MonitorManager.getLastQuantityPresentation("test", new HashMap<>(), cb));
        // Submitting used one read, so 3 becomes 2.
        assertEquals(2, left.getJSONObject("content").getInt("quantity"));
    }

    @Test
    public void tooShortOrTooOldRecordsAreNotSubmitted() throws Exception {
        signIn("13800000001", "123456");
        storeHospitalSettings();
        long now = System.currentTimeMillis();
        // One record began 3 hours ago and lasted 25 minutes; the other began 3 minutes ago and
        // lasted 3 minutes.
        serverRecording(TAIJIAN, TAIJIAN_DATA, now - 3 * 3600000L, 25 * 60000, samples(0, 3));
        serverRecording(TAIJIAN, TAIJIAN_DATA, now - 3 * 60000, 3 * 60000, samples(0, 3));
        Activity h = openHistory(TAIJIAN);
        waitUntil("both rows and the read one", () -> list(h).getCount() == 3);
        // The toasts show that row 0 is the 3-minute record and row 1 is the one that is 3 hours
        // old.
        list(h).getChildAt(0).findViewById(R.id.buttonBt).performClick();
        assertEquals("监护时长需超过20分钟，可提交报告解读。", ShadowToast.getTextOfLatestToast());
        list(h).getChildAt(1).findViewById(R.id.buttonBt).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("该数据监测时间已经超过2小时"));
        // Neither refused tap started a screen.
        assertNull(shadowOf(h).getNextStartedActivity());
    }
}
