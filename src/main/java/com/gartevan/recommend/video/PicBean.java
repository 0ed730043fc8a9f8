package com.gartevan.recommend.video;

import java.util.List;

/**
 * An animated paster's config.json, written with Gson. The values are kept as text; readers take
 * them back with JSONObject.getInt.
 */
public class PicBean {

    private String name;
    private String count;
    private String period;
    private String width;
    private String height;
    private String keyframe;
    private List<FrameArray> frameArray;

    public void setName(String name) {
        this.name = name;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setKeyframe(String keyframe) {
        this.keyframe = keyframe;
    }

    public void setFrameArray(List<FrameArray> frameArray) {
        this.frameArray = frameArray;
    }

    /**
     * One frame: the picture's file name without ".png".
     */
    public static class FrameArray {

        private String picture;

        public void setPicture(String picture) {
            this.picture = picture;
        }
    }
}
