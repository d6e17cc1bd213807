package com.selbetor.luckymom.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.selbetor.luckymom.MyApplication;

import java.util.Set;

/**
 * The app's key-value store, one SharedPreferences file.
 */
public class SPUtils {

    private static final String FILE_NAME = "share_data";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Stores a String, Integer, Boolean, Float or Long under its own type; any other object is
     * stored as its toString(). A null value removes the key.
     */
    public static void put(Context context, String key, Object object) {
        SharedPreferences.Editor editor = sp(context).edit();
        if (object == null) {
            editor.remove(key);
        } else if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            editor.putString(key, object.toString());
        }
        editor.apply();
    }

    /**
     * The stored value as text whatever its type, or "" when the key is missing.
     */
    public static String get(Context context, String key) {
        Object value = sp(context).getAll().get(key);
        return value == null ? "" : String.valueOf(value);
    }

    /**
     * Like get, for callers that hold no Context.
     */
    public static String get1(String key) {
        return get(MyApplication.getContext(), key);
    }

    /**
     * False when the key is missing or not a boolean.
     */
    public static boolean getBoolean(Context context, String key) {
        Object value = sp(context).getAll().get(key);
        return value instanceof Boolean && (Boolean) value;
    }

    public static boolean contains(Context context, String key) {
        return sp(context).contains(key);
    }

    /**
     * How many times the NewbieGuide with this label has been shown. The guide keeps that count
     * in its own file "NewbieGuide", under the label.
     */
    public static int getGuideCount(Context context, String label) {
        return context.getSharedPreferences("NewbieGuide", Context.MODE_PRIVATE).getInt(label, 0);
    }

    /**
     * Removes the signed-in user's data at logout. The mobile number stays, so the login screen
     * can offer it again.
     */
    public static void clear(Context context) {
        SharedPreferences sp = sp(context);
        SharedPreferences.Editor editor = sp.edit();
        Set<String> keys = sp.getAll().keySet();
        for (String key : keys) {
            if (!"mobile".equals(key)) editor.remove(key);
        }
        editor.apply();
    }
}
