/*
 * Tells whether a path exists on disk; null or empty paths give false.
 */
package com.selbetor.luckymom.utils;

import java.io.File;

public class FileUtils {

    public static boolean fileIsExists(String path) {
        if (StringUtil.isEmpty(path)) return false;
        return new File(path).exists();
    }
}
