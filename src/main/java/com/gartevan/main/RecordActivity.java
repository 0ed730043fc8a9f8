/*
 * start packs the extras into the intent. onCreate picks a timestamped output file, launches the
 * camera app to record into it, and keeps that path in the saved state across recreation.
 * onActivityResult then forwards the file and the original extras to PreviewActivity. Each outcome
 * ends with finish.
 */
package com.gartevan.main;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;

import java.io.File;

/**
 * Records a clip with the device's camera app, at most "maxDuration" ms long when that is set, and
 * hands it to PreviewActivity with the upload and background-change extras it was started with.
 * Cancelling the camera closes this screen.
 */
public class RecordActivity extends AppCompatActivity {

    /**
     * Request code that marks the camera result in onActivityResult.
     */
    private static final int REQUEST_RECORD = 1;
    private static final String KEY_OUTPUT = "output";

    /**
     * Absolute path the camera writes the clip to; it is restored from the saved state, because
     * onActivityResult needs it after the activity is recreated.
     */
    private String outputPath;

    /**
     * maxDuration is in milliseconds, and 0 or less means no limit; the other values are passed
     * through untouched for PreviewActivity.
     */
    public static void start(Context context, String platformType, String dataType, String entryType, String changeType,
                             int changeReplaceVideoId, String changeReplaceImage, String changeEditImage, int maxDuration) {
        Intent intent = new Intent(context, RecordActivity.class);
        intent.putExtra("platformType", platformType);
        intent.putExtra("dataType", dataType);
        intent.putExtra("entryType", entryType);
        intent.putExtra("changeType", changeType);
        intent.putExtra("changeReplaceVideoId", changeReplaceVideoId);
        intent.putExtra("changeReplaceImage", changeReplaceImage);
        intent.putExtra("changeEditImage", changeEditImage);
        intent.putExtra("maxDuration", maxDuration);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the activity is being restored, the camera was already launched, so launching again
        // would start a second recording; only the path is recovered.
        if (savedInstanceState != null) {
            outputPath = savedInstanceState.getString(KEY_OUTPUT);
            return;
        }
        // Recordings go to the staging area (TXUGC), which the preview's "save to staging area" keeps them in.
        File file = new File(Environment.getExternalStorageDirectory(), "TXUGC/" + System.currentTimeMillis() + ".mp4");
        // Creates TXUGC if it is missing, since the camera app cannot write into a folder that
        // does not exist.
        file.getParentFile().mkdirs();
        outputPath = file.getAbsolutePath();
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(this, "com.gartevan.fileProvider", file) : Uri.fromFile(file);
        Intent capture = new Intent(MediaStore.ACTION_VIDEO_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, uri)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        int maxDuration = getIntent().getIntExtra("maxDuration", 0);
        if (maxDuration > 0) {
            // The limit is passed in seconds, and integer division truncates: 15000 ms becomes 15
            // and 15900 ms also becomes 15.
            capture.putExtra(MediaStore.EXTRA_DURATION_LIMIT, maxDuration / 1000);
        }
        // With no app able to record video there is nothing to wait for, so the screen closes at
        // once.
        if (capture.resolveActivity(getPackageManager()) == null) {
            finish();
            return;
        }
        startActivityForResult(capture, REQUEST_RECORD);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_OUTPUT, outputPath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The preview opens only for a confirmed result and a non-empty file; a missing file also
        // has length 0, so a camera that wrote nothing is skipped.
        if (requestCode == REQUEST_RECORD && resultCode == RESULT_OK && new File(outputPath).length() > 0) {
            Intent extras = getIntent();
            PreviewActivity.start(this, outputPath, extras.getStringExtra("platformType"), extras.getStringExtra("dataType"),
                    extras.getStringExtra("entryType"), extras.getStringExtra("changeType"),
                    extras.getIntExtra("changeReplaceVideoId", 0), extras.getStringExtra("changeReplaceImage"),
                    extras.getStringExtra("changeEditImage"));
        }
        // Runs in every case, so this screen never stays open behind the preview or after a
        // cancel.
        finish();
    }
}
