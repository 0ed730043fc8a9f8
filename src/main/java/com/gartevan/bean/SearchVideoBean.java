/*
 * Models the video search response: a status code, a message and a list of results with ids, a
 * title, a class, tags, an order, media addresses, an owner, a purchase flag and a price. Most
 * fields are read-only and filled from JSON by name. classId and ifBuy also have setters, so code
 * can mark an entry as local or change its purchase flag after decoding.
 */
package com.gartevan.bean;

import java.util.List;

/**
 * Video search results (home/getVideoSearchList).
 */
public class SearchVideoBean {

    private String returnCode;
    private String returnMessage;
    /**
     * The field and its type share the name searchVideoList; the field name is the one that must
     * match the JSON key.
     */
    private List<searchVideoList> searchVideoList;

    public String getReturnCode() {
        return returnCode;
    }

    public String getReturnMessage() {
        return returnMessage;
    }

    public List<searchVideoList> getSearchVideoList() {
        return searchVideoList;
    }

    /**
     * Local entries are built with classId "本地".
     */
    public static class searchVideoList {

        private String videoId;
        private String title;
        private String classId;
        private String videoTags;
        private String sequence;
        private String coverUrl;
        private String gifUrl;
        private String videoUrl;
        private String filesUrl;
        private String videoUserId;
        private String ifBuy;
        /**
         * Unlike price in the other material beans, this is an int, so a non-numeric price in the
         * JSON fails to decode.
         */
        private int price;

        public String getVideoId() {
            return videoId;
        }

        public String getTitle() {
            return title;
        }

        public String getClassId() {
            return classId;
        }

        public void setClassId(String classId) {
            this.classId = classId;
        }

        public String getVideoTags() {
            return videoTags;
        }

        public String getSequence() {
            return sequence;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public String getGifUrl() {
            return gifUrl;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public String getFilesUrl() {
            return filesUrl;
        }

        public String getVideoUserId() {
            return videoUserId;
        }

        public String getIfBuy() {
            return ifBuy;
        }

        public void setIfBuy(String ifBuy) {
            this.ifBuy = ifBuy;
        }

        public int getPrice() {
            return price;
        }
    }
}
