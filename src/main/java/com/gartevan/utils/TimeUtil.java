package com.gartevan.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Durations as "mm:ss" (or "h:mm:ss") and time stamps as "x分钟前"-style text.
 */
public class TimeUtil {

    /**
     * e.g. "83500" (ms) gives "01:23"; text that is not a number gives "00:00".
     */
    public static String formatDurationMillis(String millis) {
        return formatSeconds(parse(millis) / 1000);
    }

    /**
     * e.g. "83" or "83.4" (seconds) gives "01:23".
     */
    public static String formatDurationSeconds(String seconds) {
        return formatSeconds(parse(seconds));
    }

    private static long parse(String number) {
        try {
            return (long) Double.parseDouble(number.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static String formatSeconds(long total) {
        long hours = total / 3600;
        long minutes = total % 3600 / 60;
        long seconds = total % 60;
        if (hours > 0) {
            return String.format(Locale.CHINA, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.CHINA, "%02d:%02d", minutes, seconds);
    }

    /**
     * stamp is epoch milliseconds or seconds, or "yyyy-MM-dd HH:mm:ss". Gives "刚刚", "5分钟前",
     * "3小时前", "2天前", or the date for anything a month or more ago; text that is not a time
     * is returned as it is.
     */
    public static String formatTimeAgo(String stamp) {
        if (stamp == null) {
            return "";
        }
        Date date = toDate(stamp.trim());
        if (date == null) {
            return stamp;
        }
        long diff = (System.currentTimeMillis() - date.getTime()) / 1000;
        if (diff < 60) {
            return "刚刚";
        }
        if (diff < 3600) {
            return diff / 60 + "分钟前";
        }
        if (diff < 86400) {
            return diff / 3600 + "小时前";
        }
        if (diff < 86400L * 30) {
            return diff / 86400 + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    private static Date toDate(String stamp) {
        if (stamp.matches("\\d+")) {
            long value = Long.parseLong(stamp);
            return new Date(stamp.length() <= 10 ? value * 1000 : value);
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(stamp);
        } catch (ParseException e) {
            return null;
        }
    }
}
