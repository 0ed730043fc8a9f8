package com.gartevan.tool;

import static org.junit.Assert.assertEquals;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The device's media store for the tools tests: rows per table, newest first, any columns; videos made by ffmpeg. */
public class DeviceMedia extends ContentProvider {
    private static final Map<String, File> MADE = new HashMap<>();
    private final Map<String, List<ContentValues>> tables = new HashMap<>();

    /** Registers an empty media store for this test. */
    public static void install() {
        Robolectric.setupContentProvider(DeviceMedia.class, MediaStore.AUTHORITY);
    }

    /** A video of the given seconds in the device's camera folder, listed in the media store. */
    public static File video(String name, int seconds) throws Exception {
        String key = name + seconds;
        if (!MADE.containsKey(key)) {
            File made = File.createTempFile("clip", ".mp4");
            Process ffmpeg = new ProcessBuilder("/usr/bin/ffmpeg", "-nostdin", "-loglevel", "error", "-y", "-f", "lavfi",
                    "-i", "testsrc=duration=" + seconds + ":size=160x120:rate=10", "-f", "lavfi", "-i",
                    "sine=duration=" + seconds, "-pix_fmt", "yuv420p", "-shortest", made.getPath()).inheritIO().start();
            assertEquals(0, ffmpeg.waitFor());
            MADE.put(key, made);
        }
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/" + name + ".mp4");
        file.getParentFile().mkdirs();
        Files.copy(MADE.get(key).toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, file, seconds * 1000L);
        return file;
    }

    static void add(Uri uri, File file, long duration) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getPath());
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Video.Media.DURATION, duration);
        RuntimeEnvironment.getApplication().getContentResolver().insert(uri, values);
    }

    private List<ContentValues> table(Uri uri) {
        return tables.computeIfAbsent(uri.getPathSegments().get(1), k -> new ArrayList<>());
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        List<ContentValues> rows = table(uri);
        String[] columns = projection != null ? projection : new String[]{MediaStore.MediaColumns.DATA};
        MatrixCursor cursor = new MatrixCursor(columns);
        for (int i = rows.size() - 1; i >= 0; i--) {
            Object[] row = new Object[columns.length];
            for (int c = 0; c < columns.length; c++) {
                row[c] = columns[c].equals("_id") ? i + 1 : rows.get(i).get(columns[c]);
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        table(uri).add(values);
        return ContentUris.withAppendedId(uri, table(uri).size());
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
