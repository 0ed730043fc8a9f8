/*
 * Models one page of the user's works: a total count at the top and, inside a data object, a list
 * of works with an id, a title, a cover, a preview, a video address and like and view counts. All
 * fields are read-only and filled from JSON by field name. The nesting mirrors the response, so
 * the list is reached through getData().
 */
package com.gartevan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The user's works (my/getUserWorksVideoList): the total count and one page.
 */
public class WorksBean {

    /**
     * A total across all pages, so it can exceed the size of the list on this page.
     */
    private int count;
    private DataBean data;

    public int getCount() {
        return count;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<UserWorksVideoListBean> userWorksVideoList;

        public List<UserWorksVideoListBean> getUserWorksVideoList() {
            return userWorksVideoList;
        }

        /**
         * Passed to the detail screen as an extra.
         */
        public static class UserWorksVideoListBean implements Serializable {

            private int videoId;
            private String title;
            private String coverUrl;
            private String gifUrl;
            private String videoUrl;
            /**
             * Counts kept as text as sent; parse them before doing any arithmetic.
             */
            private String likedNumber;
            private String viewNumber;

            public int getVideoId() {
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

            public String getLikedNumber() {
                return likedNumber;
            }

            public String getViewNumber() {
                return viewNumber;
            }
        }
    }
}
