/*
 * Models one page of system messages. Each entry holds a title, body text and a stamp, all as text
 * and filled from JSON by field name.
 */
package com.gartevan.bean;

import java.util.List;

/**
 * System messages page (my/getSystemMessageList).
 */
public class SystemMessageBean {

    private List<SystemMessageListBean> systemMessageList;

    public List<SystemMessageListBean> getSystemMessageList() {
        return systemMessageList;
    }

    public static class SystemMessageListBean {

        private String messageTitle;
        private String messageContent;
        /**
         * Kept as text as sent; no date parsing happens here.
         */
        private String stamp;

        public String getMessageTitle() {
            return messageTitle;
        }

        public String getMessageContent() {
            return messageContent;
        }

        public String getStamp() {
            return stamp;
        }
    }
}
