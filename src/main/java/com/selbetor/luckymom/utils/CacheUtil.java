/*
 * Measures and empties the app's internal and external cache folders. getTotalCacheSize sums both
 * folder trees and formats the byte count, while clearAllCache deletes everything inside each
 * folder but keeps the folders themselves.
 */
package com.selbetor.luckymom.utils;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;

/**
 * Size and clearing of the app's cache folders (internal and external).
 */
public class CacheUtil {

    public static String getTotalCacheSize(Context context) throws Exception {
        long size = folderSize(context.getCacheDir());
        // getExternalCacheDir can return null when external storage is unavailable; folderSize
        // then adds 0.
        size += folderSize(context.getExternalCacheDir());
        return formatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long folderSize(File file) {
        if (file == null || !file.exists()) return 0;
        if (file.isFile()) return file.length();
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) size += folderSize(child);
        }
        return size;
    }

    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) return;
        File[] children = dir.listFiles();
        if (children == null) return;
        for (File child : children) {
            // Children are emptied first because File.delete fails on a directory that still has
            // contents.
            deleteContents(child);
            child.delete();
        }
    }

    /**
     * Bytes in the largest fitting unit with two decimals, e.g. "1.50MB"; nothing at all is "0K".
     */
    private static String formatSize(long bytes) {
        if (bytes <= 0) return "0K";
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        double value = bytes;
        int unit = 0;
        // E.g. 1572864 bytes is divided twice to 1.5 and shown as "1.50MB"; the unit never goes
        // past TB.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[unit];
    }
}
