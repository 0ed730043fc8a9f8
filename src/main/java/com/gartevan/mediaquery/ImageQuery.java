/*
 * Queries MediaStore for the file paths of external pictures, ordered by DATE_ADDED descending.
 * Each path that still exists becomes a MediaFile of type 1. A null cursor or a SecurityException
 * leaves the list empty.
 */
package com.gartevan.mediaquery;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.gartevan.bean.MediaFile;

import java.io.File;
import java.util.ArrayList;

/**
 * The device's pictures from MediaStore, newest first.
 */
public class ImageQuery {

    private final Context context;

    public ImageQuery(Context context) {
        this.context = context;
    }

    public ArrayList<MediaFile> queryMediaFiles() {
        ArrayList<MediaFile> files = new ArrayList<>();
        String[] projection = {MediaStore.Images.Media.DATA};
        // try-with-resources closes the cursor on every path, including the early return.
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            // query may return a null cursor, and that yields an empty list.
            if (cursor == null) {
                return files;
            }
            int pathColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            while (cursor.moveToNext()) {
                String path = cursor.getString(pathColumn);
                // Skips rows whose DATA is null or whose file has since been deleted, so the
                // picker never lists a missing picture.
                if (path == null || !new File(path).exists()) {
                    continue;
                }
                // Type 1 marks a picture; VideoQuery uses 2 for videos.
                MediaFile file = new MediaFile().setType(1);
                file.setPath(path);
                files.add(file);
            }
        } catch (SecurityException e) {
            // Without the storage permission there is nothing to list.
            e.printStackTrace();
        }
        // Still newest first, and empty when nothing matched or the query failed.
        return files;
    }
}
