/*
 * Queries MediaStore for the paths and durations of external videos, ordered by DATE_ADDED
 * descending. Each path that still exists becomes a MediaFile of type 2 that carries its length. A
 * null cursor or a SecurityException leaves the list empty.
 */
package com.gartevan.mediaquery;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.gartevan.bean.MediaFile;

import java.io.File;
import java.util.ArrayList;

/**
 * The device's videos from MediaStore, newest first, with their length in milliseconds.
 */
public class VideoQuery {

    private final Context context;

    public VideoQuery(Context context) {
        this.context = context;
    }

    public ArrayList<MediaFile> queryMediaFiles() {
        ArrayList<MediaFile> files = new ArrayList<>();
        String[] projection = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION};
        // try-with-resources closes the cursor on every path, including the early return.
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Video.Media.DATE_ADDED + " DESC")) {
            // query may return a null cursor, and that yields an empty list.
            if (cursor == null) {
                return files;
            }
            int pathColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
            int durationColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION);
            while (cursor.moveToNext()) {
                String path = cursor.getString(pathColumn);
                // Skips rows whose DATA is null or whose file no longer exists, so the picker
                // never lists a missing video.
                if (path == null || !new File(path).exists()) {
                    continue;
                }
                // Type 2 marks a video; ImageQuery uses 1 for pictures.
                MediaFile file = new MediaFile().setType(2);
                file.setPath(path);
                // MediaStore keeps DURATION in milliseconds; getLong returns 0 when the column is
                // NULL.
                file.setDuration(cursor.getLong(durationColumn));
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
