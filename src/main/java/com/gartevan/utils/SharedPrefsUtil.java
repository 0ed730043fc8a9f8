/*
 * Static helpers that read and write typed values in the private "settingInfo" preferences file,
 * which is cached in a static field after first use. Each write opens its own editor and calls
 * commit(), which saves synchronously and blocks the caller until it is done.
 */
package com.gartevan.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefsUtil {
    //获取配置信息
    private static SharedPreferences prefs;

    private static SharedPreferences getPrefs(Context context) {
        // The Context from the first call is used for the cache; Contexts passed in later calls
        // are ignored.
        if (prefs == null) {
            prefs = context.getSharedPreferences("settingInfo", Context.MODE_PRIVATE);
        }
        return prefs;
    }

    public static boolean getBoolean(Context context, String key) {
        // A missing key reads as false.
        return getBoolean(context, key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return getPrefs(context).getBoolean(key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static String getString(Context context, String key) {
        // A missing key reads as null.
        return getString(context, key, null);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return getPrefs(context).getString(key, defaultValue);
    }

    public static String getString2(Context context, String key) {
        // Same as getString(context, key).
        return getString(context, key);
    }

    public static String getString3(Context context, String key, String defaultValue) {
        // Same as getString(context, key, defaultValue).
        return getString(context, key, defaultValue);
    }

    public static void putString(Context context, String key, String value) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static int getInt(Context context, String key) {
        // A missing key reads as 1, not 0; use getInt2 where 0 is wanted.
        return getInt(context, key, 1);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return getPrefs(context).getInt(key, defaultValue);
    }

    /**
     * A missing key reads as 0.
     */
    public static int getInt2(Context context, String key) {
        return getInt(context, key, 0);
    }

    public static void putInt(Context context, String key, int value) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static void remove(Context context, String key) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        // Deletes only this key; reading it afterwards returns the caller's default.
        editor.remove(key);
        editor.commit();
    }

    public static void clear(Context context) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        // Removes every key in settingInfo, not just those written through this class.
        editor.clear();
        editor.commit();
    }
}
