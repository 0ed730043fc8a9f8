/*
 * Holds the hot keyword reply as Gson maps it, with its status as text and each keyword as a
 * one-field object.
 */
package com.gartevan.bean;

import java.util.List;

/**
 * Hot search keywords (home/getHotSearchKeywordList).
 */
public class HotSearcgKeyBean {

    private String returnCode;
    private String returnMessage;
    private List<hotSearchKeywordListBean> hotSearchKeywordList;

    public String getReturnCode() {
        return returnCode;
    }

    public String getReturnMessage() {
        return returnMessage;
    }

    public List<hotSearchKeywordListBean> getHotSearchKeywordList() {
        return hotSearchKeywordList;
    }

    /**
     * Each keyword sits in its own object, because the JSON list holds objects rather than plain
     * strings.
     */
    public static class hotSearchKeywordListBean {

        private String keyword;

        public String getKeyword() {
            return keyword;
        }
    }
}
