/*
 * Exports the picked video to a fresh MP4 file and then moves on to the upload screen. onCreate
 * loads the path into a local TXVideoEditer and shows a non-cancelable progress fragment. It picks
 * the output path, registers this activity as the generate listener and starts generation. The
 * editor then reports through onGenerateProgress and onGenerateComplete. Success passes the output
 * path and "SUBMIT_TYPE" to ShowCompileFileActivity. onDestroy tears the editor down whichever way
 * the screen ends.
 */
package com.gartevan.ui.Activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.tencent.liteav.demo.common.view.VideoWorkProgressFragment;
import com.tencent.liteav.demo.ugccommon.DialogUtil;
import com.tencent.liteav.demo.ugccommon.TCEditerUtil;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;
import com.gartevan.R;
import com.gartevan.utils.ActivityStarter;

/**
 * Writes the picked video ("key_video_editer_path") out as a new MP4 while showing the progress,
 * then hands the result to ShowCompileFileActivity for upload under "SUBMIT_TYPE". Stopping the
 * progress closes the screen.
 */
public class VideoProgressActivity extends FragmentActivity implements TXVideoEditer.TXVideoGenerateListener {

    /**
     * Owned by this screen alone, not shared through TCVideoEditerWrapper, and released in
     * onDestroy.
     */
    private TXVideoEditer editer;
    private VideoWorkProgressFragment progressFragment;
    /**
     * Kept from onCreate so the completion callback can forward the file it wrote.
     */
    private String outputPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_preprocess);
        editer = new TXVideoEditer(this);
        int ret = editer.setVideoPath(getIntent().getStringExtra("key_video_editer_path"));
        if (ret != 0) {
            // On rejection no progress fragment or listener is set up; only the dialog is shown.
            DialogUtil.showDialog(this, "视频处理失败", ret == -1004 ? "暂不支持非单双声道的视频格式" : "不支持的视频格式", v -> finish());
            return;
        }
        progressFragment = new VideoWorkProgressFragment();
        // Back cannot dismiss the progress; the stop button is the only way out, and it finishes
        // the screen.
        progressFragment.setCancelable(false);
        progressFragment.setOnClickStopListener(v -> finish());
        progressFragment.show(getSupportFragmentManager(), "video_progress");
        outputPath = TCEditerUtil.generateVideoPath();
        // The listener is registered before generation starts so no progress report is missed.
        editer.setVideoGenerateListener(this);
        editer.generateVideo(2, outputPath);
    }

    @Override
    public void onGenerateProgress(float progress) {
        // The editor reports a fraction that this converts to whole percent; for example, 0.374
        // becomes 37.
        progressFragment.setProgress((int) (progress * 100));
    }

    @Override
    public void onGenerateComplete(TXVideoEditConstants.TXGenerateResult result) {
        progressFragment.dismiss();
        // A nonzero retCode shows the editor's own message, and the dialog closes the screen.
        if (result.retCode != 0) {
            DialogUtil.showDialog(this, "视频处理失败", result.descMsg, v -> finish());
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("FILE_PATH", outputPath);
        bundle.putString("SUBMIT_TYPE", getIntent().getStringExtra("SUBMIT_TYPE"));
        ActivityStarter.start(this, ShowCompileFileActivity.class, bundle);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener is detached before cancelling so no later callback reaches the dismissed
        // fragment. This covers stopping midway, where the stop click finishes the screen.
        editer.setVideoGenerateListener(null);
        editer.cancel();
        editer.release();
    }
}
