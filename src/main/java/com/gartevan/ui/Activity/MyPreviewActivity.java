/*
 * Plays a finished video whose path comes in the "url" extra, in a CustomJzvd added to flPlay at
 * runtime. start packs all the caller's values into the intent. Back and save both finish the
 * screen, and onDestroy removes several keys from shared preferences. Upload goes through
 * MediaLibUploadPresenter: checkDuration measures the file and calls loadFilter, showMessage
 * forwards a string with the typed title to saveFilter, and showFilterSuccess posts events and
 * closes the screen.
 */
package com.gartevan.ui.Activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.gartevan.R;
import com.gartevan.base.IBase;
import com.gartevan.base.MvpActivity;
import com.gartevan.contract.MediaFilterContract;
import com.gartevan.model.ApiModel;
import com.gartevan.mvp.presenter.MediaLibUploadPresenter;
import com.gartevan.user.VipActivity;
import com.gartevan.utils.EventBusUtil;
import com.gartevan.utils.SharedPrefsUtil;
import com.gartevan.utils.ToastUtil;
import com.gartevan.utils.ToastUtil2;
import com.gartevan.view.CustomJzvd;

import java.io.File;
import java.io.IOException;

/**
 * 预览页面
 */
public class MyPreviewActivity extends MvpActivity implements MediaFilterContract.View2 {

    @BindView(R.id.fl_play)
    FrameLayout flPlay;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.et_video_title)
    EditText etVideoTitle;
    /**
     * Set in playVideo and checkDuration from the "url" extra, and read by onClipClicked.
     */
    private String videoPath;
    /**
     * Assigned only in checkDuration, so it stays null for showMessage until checkDuration has
     * run.
     */
    private String entryType;
    private static final int REQUEST_PERMISSION = 0;

    @Override
    protected int getContentView() {
        return R.layout.activity_previews;
    }

    @Override
    public IBase.IPresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Only "url" is read by playVideo. JointActivity passes empty strings and 0 for the rest.
     */
    public static void start(Context context, String url, String platformType, String dataType, String entryType, String changeType,
                             int changeReplaceVideoId, String changeReplaceImage, String changeEditImage) {
        Intent intent = new Intent(context, MyPreviewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("platformType", platformType);
        intent.putExtra("dataType", dataType);
        intent.putExtra("entryType", entryType);
        intent.putExtra("changeType", changeType);
        intent.putExtra("changeReplaceVideoId", changeReplaceVideoId);
        intent.putExtra("changeReplaceImage", changeReplaceImage);
        intent.putExtra("changeEditImage", changeEditImage);
        context.startActivity(intent);
    }

    @Override
    protected void init() {
        tvTitle.setText(getString(R.string.preview_video));
        tvMore.setText(getString(R.string.save));

        // Playback starts as soon as the views are bound.
        playVideo();
    }

    @Override
    public void showLoading(boolean pullToRefresh) {
        setLoading(pullToRefresh);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the preference keys whose names match the extras that start passes in.
        if (SharedPrefsUtil.getString2(this, "entryType") != null) {
            SharedPrefsUtil.remove(this, "entryType");
        }
        if (SharedPrefsUtil.getString2(this, "changeType") != null) {
            SharedPrefsUtil.remove(this, "changeType");
        }
        if (SharedPrefsUtil.getString2(this, "changeEditImage") != "") {
            SharedPrefsUtil.remove(this, "changeEditImage");
        }
        if (SharedPrefsUtil.getString2(this, "changeReplaceImage") != "") {
            SharedPrefsUtil.remove(this, "changeReplaceImage");
        }
        if (SharedPrefsUtil.getInt2(this, "changeReplaceVideoId") != 0) {
            SharedPrefsUtil.remove(this, "changeReplaceVideoId");
        }

    }

    public MediaLibUploadPresenter newPresenter() {
        return new MediaLibUploadPresenter(this, new ApiModel(this));
    }

    /**
     * Passes the given string, the current title text and entryType to the presenter's saveFilter.
     */
    @Override
    public void showMessage(String message) {

        ((MediaLibUploadPresenter) getPresenter()).saveFilter(message, etVideoTitle.getText().toString(), entryType);

    }

    @Override
    public void showFilterSuccess() {
        // Posts info events 1 and 2 before closing; JointActivity finishes itself when it receives
        // id 1.
        EventBusUtil.postInfoEvent(1, null);
        EventBusUtil.postInfoEvent(2, null);
        ToastUtil2.showToast(this, "提交成功");
        finish();

    }

    private void playVideo() {
        // The player is created in code and added to flPlay, not bound from the layout.
        CustomJzvd customJzvd = new CustomJzvd(this);
        flPlay.addView(customJzvd);
        videoPath = getIntent().getStringExtra("url");
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/TXUGC");
        Log.d(TAG, "playVideo: 1619= " + file.getAbsolutePath());

        File[] files = file.listFiles();
        // 目录不存在时 listFiles() 返回 null
        if (files != null) {
            // Only logs the directory's entries; playback does not depend on them.
            for (int i = 0; i < files.length; i++) {

                Log.d(TAG, "playVideo: 1534=   " + files[i]);
            }
        }
        customJzvd.setUp(videoPath, "", Jzvd.SCREEN_WINDOW_FULLSCREEN);
        customJzvd.startVideo();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Request code 0 runs playVideo again without reading grantResults. Any other code only
        // shows a toast when the first result is denied.
        if (requestCode == REQUEST_PERMISSION) {
            playVideo();
        } else {
            if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                ToastUtil.showShort("获取权限失败,无法预览视频");
            }
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Shows the saved toast and closes; no presenter call is made here.
            case R.id.tv_more:

                ToastUtil2.showToast(this, "保存成功!");
                finish();
                break;
        }
    }

    public void checkDuration(EditText edText_title) {
        videoPath = getIntent().getStringExtra("url");
        entryType = getIntent().getStringExtra("entryType");
        Log.e("vip", "true");
        // Converts MediaPlayer milliseconds to seconds with a fractional part, e.g. 12500 gives
        // 12.5. A file that cannot be read yields 0.
        double videoDuration = getVideoDuration(videoPath) / 1000.0;
        Log.d(TAG, "initData videoDuration : 1641=" + videoDuration);
        if (videoDuration > 10 && "true".equals("false")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("普通用户只能上传10秒视频,请开通会员或重新剪辑视频");
            builder.setPositiveButton(getString(R.string.clip_video), (dialog, which) -> {
                onClipClicked(dialog, which);
            });
            builder.setNegativeButton(getString(R.string.open_vip), (dialog, which) -> {
                onVipClicked(dialog, which);
            });
            builder.show();
        } else {
            ((MediaLibUploadPresenter) getPresenter()).loadFilter(videoPath);
        }

    }

    /**
     * Opens PretreatmentActivity in clip mode on this video, passing on the platformType and
     * dataType extras.
     */
    private void onClipClicked(DialogInterface dialogInterface, int which) {
        Intent intent = new Intent(this, PretreatmentActivity.class);
        String platformType = getIntent().getStringExtra("platformType");
        String dataType = getIntent().getStringExtra("dataType");

        intent.putExtra("key_video_editer_import", false);
        intent.putExtra("key_video_editer_path", videoPath);
        intent.putExtra("type", "clip");
        intent.putExtra("platformType", platformType);
        intent.putExtra("dataType", dataType);

        startActivity(intent);
    }

    private void onVipClicked(DialogInterface dialogInterface, int which) {
        VipActivity.start2(this);
    }


    private double getVideoDuration(String url) {

        // prepare runs synchronously, so getDuration is valid right after it. Only IOException is
        // caught and mapped to 0, and the finally block releases the player on every path.
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepare();
            return mediaPlayer.getDuration();
        } catch (IOException e) {
            Log.d(TAG, "getVideoDuration: 获取失败");
            e.printStackTrace();
            return 0;
        } finally {
            mediaPlayer.release();
        }

    }

    @Override
    public void checkPermissionsSuccessful(String... permissions) {

    }

    @Override
    public void showError(String msg, String errorCode) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void release() {

    }
}
