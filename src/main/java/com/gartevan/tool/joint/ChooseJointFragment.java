/*
 * Lets the user pick pictures or videos from storage in a three-column grid, then hands the choice
 * on according to the chooseType argument. initView starts a background HandlerThread. Once
 * READ_EXTERNAL_STORAGE is granted, that thread queries the media list and sends it to
 * resultHandler, which fills the adapter or shows an empty view. The OK button runs doSelect,
 * which checks the selection count, damage and file existence, then starts the next screen or
 * returns a path to the calling activity. onDestroy drops pending work and stops the worker
 * thread.
 */
package com.gartevan.tool.joint;

import android.Manifest;
import android.annotation.SuppressLint;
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

import com.bumptech.glide.Glide;
import com.tencent.liteav.demo.ugccommon.TCVideoEditUtil;
import com.tencent.liteav.demo.ugccommon.TCVideoEditerMgr;
import com.tencent.liteav.demo.ugccommon.TCVideoFileInfo;
import com.gartevan.R;
import com.gartevan.base.BaseFragment;
import com.gartevan.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;

public class ChooseJointFragment extends BaseFragment  {
    private String TAG = "ChooseJointFragment";
    /**
     * Values for chooseType, read back from the "CHOOSE_TYPE" argument. They pick the selection
     * mode, the loader and the doSelect branch.
     */
    public static final int TYPE_EDIT_VIDEO = 0;
    public static final int TYPE_MOVE_VIDEO = 1;
    public static final int TYPE_COMPRESS_VIDEO = 2;
    public static final int TYPE_PICTURE = 3;
    public static final int TYPE_RESULT = 4;
    private int chooseType;
    @BindView(R.id.rv_choose_joint_fragment)
    RecyclerView mRecyclerView;
    @BindView(R.id.fl_root_choose_joint_fragment)
    FrameLayout mRootView;
    private ChooseJointAdapter adapter;
    /**
     * Runs the media queries on handlerThread's looper so they stay off the UI thread. It is set
     * in initView and cleared in onDestroy.
     */
    private Handler workHandler;
    private HandlerThread handlerThread;

    @Override
    protected int getLayout() {
        return R.layout.fragment_choose_joint;
    }

    /**
     * Stores chooseType in the arguments bundle, where initView reads it and where it survives
     * re-creation of the fragment.
     */
    public static ChooseJointFragment newInstance(int chooseType) {
        ChooseJointFragment fragment = new ChooseJointFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("CHOOSE_TYPE", chooseType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

        handlerThread = new HandlerThread("LoadList");
        // start must come before getLooper, because getLooper only yields a looper for a running
        // thread.
        handlerThread.start();
        workHandler = new Handler(handlerThread.getLooper());

        // This line requires the fragment to be built through newInstance; without setArguments,
        // getArguments would be null.
        chooseType = getArguments().getInt("CHOOSE_TYPE");

        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        adapter = new ChooseJointAdapter(getActivity());
        mRecyclerView.setAdapter(adapter);
        //设置多选模式
        if (chooseType == TYPE_EDIT_VIDEO || chooseType == TYPE_COMPRESS_VIDEO) {
            adapter.setMultiSelectMode(false);
        } else {
            adapter.setMultiSelectMode(true);
        }

        // Only TYPE_PICTURE loads pictures; every other type lists videos.
        if (chooseType == TYPE_PICTURE) {
            loadPictures();
        } else {
            loadVideos();
        }
    }


    /**
     * Both buttons reach this method through the binding class; back pops this fragment off the
     * back stack.
     */
    @OnClick({R.id.iv_back_change_background, R.id.btn_ok})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.iv_back_change_background:
                getFragmentManager().popBackStack();
                break;

            case R.id.btn_ok:
                doSelect();
                break;
        }
    }

    private void loadPictures() {
        // With the permission granted, the query runs on the worker thread. Otherwise, on API 23
        // and up, a request is made with code 1; below API 23 this branch does nothing.
        int ret = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE);
        if (ret == PackageManager.PERMISSION_GRANTED) {
            workHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The list travels back in message.obj, so resultHandler casts it on arrival.
                    ArrayList<TCVideoFileInfo> allPictures = TCVideoEditerMgr.getAllPictrue(getActivity());
                    Message message = new Message();
                    message.obj = allPictures;
                    resultHandler.sendMessage(message);
                }
            });
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        }
    }


    /**
     * Same flow as loadPictures, but it queries videos.
     */
    private void loadVideos() {
        int ret = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE);
        if (ret == PackageManager.PERMISSION_GRANTED) {
            workHandler.post(new Runnable() {
                @Override
                public void run() {
                    ArrayList<TCVideoFileInfo> allVideos = TCVideoEditerMgr.getAllVideo(getActivity());
                    Message message = new Message();
                    message.obj = allVideos;
                    resultHandler.sendMessage(message);
                }
            });
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first result is checked, and a grant starts the loader for chooseType.
        if (grantResults != null && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (chooseType == TYPE_PICTURE) {
                loadPictures();
            } else {
                loadVideos();
            }
        }
    }

    /**
     * Bound to the looper of the thread that constructs the fragment, it receives the lists built
     * on the worker thread. It returns early when getView is null, so a result that arrives after
     * the view is gone is not applied. An empty list adds empty_view over the root FrameLayout and
     * leaves the adapter untouched.
     */
    @SuppressLint("HandlerLeak")
    private Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (getView() == null) {
                return;
            }
            ArrayList<TCVideoFileInfo> allVideos = (ArrayList<TCVideoFileInfo>) msg.obj;
            if (allVideos.isEmpty()) {
                View emptyView = View.inflate(getActivity(), R.layout.empty_view, null);
                mRootView.addView(emptyView);
                return;
            }
            adapter.setVideos(allVideos);
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        // Pauses this fragment's Glide thumbnail loads while it is not in the foreground; onResume
        // resumes them.
        Glide.with(this).pauseRequests();
    }

    @Override
    public void onResume() {
        super.onResume();
        Glide.with(this).resumeRequests();
    }

    /**
     * Branches on chooseType. The single-video types (edit, compress and result) use
     * getSelectedVideo, return silently when nothing is picked, and reject damaged or missing
     * files with a dialog. Move needs at least two checked videos in list order; picture needs at
     * least three pictures in tap order.
     */
    private void doSelect() {
        //裁剪片段
        if (chooseType == TYPE_EDIT_VIDEO) {
            Log.d(TAG, " 0917 doSelect: 111111111111111");
            Intent intent = new Intent();
            // This is an implicit intent, so the activity that declares this action in its intent
            // filter receives the path under "key_video_editer_path".
            intent.setAction("com.tencent.liteav.demo.videopreprocess");
            TCVideoFileInfo file = adapter.getSelectedVideo();
            if (file == null)
                return;
            if (TCVideoEditUtil.isVideoDamaged(file)) {
                TCVideoEditUtil.showErrorDialog(getActivity(), "该视频文件已经损坏");
            } else {
                File selectFile = new File(file.getFilePath());
                if (!selectFile.exists()) {
                    TCVideoEditUtil.showErrorDialog(getActivity(), "选择的文件不存在");
                } else {
                    intent.putExtra("key_video_editer_path", file.getFilePath());
                    startActivity(intent);
                }
            }

        }
        //合并影片
        else if (chooseType == TYPE_MOVE_VIDEO) {
            Log.d(TAG, " 0917 doSelect: 222222222222");
            Intent intent = new Intent(getActivity(), VideoMoveActivity.class);
            ArrayList<TCVideoFileInfo> list = adapter.getCheckedVideos();

            // Zero or one checked video shows the same toast. For example, one pick shows the
            // toast and starts nothing.
            if (list == null || list.size() == 0) {
                ToastUtil.showShort("必须选择两个以上视频文件");
            } else if (list.size() < 2) {
                ToastUtil.showShort("必须选择两个以上视频文件");
            } else {
                if (TCVideoEditUtil.isVideoDamaged(list)) {
                    TCVideoEditUtil.showErrorDialog(getActivity(), "包含已经损坏的视频文件");
                } else {
                    // One missing file shows the dialog and stops the whole launch.
                    for (TCVideoFileInfo file : list) {
                        File selectFile = new File(file.getFilePath());
                        if (!selectFile.exists()) {
                            TCVideoEditUtil.showErrorDialog(getActivity(), "选择的文件不存在");
                            return;
                        }
                    }
                    // The whole list is passed as a Serializable extra under "multi_video".
                    intent.putExtra("multi_video", list);
                    startActivity(intent);
                }
            }
        }
        //多张图片
        else if (chooseType == TYPE_PICTURE) {
            Log.d(TAG, " 0917 doSelect: 33333333333333");
            Intent intent = new Intent();
            intent.setAction("com.tencent.liteav.demo.videoediter");
            ArrayList<TCVideoFileInfo> list = adapter.getMultiSelectedList();
            // An empty or absent list returns without a message. Two picks show the toast, and
            // three or more go on.
            if (list == null || list.size() == 0) {
                return;
            } else if (list.size() < 3) {
                ToastUtil.showShort("必须选择三个以上图片");
                return;
            } else {
                ArrayList<String> stringList = new ArrayList<>();
                for (TCVideoFileInfo file : list) {
                    File selectFile = new File(file.getFilePath());
                    if (!selectFile.exists()) {
                        TCVideoEditUtil.showErrorDialog(getActivity(), "选择的文件不存在");
                        return;
                    }
                    stringList.add(file.getFilePath());
                }
                // The receiving screen gets "multi_pic" as true plus the path list "pic_list" in
                // tap order.
                intent.putExtra("multi_pic", true);
                intent.putStringArrayListExtra("pic_list", stringList);
                startActivity(intent);
            }
        }
        //视频压缩
        else if (chooseType == TYPE_COMPRESS_VIDEO) {
            Log.d(TAG, " 0917 doSelect: 44444444444444444");
            Intent intent = new Intent();
            intent.setAction("com.tencent.liteav.demo.videocompress");
            TCVideoFileInfo file = adapter.getSelectedVideo();
            if (file == null)
                return;
            if (TCVideoEditUtil.isVideoDamaged(file)) {
                TCVideoEditUtil.showErrorDialog(getActivity(), "该视频文件已经损坏");
            } else {
                File selectFile = new File(file.getFilePath());
                if (!selectFile.exists()) {
                    TCVideoEditUtil.showErrorDialog(getActivity(), "选择的文件不存在");
                } else {
                    intent.putExtra("key_video_editer_path", file.getFilePath());
                    startActivity(intent);
                }
            }

        } else if (chooseType == TYPE_RESULT) {

            // Returns the picked path as "videoFile" with RESULT_OK to whatever started the host
            // activity, then finishes that activity.
            Intent intent = new Intent();

            TCVideoFileInfo file = adapter.getSelectedVideo();
            if (file == null)
                return;
            if (TCVideoEditUtil.isVideoDamaged(file)) {
                TCVideoEditUtil.showErrorDialog(getActivity(), "该视频文件已经损坏");
            } else {
                File selectFile = new File(file.getFilePath());
                if (!selectFile.exists()) {
                    TCVideoEditUtil.showErrorDialog(getActivity(), "选择的文件不存在");
                } else {
                    intent.putExtra("videoFile", file.getFilePath());
                    getActivity().setResult(getActivity().RESULT_OK, intent);
                    getActivity().finish();


                }
            }
        }
    }


    @Override
    public void onDestroy() {
        // Pending loads and results are dropped before the thread quits, so no list reaches the
        // adapter after destruction.
        workHandler.removeCallbacksAndMessages(null);
        resultHandler.removeCallbacksAndMessages(null);
        workHandler = null;
        handlerThread.quit();
        handlerThread = null;
        super.onDestroy();
    }
}
