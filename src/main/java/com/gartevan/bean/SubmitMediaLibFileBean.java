/*
 * Collects the fields for publishing an uploaded file: the owner, the file id, a title, a class,
 * tags, a push flag and a price. The fields have only setters, since the object is written out,
 * not read.
 */
package com.gartevan.bean;

/**
 * Request body that publishes an uploaded file as a material, sent as JSON under these field names.
 */
public class SubmitMediaLibFileBean {

    private String userId;
    private String videoId;
    private String title;
    private String classId;
    private String videoTags;
    /**
     * Primitive, so it is sent as false when never set.
     */
    private boolean pushFlag;
    /**
     * Text, so it stays null, not zero, when never set.
     */
    private String price;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setVideoTags(String videoTags) {
        this.videoTags = videoTags;
    }

    public void setPushFlag(boolean pushFlag) {
        this.pushFlag = pushFlag;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
