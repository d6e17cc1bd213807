// Stand-in for OkGo (com.lzy.okgo): callback that saves the reply body to a file, reporting progress.
package com.lzy.okgo.callback;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.exception.StorageException;
import com.lzy.okgo.model.Progress;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

public abstract class FileCallback extends AbsCallback<File> {
    private final String destFileDir;
    private final String destFileName;

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File convertResponse(okhttp3.Response response) throws Throwable {
        File dir = new File(destFileDir);
        if (!dir.isDirectory() && !dir.mkdirs()) throw new StorageException("cannot create " + dir);
        // destFileName is used as given in this stub, unlike OkGo, which takes the name from the
        // reply headers or the URL when it is empty.
        File file = new File(dir, destFileName);
        ResponseBody body = response.body();
        long total = body == null ? 0 : body.contentLength();
        long done = 0;
        int lastPercent = -1;
        OutputStream out;
        try {
            out = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            throw new StorageException(e.getMessage());
        }
        try (OutputStream o = out) {
            if (body != null) {
                try (InputStream in = body.byteStream()) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        o.write(buffer, 0, n);
                        done += n;
                        if (total > 0) {
                            int percent = (int) (done * 100 / total);
                            // Progress is sent here on each whole-percent change of a known
                            // length, rather than at the library's timed interval.
                            if (percent != lastPercent) {
                                lastPercent = percent;
                                report((float) done / total);
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
            file.delete();
            throw e;
        }
        if (lastPercent != 100) report(1f);
        return file;
    }

    private void report(float fraction) {
        Progress progress = new Progress();
        progress.fraction = Math.min(1f, fraction);
        OkGo.getInstance().runOnUiThread(() -> downloadProgress(progress));
    }
}
