// Stand-in for happy-bubble's Util: dp to pixel conversion and the screen size.
package com.xujiaji.happybubble;

import android.content.Context;
import android.util.DisplayMetrics;

public class Util {

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Width and height of the screen in pixels. */
    public static int[] getScreenWH(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }
}
