/*
 * Shows a three-column grid of device images and/or videos for the user to pick from, then sends
 * the picked item to the next screen. loadConfig reads the settings once: whether a camera tile
 * takes position 0, which loader runs, the media type and the selection cap. Loading starts only
 * after storage-read permission is granted. A background task then reports folders through
 * FolderLoadCallback, which fills the shared mediaFiles list from the first folder and wires the
 * folder popup to replace that list. A tap opens the camera screen, toggles selection in
 * multi-select mode, or hands a single path onward; the Next button collects selections when the
 * media type is 3.
 */
package com.gartevan.ui.Activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.gartevan.R;
import com.gartevan.adapter.ImgSelectAdapter;
import com.gartevan.adapter.VideoSelelctAdapter;
import com.gartevan.base.BaseMvpActivity;
import com.gartevan.bean.MediaFile;
import com.gartevan.bean.MediaFolder;
import com.gartevan.callback2.OnFoldersLoadedListener;
import com.gartevan.config.AppConfigManager;
import com.gartevan.config.ConfigSettings;
import com.gartevan.dialog.FolderPopupWindow;
import com.gartevan.mediaload.AllMediaLoadTask;
import com.gartevan.mediaload.ImageLoadTask;
import com.gartevan.mediaload.TaskExecutor;
import com.gartevan.mediaload.VideoLoadTask;
import com.gartevan.tool.beauty.BeautyActivity;
import com.gartevan.utils.ActivityStarter;
import com.gartevan.utils.FileUtils3;
import com.gartevan.utils.LogUtils;
import com.gartevan.utils.ToastUtil2;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class SelectFileActivity extends BaseMvpActivity {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.tvTile)
    TextView tvTile;
    /**
     * Copy of the folder list from the last load; the folder popup is built over this copy.
     */
    private List<MediaFolder> folders;

    private static final String[] permissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};


    private GridLayoutManager layoutManager;
    private ImgSelectAdapter imgSelectAdapter;
    private VideoSelelctAdapter videoSelectAdapter;
    /**
     * Single list shown in the grid. When showCamera is true, index 0 holds a placeholder
     * MediaFile of type -1, so grid positions map one-to-one to list indexes.
     */
    private List<MediaFile> mediaFiles = new ArrayList<>();
    private boolean showCamera;
    private boolean showImage;
    private boolean showVideo;
    @BindView(R.id.imgArrows)
    ImageView imgArrows;
    @BindView(R.id.butNext)
    Button butNext;
    /**
     * Created only once folders have loaded, and null until then, which the title click handler
     * checks.
     */
    private FolderPopupWindow folderPopup;
    private String submitType;
    private int mediaType;

    @Override
    protected int getContentView() {
        return R.layout.activity_selectfile;
    }

    @Override
    protected void init() {
        // Three columns; an item view cache of 60 keeps recently scrolled cells bound instead of
        // rebinding them.
        layoutManager = new GridLayoutManager(this, 3);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemViewCacheSize(60);

        // Runs first because the Next-button check below reads the cap that loadConfig copies into
        // AppConfigManager.
        loadConfig();
        imgSelectAdapter = new ImgSelectAdapter(mediaFiles);
        videoSelectAdapter = new VideoSelelctAdapter(mediaFiles);

        RxPermissions rxPermissions = new RxPermissions(this);
        // The image adapter is the one attached, and the only one notified anywhere in this class.
        mRecyclerView.setAdapter(imgSelectAdapter);

        // requestEach emits one Permission per requested name. Only a granted read-storage result
        // starts loading, so if it is denied the grid stays empty and folderPopup stays null.
        rxPermissions.requestEach(permissions)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted
                                && Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission.name)) {
                            startTask();
                        }
                    }
                });


        int maxSelectCount = AppConfigManager.getInstance().getMaxSelectCount();
        // Next is shown only when more than one item may be picked; with a cap of 1, a tap acts at
        // once instead.
        if (maxSelectCount > 1) {
            butNext.setVisibility(View.VISIBLE);
        } else {
            butNext.setVisibility(View.GONE);
        }

        imgSelectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // With the camera tile shown, position 0 is the placeholder, so it opens the
                // camera screen instead of being selected. Media types 4 through 10 are passed on
                // as a string; any other type passes an empty string.
                if (position == 0 && showCamera) {
                    if (mediaType == 4 || mediaType == 5 || mediaType == 6 || mediaType == 7
                            || mediaType == 8 || mediaType == 9 || mediaType == 10) {   // 拍照
                        BeautyActivity.start(SelectFileActivity.this,
                                "fileList", "" + mediaType);
                        finish();
                    } else {
                        BeautyActivity.start(SelectFileActivity.this,
                                "fileList", "");
                        finish();
                    }
                    return;
                }

                int maxSelectCount = AppConfigManager.getInstance().getMaxSelectCount();
                if (maxSelectCount > 1) {
                    LogUtils.log("onItemClick", "多选模式");
                    // The number picked is recounted from the items' flags on every tap.
                    // selectedCount is then updated below to the count after this tap.
                    int count = 0;
                    for (int i = 0; i < mediaFiles.size(); i++) {
                        if (mediaFiles.get(i).isSelect()) {
                            count++;
                        }
                    }
                    selectedCount = count;

                    // Example with a cap of 9: with nine already picked, tapping an unpicked cell
                    // only shows a toast, while tapping a picked cell unpicks it and leaves
                    // selectedCount at 8.
                    if (count == ConfigSettings.getInstance().getMaxCount()) {
                        if (!mediaFiles.get(position).isSelect()) {
                            ToastUtil2.showCenteredToast(SelectFileActivity.this,
                                    "最多只能选择" + ConfigSettings.getInstance().getMaxCount() + "张");

                        } else {
                            mediaFiles.get(position).setSelect(false);
                            imgSelectAdapter.notifyItemChanged(position);
                            selectedCount = count - 1;
                        }
                        return;
                    } else if (count < ConfigSettings.getInstance().getMaxCount()) {
                        if (!mediaFiles.get(position).isSelect()) {
                            // selectedCount now includes this pick.
                            selectedCount = count + 1;
                            mediaFiles.get(position).setSelect(true);
                            imgSelectAdapter.notifyItemChanged(position);
                        } else {
                            mediaFiles.get(position).setSelect(false);
                            imgSelectAdapter.notifyItemChanged(position);
                            selectedCount = count - 1;
                        }
                    }

                } else {
                    // Single-pick mode: the tapped path is acted on at once and this screen
                    // closes.
                    if (mediaType == 2) {
                        // 选择视频
                        String videoPath = mediaFiles.get(position).getPath();
                        // For type 2, video files go to VideoProgressActivity and other files go
                        // to ShowCompileFileActivity, both carrying submitType.
                        if (FileUtils3.isVideo(videoPath)) {
                            Intent intent = new Intent(SelectFileActivity.this,
                                            VideoProgressActivity.class);
                            intent.putExtra("key_video_editer_import", false);
                            intent.putExtra("key_video_editer_path", videoPath);
                            intent.putExtra("SUBMIT_TYPE", submitType);
                            startActivity(intent);
                            finish();
                        }else{
                            Bundle bundle = new Bundle();
                            bundle.putString("FILE_PATH",videoPath);
                            bundle.putString("SUBMIT_TYPE",submitType);
                            Log.e("zh","submit_type:"+submitType);
                            ActivityStarter.start(SelectFileActivity.this, ShowCompileFileActivity.class,bundle);
                            finish();
                        }
                    } else if(mediaType == 12){
                        String videoPath = mediaFiles.get(position).getPath();
                        boolean isVideo = FileUtils3.isVideo(videoPath);
                        if(isVideo){
                            Intent intent = new Intent();
                            intent.putExtra("type","1");
                            intent.putExtra("path",videoPath);
                            SelectFileActivity.this.setResult(2, intent);
                            SelectFileActivity.this.finish();
                        }else{
                            Intent intent = new Intent();
                            intent.putExtra("type","2");
                            intent.putExtra("path",videoPath);
                            SelectFileActivity.this.setResult(2, intent);
                            SelectFileActivity.this.finish();
                        }
                    } else {
                        // 其他类型: 进入剪裁预处理页面
                        startPretreatment(mediaFiles.get(position).getPath(), mediaType + "");
                    }
                }
            }
        });

    }

    /**
     * 需要显示的内容
     */
    protected void loadConfig() {
        // 是否显示拍照
        showCamera = ConfigSettings.getInstance().isShowCamera();
        showImage = ConfigSettings.getInstance().isShowImage();
        showVideo = ConfigSettings.getInstance().isShowVideo();
        submitType = ConfigSettings.getInstance().getSubmitType();
        mediaType = ConfigSettings.getInstance().getMediaType();
        Log.e(TAG, "isShowCamera=" + showCamera);
        // 设置可选照片个数
        int maxNum = ConfigSettings.getInstance().getMaxCount();
        // Copies the cap into AppConfigManager, where init and the tap handler read it to choose
        // between multi-select and single-select.
        AppConfigManager.getInstance().setMaxSelectCount(maxNum);

    }

    /**
     * 加载视频或图片
     */
    private void startTask() {
        // Chooses a loader from the two flags: both true loads all media, only video loads videos,
        // and only image loads images. With both false no branch matches, and the null check below
        // falls back to all media.
        Runnable loadTask = null;

        //加载全部的图片和视频
        if (showImage && showVideo) {
            loadTask = new AllMediaLoadTask(this, new FolderLoadCallback());
        }

        //加载全部视频
        if (!showImage && showVideo) {
            loadTask = new VideoLoadTask(this, new FolderLoadCallback());
        }

        //加载全部图片
        if (showImage && !showVideo) {
            loadTask = new ImageLoadTask(this, new FolderLoadCallback());
        }

        if (loadTask == null) {
            // 默认加载全部视频和图片
            loadTask = new AllMediaLoadTask(this, new FolderLoadCallback());
        }

        // Runs the loader off the main thread; its results arrive through FolderLoadCallback.
        TaskExecutor.getInstance().execute(loadTask);

    }

    /**
     * 加载图片/视频目录
     * 并填充到RecyclerView，默认显示第0个目录
     */
    class FolderLoadCallback implements OnFoldersLoadedListener {


        @Override
        public void onFoldersLoaded(final List<MediaFolder> folders) {
            // Posts the work to the UI thread so the shared list and the adapter are touched only
            // there.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // An empty result leaves the grid and folderPopup untouched, so a title tap
                    // then does nothing.
                    if (!folders.isEmpty()) {
                        if (showCamera) {
                            mediaFiles.add(new MediaFile().setType(-1));
                        }
                        // The first folder's media is what the grid shows at first.
                        mediaFiles.addAll(folders.get(0).getMediaFileList());
                        imgSelectAdapter.notifyDataSetChanged();

                        SelectFileActivity.this.folders = new ArrayList<>(folders);

                        folderPopup = new FolderPopupWindow(SelectFileActivity.this, SelectFileActivity.this.folders, imgArrows);
                        folderPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {

                            }
                        });
                        folderPopup.setOnFolderSelectedListener(new FolderPopupWindow.OnFolderSelectedListener() {
                            @Override
                            public void onFolderSelected(List<MediaFile> medias) {
                                // Choosing a folder replaces the list contents, re-adding the
                                // camera placeholder first so position 0 stays the camera tile.
                                mediaFiles.clear();
                                if (showCamera) {
                                    mediaFiles.add(new MediaFile().setType(-1));
                                }
                                mediaFiles.addAll(medias);
                                imgSelectAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Number of picked items as of the last multi-select tap, read by the Next button. Only the
     * multi-select branch updates it, so it stays 0 in single-pick mode.
     */
    private int selectedCount;

    @OnClick({R.id.tvTile, R.id.butNext, R.id.tvCancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //顶部的文件夹切换
            case R.id.tvTile:
                if (folderPopup != null) {
                    folderPopup.showAsDropDown(tvTile, 0, 0);
                }
                break;
            //下一步操作
            case R.id.butNext:
                if (selectedCount == 0) {
                    ToastUtil2.showCenteredToast(SelectFileActivity.this, "请先选择文件");
                    return;
                }


                // Only media type 3 goes further: picked items are gathered in grid order and
                // passed to JointActivity as the "list" extra. Other types stop here without
                // action.
                if (ConfigSettings.getInstance().getMediaType() == 3) {
                    ArrayList<MediaFile> selectedFiles = new ArrayList<>();
                    for (int i = 0; i < mediaFiles.size(); i++) {
                        if (mediaFiles.get(i).isSelect()) {
                            selectedFiles.add(mediaFiles.get(i));
                        }
                    }

                    finish();
                    Intent intent = new Intent(SelectFileActivity.this, JointActivity.class);
                    intent.putExtra("list", selectedFiles);
                    startActivity(intent);

                }

                break;
            case R.id.tvCancel:
                finish();
                break;

        }
    }


    /**
     * 图图或者视频 剪裁页面入口
     */
    private void startPretreatment(String path, String type) {
        // Opens the preprocessing screen with the path and the type as strings, leaving the
        // platform and data type extras empty, then closes this screen.
        Intent intent = new Intent(SelectFileActivity.this, PretreatmentActivity.class);
        intent.putExtra("key_video_editer_import", false);
        intent.putExtra("key_video_editer_path", path);
        intent.putExtra("type", type);
        intent.putExtra("platformType", "");
        intent.putExtra("dataType", "");
        startActivity(intent);
        finish();
    }
}
