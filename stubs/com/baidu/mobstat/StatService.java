/*
 * Stand-in for Baidu Mobile Statistics (com.baidu.mobstat). The served mtj-sdk jar can't load under Robolectric
 * (its old bytecode fails verification once instrumented), and its statistics service can't be reached here, so
 * this plain stand-in only notes that the app asked statistics to start and sends nothing.
 */
package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

public class StatService {
    public static void start(Context context) {
        Log.i("StatService", "statistics start requested by " + context.getPackageName() + " (no statistics service here)");
    }
}
