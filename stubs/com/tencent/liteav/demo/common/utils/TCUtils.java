// Stand-in for the video SDK demo's time formatting helper.
package com.tencent.liteav.demo.common.utils;

import java.util.Locale;

public class TCUtils {

    /** Milliseconds as "mm:ss". */
    public static String duration(long durationMs) {
        return formattedTime(durationMs / 1000);
    }

    /** Seconds as "mm:ss", or "h:mm:ss" from one hour on. */
    public static String formattedTime(long seconds) {
        long h = seconds / 3600, m = seconds % 3600 / 60, s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
    }
}
