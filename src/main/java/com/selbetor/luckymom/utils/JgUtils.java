package com.selbetor.luckymom.utils;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

/**
 * Ties push messages to the signed-in user: the JPush alias is the user's mobile number.
 */
public class JgUtils {

    /**
     * Tells the client's result callbacks apart; each call takes the next number.
     */
    private static int sequence;

    public static void setAlias(Context context, String mobile) {
        JPushInterface.setAlias(context, ++sequence, mobile);
    }

    /**
     * At logout the alias is removed, so the device stops receiving this user's messages.
     */
    public static void logOut(Context context) {
        JPushInterface.deleteAlias(context, ++sequence);
    }
}
