/*
 * Plays one uploaded video full screen and, on next step, hands that video's id, cover, change
 * type and mask to QueryBackgroundVideoActivity. All of these arrive as extras set by start.
 * initData reads the URL and plays it through the application's proxy, while goToNextStep forwards
 * the other four values unchanged. Playback is released whenever the screen pauses.
 */
package com.gartevan.tool.change;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jzvd.Jzvd;

import com.gartevan.R;
import com.gartevan.base.BaseActivity;
import com.gartevan.base.BaseApplication;
import com.gartevan.view.CustomJzvd;

public class UploadedPreviewActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.js_tool_preview)
    CustomJzvd jzvdStd;

    /**
     * These extra keys must match the ones read in initData and goToNextStep. coverUrl goes under
     * "replaceImage" and maskUrl under "editImage".
     */
    public static void start(Context context, String videoUrl, int selectedVideoId, String coverUrl, String changeType, String maskUrl) {
        Intent intent = new Intent(context, UploadedPreviewActivity.class);
        intent.putExtra("videoUrl", videoUrl);
        intent.putExtra("replaceVideoId", selectedVideoId);
        intent.putExtra("replaceImage", coverUrl);
        intent.putExtra("type", changeType);
        intent.putExtra("editImage", maskUrl);
        context.startActivity(intent);
    }

    @Override
    protected View initView(Bundle savedInstanceState) {
        View view = View.inflate(this, R.layout.activity_uploaded_preview, null);
        frameLayout.addView(view);
        ButterKnife.bind(this, view);
        mTvTitle.setText(getString(R.string.video_preview));
        mTvMore.setText(getString(R.string.next_step));
        return view;
    }

    @Override
    protected void initData() {
        String videoUrl = getIntent().getStringExtra("videoUrl");
        // The player receives the proxy's URL for the video rather than the raw URL, and plays in
        // window full-screen mode.
        String proxyUrl = BaseApplication.getProxy(this).getProxyUrl(videoUrl);
        jzvdStd.setUp(proxyUrl, "", Jzvd.SCREEN_WINDOW_FULLSCREEN);
        jzvdStd.startVideo();
    }

    @Override
    protected void initEvent() {
        mIvBack.setOnClickListener(this);
        mTvMore.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_more:
                goToNextStep();
                break;
        }
    }

    private void goToNextStep() {
        // A missing replaceVideoId arrives as 0. This screen finishes after launching, so going
        // back from the next screen does not return here.
        QueryBackgroundVideoActivity.start(this, getIntent().getIntExtra("replaceVideoId",0), getIntent().getStringExtra("replaceImage"), getIntent().getStringExtra("type"),getIntent().getStringExtra("editImage"));
        finish();
    }

    @Override
    public void onBackPressed() {
        // When the player consumes the back press, nothing else happens. Only otherwise does the
        // activity handle back as usual.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops and frees every player whenever the screen leaves the foreground, so playback does
        // not continue behind the next screen.
        Jzvd.releaseAllVideos();
    }

}
