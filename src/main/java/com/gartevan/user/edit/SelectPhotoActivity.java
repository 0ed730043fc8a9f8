/*
 * Lets the user pick a photo from the device's media folders or take a new one with the camera,
 * previews it in ShowCompilePhotoActivity, and returns its file path under "photoUrl" with result
 * code 3. init sets up a three-column grid and requests three permissions. Once read-storage is
 * granted, a background load starts, and its FolderCallback fills the shared photos list on the UI
 * thread with a placeholder at index 0. Tapping index 0 opens the camera; tapping any other item,
 * or finishing a capture, sets currentPhotoPath and opens the preview. When the preview confirms
 * with code 3, the result is passed on to this activity's caller.
 */
package com.gartevan.user.edit;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.gartevan.R;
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

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SelectPhotoActivity extends BaseMvpActivity {


    /**
     * requestEach reports each permission separately, so handlePermission runs once per entry.
     */
    private static final String[] PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private GridLayoutManager layoutManager;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tvTile)
    TextView tvTile;
    @BindView(R.id.imgArrows)
    ImageView imgArrows;
    private PhotoSelectAdapter adapter;
    private FolderPopupWindow folderPopup;
    /**
     * This is the adapter's backing list. It is changed in place and then notifyDataSetChanged is
     * called, so it must stay the same instance the adapter was built with.
     */
    private List<MediaFile> photos = new ArrayList<>();
    /**
     * Set in loadSettings; together with enableCamera it decides which loader runLoader starts.
     */
    private boolean enableCrop;
    private boolean enableCamera;
    private boolean enableVideo;
    /**
     * Output URI for the camera, set in openCamera and read back in onActivityResult for request
     * code 0.
     */
    Uri photoUri;
    private String photoDirPath;

    private List<MediaFolder> folders;
    private Animation arrowAnimation;
    private static final int REQUEST_CODE_SHOW_PHOTO = 3;
    /**
     * The path returned as "photoUrl". It is set on a grid tap or after a capture, and read once
     * the preview confirms.
     */
    private String currentPhotoPath;

    @Override
    protected int getContentView() {
        return R.layout.activity_select_photo;
    }

    @Override
    protected void init() {


        // Three columns. The view cache keeps up to 60 off-screen rows bound before they go to the
        // shared recycle pool.
        layoutManager = new GridLayoutManager(this, 3);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemViewCacheSize(60);
        adapter = new PhotoSelectAdapter(photos);

        // Must run before the permission callback can reach runLoader, because runLoader reads the
        // flags set here.
        loadSettings();
        RxPermissions rxPermissions = new RxPermissions(this);
        mRecyclerView.setAdapter(adapter);

        rxPermissions.requestEach(PERMISSIONS).subscribe(new Consumer<Permission>() {
            @Override
            public void accept(Permission o) throws Exception {
                handlePermission(o);
            }

            public void handlePermission(Permission permission) throws Exception {

                // A read-storage grant starts the load, and other grants do nothing. A denial the
                // system would still let the app explain finishes the screen silently, and any
                // other denial shows a toast and then finishes. A denied camera or write
                // permission can therefore close the screen after loading has already started.
                if (permission.granted) {
                    if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission.name)) {
                        runLoader();
                    }
                } else if (permission.shouldShowRequestPermissionRationale) {

                    finish();
                } else {
                    Toast.makeText(SelectPhotoActivity.this, "请开启相册权限", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        });


        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position 0 is the camera entry
                if (position == 0) {
                    openCamera();
                } else {
                    // The position indexes photos directly, because the placeholder at 0 shifts
                    // real media to positions 1 and up. The path is kept so it can be returned
                    // after the preview confirms.
                    currentPhotoPath = photos.get(position).getPath();
                    Bundle bundle = new Bundle();
                    bundle.putString("FILE_PATH", photos.get(position).getPath());

                    Intent intent = new Intent(SelectPhotoActivity.this, ShowCompilePhotoActivity.class);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, REQUEST_CODE_SHOW_PHOTO);
                }


            }
        });


        // The media load starts once the storage permission has been granted.


    }


    private void openCamera() {
        // Request code 0 is the case onActivityResult handles for captures.
        int REQUEST_IMAGE_CAPTURE = 0;
        // The millisecond timestamp gives each capture a new file name under the files folder of
        // external storage; mkdirs creates that folder if it is missing.
        currentPhotoPath = Environment.getExternalStorageDirectory() + "/files/" + System.currentTimeMillis() + ".jpg";

        File file = new File(currentPhotoPath);
        file.getParentFile().mkdirs();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            photoUri = FileProvider.getUriForFile(this, "com.gartevan.fileProvider", file);
        } else {
            photoUri = Uri.fromFile(file);
        }

        // EXTRA_OUTPUT tells the camera app where to write the picture.
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {


        switch (requestCode) {
            case 0:
                // The full image is read from photoUri, not from data.
                if (resultCode == RESULT_OK) {
                    try {
                        // The captured file is decoded, rotated by 0 degrees (its orientation
                        // stays the same) and inserted into MediaStore. insertImage returns a
                        // content URI string, which getRealPathFromUri turns back into a file path
                        // for the preview.
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), photoUri);
                        String photoPath = MediaStore.Images.Media.insertImage(this.getContentResolver(), rotateBitmap(bitmap, 0), "", "");
                        Log.e("ssssssssss", SelectPhotoActivity.getRealPathFromUri(SelectPhotoActivity.this, Uri.parse(photoPath)));
                        Bundle bundle = new Bundle();
                        currentPhotoPath = getRealPathFromUri(SelectPhotoActivity.this, Uri.parse(photoPath));
                        bundle.putString("FILE_PATH", currentPhotoPath);

                        Intent intent = new Intent(this, ShowCompilePhotoActivity.class);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, REQUEST_CODE_SHOW_PHOTO);

                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(this, "照片读取失败", Toast.LENGTH_SHORT).show();
                    }

                }
                break;
            case REQUEST_CODE_SHOW_PHOTO:
                // the preview only confirms the photo with result code 3
                if (resultCode == 3) {
                    Intent intent = new Intent();
                    // Passes on whichever path was stored last, from a grid tap or from a capture.
                    intent.putExtra("photoUrl", currentPhotoPath);
                    setResult(3, intent);
                    finish();
                }

                break;
        }
    }


    /**
     * Queries the content URI for its DATA column and returns that column from the first row. The
     * cursor is closed in the finally block even when the query or the read throws.
     */
    public static String getRealPathFromUri(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns a bitmap rotated about the origin by orientationDegree, with filtering on.
     * createBitmap fits the output to the rotated bounds, so at 90 degrees the width and height
     * swap.
     */
    public Bitmap rotateBitmap(Bitmap bitmap, float orientationDegree) {
        Matrix matrix = new Matrix();
        matrix.postRotate(orientationDegree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }


    /**
     * Copies the selection settings into fields, passes the maximum selection count on to
     * AppConfigManager, and hides the support action bar.
     */
    protected void loadSettings() {

        enableVideo = ConfigSettings.getInstance().isEnableVideo();
        enableCamera = ConfigSettings.getInstance().isEnableCamera();
        enableCrop = ConfigSettings.getInstance().isEnableCrop();
        int imageCount = ConfigSettings.getInstance().getMaxSelectCount();
        getSupportActionBar().hide();

        AppConfigManager.getInstance().setMaxSelectCount(imageCount);

    }

    /**
     * Picks the loader from two flags: camera and crop together give AllMediaLoadTask, crop alone
     * gives VideoLoadTask, camera alone gives ImageLoadTask, and neither falls back to
     * AllMediaLoadTask. The task runs on TaskExecutor and reports to a new FolderCallback.
     */
    private void runLoader() {
        Runnable loadTask = null;
        if (enableCamera && enableCrop) {
            loadTask = new AllMediaLoadTask(this, new FolderCallback());
        }
        if (!enableCamera && enableCrop) {
            loadTask = new VideoLoadTask(this, new FolderCallback());
        }
        if (enableCamera && !enableCrop) {
            loadTask = new ImageLoadTask(this, new FolderCallback());
        }

        if (loadTask == null) {
            loadTask = new AllMediaLoadTask(this, new FolderCallback());
        }
        TaskExecutor.getInstance().execute(loadTask);

    }


    /**
     * Receives the loaded folders and switches to the UI thread before touching photos, the
     * adapter or the popup.
     */
    class FolderCallback implements OnFoldersLoadedListener {

        @Override
        public void onFoldersLoaded(final List<MediaFolder> folders) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // With no folders, the grid stays empty (not even the placeholder is added)
                    // and folderPopup stays null.
                    if (!folders.isEmpty()) {
                        // placeholder item for the camera entry
                        photos.add(new MediaFile().setType(-1));
                        // The grid first shows the media of the first folder.
                        photos.addAll(folders.get(0).getMediaFileList());
                        adapter.notifyDataSetChanged();
                        // A new ArrayList is made so the popup holds its own list rather than the
                        // loader's.
                        SelectPhotoActivity.this.folders = new ArrayList<>(folders);
                        folderPopup = new FolderPopupWindow(SelectPhotoActivity.this, SelectPhotoActivity.this.folders, imgArrows);
                        folderPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {

                            }
                        });
                        folderPopup.setOnFolderSelectedListener(new FolderPopupWindow.OnFolderSelectedListener() {
                            @Override
                            public void onFolderSelected(List<MediaFile> folderPhotos) {

                                // Choosing a folder rebuilds the list in place, adding the
                                // placeholder back first so the camera entry stays at index 0.
                                photos.clear();
                                photos.add(new MediaFile().setType(-1));
                                photos.addAll(folderPhotos);

                                adapter.notifyDataSetChanged();
                            }
                        });

                    }
                }
            });
        }
    }

    @OnClick({R.id.tvCancel, R.id.tvTile})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvCancel:
                finish();
                break;
            case R.id.tvTile:
                // Before folders have loaded, folderPopup is null and a tap on the title does
                // nothing.
                if (folderPopup != null) {
                    folderPopup.showAsDropDown(tvTile, 0, 0);
                }
                break;
        }
    }
}
