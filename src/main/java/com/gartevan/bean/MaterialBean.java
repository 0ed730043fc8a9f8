/*
 * Holds the material list reply as Gson maps it, with one object per video carrying its name,
 * links, cover and length.
 */
package com.gartevan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Material list (video/queryMaterial).
 */
public class MaterialBean {

    private List<VideoListBean> videoList;

    public List<VideoListBean> getVideoList() {
        return videoList;
    }

    /**
     * Passed between screens in a Bundle.
     */
    public static class VideoListBean implements Serializable {

        /**
         * A number here but text in MaterialVideoBean.
         */
        private int videoId;
        private String dataName;
        private String dataUrl;
        private String coverUrl;
        /**
         * dataLength is text, so any arithmetic on it needs parsing first.
         */
        private String dataLength;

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
    }
}
