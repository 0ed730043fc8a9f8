/*
 * Models the user's material list: a status code, a message and entries with ids, a title, a
 * class, cover, animated preview, video, file and mask addresses, a length and a price. Server
 * fields are read-only and filled from JSON by name. classId and select also have setters, so code
 * can tag an entry as local and track which entries a screen has selected.
 */
package com.gartevan.bean;

import java.util.List;

/**
 * The user's materials (material/getUserMaterialVideoList).
 */
public class UserMaterialBean {

    private String returnCode;
    private String returnMessage;
    /**
     * The JSON key must be userMaterialVideoList; the lower-case type name plays no part.
     */
    private List<userMaterialVideoBean> userMaterialVideoList;

    public String getReturnCode() {
        return returnCode;
    }

    public String getReturnMessage() {
        return returnMessage;
    }

    public List<userMaterialVideoBean> getUserMaterialVideoList() {
        return userMaterialVideoList;
    }

    /**
     * videoId and price are integers kept as text; videoTime is in seconds. Local entries use
     * classId "本地". select is local list state.
     */
    public static class userMaterialVideoBean {

        private String videoId;
        private String title;
        private String classId;
        private String coverUrl;
        private String gifUrl;
        private String videoUrl;
        private String filesUrl;
        private String maskUrl;
        /**
         * An int here, unlike the text lengths in the platform beans, so a non-numeric value in
         * the JSON fails to decode.
         */
        private int videoTime;
        private String price;
        /**
         * False on every decoded entry until setSelect changes it.
         */
        private boolean select;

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

        public String getMaskUrl() {
            return maskUrl;
        }

        public int getVideoTime() {
            return videoTime;
        }

        public String getPrice() {
            return price;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
