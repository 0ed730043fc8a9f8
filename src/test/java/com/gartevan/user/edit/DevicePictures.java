package com.gartevan.user.edit;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** The device's MediaStore pictures for the tests: one table of picture files that a test puts on the device. */
public class DevicePictures extends ContentProvider {
    private static final List<File> PICTURES = new ArrayList<>();
    private static Object device;

    /** Puts a picture of the colour on the device, in the folder, and serves the MediaStore from these pictures. */
    public static File put(String folder, String name, int color) throws IOException {
        if (device != RuntimeEnvironment.getApplication()) {
            device = RuntimeEnvironment.getApplication();
            PICTURES.clear();
            Robolectric.setupContentProvider(DevicePictures.class, "media");
        }
        File file = new File(Environment.getExternalStorageDirectory(), folder + "/" + name);
        draw(file, color);
        PICTURES.add(0, file);
        return file;
    }

    /** The picture's MediaStore address, as the platform's gallery hands it back. */
    public static Uri uri(File picture) {
        return Uri.parse("content://media/external/images/media/" + (PICTURES.size() - PICTURES.indexOf(picture)));
    }

    /** Writes what the platform's crop screen would: a cropped picture at the path the app asked for. */
    public static void crop(Uri output) throws IOException {
        draw(new File(output.getPath()), Color.GREEN);
    }

    private static void draw(File file, int color) throws IOException {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "_data", "_display_name", "duration"});
        for (int i = 0; uri.getPath().contains("/images/") && i < PICTURES.size(); i++) {
            File f = PICTURES.get(i);
            boolean byId = uri.getLastPathSegment().matches("\\d+");
            if (byId ? uri.getLastPathSegment().equals(String.valueOf(PICTURES.size() - i))
                    : args == null || args.length == 0 || f.getName().equals(args[0])) {
                cursor.addRow(new Object[]{PICTURES.size() - i, f.getPath(), f.getName(), 0});
            }
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return "image/png";
    }

    /** A new picture (e.g. the camera's, through MediaStore.Images.Media.insertImage) in the Camera folder. */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/IMG_" + PICTURES.size() + ".jpg");
        file.getParentFile().mkdirs();
        PICTURES.add(0, file);
        return uri(file);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(PICTURES.get(PICTURES.size() - Integer.parseInt(uri.getLastPathSegment())),
                ParcelFileDescriptor.parseMode(mode));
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
