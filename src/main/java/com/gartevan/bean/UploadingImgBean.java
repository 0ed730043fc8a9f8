package com.gartevan.bean;

/**
 * Image upload response data of the legacy upload call.
 */
public class UploadingImgBean {

    private int videoId;

    public int getVideoId() {
        return videoId;
    }
}
