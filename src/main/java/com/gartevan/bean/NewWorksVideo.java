/*
 * Carries the publish result: a status code and message plus the addresses of the published cover
 * and video. The fields have no setters and are filled only from the JSON response.
 */
package com.gartevan.bean;

/**
 * Response to publishing a work (tools/newWorksVideo).
 */
public class NewWorksVideo {

    private String returnCode;
    private String returnMessage;
    private String coverUrl;
    private String videoUrl;

    public String getReturnCode() {
        return returnCode;
    }

    public String getReturnMessage() {
        return returnMessage;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
