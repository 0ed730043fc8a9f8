package com.gartevan.utils;

import java.util.Locale;

/**
 * Tells video files and URLs from others by their extension.
 */
public class FileUtils3 {

    private static final String[] VIDEO_EXTENSIONS = {"mp4", "3gp", "avi", "mkv", "mov", "flv", "wmv", "rmvb", "ts", "webm", "m4v", "mpg", "mpeg"};

    public static boolean isVideo(String path) {
        if (path == null) {
            return false;
        }
        String name = path;
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        int dot = name.lastIndexOf('.');
        if (dot < 0 || dot < name.lastIndexOf('/')) {
            return false;
        }
        String ext = name.substring(dot + 1).toLowerCase(Locale.ROOT);
        for (String video : VIDEO_EXTENSIONS) {
            if (video.equals(ext)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isVideoFile(String url) {
        return isVideo(url);
    }

    public static boolean checkUrl(String url) {
        return isVideo(url);
    }
}
