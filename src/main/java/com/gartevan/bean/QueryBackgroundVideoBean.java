/*
 * Models the background video response: a list of entries, each with a numeric id, a cover address
 * and a local selection mark. Only select has a setter; the rest come from JSON mapping by field
 * name.
 */
package com.gartevan.bean;

import java.util.List;

/**
 * Program background videos (video/programVideo).
 */
public class QueryBackgroundVideoBean {

    private List<VideoListBean> videoList;

    public List<VideoListBean> getVideoList() {
        return videoList;
    }

    /**
     * select is local list state, not sent by the server.
     */
    public static class VideoListBean {

        private int videoId;
        private String coverUrl;
        private boolean select;

        public int getVideoId() {
            return videoId;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
