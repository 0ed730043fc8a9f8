/*
 * Models the user's uploaded data list. Each entry carries a numeric id, a name, file and cover
 * addresses, a length, a review flag and a colour, all read-only and filled from JSON by field
 * name.
 */
package com.gartevan.bean;

import java.util.List;

/**
 * The user's uploaded data of one format (my/mydataList).
 */
public class UserListBean {

    private List<DataListBean> dataList;

    public List<DataListBean> getDataList() {
        return dataList;
    }

    /**
     * color is a colour string for Color.parseColor.
     */
    public static class DataListBean {

        private int videoId;
        private String dataName;
        private String dataUrl;
        private String coverUrl;
        private String dataLength;
        private String isReview;
        /**
         * Color.parseColor throws on a string it cannot parse, an empty one included, so this
         * value must be a valid colour before it reaches that call.
         */
        private String color;

        public int getVideoId() {
            return videoId;
        }

        public String getDataName() {
            return dataName;
        }

        public String getDataUrl() {
            return dataUrl;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public String getDataLength() {
            return dataLength;
        }

        public String getIsReview() {
            return isReview;
        }

        public String getColor() {
            return color;
        }
    }
}
