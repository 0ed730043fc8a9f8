/*
 * Lists the device's videos in a three-column grid and, on next step, hands the one selected video
 * to PretreatmentActivity. initView builds the adapter in single-select mode, starts a background
 * HandlerThread and checks read-storage permission. Once permission is held or granted,
 * loadVideoList runs on that thread and queries TCVideoEditerMgr. It then either adds an empty
 * view to the root layout on the UI thread or posts the list to uiHandler, which passes it to the
 * adapter. The type argument given to newInstance travels with the selected path into the launched
 * activity.
 */
package com.gartevan.tool;

import android.Manifest;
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
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.liteav.demo.ugccommon.TCVideoEditUtil;
import com.tencent.liteav.demo.ugccommon.TCVideoEditerMgr;
import com.tencent.liteav.demo.ugccommon.TCVideoFileInfo;
import com.gartevan.R;
import com.gartevan.base.BaseFragment;
import com.gartevan.ui.Activity.PretreatmentActivity;
import com.gartevan.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;

public class ChooseVideoFragment extends BaseFragment{

    private static final String TAG = "VideoChooseFragment";
    private ChooseVideoAdapter adapter;
    @BindView(R.id.rv_fragment_choose_video)
    RecyclerView mRecyclerView;

    @BindView(R.id.fl_root_choose_video)
    FrameLayout mRootView;

    private HandlerThread loaderThread;
    private Handler workHandler;
    private boolean dataLoaded;
    /**
     * Built without a Looper argument, so it runs on the Looper of the thread that creates the
     * fragment; the list therefore reaches the adapter there and not on the loader thread.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage( Message msg) {
            ArrayList<TCVideoFileInfo> mList = (ArrayList<TCVideoFileInfo>) msg.obj;
            adapter.setVideos(mList);
        }
    };
    private String type;

    /**
     * Puts type into the arguments bundle, where initView reads it back, so it survives
     * re-creation of the fragment.
     */
    public static ChooseVideoFragment newInstance(String type) {
        ChooseVideoFragment fragment =   new ChooseVideoFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int getLayout() {
        return R.layout.fragment_choose_video;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

        adapter = new ChooseVideoAdapter(getActivity());

        // Depends on the arguments set by newInstance; a fragment created another way would have
        // no bundle here.
        type = getArguments().getString("type");
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);

        // Single-select mode makes a badge tap move the one selection that startPretreatment later
        // reads through getSelectedVideo.
        adapter.setMultiSelectMode(false);
        // The thread must be started before its Looper is taken for workHandler, and
        // requestStoragePermission posts to workHandler, so these steps must come first.
        loaderThread = new HandlerThread("LoadList");
        loaderThread.start();
        workHandler = new Handler(loaderThread.getLooper());
        requestStoragePermission(); // 请求扫描权限
        if (dataLoaded){
            loadVideoList();
        }
    }

    @OnClick({R.id.iv_back_change_background, R.id.tv_next_step})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.iv_back_change_background:
                getFragmentManager().popBackStack();
                break;
            case R.id.tv_next_step:
                // false is passed on as the key_video_editer_import extra.
                startPretreatment(false);
                break;
        }
    }

    /**
     * 将视频添加到列表中
     */
    public void loadVideoList() {
        ArrayList<TCVideoFileInfo> mList = TCVideoEditerMgr.getAllVideo(getActivity());
        Log.d(TAG, "loadVideoList: 1901=" + mList);
        // With no videos, a placeholder layout is added to the root FrameLayout and the adapter is
        // never filled.
        if(mList.isEmpty() ) {
            View view = View.inflate(getActivity(), R.layout.empty_view, null);
            getActivity().runOnUiThread(() -> addEmptyView(view));
        } else {
            Message message = new Message();
            message.obj = mList;
            uiHandler.sendMessage(message);
        }
    }


    private void addEmptyView(View view) {
        mRootView.addView(view);
    }

    /**
     * Loads straight away when read permission is already granted. Otherwise, on API 23 and above,
     * it asks for permission with request code 1 and loading waits for the result; below API 23
     * nothing is loaded.
     */
    private void requestStoragePermission() {
        //判断是否有权限
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            workHandler.post(() -> loadVideosFromWorker());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        }
    }

    private void loadVideosFromWorker() {
        loadVideoList();
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first result is checked, which is the single permission requested; on denial
        // nothing loads and the grid stays empty.
        if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            workHandler.post(() -> loadVideosFromRequest());
        }
    }


    private void loadVideosFromRequest() {
        loadVideoList();
    }

    @Override
    public void onDestroyView() {
        // Stops the loader thread's Looper with the view; initView starts a new thread if the view
        // is rebuilt.
        if (loaderThread != null) {
            loaderThread.quit();
        }
        super.onDestroyView();
    }


    /**
     * Checks the selection before launching: no selection, a video that TCVideoEditUtil reports as
     * damaged, or a missing file each shows a toast and returns without starting the activity.
     */
    private void startPretreatment(boolean isImportVideo) {
        Intent intent = new Intent(getActivity(), PretreatmentActivity.class);
        TCVideoFileInfo selectedVideo = adapter.getSelectedVideo();
        if(selectedVideo == null) {
            ToastUtil.showShort(R.string.please_choose_video);
        } else {
            boolean videoDamaged = TCVideoEditUtil.isVideoDamaged(selectedVideo);

            if (videoDamaged) {
                ToastUtil.showShort(R.string.video_is_broken);
                return;
            }

        File videoFile = new File(selectedVideo.getFilePath());
        if(!videoFile.exists()) {
            ToastUtil.showShort(R.string.video_not_exists);
            return;
        }
        intent.putExtra("key_video_editer_import", isImportVideo);
        intent.putExtra("key_video_editer_path", selectedVideo.getFilePath());
        intent.putExtra("type", type);
            startActivity(intent);
        }
    }
}
