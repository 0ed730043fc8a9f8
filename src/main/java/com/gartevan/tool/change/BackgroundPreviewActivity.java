/*
 * Plays a chosen video full screen as a preview step, then passes the selections it received to
 * the next screen of either the background or the face flow. start packs the video URL and the ids
 * and image paths into the intent. initData plays that URL through the application's proxy, and
 * navigateNext reads the same extras back and picks the next screen from the type extra. All video
 * players are released whenever the activity pauses.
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
import com.gartevan.tool.change.face.SelectRoleActivity;
import com.gartevan.view.CustomJzvd;

public class BackgroundPreviewActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.js_background_preview)
    CustomJzvd jzvdStd;

    @Override
    protected View initView(Bundle savedInstanceState) {
        // The layout goes into the base activity's frameLayout and is bound against the inflated
        // view; the shared title bar's texts are set here.
        View inflate = View.inflate(this, R.layout.activity_background_preview, null);
        frameLayout.addView(inflate);
        ButterKnife.bind(this, inflate);
        mTvTitle.setText(getString(R.string.video_preview));
        mTvMore.setText(getString(R.string.next_step));
        return inflate;
    }

    @Override
    protected void initData() {
        String videoUrl = getIntent().getStringExtra("videoUrl");
        String proxyUrl = BaseApplication.getProxy(this).getProxyUrl(videoUrl);
        // The player gets an empty title and starts in its full-screen window mode.
        jzvdStd.setUp(proxyUrl, "", Jzvd.SCREEN_WINDOW_FULLSCREEN);
        jzvdStd.startVideo();

    }


    /**
     * These extra keys must match the ones read in initData and navigateNext; editImage is read
     * only on the background path.
     */
    public static void start(Context context, String url, int replaceVideoId, String replaceImage, String type, int backgroundVideoId, String backgroundImage, String editImage) {
        Intent intent = new Intent(context, BackgroundPreviewActivity.class);
        intent.putExtra("videoUrl", url);
        intent.putExtra("replaceVideoId", replaceVideoId);
        intent.putExtra("replaceImage", replaceImage);
        intent.putExtra("type", type);
        intent.putExtra("backgroundVideoId", backgroundVideoId);
        intent.putExtra("backgroundImage", backgroundImage);
        intent.putExtra("editImage", editImage);
        context.startActivity(intent);
    }

    @Override
    protected void initEvent() {
        mIvBack.setOnClickListener(this);
        mTvMore.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_more:
                navigateNext();
                break;
        }
    }

    private void navigateNext() {
        // The ids default to 0 when the extra is missing. The type extra must be present, because
        // equals is called on it.
        int replaceVideoId = getIntent().getIntExtra("replaceVideoId", 0);
        String replaceImage = getIntent().getStringExtra("replaceImage");
        String type = getIntent().getStringExtra("type");
        int backgroundVideoId = getIntent().getIntExtra("backgroundVideoId", 0);
        String backgroundImage = getIntent().getStringExtra("backgroundImage");
        if (type.equals("background")) {
            //一键更换背景
            EditLocationActivity.start(this, replaceVideoId, replaceImage, backgroundVideoId, backgroundImage, type, 0, getIntent().getStringExtra("editImage"));
            finish();
        } else {
            //一键换脸
            SelectRoleActivity.start(this, replaceVideoId, replaceImage, backgroundVideoId, backgroundImage);
            finish();
        }


    }

    @Override
    public void onBackPressed() {
        // When Jzvd.backPress() returns true, the back press is consumed and the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops and frees every player whenever the screen leaves the foreground.
        Jzvd.releaseAllVideos();
    }
}
