package com.gartevan.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.IBinder;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Records the microphone from start until the service is stopped, into a new .m4a file in the
 * SoundRecorder folder on external storage. The file's path is kept in filePath and in the
 * preferences file "sp_name_audio" under "audio_path".
 */
public class RecordingService extends Service {

    private static final String TAG = "RecordingService";

    /** The last recording's file; null until one has been started. */
    public static String filePath;

    private MediaRecorder recorder;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (recorder == null) {
            startRecording();
        }
        return START_NOT_STICKY;
    }

    private void startRecording() {
        File folder = new File(Environment.getExternalStorageDirectory() + "/SoundRecorder");
        folder.mkdirs();
        String name = "record_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date()) + ".m4a";
        String path = new File(folder, name).getAbsolutePath();
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setAudioChannels(1);
            recorder.setOutputFile(path);
            recorder.prepare();
            recorder.start();
            filePath = path;
            getSharedPreferences("sp_name_audio", Context.MODE_PRIVATE).edit().putString("audio_path", path).apply();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "recording could not start", e);
            recorder.release();
            recorder = null;
            stopSelf();
        }
    }

    @Override
    public void onDestroy() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                // Stopped right after starting: nothing usable was recorded.
                Log.e(TAG, "recording could not stop", e);
                new File(filePath).delete();
                filePath = null;
            }
            recorder.release();
            recorder = null;
        }
        super.onDestroy();
    }
}
