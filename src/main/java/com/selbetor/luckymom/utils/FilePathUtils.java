package com.selbetor.luckymom.utils;

import android.content.Context;

import java.io.File;

/**
 * App-private folders for fetal recordings and for the upload resume records. Each folder is
 * created on first use.
 */
public class FilePathUtils {

    private static FilePathUtils instance;
    private final File root;

    private FilePathUtils(Context context) {
        File dir = context.getExternalFilesDir(null);
        root = dir != null ? dir : context.getFilesDir();
    }

    public static synchronized FilePathUtils getIntance(Context context) {
        if (instance == null) {
            instance = new FilePathUtils(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Folder where the uploader keeps its resume records.
     */
    public String getTheBreakpointFilePath() {
        return dir("breakpoint").getAbsolutePath();
    }

    /**
     * Folder holding the recordings, one "beginTime.mp3" each.
     */
    public File getRecordFilePath() {
        return dir("record");
    }

    private File dir(String name) {
        File f = new File(root, name);
        if (!f.exists()) f.mkdirs();
        return f;
    }
}
