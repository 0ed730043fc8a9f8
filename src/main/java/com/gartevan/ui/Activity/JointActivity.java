/*
 * Lets the user preview a set of picked videos, reorder them in a one-row thumbnail strip and join
 * them into one file. init reads the MediaFile list from the intent, plays the first clip, builds
 * the adapter and touch helper, and prepares a TXVideoJoiner. The next button shows a progress
 * dialog and posts to a background HandlerThread; that thread reads the first clip's info and, if
 * it gets any, hands back to the main thread to run startJoin. Joiner callbacks then move the
 * progress bar and, on success, open MyPreviewActivity with the output path and finish. onDestroy
 * detaches every listener and stops the background thread.
 */
package com.gartevan.ui.Activity;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.bumptech.glide.Glide;
import com.tencent.liteav.basic.log.TXCLog;
import com.tencent.liteav.demo.common.view.VideoWorkProgressFragment;
import com.tencent.liteav.demo.ugccommon.DialogUtil;
import com.tencent.liteav.demo.ugccommon.TCEditerUtil;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoInfoReader;
import com.tencent.ugc.TXVideoJoiner;
import com.gartevan.R;
import com.gartevan.adapter.JointAdapter;
import com.gartevan.adapter.VideoViewHolder;
import com.gartevan.base.IBase;
import com.gartevan.base.MvpActivity;
import com.gartevan.bean.InfoEvent;
import com.gartevan.bean.MediaFile;
import com.gartevan.contract.ElementBaseContract;
import com.gartevan.mvp.presenter.StubPresenter;
import com.gartevan.tool.VideoFileUtil;
import com.gartevan.utils.EventBusUtil;
import com.gartevan.utils.LogUtils;
import com.gartevan.utils.TouchHelper;
import com.gartevan.utils.ToastUtil;
import com.gartevan.view.CustomJzvd;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as its own joiner and preview listener. The preview listener is attached in initJoiner,
 * but the join listener only in startJoin, and cancelJoin and onDestroy clear it again.
 */
public class JointActivity extends MvpActivity implements TXVideoJoiner.TXVideoJoinerListener, TXVideoJoiner.TXVideoPreviewListener, ElementBaseContract.View2 {

    @BindView(R.id.preview_video)
    CustomJzvd customJzvd;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private JointAdapter<MediaFile, VideoViewHolder> adapter;
    private ArrayList<MediaFile> videoList;
    private ItemTouchHelper itemTouchHelper;
    private TXVideoJoiner videoJoiner;
    /**
     * Written on loadThread by VideoInfoHandler; onJoinComplete shows the saved-to-album toast
     * only when it is non-null.
     */
    private TXVideoEditConstants.TXVideoInfo videoInfo;
    private TXVideoInfoReader videoInfoReader;
    private DialogUtil dialogUtil;
    /**
     * Paths handed to the joiner: filled once in initJoiner for setJoinPaths, then rebuilt from
     * videoList on every startJoin.
     */
    private ArrayList<String> pathList;
    private VideoWorkProgressFragment progressFragment;
    /**
     * Worker thread and its handler, both created in initJoiner; onDestroy quits the looper and
     * nulls the handler.
     */
    private HandlerThread loadThread;
    private VideoInfoHandler loadHandler;
    /**
     * Set fresh by each startJoin and read by onJoinComplete to open the preview of the joined
     * file.
     */
    private String outputPath;
    private ArrayList<MediaFile> mediaList = new ArrayList<>();
    private LinkedHashMap<String, String> pathMap = new LinkedHashMap<>();
    private PhoneCallListener phoneListener;
    @BindView(R.id.scrollview)
    HorizontalScrollView scrollView;
    private int currentIndex = 0;// 记录当前点击的item 控制点击item背景改变

    @Override
    public IBase.IPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_joint;
    }

    @Override
    public Context getContext() {
        return null;
    }

    @Override
    public void showError(String msg, String errorCode) {

    }

    @Override
    public void release() {

    }

    @Override
    public void showLoading(boolean pullToRefresh) {

    }

    @Override
    public void checkPermissionsSuccessful(String... permissions) {

    }

    @Override
    protected void init() {
        // Needed for onMessageEvent to receive events; onDestroy unregisters.
        EventBusUtil.register(this);
        // 获取筛选的视频列表
        videoList = (ArrayList<MediaFile>) getIntent().getSerializableExtra("list");
        // mediaList holds the same items as videoList but is a separate list that dragging leaves
        // in the picked order. The first preview reads it, while the adapter, the click handler
        // and TouchHelper work on videoList.
        mediaList.addAll(videoList);
        // The span count equals the item count, so every thumbnail sits in one row. The intent's
        // list must hold at least one item, because this span count and mediaList.get(0) below
        // both need it.
        recyclerView.setLayoutManager(new GridLayoutManager(this, videoList.size()));
        // 设置 Jzvd 视频显示模式
        CustomJzvd.setVideoImageDisplayType(Jzvd.VIDEO_IMAGE_DISPLAY_TYPE_ADAPTER);
        for (int i = 0; i < videoList.size(); i++) {
            pathMap.put("", videoList.get(i).getPath());
        }
        // The first clip in picked order plays as soon as the screen opens.
        customJzvd.setUp(mediaList.get(0).getPath(), "", Jzvd.SCREEN_WINDOW_FULLSCREEN);
        customJzvd.startVideo();
        customJzvd.setVisibility(View.VISIBLE);
        //适配器
        adapter = new JointAdapter<MediaFile, VideoViewHolder>(this, videoList) {

            @NonNull
            @Override
            public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View layout = LayoutInflater.from(JointActivity.this).inflate(R.layout.item_joint, null);
                return new VideoViewHolder(layout);
            }

            @Override
            @RequiresApi(api = Build.VERSION_CODES.M)
            public void onBindViewHolder(@NonNull VideoViewHolder holder, int position) {
                Glide.with(context).load(videoList.get(position).getPath()).into(holder.thumbnail);
                // The cast to int happens before the integer division by 1000. For example, 65400
                // becomes 65, which formatDuration shows as 01:05.
                holder.durationText.setText(formatDuration((int) videoList.get(position).getDuration() / 1000));
                // Only the row at currentIndex gets the white rounded drawable; every other row is
                // reset to black, which matters because views are recycled.
                if (currentIndex == position) {
                    holder.background.setBackground(getDrawable(R.drawable.shape_color_white_corners));
                } else {
                    holder.background.setBackgroundColor(getResources().getColor(R.color.black));
                }
                holder.thumbnail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The holder's current position, as a drag moves rows without binding
                        // them again. notifyDataSetChanged rebinds every item, so only the newly
                        // tapped one gets the white background.
                        currentIndex = holder.getAdapterPosition();
                        // Stops whatever is playing before the tapped clip is set up in the same
                        // player.
                        Jzvd.releaseAllVideos();
                        customJzvd.setUp(videoList.get(currentIndex).getPath(), "", Jzvd.SCREEN_WINDOW_FULLSCREEN);
                        customJzvd.startVideo();
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);
        // TouchHelper gets the same videoList and adapter the grid binds from. startJoin copies
        // videoList into pathList again, so the join follows the order set by dragging.
        itemTouchHelper = new ItemTouchHelper(new TouchHelper(videoList, adapter, this));
        itemTouchHelper.attachToRecyclerView(recyclerView);
        // Must come before setJoinPaths, which uses the videoJoiner and pathList created here.
        initJoiner(); // 初识化工具
        listenPhoneState(); // 监听手机来电状态
        setJoinPaths();
    }


    /**
     * Creates the dialog helper, the joiner with this activity as its preview listener, the info
     * reader and the background load thread, and fills pathList in the current list order.
     */
    private void initJoiner() {
        dialogUtil = new DialogUtil();
        videoJoiner = new TXVideoJoiner(this);
        videoJoiner.setTXVideoPreviewListener(this);

        videoInfoReader = TXVideoInfoReader.getInstance();

        pathList = new ArrayList<>();
        for (int i = 0; i < videoList.size(); i++) {
            pathList.add(videoList.get(i).getPath());
        }

        loadThread = new HandlerThread("LoadData");
        // start must come before getLooper, which waits until the thread's looper exists.
        loadThread.start();
        loadHandler = new VideoInfoHandler(loadThread.getLooper());
    }


    /**
     * 将秒数格式化为"mm:ss"或"hh:mm:ss"的时间
     *
     * @param seconds 秒数
     */
    private String formatDuration(int seconds) {
        // Chooses the format by size: 45 gives "00:45", 125 gives "02:05", and 3725 gives
        // "01:02:05" (3725/3600 = 1, 125/60 = 2, 3725%60 = 5).
        if (seconds < 60) {
            return String.format("00:%02d", (seconds % 60));
        } else if (seconds < 3600) {
            return String.format("%02d:%02d", seconds / 60, (seconds % 60));
        } else {
            return String.format("%02d:%02d:%02d", seconds / 3600,
                    (seconds % 3600) / 60, (seconds % 60));
        }
    }

    private void listenPhoneState() {
        // The null check keeps a second call from registering a second listener; onDestroy removes
        // this one with LISTEN_NONE.
        if (phoneListener == null) {
            phoneListener = new PhoneCallListener(this);
            TelephonyManager telephonyManager = (TelephonyManager) this.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    /**
     * Holds the code returned by setVideoPathList in setJoinPaths.
     */
    private int joinResult = -1;

    /**
     * 开始合成视频
     */
    public void startJoin() {
        // Reached on the main thread through mainHandler, after the first clip's info was read.
        // Each run writes to a new output path.
        outputPath = TCEditerUtil.generateVideoPath();
        LogUtils.log("startGenerateVideo", "拼接视频输出路径" + outputPath);
        // Attached here so onJoinProgress and onJoinComplete fire for this join; cancelJoin
        // detaches it again.
        videoJoiner.setVideoJoinerListener(this);
        pathList.clear();
        // Rebuilt from videoList, not reused, so the joined order matches the strip's current
        // order.
        for (MediaFile file : videoList) pathList.add(file.getPath());
        videoJoiner.setVideoPathList(pathList);
        videoJoiner.joinVideo(2, outputPath);
        // 将视频保存到相册
        ContentResolver contentResolver = getContentResolver();
        // Registers the output file in the device's video MediaStore, stamped with the current
        // time.
        ContentValues contentValues = VideoFileUtil.createContentValues(this, new File(outputPath), System.currentTimeMillis());
        contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues);
        TXCLog.i(TAG, "yxy 1................, 生成视频文件完成");
    }

    private void setJoinPaths() {
        joinResult = videoJoiner.setVideoPathList(pathList);
        // -1001 and -1004 each show a failure dialog whose button finishes the activity. Any other
        // code goes on without a dialog, and initPreview runs in every case.
        if (joinResult == -1001) {
            DialogUtil.showDialog(this, "视频合成失败", "本机型暂不支持此视频格式", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    JointActivity.this.finish();
                }
            });
        } else if (joinResult == -1004) {
            DialogUtil.showDialog(this, "视频合成失败", "暂不支持非单双声道的视频格式", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    JointActivity.this.finish();
                }
            });
        }

        initPreview();
    }

    private void initPreview() {
        TXVideoEditConstants.TXPreviewParam param = new TXVideoEditConstants.TXPreviewParam();
        param.renderMode = 2;

        videoJoiner.initWithPreview(param);
    }

    /**
     * Creates the fragment only once and wires its stop button to cancelJoin. It resets the
     * progress but does not show the dialog; the caller does that.
     */
    private void showProgress() {
        if (progressFragment == null) {
            progressFragment = new VideoWorkProgressFragment();
            progressFragment.setOnClickStopListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelJoin();
                }
            });
        }
        progressFragment.setProgress(0);
    }

    /**
     * Dismisses the dialog, then clears the join listener before calling cancel on the joiner.
     */
    private void cancelJoin() {
        if (progressFragment != null) {
            progressFragment.setProgress(0);
            progressFragment.dismiss();
        }
        if (videoJoiner != null) {
            videoJoiner.setVideoJoinerListener(null);
            videoJoiner.cancel();
        }
    }

    /**
     * Runs on loadThread. It reads info for the first video only. Null info dismisses the progress
     * and shows a failure dialog, on the main thread. Otherwise it posts MSG_JOIN, so startJoin
     * runs on the main thread.
     */
    class VideoInfoHandler extends Handler {

        public VideoInfoHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Only MSG_LOAD_INFO is handled; any other what is ignored.
            if (msg.what == MSG_LOAD_INFO) {
                LogUtils.log(TAG, "获取单一视频信息");
                // Runs on loadThread, not the main thread, and reads videoList there.
                videoInfo = videoInfoReader.getVideoFileInfo(videoList.get(0).getPath());
                if (videoInfo == null) {
                    // The fragment and the dialog are UI objects, so this branch posts back to the
                    // main thread.
                    runOnUiThread(() -> {
                        if (progressFragment != null) {
                            progressFragment.setProgress(0);
                            progressFragment.dismiss();
                        }
                        DialogUtil.showDialog(JointActivity.this, "视频合成失败", "暂不支持Android 4.3以下的系统", null);
                    });
                } else {
                    // Hands off to mainHandler so startJoin runs on the main thread.
                    mainHandler.sendEmptyMessage(MSG_JOIN);
                }
            }
        }
    }

    /**
     * Message codes shared by loadHandler and mainHandler.
     */
    private final int MSG_LOAD_INFO = 1000;
    private final int MSG_CANCEL_LOAD = 1001;
    private final int MSG_JOIN = 1002;

    /**
     * Built without a looper in a field initializer, so it binds to the thread that constructs the
     * activity, which is the main thread.
     */
    Handler mainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_JOIN) {
                startJoin();
            }
        }
    };


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(InfoEvent infoEntity) {
        // An InfoEvent with id 1 closes this screen; other ids are ignored.
        if (infoEntity.id == 1) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.log("onPause", "重新开启播放");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops playback when the screen leaves the foreground.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
        // Each teardown step is guarded by a null check, because init may not have created that
        // object.
        if (phoneListener != null) {
            TelephonyManager telephonyManager = (TelephonyManager) this.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
        }
        if (progressFragment != null) {
            progressFragment.setOnClickStopListener(null);
        }
        if (videoJoiner != null) {
            // Detached so the joiner no longer calls back into this destroyed activity.
            videoJoiner.setTXVideoPreviewListener(null);
            videoJoiner.setVideoJoinerListener(null);
        }
        if (loadHandler != null) {
            // Pending messages are removed before the looper quits, and the handler is nulled
            // afterwards.
            loadHandler.removeMessages(MSG_LOAD_INFO);
            loadHandler.removeMessages(MSG_CANCEL_LOAD);
            loadHandler.getLooper().quit();
            loadHandler = null;
        }
    }

    /**
     * Static, and it holds the activity only through a WeakReference, so registering with
     * TelephonyManager does not keep the activity reachable by itself.
     */
    static class PhoneCallListener extends PhoneStateListener {

        WeakReference<JointActivity> activityRef;

        public PhoneCallListener(JointActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);

            JointActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            switch (state) {
                default:
                    break;
            }
        }
    }

    @Override
    public void onPreviewProgress(int i) {

    }

    @Override
    public void onPreviewFinished() {

    }

    @Override
    public void onJoinProgress(float v) {
        // Maps the 0..1 fraction to a percent and truncates it; 0.425 becomes 42. progressFragment
        // is used without a null check, and the butNext path creates it before any join starts.
        progressFragment.setProgress((int) (v * 100));
    }

    @Override
    public void onJoinComplete(TXVideoEditConstants.TXJoinerResult result) {
        // The dialog closes first. retCode 0 opens the preview of outputPath with empty or zero
        // values for the other arguments, and then finishes. Any other code keeps this screen open
        // and shows the joiner's descMsg.
        progressFragment.dismiss();
        if (result.retCode == 0) {
            LogUtils.log(TAG, "yxy-------------------------------------, 视频拼接成功");
            MyPreviewActivity.start(this, outputPath, "", "", "", "", 0, "", "");
            if (videoInfo != null) {
                ToastUtil.showLong("视频拼接处理成功，已保存到本地相册");
                finish();
            } else {
                finish();
            }
        } else {
            LogUtils.log(TAG, "yxy-------------------------------------, 视频拼接失败");
            DialogUtil.showDialog(this, "视频合成失败", result.descMsg, null);
        }
    }

    @OnClick({R.id.imgBack, R.id.butNext})
    public void onViewClicked(View view) {
        // imgBack only finishes. butNext shows the progress dialog and then starts the load chain
        // on loadThread.
        switch (view.getId()) {
            case R.id.imgBack:
                finish();
                break;
            case R.id.butNext:
                if (progressFragment == null) {
                    showProgress();
                }
                progressFragment.setProgress(0);
                // Not cancelable, so back does not close it; the stop button, through cancelJoin,
                // is the way to close it.
                progressFragment.setCancelable(false);
                progressFragment.show(getSupportFragmentManager(), "progress_dialog");
                loadHandler.sendEmptyMessage(MSG_LOAD_INFO);
                break;
        }
    }

    public StubPresenter newPresenter() {
        return null;
    }
}
