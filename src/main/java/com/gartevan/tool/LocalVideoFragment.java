/*
 * Shows the device's videos in a three-column grid and opens a full-screen preview when one is
 * tapped. Like the choose screen, it loads the list on a HandlerThread after read permission is
 * held or granted and hands results back to the main thread: to the adapter through uiHandler, or
 * as an empty view added to the root layout. The fragment itself is the adapter's item listener.
 * onItemClick forwards the tapped path, the host activity's platformType and dataType extras and
 * type to LocalVideoPreviewActivity.startPreview.
 */
package com.gartevan.tool;

import android.Manifest;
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
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.tencent.liteav.demo.ugccommon.TCVideoEditerMgr;
import com.tencent.liteav.demo.ugccommon.TCVideoFileInfo;
import com.gartevan.R;
import com.gartevan.base.BaseFragment;

import java.util.ArrayList;

public class LocalVideoFragment extends BaseFragment implements ChooseVideoAdapter.OnItemActionListener {

    @BindView(R.id.rv_local_video)
    RecyclerView mRecyclerView;

    @BindView(R.id.fl_root_view_local_video)
    FrameLayout frameLayout;
    private ChooseVideoAdapter adapter;
    private Handler workHandler;
    private HandlerThread loaderThread;
    private boolean dataLoaded;
    private  String TAG = "VideoChooseFragment";
    private String type;
    /**
     * Bound to the Looper of the thread that creates the fragment, so setVideos runs there rather
     * than on the loader thread.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ArrayList<TCVideoFileInfo> mList = (ArrayList<TCVideoFileInfo>) msg.obj;
            adapter.setVideos(mList);
        }
    };
    @Override
    protected int getLayout() {
        return R.layout.fragment_local_video;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

        adapter = new ChooseVideoAdapter(getActivity());
        // The adapter checks the listener when it binds each cell, so it is registered before the
        // adapter is attached to the grid.
        adapter.setOnItemActionListener(this);


        // type comes from the host activity's intent here, not from fragment arguments.
        type = getActivity().getIntent().getStringExtra("type");

        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);

        adapter.setMultiSelectMode(false);
        // The thread has to be running before its Looper backs workHandler, which
        // requestStoragePermission posts to just below.
        loaderThread = new HandlerThread("LoadList");
        loaderThread.start();
        workHandler = new Handler(loaderThread.getLooper());
        requestStoragePermission(); // 请求扫描权限
        if (dataLoaded){
            loadVideoList();
        }
    }

    /**
     * Called on the loader thread, so the media query runs off the main thread; each outcome is
     * sent back to the main thread.
     */
    public  void loadVideoList() {
        ArrayList<TCVideoFileInfo> mList = TCVideoEditerMgr.getAllVideo(getActivity());
        if(mList.isEmpty() ) {
            View view = View.inflate(getActivity(), R.layout.empty_view, null);
            // 在工作线程中加载时，需回到主线程添加空视图
            getActivity().runOnUiThread(() -> frameLayout.addView(view));
        } else {
            Message message = new Message();
            message.obj = mList;
            uiHandler.sendMessage(message);
        }
    }

    /**
     * Loads at once when read permission is held; on API 23 and above it otherwise asks with
     * request code 1 and waits for onRequestPermissionsResult.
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
        // Only the first grant result is checked; on denial nothing loads.
        if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            workHandler.post(() -> loadVideosFromRequest());
        }
    }


    private void loadVideosFromRequest() {
        loadVideoList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The loader thread's Looper is stopped once the view is gone; initView starts a fresh one
        // if the view is recreated.
        if (loaderThread != null) {
            loaderThread.quit();
        }
    }



    @Override
    public void onItemClick(View view, int pos) {
        // The path comes from a fresh getAllVideo query indexed by pos, not from the adapter, so
        // it matches the tapped cell only while that query returns entries in the order shown.
        String videoPath = TCVideoEditerMgr.getAllVideo(getActivity()).get(pos).getFilePath();
        String platformType = getActivity().getIntent().getStringExtra("platformType");
        String dataType = getActivity().getIntent().getStringExtra("dataType");
        LocalVideoPreviewActivity.startPreview(getActivity(), videoPath, platformType, dataType, type);
    }

    @Override
    public void onItemLongClick(View view, int pos) {

    }
}
