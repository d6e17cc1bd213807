/*
 * Runs DownloadDialog through its four endings against files on the test server and records each
 * listener callback in heard. A served file ends in success with full progress and a saved file, a
 * missing file ends in failure, and a running download stopped by its button or by back is
 * cancelled. The final check needs the callbacks in exactly that order, one for each dialog.
 */
package com.selbetor.luckymom.found;

import android.app.Activity;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selbetor.luckymom.AppTestCase;
import com.selbetor.luckymom.R;
import com.selbetor.luckymom.common.Urls;
import com.selbetor.luckymom.widget.DownloadDialog;

import org.junit.Test;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class DownloadTest extends AppTestCase {

    /**
     * Callbacks are appended in the order they fire; the last assertion compares the whole list.
     */
    private final List<String> heard = new ArrayList<>();

    /** Opens the dialog as FetalCareHistoryActivity does for a recording kept on the server. */
    private DownloadDialog download(Activity host, String url, String name) {
        // Each dialog writes into the host's cache directory under its own name, so the four
        // downloads never share a file.
        DownloadDialog d = new DownloadDialog.DownloadDialogBuilder(host)
                .setUrl(url)
                .setDestFileDir(host.getCacheDir().getAbsolutePath())
                .setDestFileName(name)
                .setDownloadClickListener(new DownloadDialog.DownloadClickListener() {
                    public void onSuccess() {
                        heard.add("success");
                    }

                    public void onError() {
                        heard.add("error");
                    }

                    public void cancel() {
                        heard.add("cancel");
                    }
                })
                .create();
        d.show();
        return d;
    }

    private static String text(DownloadDialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void downloadShowsProgressAndEndsInSuccessFailureOrCancelByButtonOrBack() {
        Activity host = launch(Activity.class, null);
        // The name only sets the destination file; the content is the png served at that path.
        DownloadDialog ok = download(host, Urls.HOST + "files/img/record.png", "1.mp3");
        // oneBt changes its label when the download ends, so its text marks completion.
        waitUntil("the download", () -> text(ok, R.id.oneBt).equals("成功"));
        assertEquals("下载完成", text(ok, R.id.titleTv));
        assertEquals("100%", text(ok, R.id.progressTv));
        assertEquals(100, ((ProgressBar) ok.findViewById(R.id.propressBar)).getProgress());
        assertTrue(new File(host.getCacheDir(), "1.mp3").length() > 0);
        ok.findViewById(R.id.oneBt).performClick();
        assertFalse(ok.isShowing());

        DownloadDialog bad = download(host, Urls.HOST + "files/none.mp3", "2.mp3");
        // A path the server does not serve ends in failure and the error callback.
        waitUntil("the failure", () -> text(bad, R.id.oneBt).equals("失败"));
        assertEquals("下载失败", text(bad, R.id.titleTv));
        bad.findViewById(R.id.oneBt).performClick();

        DownloadDialog stopped = download(host, Urls.HOST + "files/img/record.png", "3.mp3");
        // Checked right after show, before the download can finish, so the dialog is still
        // downloading.
        assertEquals("下载中", text(stopped, R.id.titleTv));
        stopped.findViewById(R.id.oneBt).performClick();
        // settle gives the cancel time to reach the dialog; it then closes with its button showing
        // the cancel label.
        settle(500);
        assertEquals("取消下载", text(stopped, R.id.oneBt));
        assertFalse(stopped.isShowing());

        DownloadDialog backed = download(host, Urls.HOST + "files/img/record.png", "4.mp3");
        // Back during a download cancels the same way the button does.
        backed.onBackPressed();
        settle(500);
        assertEquals("取消下载", text(backed, R.id.oneBt));
        assertFalse(backed.isShowing());
        assertEquals(java.util.Arrays.asList("success", "error", "cancel", "cancel"), heard);
    }
}
