/*
 * Reads the clips from the "multi_video" extra and hands their paths to TXVideoJoiner. While the
 * joiner runs it reports progress to a dialog and finishes through the listener methods below. A
 * rejected clip list or a failed join shows a dialog that closes the screen. A successful join is
 * added to the MediaStore and opened in ResultsPreviewActivity.
 */
package com.gartevan.tool.joint;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;

import com.tencent.liteav.demo.common.view.VideoWorkProgressFragment;
import com.tencent.liteav.demo.ugccommon.DialogUtil;
import com.tencent.liteav.demo.ugccommon.TCEditerUtil;
import com.tencent.liteav.demo.ugccommon.TCVideoFileInfo;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoJoiner;
import com.gartevan.R;
import com.gartevan.recommend.ResultsPreviewActivity;
import com.gartevan.tool.VideoFileUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * Joins the videos under "multi_video", in order, into one file while showing the progress, adds
 * it to the gallery and opens it in ResultsPreviewActivity as a tool result. Stopping the progress
 * closes the screen.
 */
public class JointResultActivity extends FragmentActivity implements TXVideoJoiner.TXVideoJoinerListener {

    private TXVideoJoiner joiner;
    private VideoWorkProgressFragment progressFragment;
    private String outputPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_preprocess);
        // The list order is the order the clips are joined in.
        ArrayList<TCVideoFileInfo> videos = (ArrayList<TCVideoFileInfo>) getIntent().getSerializableExtra("multi_video");
        ArrayList<String> paths = new ArrayList<>();
        for (TCVideoFileInfo video : videos) {
            paths.add(video.getFilePath());
        }
        joiner = new TXVideoJoiner(this);
        int ret = joiner.setVideoPathList(paths);
        // A non-zero code means the clips were refused. The message shown depends on whether the
        // code is -1004.
        if (ret != 0) {
            DialogUtil.showDialog(this, "视频合成失败", ret == -1004 ? "暂不支持非单双声道的视频格式" : "本机型暂不支持此视频格式", v -> finish());
            return;
        }
        progressFragment = new VideoWorkProgressFragment();
        // Not cancelable, so the only way out of the dialog is its stop button, which finishes the
        // screen.
        progressFragment.setCancelable(false);
        progressFragment.setOnClickStopListener(v -> finish());
        progressFragment.show(getSupportFragmentManager(), "joint_progress");
        outputPath = TCEditerUtil.generateVideoPath();
        // The listener is set only after progressFragment exists, so the callbacks never find it
        // null.
        joiner.setVideoJoinerListener(this);
        joiner.joinVideo(2, outputPath);
    }

    @Override
    public void onJoinProgress(float progress) {
        // Progress arrives as a fraction. For example, 0.42 shows as 42.
        progressFragment.setProgress((int) (progress * 100));
    }

    @Override
    public void onJoinComplete(TXVideoEditConstants.TXJoinerResult result) {
        progressFragment.dismiss();
        if (result.retCode != 0) {
            DialogUtil.showDialog(this, "视频合成失败", result.descMsg, v -> finish());
            return;
        }
        getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                VideoFileUtil.createContentValues(this, new File(outputPath), System.currentTimeMillis()));
        Intent intent = new Intent(this, ResultsPreviewActivity.class);
        intent.putExtra("path", outputPath);
        intent.putExtra("type", "tool");
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener is cleared before cancel, so no callback reaches this finished activity.
        // joiner is always set by onCreate, even when the clip list was refused.
        joiner.setVideoJoinerListener(null);
        joiner.cancel();
    }
}
