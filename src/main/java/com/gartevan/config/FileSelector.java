package com.gartevan.config;

import android.app.Activity;
import android.content.Intent;

import com.gartevan.ui.Activity.SelectFileActivity;

/**
 * Builder for the file picker: getInstance() starts a new configuration, the setters fill it,
 * and start opens SelectFileActivity for a result with the given request code.
 */
public class FileSelector {

    private static final FileSelector INSTANCE = new FileSelector();
    private final ConfigSettings settings = ConfigSettings.getInstance();

    private FileSelector() {
    }

    public static FileSelector getInstance() {
        INSTANCE.settings.reset();
        return INSTANCE;
    }

    public FileSelector showImage(boolean show) {
        settings.showImage = show;
        return this;
    }

    public FileSelector showVideo(boolean show) {
        settings.showVideo = show;
        return this;
    }

    public FileSelector showCamera(boolean show) {
        settings.showCamera = show;
        return this;
    }

    public FileSelector setShowCamera(boolean show) {
        return showCamera(show);
    }

    public FileSelector setShowPreview(boolean show) {
        settings.showPreview = show;
        return this;
    }

    public FileSelector setCrop(boolean crop) {
        settings.crop = crop;
        return this;
    }

    public FileSelector setMultiSelect(boolean multiSelect) {
        settings.multiSelect = multiSelect;
        return this;
    }

    /** How many files may be picked: 1 makes a tap act at once, more shows the Next button. */
    public FileSelector setMinCount(int count) {
        settings.maxCount = count;
        return this;
    }

    /** What the picker does with a pick (SelectFileActivity's mediaType): 2 upload, 3 join, 4 to 10 the tools. */
    public FileSelector setMaxCount(int mediaType) {
        settings.mediaType = mediaType;
        return this;
    }

    /** What the picker does with a pick; see SelectFileActivity's mediaType. */
    public FileSelector setMode(int mode) {
        settings.mediaType = mode;
        return this;
    }

    /** classId the picked file is submitted under. */
    public FileSelector setFolderName(String folderName) {
        settings.submitType = folderName;
        return this;
    }

    public FileSelector setTitle(String title) {
        return setFolderName(title);
    }

    public void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, SelectFileActivity.class), requestCode);
    }
}
