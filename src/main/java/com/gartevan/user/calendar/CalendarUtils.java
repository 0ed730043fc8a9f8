/*
 * Static date helpers for the calendar views. They read the current year and month, count the days
 * in a month, give a weekday index for a date, and compare CalendarDate values field by field. The
 * Calendar-based helpers share one static Calendar created when the class loads, so getDaysInMonth
 * moves the date that getYear, getMonth and getYearMonth report afterwards.
 */
package com.gartevan.user.calendar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CalendarUtils {
    private static Calendar calendar = Calendar.getInstance();

    public static String getYearMonth() {
        // The month is Calendar's 0-based field, so January 2024 gives 2024-0.
        return  calendar.get(Calendar.YEAR) + "-" + calendar.get(Calendar.MONTH);
    }

    public static int getYear() {
        return calendar.get(Calendar.YEAR);
    }

    public static int getMonth() {
        // 0-based month: January gives 0.
        return calendar.get(Calendar.MONTH);
    }

    public static int getDaysInMonth(int year, int month) {
        calendar.set(Calendar.YEAR, year);
        // month is taken as 1-based and shifted to Calendar's 0-based field.
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        //把DAY_OF_MONTH从1回滚到当月最后一天，MONTH字段不变
        calendar.roll(Calendar.DAY_OF_MONTH, -1);
        // For example, year 2024 and month 2 roll back from day 1 to 29.
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    public static boolean isWithinRange(int year, int month, int day,
                                        CalendarDate startDate, CalendarDate endDate) {
        // Inclusive at both ends: the day is in range when it falls on or before endDate and
        // startDate falls on or before it.
        return isOnOrBefore(new CalendarDate(year, month, day), endDate)
                && isOnOrBefore(startDate, new CalendarDate(year, month, day));
    }

    public static boolean isSameDate(CalendarDate d1, CalendarDate d2) {
        return d1.getYear() == d2.getYear() && d1.getMonth() == d2.getMonth()
                && d1.getDay() == d2.getDay();
    }

    public static int getWeekdayIndex(CalendarDate date) throws ParseException {
        // The parts are not zero padded, so 2024-3-1 is the text handed to the yyyy-MM-dd parser;
        // text that fails to parse throws ParseException to the caller.
        String dateStr = date.getYear() + "-" + date.getMonth() + "-" + date.getDay();
        SimpleDateFormat sdf_input = new SimpleDateFormat("yyyy-MM-dd");
        Date parsedDate = sdf_input.parse(dateStr);

        SimpleDateFormat sdf = new SimpleDateFormat("" );
        String weekdayName= sdf.format(parsedDate);
        int weekdayIndex = -1;
        //周日及无法识别的值返回-1
        switch (weekdayName) {
            case "周一" :
                weekdayIndex = 1;
                break;
            case "周二" :
                weekdayIndex = 2;
                break;
            case "周三" :
                weekdayIndex = 3;
                break;
            case "周四" :
                weekdayIndex = 4;
                break;
            case "周五" :
                weekdayIndex = 5;
                break;
            case "周六" :
                weekdayIndex = 6;
                break;
            case "周日" :
            default:
                break;
        }
        return weekdayIndex;
    }

    /**
     * first <= end
     */
    public static boolean isOnOrBefore(CalendarDate first, CalendarDate end) {
        // Compares the year, then the month, then the day, so all three fields need to be set. For
        // example, 2024-3-31 against 2024-4-1 is decided by the month: 3 < 4 gives true.
        if (first.getYear() == end.getYear()) {
            if (first.getMonth() == end.getMonth()) {
                return first.getDay() <= end.getDay();
            } else {
                return first.getMonth() < end.getMonth();
            }
        } else {
            return first.getYear() < end.getYear();
        }
    }

    /**
     * 年相同且月不同
     */
    public static boolean isSameYearDifferentMonth(CalendarDate d1, CalendarDate d2) {
        return d1.getYear() == d2.getYear() && d1.getMonth() != d2.getMonth();
    }
}
