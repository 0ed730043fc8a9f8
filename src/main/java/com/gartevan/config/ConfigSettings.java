package com.gartevan.config;

/**
 * What the media picker screens show and allow, as set by FileSelector for the next picker.
 */
public class ConfigSettings {

    private static final ConfigSettings INSTANCE = new ConfigSettings();

    boolean showCamera;
    boolean showImage;
    boolean showVideo;
    boolean crop;
    boolean multiSelect = true;
    boolean showPreview;
    int minCount = 1;
    int maxCount = 1;
    int mediaType;
    String submitType;

    private ConfigSettings() {
    }

    public static ConfigSettings getInstance() {
        return INSTANCE;
    }

    /** Starts a new configuration: everything back to its default. */
    void reset() {
        showCamera = false;
        showImage = false;
        showVideo = false;
        crop = false;
        multiSelect = true;
        showPreview = false;
        minCount = 1;
        maxCount = 1;
        mediaType = 0;
        submitType = null;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public boolean isShowImage() {
        return showImage;
    }

    public boolean isShowVideo() {
        return showVideo;
    }

    public boolean isEnableCamera() {
        return showCamera;
    }

    public boolean isEnableVideo() {
        return showVideo;
    }

    public boolean isEnableCrop() {
        return crop;
    }

    /** How many files may be picked. */
    public int getMaxCount() {
        return maxCount;
    }

    public int getMaxSelectCount() {
        return getMaxCount();
    }

    public int getMediaType() {
        return mediaType;
    }

    /** classId the picked file is submitted under, e.g. "element" or "background". */
    public String getSubmitType() {
        return submitType;
    }
}
