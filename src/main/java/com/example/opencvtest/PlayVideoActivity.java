/*
 * Plays the video whose path arrives in the "zh" intent extra, in a VideoView with a
 * MediaController attached for playback controls. Playback starts as soon as the screen is
 * created. The back image only finishes the activity, returning to whichever screen started it.
 */
package com.example.opencvtest;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import com.gartevan.R;

public class PlayVideoActivity extends AppCompatActivity{
    ImageView backImg;
    VideoView videoView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede setContentView, since Android rejects feature requests once content has
        // been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_play_video_acitiy);
        backImg= findViewById(R.id.play_video_back_img);
        videoView = findViewById(R.id.video_local);
        MediaController mediaController = new MediaController(PlayVideoActivity.this);
        //提前创建可编辑的进度条
        videoView.setMediaController(mediaController);
        //视频数据源
        videoView.setVideoPath(getIntent().getStringExtra("zh"));
        //开始播放
        videoView.start();
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PlayVideoActivity.this.finish();
            }
        });
    }
}
