/*
 * Shows toasts without needing an activity by using the context BaseApplication exposes. Each
 * method builds and shows a new toast, and the two show overloads map a millisecond duration onto
 * Android's two fixed toast lengths through length.
 */
package com.gartevan.utils;

import android.widget.Toast;

import com.gartevan.base.BaseApplication;

/**
 * Toasts on the application context. Call on the main thread.
 */
public class ToastUtil {

    public static void showShort(String msg) {
        Toast.makeText(BaseApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showShort(int resId) {
        Toast.makeText(BaseApplication.getContext(), resId, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(String msg) {
        Toast.makeText(BaseApplication.getContext(), msg, Toast.LENGTH_LONG).show();
    }

    /**
     * durationMs above 2000 shows the long toast, otherwise the short one.
     */
    public static void show(String msg, int durationMs) {
        Toast.makeText(BaseApplication.getContext(), msg, length(durationMs)).show();
    }

    public static void show(int resId, int durationMs) {
        Toast.makeText(BaseApplication.getContext(), resId, length(durationMs)).show();
    }

    private static int length(int durationMs) {
        // E.g. 2000 gives LENGTH_SHORT and 2001 gives LENGTH_LONG; zero or negative values also
        // give short.
        return durationMs > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
    }
}
