/*
 * A content provider that stands in the media store authority, kept in memory, for the tool tests,
 * plus helpers that create media files with ffmpeg on the host. The video, photo and song helpers
 * make a file in the device's external storage and insert a row for it, and each insert goes to
 * the provider's table for that URI. Queries return every row of a table in reverse insertion
 * order with the asked columns, and ignore selection and sort. install() must run before inserts,
 * because it registers the provider and fixes the media player's reported duration.
 */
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
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The device's media store for the tools tests: rows per table, newest first, any columns; videos made by ffmpeg. */
public class DeviceMedia extends ContentProvider {
    /**
     * Caches ffmpeg outputs in temp files, keyed by the target path plus the arguments. It is
     * static, so each distinct file is encoded once per JVM and reused across tests.
     */
    private static final Map<String, File> MADE = new HashMap<>();
    private final Map<String, List<ContentValues>> tables = new HashMap<>();

    /** Registers an empty media store for this test; the device's media player takes every source as 2 s long. */
    public static void install() {
        Robolectric.setupContentProvider(DeviceMedia.class, MediaStore.AUTHORITY);
        // Every source reports 2000 ms with no preparation delay, whatever file it points at.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
    }

    /** A video of the given seconds in the device's camera folder, listed in the media store. */
    public static File video(String name, int seconds) throws Exception {
        return video(name, seconds, "160x120");
    }

    public static File video(String name, int seconds, String size) throws Exception {
        // The video and the sine audio run for the same number of seconds, and -shortest ends the
        // file at the shorter stream.
        File file = made("DCIM/Camera/" + name + ".mp4", "-f", "lavfi", "-i",
                "testsrc=duration=" + seconds + ":size=" + size + ":rate=10", "-f", "lavfi", "-i",
                "sine=duration=" + seconds, "-pix_fmt", "yuv420p", "-shortest");
        // The duration is stored in milliseconds as a long. For example, 2 s gives 2000.
        add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, file, seconds * 1000L);
        return file;
    }

    /** A photo of one colour in the device's camera folder, listed in the media store. */
    public static File photo(String name, String color) throws Exception {
        // A single frame is written, and the photo row gets a duration of 0.
        File file = made("DCIM/Camera/" + name + ".png", "-f", "lavfi", "-i", "color=c=" + color + ":s=120x160", "-frames:v", "1");
        add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, file, 0);
        return file;
    }

    /** A song of the given seconds in the device's music folder, listed in the media store. */
    public static File song(String name, int seconds) throws Exception {
        File file = made("Music/" + name + ".m4a", "-f", "lavfi", "-i", "sine=frequency=440:duration=" + seconds);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Media.DATA, file.getPath());
        values.put(MediaStore.Audio.Media.TITLE, name);
        values.put(MediaStore.Audio.Media.ARTIST, "singer");
        values.put(MediaStore.Audio.Media.DURATION, seconds * 1000L);
        // Songs use the audio columns, including title and artist, so they do not go through
        // add(), which writes video columns.
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        return file;
    }

    /** The file that ffmpeg makes from the arguments, at the path under the device's storage (made once per JVM). */
    public static File made(String path, String... args) throws Exception {
        // The key joins the path and the arguments. The same path with different arguments gets
        // its own encoded file.
        String key = path + String.join(" ", args);
        if (!MADE.containsKey(key)) {
            // The temp file keeps the path's extension, so ffmpeg picks the output format from it.
            // For example, "DCIM/Camera/walk.mp4" gives ".mp4", so the path must contain a dot.
            File made = File.createTempFile("media", path.substring(path.lastIndexOf('.')));
            // -y lets ffmpeg overwrite the empty temp file that createTempFile has already made,
            // and -nostdin keeps ffmpeg from waiting on input.
            List<String> command = new ArrayList<>(Arrays.asList("/usr/bin/ffmpeg", "-nostdin", "-loglevel", "error", "-y"));
            command.addAll(Arrays.asList(args));
            command.add(made.getPath());
            // Any non-zero ffmpeg exit code fails the test here, before a broken file can be
            // cached.
            assertEquals(0, new ProcessBuilder(command).inheritIO().start().waitFor());
            MADE.put(key, made);
        }
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        // The cached file is copied on every call, so each test gets the file at its device path
        // and any earlier copy there is replaced.
        Files.copy(MADE.get(key).toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return file;
    }

    public static void add(Uri uri, File file, long duration) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getPath());
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Video.Media.DURATION, duration);
        RuntimeEnvironment.getApplication().getContentResolver().insert(uri, values);
    }

    private List<ContentValues> table(Uri uri) {
        // The table is created on first use, so querying a table that has never been written
        // returns an empty cursor instead of failing.
        return tables.computeIfAbsent(uri.getPathSegments().get(1), k -> new ArrayList<>());
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        List<ContentValues> rows = table(uri);
        // With no projection, only the data column (the file path) is returned.
        String[] columns = projection != null ? projection : new String[]{MediaStore.MediaColumns.DATA};
        MatrixCursor cursor = new MatrixCursor(columns);
        // Rows are read from the last insert back to the first, so the newest row comes first.
        // Selection, arguments and sort order are all ignored.
        for (int i = rows.size() - 1; i >= 0; i--) {
            Object[] row = new Object[columns.length];
            for (int c = 0; c < columns.length; c++) {
                // "_id" is the 1-based insertion index, which matches the id that insert()
                // returns. With two inserts, the cursor yields ids 2 then 1.
                row[c] = columns[c].equals("_id") ? i + 1 : rows.get(i).get(columns[c]);
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        table(uri).add(values);
        // The new row's id is the table size after the add, so ids run 1, 2, 3 in each table.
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
