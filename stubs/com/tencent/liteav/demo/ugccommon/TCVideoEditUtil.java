// Stand-in for the video SDK demo's checks on picked videos and its error dialog.
package com.tencent.liteav.demo.ugccommon;

import android.app.AlertDialog;
import android.content.Context;
import android.media.MediaMetadataRetriever;

import java.util.List;

public class TCVideoEditUtil {

    /** A video is damaged when neither the media store nor the file itself gives it a duration. */
    public static boolean isVideoDamaged(TCVideoFileInfo info) {
        if (info.getFileType() == TCVideoFileInfo.FILE_TYPE_PICTURE || info.getDuration() > 0) return false;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(info.getFilePath());
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null || Long.parseLong(duration) <= 0;
        } catch (Exception e) {
            return true;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    public static boolean isVideoDamaged(List<TCVideoFileInfo> list) {
        for (TCVideoFileInfo info : list) {
            if (isVideoDamaged(info)) return true;
        }
        return false;
    }

    public static void showErrorDialog(Context context, String message) {
        new AlertDialog.Builder(context).setTitle("错误").setMessage(message).setPositiveButton("确定", null).show();
    }
}
