package com.gartevan.bean;

/**
 * One tool entry: its icon resource and its title.
 */
public class ToolListBean {

    private int icon;
    private String title;

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }
}
