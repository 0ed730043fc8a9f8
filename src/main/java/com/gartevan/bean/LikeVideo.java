/*
 * Mirrors the reply's nesting: the liked list sits under data rather than at the top, so callers
 * read getData().getLikeVideoList(). Only the inner entry is Serializable, so it can go into an
 * Intent on its own.
 */
package com.gartevan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Videos the user liked (my/getLikeVideoList).
 */
public class LikeVideo {

    /**
     * Null when the reply has no data object; check it before reaching for the list.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Static so that Gson can build it without an outer LikeVideo instance.
     */
    public static class DataBean {

        private List<LikeVideoListBean> likeVideoList;

        public List<LikeVideoListBean> getLikeVideoList() {
            return likeVideoList;
        }

        /**
         * Passed to the preview screen as an extra. gifUrl and videoUrl are relative to the media
         * host.
         */
        public static class LikeVideoListBean implements Serializable {

            private String title;
            private String userName;
            private String gifUrl;
            private String videoUrl;
            /**
             * likedNumber and viewNumber arrive as text, so any numeric use needs parsing.
             */
            private String likedNumber;
            private String viewNumber;
            private String worksClass;

            public String getTitle() {
                return title;
            }

            public String getUserName() {
                return userName;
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

            public String getWorksClass() {
                return worksClass;
            }
        }
    }
}
