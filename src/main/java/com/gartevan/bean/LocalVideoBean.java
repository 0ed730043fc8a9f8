/*
 * Serializable record of a local video's name, path, time value and logo int, plus a mutable
 * isSelect flag.
 */
package com.gartevan.bean;

import java.io.Serializable;

/**
 * 本地视频对象
 */
public class LocalVideoBean implements Serializable {
    private String VideoName;
    private String VideoPath;
    private long VideoTime;
    private int VideoLogo;
    /**
     * Starts false and is left out of toString, so two entries that differ only in selection print
     * the same.
     */
    private boolean isSelect = false;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        // The setter is setSelect and the getter isSelect, which matches the JavaBeans boolean
        // pattern for a property named select.
        isSelect = select;
    }

    public String getVideoName() {
        return VideoName;
    }

    public void setVideoName(String videoName) {
        VideoName = videoName;
    }

    public String getVideoPath() {
        return VideoPath;
    }

    public void setVideoPath(String videoPath) {
        VideoPath = videoPath;
    }

    public long getVideoTime() {
        return VideoTime;
    }

    public void setVideoTime(long videoTime) {
        VideoTime = videoTime;
    }

    public int getVideoLogo() {
        return VideoLogo;
    }

    public void setVideoLogo(int videoLogo) {
        VideoLogo = videoLogo;
    }

    @Override
    public String toString() {
        return "LocalVideoBean{" +
                "VideoName='" + VideoName + '\'' +
                ", VideoPath='" + VideoPath + '\'' +
                ", VideoTime=" + VideoTime +
                ", VideoLogo=" + VideoLogo +
                '}';
    }
}
