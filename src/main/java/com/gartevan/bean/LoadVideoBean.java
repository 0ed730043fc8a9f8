package com.gartevan.bean;

/**
 * Upload response: the id the server gave the stored file.
 */
public class LoadVideoBean {

    private String returnCode;
    private String returnMessage;
    private String videoId;

    public String getReturnCode() {
        return returnCode;
    }

    public String getReturnMessage() {
        return returnMessage;
    }

    public String getVideoId() {
        return videoId;
    }
}
