/*
 * Models the user's material list in a smaller form: a status code and entries with an id, a
 * title, a class, a preview, a video address, a price and a script preview, read from JSON by
 * field name. Entries are Serializable, so a whole entry can travel as an intent extra. Only
 * classId has a setter, for marking local entries.
 */
package com.gartevan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The user's materials as the works screens read them (material/getUserMaterialVideoList).
 */
public class UserMaterialVideoBean {

    private String returnCode;
    private List<UserMaterialVideoListBean> userMaterialVideoList;

    public String getReturnCode() {
        return returnCode;
    }

    public List<UserMaterialVideoListBean> getUserMaterialVideoList() {
        return userMaterialVideoList;
    }

    /**
     * Passed to the detail screen as an extra. Local entries use classId "本地".
     */
    public static class UserMaterialVideoListBean implements Serializable {

        private String videoId;
        private String title;
        private String classId;
        private String gifUrl;
        private String videoUrl;
        private String price;
        /**
         * Any field added to this entry must itself be Serializable, or passing the entry as an
         * extra will fail.
         */
        private String scriptPreview;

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

        public String getGifUrl() {
            return gifUrl;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public String getPrice() {
            return price;
        }

        public String getScriptPreview() {
            return scriptPreview;
        }
    }
}
