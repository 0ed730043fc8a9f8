/*
 * Models one page of platform materials: a status code, a message and a list of entries. Each
 * entry carries ids, a title, cover, animated preview, video and file addresses, a length, an
 * owner and a price. Server fields have only getters and are filled by JSON mapping by name. Only
 * select has a setter, so list screens can mark entries.
 */
package com.gartevan.bean;

import java.util.List;

/**
 * Platform material list (material/getPlatformMaterialVideoList).
 */
public class PlatformMaterialVideoBean {

    private String returnCode;
    private String returnMessage;
    /**
     * The field name, not the lower-case type name, must match the JSON key for the list to be
     * read.
     */
    private List<platformMaterialVideoListBean> platformMaterialVideoList;

    public String getReturnCode() {
        return returnCode;
    }

    public String getReturnMessage() {
        return returnMessage;
    }

    public List<platformMaterialVideoListBean> getPlatformMaterialVideoList() {
        return platformMaterialVideoList;
    }

    /**
     * videoId and price are integers kept as text. select is local list state, not sent by the
     * server.
     */
    public static class platformMaterialVideoListBean {

        private String videoId;
        private String title;
        private String coverUrl;
        private String gifUrl;
        private String videoUrl;
        private String filesUrl;
        private String videoTime;
        private String videoUserId;
        private String price;
        /**
         * Defaults to false on every decoded entry, since the response never fills it.
         */
        private boolean select;

        public String getVideoId() {
            return videoId;
        }

        public String getTitle() {
            return title;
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

        public String getVideoTime() {
            return videoTime;
        }

        public String getVideoUserId() {
            return videoUserId;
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
