/*
 * Mutable record of a music item's name, file path and singer, all Strings, with no checks and no
 * toString.
 */
package com.gartevan.bean;

public class MusicBean {
    /**
     * All three fields start null, and the setters accept any value, null included.
     */
    private String MusicName;
    private String MusicPath;
    private String MusicSinger;

    public String getMusicName() {
        return MusicName;
    }

    public void setMusicName(String musicName) {
        MusicName = musicName;
    }

    public String getMusicSinger() {
        return MusicSinger;
    }

    public void setMusicSinger(String musicSinger) {
        MusicSinger = musicSinger;
    }

    public String getMusicPath() {
        return MusicPath;
    }

    public void setMusicPath(String musicPath) {
        MusicPath = musicPath;
    }
}
