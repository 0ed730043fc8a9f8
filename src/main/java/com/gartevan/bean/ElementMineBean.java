/*
 * Holds one page of the user's materials as Gson maps it. The status fields come from Response,
 * and the type argument T is only passed on to Response.
 */
package com.gartevan.bean;

import java.util.List;

/**
 * The user's own material list (material/getUserMaterialVideoList), with the status fields of
 * Response.
 */
public class ElementMineBean<T> extends Response<T> {

    private List<UserMaterialVideoListBean> userMaterialVideoList;

    public List<UserMaterialVideoListBean> getUserMaterialVideoList() {
        return userMaterialVideoList;
    }

    /**
     * Has the same fields as ElementRecommendBean's entry, but without videoUserId.
     */
    public static class UserMaterialVideoListBean {

        /**
         * videoId is a number here but text in MaterialVideoBean, so copying an entry there needs
         * a conversion to String.
         */
        private int videoId;
        private String title;
        private String classId;
        private String videoTags;
        private String filesUrl;
        private String gifUrl;
        private String videoUrl;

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
    }
}
