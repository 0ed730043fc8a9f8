// Stand-in for the video SDK demo's background-music entry (path, title, singer, duration).
package com.tencent.liteav.demo.ugccommon;

public class TCBGMInfo {
    private String path;
    private String songName;
    private String singerName;
    private long duration;
    private String formatDuration;

    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public String getSongName() { return songName; }
    public void setSongName(String songName) { this.songName = songName; }
    public String getSingerName() { return singerName; }
    public void setSingerName(String singerName) { this.singerName = singerName; }
    /** Milliseconds. */
    public long getDuration() { return duration; }
    public void setDuration(long duration) { this.duration = duration; }
    public void setFormatDuration(String formatDuration) { this.formatDuration = formatDuration; }
}
