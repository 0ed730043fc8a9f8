/*
 * Holds one sign-in record as three strings: a date, a selection marker and an expiry marker,
 * stored exactly as given with no parsing or validation of any of them.
 */
package com.gartevan.bean;

public class SignInHistory {
    private String date;//日期
    private String select;//选择
    private String overdue;//过期选择

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getSelect() {
        return select;
    }

    public void setSelect(String select) {
        this.select = select;
    }

    public String getOverdue() {
        return overdue;
    }

    public void setOverdue(String overdue) {
        this.overdue = overdue;
    }

    public SignInHistory(String date, String select, String overdue) {
        this.date = date;
        this.select = select;
        this.overdue = overdue;
    }

    /**
     * Leaves all three fields null, so toString prints each of them as null.
     */
    public SignInHistory() {
    }

    @Override
    public String toString() {
        return "SignInHistory{" +
                "date='" + date + '\'' +
                ", select='" + select + '\'' +
                ", overdue='" + overdue + '\'' +
                '}';
    }
}
