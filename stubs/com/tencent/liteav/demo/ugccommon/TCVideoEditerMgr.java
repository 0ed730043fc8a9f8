// Stand-in for the video SDK demo's media lister: the device's videos and pictures from MediaStore, newest first.
package com.tencent.liteav.demo.ugccommon;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;

public class TCVideoEditerMgr {

    public static ArrayList<TCVideoFileInfo> getAllVideo(Context context) {
        return query(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, TCVideoFileInfo.FILE_TYPE_VIDEO);
    }

    public static ArrayList<TCVideoFileInfo> getAllPictrue(Context context) {
        return query(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, TCVideoFileInfo.FILE_TYPE_PICTURE);
    }

    private static ArrayList<TCVideoFileInfo> query(Context context, Uri uri, int type) {
        ArrayList<TCVideoFileInfo> list = new ArrayList<>();
        boolean video = type == TCVideoFileInfo.FILE_TYPE_VIDEO;
        String[] columns = video
                ? new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.Video.Media.DURATION}
                : new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME};
        Cursor cursor = context.getApplicationContext().getContentResolver()
                .query(uri, columns, null, null, MediaStore.MediaColumns.DATE_ADDED + " DESC");
        if (cursor == null) return list;
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Entries whose file is gone, unreadable or empty are left out.
                if (path == null) continue;
                File file = new File(path);
                if (!file.canRead() || file.length() == 0) continue;
                TCVideoFileInfo info = new TCVideoFileInfo();
                info.setFilePath(path);
                info.setFileName(cursor.getString(1) != null ? cursor.getString(1) : file.getName());
                info.setFileType(type);
                if (video) info.setDuration(cursor.getLong(2));
                list.add(info);
            }
        } finally {
            cursor.close();
        }
        return list;
    }
}
