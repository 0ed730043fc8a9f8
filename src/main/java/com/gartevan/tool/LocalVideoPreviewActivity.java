/*
 * Plays one local video full screen and lets the user continue to PretreatmentActivity with it.
 * startPreview packs the path, platformType, dataType and type into the launching intent. initView
 * adds the layout to the base activity's container and binds it, and initData starts playback of
 * the path. The more button, relabelled as next step, forwards all four extras and closes this
 * screen. Playback is released whenever the activity pauses.
 */
package com.gartevan.tool;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jzvd.Jzvd;

import com.gartevan.R;
import com.gartevan.base.BaseActivity;
import com.gartevan.ui.Activity.PretreatmentActivity;
import com.gartevan.view.CustomJzvd;

public class LocalVideoPreviewActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.js_choose_local_preview)
    CustomJzvd jzvdStd;
    private String TAG = "LocalVideoPreviewActivi";

    public static void startPreview(Context context, String videoPath, String platformType, String dataType, String type) {
        Intent intent = new Intent(context, LocalVideoPreviewActivity.class);
        intent.putExtra("videoPath", videoPath);
        intent.putExtra("platformType", platformType);
        intent.putExtra("dataType", dataType);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected View initView(Bundle savedInstanceState) {
         String title = getString(R.string.video_preview);
        View view = View.inflate(this, R.layout.activity_local_video_preview, null);
        // The layout has to be inside the base container before binding, so that ButterKnife.bind
        // can find jzvdStd in it.
        frameLayout.addView(view); // 将布局添加到基类容器
        ButterKnife.bind(this, view);
        mTvTitle.setText(title);
        mTvMore.setText(getString(R.string.next_step));
        return view;
    }

    @Override
    protected void initData() {
        String videoUrl = getIntent().getStringExtra("videoPath");
        // Plays the path with an empty title in the player's full-screen window mode.
        jzvdStd.setUp(videoUrl, "", Jzvd.SCREEN_WINDOW_FULLSCREEN);
        jzvdStd.startVideo();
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
                String videoPath = getIntent().getStringExtra("videoPath");
                String platformType = getIntent().getStringExtra("platformType");
                String dataType = getIntent().getStringExtra("dataType");
                String type = getIntent().getStringExtra("type");
                Log.d(TAG, "onClick: 1035=  " + videoPath + "   ,pla" + platformType + "    ,data=" + dataType + " ,ty" + type);
                Intent intent = new Intent(LocalVideoPreviewActivity.this, PretreatmentActivity.class);
                intent.putExtra("key_video_editer_import", false);
                intent.putExtra("key_video_editer_path", videoPath);
                intent.putExtra("type", type);
                intent.putExtra("platformType", platformType);
                intent.putExtra("dataType", dataType);
                startActivity(intent);
                // Finishing here means back from PretreatmentActivity skips the preview.
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // When the player handles the back press itself, the activity stays open.
        if(Jzvd.backPress()) return;

            super.onBackPressed();

    }
    @Override
    protected void onPause() {
        super.onPause();
        // Releasing every player on pause stops playback and frees the player once the screen is
        // no longer in the foreground.
        Jzvd.releaseAllVideos();
    }

}
