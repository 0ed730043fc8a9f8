package com.gartevan.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;

/**
 * Values of the current theme's attributes, with a default when the theme does not set one.
 */
public class AttrUtil {

    public static int getThemeResourceId(Context context, int attr, int defaultResId) {
        TypedArray array = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            return array.getResourceId(0, defaultResId);
        } finally {
            array.recycle();
        }
    }

    /**
     * defaultColorResId is a color resource; the result is a color value.
     */
    public static int getThemeColor(Context context, int attr, int defaultColorResId) {
        TypedArray array = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            return array.getColor(0, ContextCompat.getColor(context, defaultColorResId));
        } finally {
            array.recycle();
        }
    }
}
