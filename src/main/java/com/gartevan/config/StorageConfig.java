package com.gartevan.config;

import android.os.Environment;

import java.io.File;

/**
 * Folders the app keeps its files in, and paths of the materials picked on the current editing
 * screens. cacheKey and pendingPath are moved to the app's own external files folder when the
 * home page starts; the selection paths are set by the screens that pick or download them and
 * are empty while nothing is picked.
 */
public class StorageConfig {

    /** The downloaded materials end up in .../AnimatedPaster/<video id>/, where the editor reads the id back. */
    public static String appFolderName = "AnimatedPaster";
    public static String appRootPath = Environment.getExternalStorageDirectory().getPath() + File.separator + appFolderName;
    public static String cacheKey = appRootPath + File.separator + "cache";
    /** Downloaded materials, one folder per video id. */
    public static String pendingPath = cacheKey;
    public static String musicDirPath = appRootPath + File.separator + "music";

    /** classId of the material being uploaded ("background", "element", "scence", "sticker"). */
    public static String defaultBackgroundName = "background";
    public static boolean isEditing = false;

    public static String selectedVideoPath = "";
    public static String selectedPasterPath = "";
    public static String selectedMusicPath = "";
    public static String selectedAudioPath = "";
    public static String elementMusicPath = "";
    public static String musicPath = "";
    public static String recordPath = "";
}
