package com.selbetor.luckymom.utils;

import android.util.Log;

/**
 * Debug logging under one tag. A null message is logged as the text "null".
 */
public class UILog {

    private static final String TAG = "UILog";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
