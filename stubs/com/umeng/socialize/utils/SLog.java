// Stand-in for the Umeng share SDK's log helper (com.umeng.socialize.utils.SLog, names as the SDK's
// cache classes call them): the SDK isn't served. Logs through android.util.Log.
package com.umeng.socialize.utils;

import android.util.Log;

public class SLog {
    private static final String TAG = "UMShare";

    public static void a(String msg) {
        Log.e(TAG, msg);
    }

    public static void a(Throwable t) {
        Log.e(TAG, String.valueOf(t), t);
    }

    public static void a(String msg, Throwable t) {
        Log.e(TAG, msg, t);
    }
}
