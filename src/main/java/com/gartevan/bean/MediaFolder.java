package com.gartevan.bean;

import java.util.List;

/**
 * A folder of device media as the picker lists it: its name and the files in it.
 */
public class MediaFolder {

    private String folderName;
    private List<MediaFile> mediaFileList;

    public MediaFolder(String folderName, List<MediaFile> mediaFileList) {
        this.folderName = folderName;
        this.mediaFileList = mediaFileList;
    }

    public String getFolderName() {
        return folderName;
    }

    public List<MediaFile> getMediaFileList() {
        return mediaFileList;
    }
}
