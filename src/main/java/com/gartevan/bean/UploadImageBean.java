package com.gartevan.bean;

/**
 * Image upload response data: the id of the stored image, as text.
 */
public class UploadImageBean {

    private String videoId;

    public String getVideoId() {
        return videoId;
    }
}
