// Stand-in for the JPush Android client (cn.jpush.android): keeps the device alias locally, no push service behind it.
package cn.jpush.android.api;

import android.content.Context;

public final class JPushInterface {
    private static final String PREFS = "JPush";
    private static final String KEY_ALIAS = "alias";

    private JPushInterface() {
    }

    /** sequence tells the calls apart in the real client's result callback; it is unused here. */
    public static void setAlias(Context context, int sequence, String alias) {
        context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .edit().putString(KEY_ALIAS, alias).apply();
    }

    public static void deleteAlias(Context context, int sequence) {
        context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .edit().remove(KEY_ALIAS).apply();
    }
}
