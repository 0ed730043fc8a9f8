/*
 * Turns a video path from the launching Intent into a ready-to-edit session: onCreate checks the
 * path with a TXVideoEditer, may download the selected music first, then starts LoadVideoRunnable
 * on a background thread to read the video info. The runnable reports back through
 * VideoMainHandler, which calls loadVideoSuccess or loadVideoFail on the handler's thread. Success
 * stores the info in the TCVideoEditerWrapper singleton and, since mNeedProcessVideo stays false,
 * opens VideoEditerActivity and closes this page. mVideoMainHandler must exist before the thread
 * starts because the runnable sends through it without a null check. A non-cancellable progress
 * HUD stays up until the page is destroyed.
 */
package com.gartevan.recommend;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.tencent.liteav.demo.common.view.VideoWorkProgressFragment;
import com.tencent.liteav.demo.ugccommon.DialogUtil;
import com.tencent.liteav.demo.videoediter.TCVideoEditerWrapper;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;
import com.tencent.ugc.TXVideoInfoReader;
import com.gartevan.R;
import com.gartevan.config.StorageConfig;
import com.gartevan.utils.FileDownloader;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 视频预处理页面，加载视频信息后进入编辑页面
 */
public class VideoPreprocessActivity extends FragmentActivity implements View.OnClickListener, TXVideoEditer.TXVideoPreviewListener {


    protected String mInVideoPath;
    protected boolean mNeedProcessVideo;
    //视频分辨率
    protected int mVideoResolution = -1;
    /**
     * Passed unchanged to the editor as the "type" extra.
     */
    protected int mVideoFrom = 4;
    protected int mCustomBitrate = 0;
    private Thread mLoadBackgroundThread;
    private VideoMainHandler mVideoMainHandler;
    // 后台线程取消标记
    private static AtomicBoolean isCancel;
    private TXVideoEditer mTXVideoEditer;
    private VideoWorkProgressFragment mWorkProgressFragment;

    private KProgressHUD mKProgressHUD;

    private String mCoverPath;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_preprocess);
        requestPermission();

        // Empties the shared wrapper before this page registers its own editer and video info in
        // it.
        TCVideoEditerWrapper.getInstance().clear();
        if (mKProgressHUD == null) {
            mKProgressHUD = KProgressHUD.create(this)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setAnimationSpeed(2)
                    .setDimAmount(0.5f)
                    .setLabel("视频预处理中,请稍等...")
                    .setCancellable(false);
        }
        mKProgressHUD.show();
        // Null when the launcher put no "videoPath" extra; TextUtils.isEmpty treats that like an
        // empty string.
        mInVideoPath = getIntent().getStringExtra("videoPath");
        Log.e("TAG", "mInVideoPath:" + mInVideoPath);
        mNeedProcessVideo = false;
        if (TextUtils.isEmpty(mInVideoPath)) {
            Toast.makeText(this, "发生未知错误,路径不能为空", Toast.LENGTH_SHORT).show();
            finish();
        }

        isCancel = new AtomicBoolean(false);
        mTXVideoEditer = new TXVideoEditer(this);
        // Zero means the path was accepted. Any other value ends onCreate here with a dialog whose
        // button closes the page.
        int ret = mTXVideoEditer.setVideoPath(mInVideoPath);
        if (ret != 0) {
            if (ret == -100003) {
                DialogUtil.showDialog(this, "视频处理失败", "不支持的视频格式", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        VideoPreprocessActivity.this.finish();
                    }
                });
            } else if (ret == -1004) {
                DialogUtil.showDialog(this, "视频处理失败", "暂不支持非单双声道的视频格式", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        VideoPreprocessActivity.this.finish();
                    }
                });
            } else {
                DialogUtil.showDialog(this, "视频处理失败", "不支持的视频格式", view -> finish());
            }
            return;
        }
        // Registered only after a zero result, so the editor page never receives an editer that
        // rejected the path.
        TCVideoEditerWrapper.getInstance().setEditer(mTXVideoEditer);
        // Music is saved in the music folder.
        String musicDir = StorageConfig.musicDirPath;
        Log.e("zh33", "savePath:" + musicDir + "-------------" + StorageConfig.selectedAudioPath);
        // The literal text "null" counts as no selection, the same as an empty string.
        if (!StorageConfig.selectedAudioPath.equals("null") && !StorageConfig.selectedAudioPath.equals("") && !StorageConfig.selectedAudioPath.isEmpty()) {
            // On this branch the handler and load thread are created in the download callback
            // instead, so loading starts only after the music file exists.
            DownLoadMusicUrl(StorageConfig.selectedAudioPath, musicDir);
        } else {
            // Clears any music path left by an earlier session so the editor does not pick it up.
            StorageConfig.elementMusicPath = "";
            // Created before the thread starts, because LoadVideoRunnable sends through it.
            mVideoMainHandler = new VideoMainHandler(this);
            mLoadBackgroundThread = new Thread(new LoadVideoRunnable(this));
            mLoadBackgroundThread.start();
        }
    }


    /**
     * On API 23 and above, asks for storage write permission with request code 101 if it is not
     * yet granted. The request does not block: onCreate carries on while the prompt is pending.
     */
    private void requestPermission() {
        // 判断是否需要动态获取权限
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // 版本比6.0低不需要动态获取权限
            return;
        }
        String[] PERMISSIONS_STORAGE = {"android.permission.WRITE_EXTERNAL_STORAGE"};
        // 遍历每一个权限，判断是否拥有权限
        for (String permission : PERMISSIONS_STORAGE) {
            if (this.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                // 发现有权限未获取到，直接申请权限，然后返回，不需要再向下执行代码
                this.requestPermissions(PERMISSIONS_STORAGE, 101);
                return;
            }
        }
    }
    private void loadVideoSuccess() {
        startProcess();
    }

    private void loadVideoFail() {
        DialogUtil.showDialog(this, "编辑失败", "暂不支持Android 4.3以下的系统版本", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VideoPreprocessActivity.this.finish();
            }
        });
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onPreviewProgress(int time) {

    }

    @Override
    public void onPreviewFinished() {
    }

    /**
     * Static and holding only a weak reference, so the background thread does not keep a closed
     * page alive.
     */
    static private class LoadVideoRunnable implements Runnable {
        private WeakReference<VideoPreprocessActivity> mWekActivity;

        LoadVideoRunnable(VideoPreprocessActivity activity) {
            mWekActivity = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            if (mWekActivity == null || mWekActivity.get() == null) return;
            VideoPreprocessActivity activity = mWekActivity.get();
            if (activity == null) {
                return;
            }
            //提前加载视频信息
            TXVideoEditConstants.TXVideoInfo info = TXVideoInfoReader.getInstance().getVideoFileInfo(activity.mInVideoPath);
            if (isCancel.get()) {
                return;
            }
            // A null result is sent to the handler as LOAD_VIDEO_ERROR.
            if (info == null) {
                activity.mVideoMainHandler.sendEmptyMessage(VideoMainHandler.LOAD_VIDEO_ERROR);
                return;
            }

            // Stored in the singleton before the success message, so the info is already set when
            // the editor opens.
            TCVideoEditerWrapper.getInstance().setTXVideoInfo(info);
            activity.mVideoMainHandler.sendEmptyMessage(VideoMainHandler.LOAD_VIDEO_SUCCESS);

        }
    }

    /**
     * Uses the no-argument Handler constructor, so it handles messages on the looper of the thread
     * that constructs it.
     */
    private static class VideoMainHandler extends Handler {
        // 加载视频消息
        static final int LOAD_VIDEO_SUCCESS = 0;
        static final int LOAD_VIDEO_ERROR = -1;

        private WeakReference<VideoPreprocessActivity> mWefActivity;

        VideoMainHandler(VideoPreprocessActivity activity) {
            mWefActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            VideoPreprocessActivity activity = mWefActivity.get();
            // If the page was already collected, the result is dropped.
            if (activity == null) {
                return;
            }

            // Only the two constants are handled; any other what value is ignored.
            switch (msg.what) {
                case LOAD_VIDEO_SUCCESS: {
                    activity.loadVideoSuccess();
                    break;
                }
                case LOAD_VIDEO_ERROR: {
                    activity.loadVideoFail();
                    break;
                }
            }
        }
    }


    private void startProcess() {
        // mNeedProcessVideo is set to false in onCreate and not changed elsewhere in this class,
        // so this always goes straight to the editor.
        if (!mNeedProcessVideo) {
            startEditActivity();
        }

    }

    public void startEditActivity() {
        Intent editIntent = new Intent(this, VideoEditerActivity.class);
        // mVideoResolution and mCustomBitrate keep their defaults of -1 and 0 here.
        editIntent.putExtra("resolution", mVideoResolution);
        editIntent.putExtra("type", mVideoFrom);
        editIntent.putExtra("key_video_editer_path", mInVideoPath);
        editIntent.putExtra("record_config_bite_rate", mCustomBitrate);
        editIntent.putExtra("key_video_editer_import", mNeedProcessVideo);
        startActivity(editIntent);
        // Finishing removes this page from the back stack, so Back from the editor skips it.
        finish();
    }

    private void DownLoadMusicUrl(String url,String musicDir) {
        FileDownloader.getInstance().download(url,musicDir, new FileDownloader.DownloadListener() {
            @Override
            public void onDownloadSuccess(String path) {
                // Saves the downloaded file's path for the editor, then starts the same load
                // sequence as the no-music branch.
                StorageConfig.elementMusicPath = path;
                Log.e("zh33", "" + StorageConfig.elementMusicPath);
                mVideoMainHandler = new VideoMainHandler(VideoPreprocessActivity.this);

                mLoadBackgroundThread = new Thread(new LoadVideoRunnable(VideoPreprocessActivity.this));
                mLoadBackgroundThread.start();
            }

            @Override
            public void onDownloading(int progress) {
                Log.e("zh", "LoadVideo:" + progress);
            }

            @Override
            public void onDownloadFailed() {
                // A failed download closes the page without reading the video info.
                Toast.makeText(VideoPreprocessActivity.this, "音频下载失败", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the HUD so its dialog does not outlive the page.
        if (mKProgressHUD != null)
            mKProgressHUD.dismiss();
    }
}
