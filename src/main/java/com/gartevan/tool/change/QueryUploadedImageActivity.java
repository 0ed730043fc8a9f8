/*
 * Lets the user pick one photo from the device media store, uploads it, and then opens
 * QueryBackgroundVideoActivity with the id the server returns. Photos are read newest-first in
 * pages of 30 on a background HandlerThread, handed to the main thread through uiHandler, and
 * appended to the ChooseImageAdapter. Scrolling to the last item requests the next page until a
 * short page clears hasMoreImages. The first page loads once storage permission is confirmed or
 * granted, so initList must create workHandler before requestStoragePermission posts to it. The
 * "next" button checks the selection and the file, then shows a progress dialog that stays up
 * while the multipart upload runs.
 */
package com.gartevan.tool.change;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.liteav.demo.ugccommon.TCVideoEditUtil;
import com.tencent.liteav.demo.ugccommon.TCVideoFileInfo;
import com.gartevan.R;
import com.gartevan.base.BaseActivity;
import com.gartevan.bean.QueryUploadedImageBean;
import com.gartevan.bean.UploadImageBean;
import com.gartevan.network.ProgressRequestBody;
import com.gartevan.network.RxCallback;
import com.gartevan.network.ApiClient2;
import com.gartevan.network.UserManager;
import com.gartevan.tool.ChooseImageAdapter;
import com.gartevan.ui.Activity.PretreatmentActivity;
import com.gartevan.utils.RxTransformers;
import com.gartevan.utils.ToastUtil;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class QueryUploadedImageActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * Shown by showUploadDialog and dismissed in the upload callback's onFinish.
     */
    private AlertDialog uploadDialog;
    @BindView(R.id.rv_query_uploaded_video2)
    RecyclerView mRecyclerView;
    /**
     * Wraps the file body so that upload progress is reported. uploadImage builds the multipart
     * part from this field, so showUploadDialog has to run first.
     */
    private ProgressRequestBody uploadRequest;
    /**
     * Stays true until the first progress callback of an upload sets the bar's maximum.
     */
    private boolean firstProgress = true;
    private boolean uploading = false;

    private List<QueryUploadedImageBean.ImageBean> imageList = new ArrayList<>();
    private int pageCursor = 1;
    private int loadedCount = 0;

    private static final int PAGE_SIZE = 30;
    private static final int LOAD_DELAY_MS = 2000;

    /**
     * Zero-based page passed to loadPage. The scroll listener increments it before each further
     * load.
     */
    private int pageNumber = 0;

    /**
     * Cleared when a page query returns fewer than PAGE_SIZE rows. After that, the scroll listener
     * stops requesting pages.
     */
    private boolean hasMoreImages = true;

    private String selectedImageUrl;
    private String selectedCoverUrl;
    private int uploadedVideoId;
    private ChooseImageAdapter imageAdapter;
    @BindView(R.id.iv_query_uploaded_shoot2)
    ImageView shoot;
    private String mediaType;
    private boolean needsInitialLoad;
    @BindView(R.id.select_img_text)
    TextView selectImgText;
    /**
     * Worker thread whose looper runs the posted media-store loads. It is quit in onDestroy.
     */
    private HandlerThread workThread;
    private Handler workHandler;



    @Override
    protected View initView(Bundle savedInstanceState) {
        View bindView = View.inflate(this, R.layout.activity_query_uploaded_image, null);
        frameLayout.addView(bindView);
        ButterKnife.bind(this);
        mTvTitle.setText("选择替换的图片");
        mTvMore.setText("下一步");
        uploading = false;
        return bindView;

    }

    @Override
    protected void initData() {
        initList();
    }

    @Override
    protected void initEvent() {
        mIvBack.setOnClickListener(this);
        mTvMore.setOnClickListener(this);
        shoot.setOnClickListener(this);
        selectImgText.setOnClickListener(this);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // The check runs only when scrolling settles, so one fling leads to at most one
                // page request.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    int lastVisibleItemPosition;
                    // 通过LayoutManager找到当前显示的最后的item的position
                    if (layoutManager instanceof GridLayoutManager) {
                        lastVisibleItemPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                    } else if (layoutManager instanceof LinearLayoutManager) {
                        lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                    } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                        // A staggered grid reports one last position per span, and the largest of
                        // these is used.
                        StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                        int[] lastPositions = new int[staggeredGridLayoutManager.getSpanCount()];
                        staggeredGridLayoutManager.findLastVisibleItemPositions(lastPositions);
                        lastVisibleItemPosition = findMaxPosition(lastPositions);
                    } else {
                        // -1 matches the bottom check only when the adapter holds no items.
                        lastVisibleItemPosition = -1;
                    }
                    // 判断是否滚动到底部
                    if (lastVisibleItemPosition == recyclerView.getLayoutManager().getItemCount() - 1 && hasMoreImages) {
                        pageNumber++;
                        loadPage(pageNumber);
                    }
                }
            }
        });
    }

    private void initList() {
        // Only one photo can be selected; the "next" button reads that selection through
        // getSelectedVideo.
        imageAdapter = new ChooseImageAdapter(this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(imageAdapter);
        imageAdapter.setMultiSelect(false);

        // Work posted to workHandler runs on this thread, not on the main thread.
        workThread = new HandlerThread("LoadList");
        workThread.start();
        workHandler = new Handler(workThread.getLooper());

        // Either posts the first load right away or leaves it to onRequestPermissionsResult.
        requestStoragePermission();
        if (needsInitialLoad) {
            loadPage(0);
        }
    }

    /**
     * Runs the page query, then a second count query for the same page, and posts the filtered
     * list to uiHandler so the adapter is changed on the main thread. Paging ends on the raw row
     * count, not the filtered list size, so unreadable files that are dropped do not stop paging
     * early.
     */
    public void loadPage(int page) {
        //从相册获取图片信息
        ArrayList<TCVideoFileInfo> pageImages = queryImages(this, page);
        if (countPageRows(page) < PAGE_SIZE) {
            hasMoreImages = false;
        }

        // The message carries the page list as its obj; handleMessage casts it back.
        Message uiMessage = new Message();
        uiMessage.obj = pageImages;
        uiHandler.sendMessage(uiMessage);

    }

    private int countPageRows(int page) {
        // Uses the same order, limit and offset as queryImages, so it counts exactly that page's
        // rows; page 1 gives limit 30 offset 30. Only the path column is requested, since just the
        // count is needed.
        String order = MediaStore.Images.Media.DATE_TAKEN + " DESC"
                + " limit " + PAGE_SIZE + " offset " + (page * PAGE_SIZE);
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, order);
        // A null cursor counts as zero rows, which ends paging.
        if (cursor == null) {
            return 0;
        }
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    private int findMaxPosition(int[] lastPositions) {
        // Starts from the first span's value, so at least one span is assumed.
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    private void requestStoragePermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // The runtime request applies on M and above, with request code 1. The answer arrives
            // in onRequestPermissionsResult.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        1);

            }
        } else {
            // Permission is already held, so the first page loads on the worker thread.
            workHandler.post(() -> loadFirstPage());
        }
    }

    private void loadFirstPage() {
        loadPage(0);
    }

    @SuppressLint("HandlerLeak")
    private android.os.Handler uiHandler = new android.os.Handler() {


        @Override
        public void handleMessage(Message msg) {
            ArrayList<TCVideoFileInfo> pageImages = (ArrayList<TCVideoFileInfo>) msg.obj;

            // Each page is appended to what the adapter already shows.
            imageAdapter.addVideos(pageImages);
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first result is checked because a single permission was requested. Denial or an
        // empty result leaves the list empty.
        if (grantResults != null && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                workHandler.post(() -> reloadFirstPage());
            }
        }
    }

    private void reloadFirstPage() {
        loadPage(0);
    }

    private void openEditor(boolean fromImport) {
        Intent editor = new Intent(this, PretreatmentActivity.class);
        TCVideoFileInfo selectedImage = imageAdapter.getSelectedVideo();
        if (selectedImage == null) {
            ToastUtil.showShort(R.string.please_choose_video);
            return;
        } else if (TCVideoEditUtil.isVideoDamaged(selectedImage)) {
            ToastUtil.showShort(R.string.video_is_broken);
            return;
        }

        File imageFile = new File(selectedImage.getFilePath());
        if (!imageFile.exists()) {
            ToastUtil.showShort(R.string.video_not_exists);
            return;
        }
        editor.putExtra("key_video_editer_import", fromImport);
        editor.putExtra("key_video_editer_path", selectedImage.getFilePath());
        editor.putExtra("type", mediaType);

        startActivity(editor);
    }


    @Override
    public void onRefresh() {

    }


    private void scanLocalImages() {

        File fileRoot = new File(Environment.getExternalStorageDirectory().getPath());

        scanDirectory(imageList, fileRoot);
    }

    /**
     * Builds a non-cancelable dialog holding a progress bar and wraps imageBody in a
     * ProgressRequestBody whose listener drives that bar. The wrapper is stored in uploadRequest
     * and the dialog is stored in uploadDialog for the later dismiss.
     */
    private void showUploadDialog(RequestBody imageBody, AlertDialog.Builder builder) {
        builder.setTitle("图片上传中,请稍等...");
        builder.setCancelable(false);
        firstProgress = true;

        View view = View.inflate(this, R.layout.dialog_upload, null);
        builder.setView(view);

        ProgressBar progressBar = view.findViewById(R.id.pb_preview_dialog);

        uploadRequest = new ProgressRequestBody(imageBody, new ProgressRequestBody.ProgressListener() {
            @Override
            public void onProgress(long progress, long total) {
                // Byte counts are narrowed to int for the ProgressBar API.
                int progressInt = new Long(progress).intValue();
                int totalInt = new Long(total).intValue();

                // firstProgress is reset for each upload, so the bar's max is set from the first
                // callback of each upload.
                if (firstProgress) {
                    progressBar.setMax(totalInt);
                    firstProgress = false;
                    Log.d("zh", "onProgress: 1040  " + totalInt);
                }

                progressBar.setProgress(progressInt);

            }
        });

        uploadDialog = builder.show();
    }

    /**
     * The "type" extra is read back when select_img_text is tapped.
     */
    public static void start(Context context, String type) {
        Intent intent = new Intent(context, QueryUploadedImageActivity.class);
        intent.putExtra("type", type);

        context.startActivity(intent);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_more:
                // "Next" requires a selected photo whose file still exists, then uploads that
                // path.
                TCVideoFileInfo selectedImage = imageAdapter.getSelectedVideo();
                if (selectedImage == null) {
                    ToastUtil.showShort(R.string.please_choose_video);
                    return;
                }

                File imageFile = new File(selectedImage.getFilePath());
                if (!imageFile.exists()) {
                    ToastUtil.showShort(R.string.video_not_exists);
                    return;
                }
                //上传图片
                String imageUrl = selectedImage.getFilePath();
                uploadImage(imageUrl);
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.select_img_text:
                // The type received at start is passed on unchanged to the video picker.
                String type = getIntent().getStringExtra("type");
                Log.e("changeType1", type);
                QueryUploadedVideoActivity.start(this, type);
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Log.e("zh", "11" + view.getId() + "----2131296828");

        if (view.getId() == R.id.iv_select_query_uploaded_video) {
            Log.e("zh", "22");
            //选中
            for (int i = 0; i < imageList.size(); i++) {
                imageList.get(i).setSelect(false);
            }
            imageList.get(position).setSelect(true);

            imageAdapter.notifyDataSetChanged();
            selectedImageUrl = imageList.get(position).getImgUrl();
            selectedCoverUrl = "";
        }
    }

    public void scanDirectory(List<QueryUploadedImageBean.ImageBean> list, File file) {
        file.listFiles(new FileFilter() {//这里用到了文件过滤器
            @Override
            public boolean accept(File pathname) {
                String name = pathname.getName();
                int i = name.lastIndexOf('.');
                if (i != -1) {
                    name = name.substring(i);
                    //这里只获取.jpg或者.png后缀的文件
                    if (name.equalsIgnoreCase(".jpg") || name.equalsIgnoreCase(".png")) {
                        QueryUploadedImageBean.ImageBean imageBean = new QueryUploadedImageBean.ImageBean();

                        imageBean.setImgUrl(pathname.getAbsolutePath());
                        imageBean.setSelect(false);
                        imageBean.setImgName(pathname.getAbsolutePath().split("/")[pathname.getAbsolutePath().split("/").length - 1]);
                        list.add(imageBean);

                        Log.e("zh", pathname.getAbsolutePath());
                        return true;
                    }
                } else if (pathname.isDirectory()) {
                    //如果文件类型是文件夹,则采用递归的方式
                    scanDirectory(list, pathname);
                }
                return false;
            }
        });
    }

    private final class QueryHandler extends AsyncQueryHandler {
        public QueryHandler(ContentResolver cr) {
            super(cr);
        }

        @Override
        protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
            super.onQueryComplete(token, cookie, cursor);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);


    }

    @Override
    protected void onDestroy() {
        // workThread is null if initList never ran, hence the check before quitting its looper.
        if (workThread != null) {
            workThread.quit();
        }
        super.onDestroy();
    }

    /**
     * Sends the file as the multipart field "file" together with the text fields type=user,
     * dataType=1, dataName and userId. On success it parses the returned id and opens
     * QueryBackgroundVideoActivity with the local path, "user" and selectedCoverUrl.
     */
    public void uploadImage(String imagePath) {
        HashMap<String, String> map = new HashMap<>();


        File file = new File(imagePath);
        RequestBody imageBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        showUploadDialog(imageBody, builder);

        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), uploadRequest);

        String userId = UserManager.getInstance().getUserIdString();
        map.put("type", "user");
        map.put("dataType", "1");
        // The file name is the last path segment, for example "/sdcard/DCIM/a.jpg" gives "a.jpg".
        map.put("dataName", imagePath.split("/")[imagePath.split("/").length - 1]);

        map.put("userId", userId);

        ApiClient2.api()
                .uploadImage(part, map)
                .compose(RxTransformers.bindActivity(this))
                .subscribe(new RxCallback<UploadImageBean>(this) {

                    @Override
                    public void onStart() {
                        // The dialog already shows progress, so the base progress indicator is
                        // turned off.
                        setShowProgress(false);
                        super.onStart();
                    }

                    @Override
                    public void onFinish(boolean success) {
                        // Dismisses the dialog whatever the success flag is.
                        uploadDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(UploadImageBean data, String msg) {
                        handleUpload(data, msg);
                    }

                    public void handleUpload(UploadImageBean data, String msg) {
                        Log.e("zh", "UploadImage:" + data.toString());
                        // The id arrives as a string; a non-numeric value makes parseInt throw
                        // NumberFormatException.
                        uploadedVideoId = Integer.parseInt(data.getVideoId());

                        QueryBackgroundVideoActivity.start(QueryUploadedImageActivity.this,uploadedVideoId,imagePath,"user",selectedCoverUrl);
                    }
                });
    }

    /**
     * Page 2 reads rows 60–89, newest first.
     * LIMIT/OFFSET ride on the sort-order string. Unreadable or zero-length files are dropped, so
     * a page can hold fewer than 30 entries.
     */
    public static ArrayList<TCVideoFileInfo> queryImages(Context context, int page) {
        ArrayList<TCVideoFileInfo> list = new ArrayList<>();
        String[] proj = {MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA, MediaStore.Images.Media.DESCRIPTION};
        ContentResolver resolver = context.getApplicationContext().getContentResolver();

        String order = MediaStore.Images.Media.DATE_TAKEN + " DESC"
                + " limit " + PAGE_SIZE + " offset " + (page * PAGE_SIZE);
        Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, proj, null, null, order);
        // Each row's path is checked on disk before it becomes an entry.
        while (cursor.moveToNext()) {
            String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            File file = new File(path);
            boolean canRead = file.canRead();
            long length = file.length();

            if (canRead && length != 0) {
                TCVideoFileInfo imageInfo = new TCVideoFileInfo();
                imageInfo.setFilePath(path);
                imageInfo.setFileName(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME)));
                // Every kept row is tagged as a picture for the adapter.
                imageInfo.setFileType(TCVideoFileInfo.FILE_TYPE_PICTURE);
                list.add(imageInfo);
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return list;
    }

}
