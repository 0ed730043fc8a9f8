/*
 * A mutable year, month and day triple used as the date value in the calendar code. A field
 * holding -1 is unset, and each setter returns this so that calls can be chained.
 */
package com.gartevan.user.calendar;

public class CalendarDate {
    int year = -1;
    int month = -1;
    int day = -1;

    public CalendarDate() {

    }

    public CalendarDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    public CalendarDate setYear(int year) {
        this.year = year;
        return this;
    }

    public int getMonth() {
        return month;
    }

    public CalendarDate setMonth(int month) {
        this.month = month;
        return this;
    }

    public int getDay() {
        return day;
    }

    public CalendarDate setDay(int day) {
        this.day = day;
        return this;
    }


    @Override
    public String toString() {
        // Joins the fields with no separator, so 2024-1-12 and 2024-11-2 both give 2024112.
        return year + "" + month + "" + day;
    }
}
