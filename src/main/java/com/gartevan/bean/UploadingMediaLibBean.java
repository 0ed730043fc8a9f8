/*
 * Extends the generic reply wrapper with three upload result values: a data length, a file address
 * and a numeric video id. The inherited code and message stay read-only, while these three fields
 * and the payload have setters.
 */
package com.gartevan.bean;

public class UploadingMediaLibBean<T> extends Response<T> {

    private int dataLength;//文件长度
    private String fileUrl;//视频地址
    private int videoId;//视频ID

    public int getDataLength() {
        return dataLength;
    }

    public void setDataLength(int dataLength) {
        this.dataLength = dataLength;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public int getVideoId() {
        return videoId;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }
}
