/*
 * Holds one response of the platform music list call: a status code and message plus a list of
 * tracks, each with a title, tags, a length and an audio address. No field has a setter, so every
 * value arrives through JSON mapping by field name.
 */
package com.gartevan.bean;

import java.util.List;

/**
 * Platform music list (material/getPlatformMaterialMusicList).
 */
public class MusicListBean {

    private String returnCode;
    private String returnMessage;
    /**
     * Left null when the response carries no key of this name.
     */
    private List<PlatformMaterialMusicList> platformMaterialMusicList;

    public String getReturnCode() {
        return returnCode;
    }

    public String getReturnMessage() {
        return returnMessage;
    }

    public List<PlatformMaterialMusicList> getPlatformMaterialMusicList() {
        return platformMaterialMusicList;
    }

    /**
     * videoTime is the length in seconds, as text. videoUrl is the audio file.
     */
    public static class PlatformMaterialMusicList {

        private String title;
        private String videoTags;
        private String videoTime;
        private String videoUrl;

        public String getTitle() {
            return title;
        }

        public String getVideoTags() {
            return videoTags;
        }

        public String getVideoTime() {
            return videoTime;
        }

        public String getVideoUrl() {
            return videoUrl;
        }
    }
}
