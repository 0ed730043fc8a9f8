/*
 * Holds one tab's name, fixed at construction since no setter exists.
 */
package com.gartevan.bean;

public class TabBean {
    private String tabName;
    public TabBean(String tabName){
        this.tabName = tabName;
    }
    public String getTabName() {
        return tabName;
    }

}
