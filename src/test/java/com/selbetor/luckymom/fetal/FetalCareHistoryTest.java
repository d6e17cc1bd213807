/*
 * Drives the monitoring history screen, which lists local recordings from the device database next
 * to server records. Each test signs in, clears the user's local rows of one type, and inserts
 * recordings with keepRecording, which writes a database row and a begin-named mp3. It then opens
 * the history and waits for the list to reach the expected row count, where the seeded read record
 * adds one row. The tests tap row buttons and check the row texts, the database, the files and the
 * screens started. Uploads go to the test's own backend through Urls.UPLOAD_HOST, so changing that
 * field redirects them.
 */
package com.selbetor.luckymom.fetal;

import android.app.Activity;
import android.widget.TextView;

import com.selbetor.luckymom.R;
import com.selbetor.luckymom.activity.monitor.FetalCareHistoryActivity;
import com.selbetor.luckymom.activity.monitor.FetalHeartMonitoringDetailsActivity;
import com.selbetor.luckymom.activity.monitor.FetalMonitorDetailsActivity;
import com.selbetor.luckymom.common.Urls;
import com.selbetor.luckymom.gen.daohelp.DBMonitorUtils;
import com.selbetor.luckymom.model.GMonitor;
import com.selbetor.luckymom.model.UserInfo;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 2: local and server recordings together (the seed holds one read recording of each kind); upload through the Qiniu SDK, download, delete, the details. */
public class FetalCareHistoryTest extends FetalTestCase {

    /**
     * The type extra follows from the id: TAIXIN gives "taixin", and every other id gives
     * "taijian".
     */
    static Activity openHistory(String typeId) {
        return launch(FetalCareHistoryActivity.class, new Intent().putExtra("id", typeId).putExtra("type", typeId.equals(TAIXIN) ? "taixin" : "taijian"));
    }

    @Test
    public void uploadsALocalRecordingThenDownloadsAndDeletesIt() throws Exception {
        UserInfo user = signIn("13800000001", "123456");
        // The device database keeps rows between tests, so leftovers would throw off the list
        // counts below.
        clear(user, TAIJIAN);
        byte[] sound = "made-up fetal heart sound".getBytes("UTF-8");
        long begin = keepRecording(user, TAIJIAN, sound, 65000);
        Activity h = openHistory(TAIJIAN);
        // Two rows means this local recording plus the seeded read one. The assertion below shows
        // that the local row comes first.
        waitUntil("the local row and the read one", () -> list(h).getCount() == 2);
        assertTrue(rowTexts(h, 0).contains("未上传"));
        list(h).getChildAt(0).findViewById(R.id.buttonBt).performClick();
        // All three must hold together. The local row is gone from the database, the count is
        // still 2, and row 0 reads as uploaded, so the local row was replaced by its server copy
        // rather than added to.
        waitUntil("the upload and save", () -> DBMonitorUtils.query(user.id, TAIJIAN).isEmpty() && list(h).getCount() == 2 && rowTexts(h, 0).contains("已上传"));

        // The server copy plays the uploaded sound: without the local file it is downloaded first.
        File mp3 = recordFile(begin);
        // With the local mp3 gone, tapping the row has to download the sound before the details
        // screen can open.
        assertTrue(mp3.delete());
        list(h).getChildAt(0).findViewById(R.id.content).performClick();
        clickDialogButton(R.id.rightBt);
        waitUntil("the download", () -> "成功".contentEquals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.oneBt)).getText()));
        clickDialogButton(R.id.oneBt);
        // The downloaded bytes must equal the bytes written before the upload, which proves the
        // round trip through the backend's file host.
        assertArrayEquals(sound, Files.readAllBytes(mp3.toPath()));
        Activity details = followStarted(h);
        assertEquals(FetalMonitorDetailsActivity.class, details.getClass());
        // A costTime of 65000 ms is 65 s, which shows as 01:05.
        assertTrue(screen(details).contains("01:05"));

        list(h).getChildAt(0).findViewById(R.id.slide_id).performClick();
        clickDialogButton(R.id.rightBt);
        // Only the seeded read row is left.
        waitUntil("the deletion", () -> list(h).getCount() == 1);
    }

    @Test
    public void aFailedUploadIsKeptAndCanBeRetried() throws Exception {
        UserInfo user = signIn("13800000001", "123456");
        clear(user, TAIJIAN);
        long begin = keepRecording(user, TAIJIAN, new byte[]{1, 2, 3}, 30000);
        String upload = Urls.UPLOAD_HOST;
        // The upload is pointed at a path under files/ instead of the upload endpoint. The
        // assertions that follow show the upload fails there.
        Urls.UPLOAD_HOST = upload.replace("qiniu/upload", "files/none");
        Activity h = openHistory(TAIJIAN);
        waitUntil("the local row and the read one", () -> list(h).getCount() == 2);
        list(h).getChildAt(0).findViewById(R.id.buttonBt).performClick();
        waitUntil("the failure", () -> rowTexts(h, 0).contains("上传失败"));
        assertEquals("音频上传失败", ShadowToast.getTextOfLatestToast());
        // After the failure the local row stays in the database with status 102.
        assertEquals(102, DBMonitorUtils.query(user.id, TAIJIAN, begin).getStatus());
        ShadowToast.reset();
        list(h).getChildAt(0).findViewById(R.id.buttonBt).performClick(); // the screen that failed takes a retry
        waitUntil("the retry's failure", () -> "音频上传失败".equals(ShadowToast.getTextOfLatestToast()));

        // The host is restored before a fresh screen opens, so the retry from that screen
        // succeeds.
        Urls.UPLOAD_HOST = upload;
        Activity again = openHistory(TAIJIAN);
        waitUntil("the kept row", () -> list(again).getCount() == 2 && rowTexts(again, 0).contains("重新上传"));
        list(again).getChildAt(0).findViewById(R.id.buttonBt).performClick();
        waitUntil("the upload", () -> rowTexts(again, 0).contains("已上传"));
        // A successful upload removes the local row.
        assertTrue(DBMonitorUtils.query(user.id, TAIJIAN).isEmpty());
    }

    @Test
    public void aFetalHeartRecordingOpensItsDetailsAndPlays() throws Exception {
        UserInfo user = signIn("13800000001", "123456");
        clear(user, TAIXIN);
        long begin = keepRecording(user, TAIXIN, new byte[]{1, 2, 3}, 2000);
        // The media info tells the shadow media player about this file and its 2000 ms length, so
        // it can play the file when the details screen starts.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(recordFile(begin).getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(2000, 0));
        Activity h = openHistory(TAIXIN);
        waitUntil("the local row and the read one", () -> list(h).getCount() == 2);
        list(h).getChildAt(0).findViewById(R.id.content).performClick();
        Activity details = followStarted(h);
        assertEquals(FetalHeartMonitoringDetailsActivity.class, details.getClass());
        assertTrue(screen(details).contains("胎心详情"));
        click(details, R.id.playIv);
        assertTrue(details.findViewById(R.id.playIv).isSelected());
    }

    @Test
    public void otherRowsWaitWhileAnUploadOrASaveRuns() throws Exception {
        UserInfo user = signIn("13800000001", "123456");
        clear(user, TAIJIAN);
        // Each begin is now minus its costTime, so saved (40 s) began first, then first (30 s),
        // then other (20 s).
        long saved = keepRecording(user, TAIJIAN, new byte[]{1}, 40000), first = keepRecording(user, TAIJIAN, new byte[]{2}, 30000);
        long other = keepRecording(user, TAIJIAN, new byte[]{3}, 20000);
        // Status 103 is set on saved, so its upload goes straight to saving the record.
        DBMonitorUtils.updata(user.id, TAIJIAN, saved, 103); // its sound went up, its record did not
        Activity h = openHistory(TAIJIAN);
        waitUntil("three local rows and the read one", () -> list(h).getCount() == 4);
        settle(500); // the upload token and the property template
        upload(h, first);
        upload(h, other); // while the sound uploads
        // Local rows fall from 3 to 2 only when first is saved, so the tap on other during the
        // sound upload did not start a second upload.
        waitUntil("the first saved", () -> DBMonitorUtils.query(user.id, TAIJIAN).size() == 2 && list(h).getCount() == 4);
        upload(h, saved);
        upload(h, other); // while the record is saved
        waitUntil("the record saved", () -> DBMonitorUtils.query(user.id, TAIJIAN).size() == 1);
        // The one local row left is other, so neither of its taps uploaded it.
        assertEquals(other, DBMonitorUtils.query(user.id, TAIJIAN).get(0).getBeginTime());
    }

    /** Taps the upload button of the recording that began at {@code begin}. */
    private static void upload(Activity h, long begin) {
        // The list is laid out 4000 px tall from the top, so the child at index i shows adapter
        // item i. If no item has that begin time, nothing is tapped.
        for (int i = 0; i < list(h).getCount(); i++)
            if (((GMonitor) list(h).getAdapter().getItem(i)).getBeginTime() == begin) list(h).getChildAt(i).findViewById(R.id.buttonBt).performClick();
    }
}
