/*
 * Three binding flags stored as Strings, with getters, setters and a toString that lists all
 * three.
 */
package com.gartevan.bean;

public class IsBindBean {
    /**
     * Values are kept as Strings; null until set, and nothing here maps them to booleans.
     */
    private String isWeibo;
    private String isQQ;
    private String isWeixin;

    public String getIsWeibo() {
        return isWeibo;
    }

    public void setIsWeibo(String isWeibo) {
        this.isWeibo = isWeibo;
    }

    public String getIsQQ() {
        return isQQ;
    }

    public void setIsQQ(String isQQ) {
        this.isQQ = isQQ;
    }

    public String getIsWeixin() {
        return isWeixin;
    }

    public void setIsWeixin(String isWeixin) {
        this.isWeixin = isWeixin;
    }

    @Override
    public String toString() {
        // Wraps each value in quotes, so a null prints as 'null'.
        return "IsBindBean{" +
                "isWeibo='" + isWeibo + '\'' +
                ", isQQ='" + isQQ + '\'' +
                ", isWeixin='" + isWeixin + '\'' +
                '}';
    }
}
