/*
 * Wraps android.util.Log so any value can be logged at debug, info or error level. Methods without
 * a tag argument write under TAG, and the others use the caller's tag.
 */
package com.gartevan.utils;

import android.util.Log;

/**
 * Log helpers under one default tag. Values are logged with String.valueOf, so null is allowed.
 */
public class LogUtils {

    private static final String TAG = "LogUtils";

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    /**
     * Accepts any object, and the logged text is whatever String.valueOf gives, which is its
     * toString for non-null values.
     */
    public static void log(String tag, Object msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void print(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void logMessage(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void logInfo(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void logError(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
