/*
 * Holds one video address plus a selection mark, both settable, so entries can be built and
 * toggled in code.
 */
package com.gartevan.bean;

/**
 * One stored video in the choice grid.
 */
public class StorageVideoBean {

    private String videoUrl;
    private boolean select;

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
