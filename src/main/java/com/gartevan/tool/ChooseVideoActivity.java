/*
 * Screen for picking one local video from a three-column grid. initData creates the adapter and
 * starts a "LoadList" background thread. It then checks the storage permission, asking for it when
 * needed. Once the permission is granted, loadVideoList runs on that thread. The list is handed to
 * uiHandler, which fills the adapter on the main thread. A tap on a cell opens a preview. The
 * "next" button checks the selected video and opens ShowCompileFileActivity with its path.
 * onDestroy quits the loader thread.
 */
package com.gartevan.tool;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.liteav.demo.ugccommon.TCVideoEditUtil;
import com.tencent.liteav.demo.ugccommon.TCVideoEditerMgr;
import com.tencent.liteav.demo.ugccommon.TCVideoFileInfo;
import com.gartevan.R;
import com.gartevan.base.BaseActivity;
import com.gartevan.config.StorageConfig;
import com.gartevan.ui.Activity.ShowCompileFileActivity;
import com.gartevan.utils.ActivityStarter;
import com.gartevan.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * 选择剪辑的视频
 */
public class ChooseVideoActivity extends BaseActivity implements View.OnClickListener, ChooseVideoAdapter.OnItemActionListener {
    @BindView(R.id.rv_choose_local_video)
    RecyclerView mRecyclerView;


    private ChooseVideoAdapter adapter;
    private boolean reloadOnStart;
    private HandlerThread loadThread;
    private Handler workHandler;
    private String TAG="VideoChooseFragment";
    private String type;

    /**
     * Carries type, platformType and dataType as extras. The preview and submit steps read them
     * back from getIntent later.
     */
    public static void start(Context context, String type, String platformType,String dataType) {
        Intent starter = new Intent(context, ChooseVideoActivity.class);
        starter.putExtra("type", type);
        starter.putExtra("platformType", platformType);
        starter.putExtra("dataType", dataType);
        context.startActivity(starter);
    }

    @Override
    protected View initView(Bundle savedInstanceState) {
        View view = View.inflate(this, R.layout.activity_choose_local_video, null);
        // Binds against the inflated view, which must happen before frameLayout.addView so
        // mRecyclerView is set for initData.
        ButterKnife.bind(this, view);
        frameLayout.addView(view);
        mTvTitle.setText(getString(R.string.choose_video));
        mTvMore.setText(getString(R.string.next_step));
        return view;
    }

    @Override
    protected void initData() {
        adapter = new ChooseVideoAdapter(this);
        type=getIntent().getStringExtra("type");
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        // Single-select mode, so getSelectedVideo in submitSelection yields at most one choice.
        adapter.setMultiSelectMode(false);
        loadThread = new HandlerThread("LoadList");
        loadThread.start();
        // workHandler runs posted work on the LoadList thread, keeping the media query off the
        // main thread.
        workHandler = new Handler(loadThread.getLooper());
        // Must follow the thread start above, since both load paths post to workHandler.
        checkPermissionAndLoad();
        if (reloadOnStart) {
            loadVideoList();
        }
    }

    @Override
    protected void initEvent() {
        mIvBack.setOnClickListener(this);
        mTvMore.setOnClickListener(this);
        adapter.setOnItemActionListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id){
            case R.id.iv_back://返回
                finish();
                break;
            case R.id.tv_more://下一步
                submitSelection(false);

                break;
        }
    }
    /**
     * Runs on the LoadList thread. An empty result adds the empty view through runOnUiThread and
     * stops; otherwise the list goes to uiHandler.
     */
    public void loadVideoList() {
        ArrayList<TCVideoFileInfo> videoList= TCVideoEditerMgr.getAllVideo(this);
        Log.d(TAG,"loadVideoList: 1901="+videoList);
        if (videoList.isEmpty()) {
            View emptyView = View.inflate(this,R.layout.empty_view,null);
            // 可能在后台线程调用，视图须在主线程添加
            runOnUiThread(() -> frameLayout.addView(emptyView));
            return;
        }
        Message message=new Message();
        message.obj=videoList;
        uiHandler.sendMessage(message);
    }
    /**
     * Created during activity construction on the main thread, so handleMessage, and with it
     * adapter.setVideos, runs there.
     */
    private Handler uiHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            ArrayList<TCVideoFileInfo> videoList = (ArrayList<TCVideoFileInfo>) msg.obj;
            adapter.setVideos(videoList);
        }
    };

    private void checkPermissionAndLoad() {
        // With the permission already held, loading starts at once. Otherwise, from API 23, the
        // request is made with code 1 and onRequestPermissionsResult continues the flow.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            workHandler.post(()->loadVideoListAsync());
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
            }
        }
    }
    private void loadVideoListAsync() {
        loadVideoList();
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // requestCode is not checked; any result whose first entry is granted starts a load on the
        // worker thread.
        if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            workHandler.post(()->loadVideoListAfterGrant());
        }
    }
    private void loadVideoListAfterGrant() {
        loadVideoList();
    }

        private void submitSelection(boolean isFirst) {
            String platformType=getIntent().getStringExtra("platformType");
            String dataType=getIntent().getStringExtra("dataType");
            Log.d(TAG,"doSelect: 1356   platformType="+platformType+"   ,dataType="+dataType);
            // The checks run in order: a selection must exist, must not be reported damaged and
            // must still exist on disk. Each failure shows its toast and stops.
            TCVideoFileInfo video = adapter.getSelectedVideo();
            if (video == null) {
                ToastUtil.showShort(R.string.please_choose_video);
                return;
            }

            if (TCVideoEditUtil.isVideoDamaged(video)) {
                ToastUtil.showShort(R.string.video_is_broken);
                return;
            }

            File videoFile = new File(video.getFilePath());
            if (!videoFile.exists()) {
                ToastUtil.showShort(R.string.video_not_exists);
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("FILE_PATH", video.getFilePath());
            bundle.putString("SUBMIT_TYPE", StorageConfig.defaultBackgroundName);
            // Passes the path and StorageConfig.defaultBackgroundName as SUBMIT_TYPE, then
            // finishes so back does not return here.
            ActivityStarter.start(this, ShowCompileFileActivity.class, bundle);
            finish();
    }

    @Override
    public void onItemClick(View view, int position) {
        // Queries the media list again on the main thread instead of using the adapter, so
        // position maps correctly only while this list keeps the order of the loaded one.
        ArrayList<TCVideoFileInfo> videoList = TCVideoEditerMgr.getAllVideo(this);
        TCVideoFileInfo videoFileInfo = videoList.get(position);
        LocalVideoPreviewActivity.startPreview(this,videoFileInfo.getFilePath(),getIntent().getStringExtra("platformType"),getIntent().getStringExtra("dataType"),type);

    }

    @Override
    public void onItemLongClick(View view, int position) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Quitting the looper stops the worker thread; work still queued on workHandler is
        // dropped.
        if (loadThread != null) {
            loadThread.quit();
        }
    }
}
