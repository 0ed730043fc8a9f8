package com.gartevan.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * One image or video found on the device, or the camera entry at the head of a picker grid
 * (type -1). The list adapters pick the layout from getItemType: 0 camera, 1 image, 2 video.
 * Serializable, as a picked list is passed on in an Intent.
 */
public class MediaFile implements MultiItemEntity, Serializable {

    /**
     * -1 camera entry, 1 image, 2 video.
     */
    private int type;
    private String path;
    /**
     * Length of a video in milliseconds; 0 for an image.
     */
    private long duration;
    private boolean select;

    public MediaFile setType(int type) {
        this.type = type;
        return this;
    }

    @Override
    public int getItemType() {
        return type < 0 ? 0 : type;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
