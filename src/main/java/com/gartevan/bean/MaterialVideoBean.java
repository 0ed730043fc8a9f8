/*
 * Filled field by field through setters after copying from a list entry, then sent on. Every field
 * is a String, so the numeric ids of ElementMineBean and ElementRecommendBean must be turned into
 * text when copied.
 */
package com.gartevan.bean;

import java.io.Serializable;

/**
 * One material as handed between screens: copied from a list entry, sent as an extra and as JSON in
 * events. price is an integer kept as text.
 */
public class MaterialVideoBean implements Serializable {

    private String videoId;
    /**
     * title, coverUrl and gifUrl can be set but have no getters; they travel only inside the
     * serialized object or its JSON.
     */
    private String title;
    private String coverUrl;
    private String gifUrl;
    private String videoUrl;
    private String filesUrl;
    /**
     * Stored as given; nothing here checks that it is numeric.
     */
    private String price;
    private String videoUserId;

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setGifUrl(String gifUrl) {
        this.gifUrl = gifUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getFilesUrl() {
        return filesUrl;
    }

    public void setFilesUrl(String filesUrl) {
        this.filesUrl = filesUrl;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getVideoUserId() {
        return videoUserId;
    }

    public void setVideoUserId(String videoUserId) {
        this.videoUserId = videoUserId;
    }
}
