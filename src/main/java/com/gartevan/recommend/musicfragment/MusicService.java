/*
 * A started service with no binding that plays one audio URL at a time. Each start carrying "msg"
 * 1 replaces the current player with a new one that starts once it has prepared in the background.
 * Destroying the service frees whatever player is held.
 */
package com.gartevan.recommend.musicfragment;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.util.Log;

import java.io.IOException;

/**
 * Plays a music URL for the music list. A start with "msg" 1 plays "url", replacing whatever was
 * playing; stopping the service stops the music.
 */
public class MusicService extends Service {

    private MediaPlayer player;

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so clients can only start and stop this service, not bind to it.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Intents without a "msg" extra read as 0 and are ignored, as is a null intent.
        if (intent != null && intent.getIntExtra("msg", 0) == 1) {
            play(intent.getStringExtra("url"));
        }
        return START_NOT_STICKY;
    }

    private void play(String url) {
        // Frees the previous player first, so a new URL cuts off the old track instead of playing
        // over it.
        release();
        player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // The player starts from this callback, not from play itself.
        player.setOnPreparedListener(MediaPlayer::start);
        try {
            player.setDataSource(url);
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            Log.e("MusicService", "cannot play " + url, e);
            // On a bad URL the half-built player is freed, leaving player null and nothing
            // playing.
            release();
        }
    }

    private void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public void onDestroy() {
        release();
        super.onDestroy();
    }
}
