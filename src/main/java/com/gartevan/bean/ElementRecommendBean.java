/*
 * Holds one page of platform materials as Gson maps it, with status fields inherited from
 * Response; T is only passed on to Response.
 */
package com.gartevan.bean;

import java.util.List;

/**
 * Platform material list (material/getPlatformMaterialVideoList), with the status fields of
 * Response.
 */
public class ElementRecommendBean<T> extends Response<T> {

    private List<PlatformMaterialVideoListBean> platformMaterialVideoList;

    public List<PlatformMaterialVideoListBean> getPlatformMaterialVideoList() {
        return platformMaterialVideoList;
    }

    /**
     * Has the same fields as ElementMineBean's entry, plus videoUserId.
     */
    public static class PlatformMaterialVideoListBean {

        /**
         * videoId and videoUserId are numbers here but text in MaterialVideoBean, so copying an
         * entry there needs a String conversion.
         */
        private int videoId;
        private String title;
        private String classId;
        private String videoTags;
        private String filesUrl;
        private String gifUrl;
        private String videoUrl;
        /**
         * An int, so a missing key reads as 0.
         */
        private int videoUserId;

        public int getVideoId() {
            return videoId;
        }

        public String getTitle() {
            return title;
        }

        public String getClassId() {
            return classId;
        }

        public String getVideoTags() {
            return videoTags;
        }

        public String getFilesUrl() {
            return filesUrl;
        }

        public String getGifUrl() {
            return gifUrl;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public int getVideoUserId() {
            return videoUserId;
        }
    }
}
