/*
 * Previews one item before it is edited. A "faceswap" item shows only a cover image, and any other
 * item plays its video full screen. The next button takes one of two paths. A local video is
 * checked for length, uploaded with a progress dialog and registered as user material. A remote
 * item is looked up on the server for purchase and seller state, paid for if needed, and
 * downloaded into a folder named after its videoId under StorageConfig.pendingPath, with archives
 * unpacked. When a folder with that name exists, the item counts as already downloaded. Fields set
 * from the Intent in initData are read by every later server callback.
 */
package com.gartevan.recommend;

import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.google.gson.Gson;
import com.gartevan.R;
import com.gartevan.base.BaseActivity;
import com.gartevan.bean.HomepageVideoListBean;
import com.gartevan.bean.LoadVideoBean;
import com.gartevan.bean.LocalVideoBean;
import com.gartevan.bean.VideoViewBean;
import com.gartevan.bean.getUserMaterialVideoBean;
import com.gartevan.config.StorageConfig;
import com.gartevan.network.ApiClient2;
import com.gartevan.network.ProgressRequestBody;
import com.gartevan.network.RxBeanCallback;
import com.gartevan.network.RxCallback;
import com.gartevan.network.UserDetailManager;
import com.gartevan.network.UserManager;
import com.gartevan.recommend.video.SelectVideoActivity;
import com.gartevan.user.VipActivity;
import com.gartevan.utils.CommonParams;
import com.gartevan.utils.FileDownloader;
import com.gartevan.utils.FileUtil2;
import com.gartevan.utils.RxTransformers;
import com.gartevan.utils.SharedPrefsUtil;
import com.gartevan.utils.SharedPrefsUtil2;
import com.gartevan.utils.ToastUtil;
import com.gartevan.utils.ZipUtils;
import com.gartevan.view.CustomJzvd;
import com.gartevan.view.SelectVideoDialog;
import com.gartevan.view.mask.GuideBuilder;
import com.gartevan.view.mask.highlight.EditorMaskItem;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Views are bound by ButterKnife. The other fields are filled from the launching Intent and from
 * server responses, and the asynchronous callbacks below read them.
 */
public class PreviewVideoActivity extends BaseActivity {

    @BindView(R.id.preview_back_img)
    ImageView previewBackImg;
    @BindView(R.id.preview_video_img)
    ImageView previewVideoImg;
    @BindView(R.id.preview_video_cj)
    CustomJzvd previewVideoCj;
    @BindView(R.id.perview_video_next_text)
    TextView perviewVideoNextText;
    /**
     * True only when the Intent carried a LocalVideoBean. It makes the next button upload the file
     * instead of buying or downloading the item.
     */
    private boolean islocal;
    /**
     * Starts as the cover URL. For a local video it is replaced by the video file path, and
     * uploadVideo then reads that path as the file to send.
     */
    private String picPath;
    /**
     * Archive URL for items that are not "element" items. Its last path segment without ".zip"
     * names the archive expected inside the videoId folder.
     */
    private String filesUrl;
    private String videoId;
    private String classId;
    private String videoUrl;
    /**
     * Set by showUploadDialog and dismissed in the upload request's onFinish.
     */
    private AlertDialog uploadProgressDialog;
    /**
     * Wraps the file body so upload progress reaches the dialog. It must exist before the
     * multipart part is built from it in uploadVideo.
     */
    private ProgressRequestBody myBody;
    /**
     * Progress-bar maximum flag. It is reset to true in showUploadDialog and cleared after the
     * first progress callback has set the maximum.
     */
    private boolean seted = true;
    /**
     * Set in initData when a folder named videoId already exists in the pending directory.
     */
    private boolean isExist = false;
    private HomepageVideoListBean.homePageVideoListBean videoBean;
    /**
     * Server flag kept as text and compared with the string "false", not parsed as a boolean.
     */
    private String isBuy;
    private String price;
    private String sellerUserId;
    /**
     * True when the seller id returned by the server equals the current user id. Owners skip the
     * purchase step.
     */
    private boolean isMyself;
    private String videoUserId;
    private static final String TAG = "PreviewVideoActivity";

    @Override
    protected View initView(Bundle savedInstanceState) {
        // The layout goes into frameLayout, which comes from BaseActivity, and the toolbar is
        // hidden for a full-screen preview.
        View view = View.inflate(PreviewVideoActivity.this, R.layout.activity_preview_video, null);
        frameLayout.addView(view);
        mToolbar.setVisibility(View.GONE);
        ButterKnife.bind(PreviewVideoActivity.this, view);
        // The item's details must already be stored in shared preferences under these keys.
        // classId taken from it decides the layout here and the whole flow in initData and
        // initInformation.
        videoBean = (HomepageVideoListBean.homePageVideoListBean) SharedPrefsUtil2.getObject(PreviewVideoActivity.this, "videoBean", "videoInfo");
        classId = videoBean.getClassId();
        // Only one preview surface is visible: the static image for "faceswap", the player for
        // every other class.
        if (classId.equals("faceswap")) {
            previewVideoImg.setVisibility(View.VISIBLE);
            previewVideoCj.setVisibility(View.GONE);
        } else {
            previewVideoImg.setVisibility(View.GONE);
            previewVideoCj.setVisibility(View.VISIBLE);
        }
        return view;
    }

    @Override
    protected void initData() {
        // A "faceswap" item reads only picUrl. videoId, filesUrl and videoUrl stay null, so the
        // next button takes the videoId == null branch and opens SelectVideoActivity without
        // calling the server.
        if (classId.equals("faceswap")) {
            islocal = false;
            Intent intent = getIntent();
            picPath = intent.getStringExtra("picUrl");
            Glide.with(PreviewVideoActivity.this).load(picPath).into(previewVideoImg);

        } else {
            Intent intent = getIntent();
            // The presence of this serialized extra is what marks a local video; the string extras
            // describe a remote item.
            LocalVideoBean localVideoBean = (LocalVideoBean) intent.getSerializableExtra("Video");
            picPath = intent.getStringExtra("coverUrl");
            filesUrl = intent.getStringExtra("filesUrl");
            videoUrl = intent.getStringExtra("videoUrl");
            videoId = intent.getStringExtra("videoId");
            price = intent.getStringExtra("price");
            videoUserId = intent.getStringExtra("videoUserId");

            // A local video plays from its file path, and that path also becomes picPath for the
            // upload. A remote item streams from videoUrl.
            if (localVideoBean != null) {
                islocal = true;
                previewVideoCj.setUp(localVideoBean.getVideoPath(), "", Jzvd.SCREEN_WINDOW_FULLSCREEN);
                picPath = localVideoBean.getVideoPath();
            } else {
                islocal = false;
                previewVideoCj.setUp(videoUrl, "", Jzvd.SCREEN_WINDOW_FULLSCREEN);
            }
            // The display type is set before startVideo so that the first frame already uses it.
            CustomJzvd.setVideoImageDisplayType(Jzvd.VIDEO_IMAGE_DISPLAY_TYPE_ADAPTER);
            previewVideoCj.startVideo();
            MediaController mediaController = new MediaController(PreviewVideoActivity.this);
            mediaController.setVisibility(View.GONE);
            // The label starts as the download text. It switches to the use text if a matching
            // folder is found below.
            perviewVideoNextText.setText("下载");

            // Each entry name in the pending directory is compared with videoId. For example,
            // videoId "123" and an existing entry "123" set isExist and the use label.
            List<String> list = FileUtil2.getInstance().listFileNames(StorageConfig.pendingPath);

            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).equals(videoId)) {
                    isExist = true;
                    perviewVideoNextText.setText("使用");
                }
            }
            // The guide appears only while the label still shows the download text and the
            // preference is absent. Storing any value under the key afterwards limits the guide to
            // the first such visit.
            if (perviewVideoNextText.getText().equals("下载")) {
                String isFirstOpen = SharedPrefsUtil.getString2(PreviewVideoActivity.this, "isFirstOpenDownload");
                Log.e("PreviewVideoActivity", "isFirstOpen:" + isFirstOpen);
                if (isFirstOpen == null) {
                    showGuideView(perviewVideoNextText);
                    SharedPrefsUtil.putString(PreviewVideoActivity.this, "isFirstOpenDownload", "isFirstOpenDownload");
                }
            }

        }

    }

    @Override
    protected void initEvent() {

    }

    /**
     * Posts app id, timestamp, language, user id, videoId and videoUserId as JSON to newVideoView.
     * The response decides whether to show a balance warning or a purchase dialog, open the editor
     * at once, or start a download.
     */
    private void initInformation() {
        String uid = UserManager.getInstance().getUserIdString();
        Gson gson = new Gson();
        Map<String, String> map = new HashMap();
        map.put("appID", CommonParams.appPackageName);
        map.put("timeStamp", CommonParams.timeStamp);
        map.put("langID", CommonParams.language);
        map.put("userId", uid);

        map.put("videoId", videoId);
        map.put("videoUserId", videoUserId);

        String videoViewBeanParamsStr = gson.toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), videoViewBeanParamsStr);
        ApiClient2.api().newVideoView(body)
                .compose(RxTransformers.bindActivity(PreviewVideoActivity.this))
                .subscribe(new RxBeanCallback<VideoViewBean>(PreviewVideoActivity.this) {
                    @Override
                    public void onSuccess(VideoViewBean videoViewBean) {
                        // A null body ends the flow with no dialog or download.
                        if (videoViewBean == null) {
                            return;
                        }

                        isBuy = videoViewBean.getIfBuy();
                        sellerUserId = videoViewBean.getSellerUserId();
                        // The audio URL goes into a static field for later screens. String
                        // concatenation turns a null URL into the text "null".
                        StorageConfig.selectedAudioPath = "" + videoViewBean.getAudioUrl();

                        if (sellerUserId.equals(uid)) {
                            isMyself = true;
                        } else {
                            isMyself = false;
                        }


                        // A non-owner who has not bought the item is checked against the bean
                        // balance. With price "20", a balance of 15 opens the shortage dialog; a
                        // balance of 20 or more goes to initDialog, because only a strictly
                        // greater price is refused.
                        if (!isMyself) {
                            if (isBuy.equals("false")) {
                                int beansBalance = UserDetailManager.getInstance().getUserDetailInfo().getBeansBalance();
                                int price1 = Integer.parseInt(price);
                                if (price1 > beansBalance) {
                                    DeficiencyDialog();
                                } else {
                                    initDialog(16);
                                }
                            } else {
                                // Already bought: if the videoId folder exists, the editor opens
                                // at once and no new download starts.
                                Log.e("zh", "PreviewVideoActivity  isBuy：" + isBuy);
                                List<String> list = FileUtil2.getInstance().listFileNames(StorageConfig.pendingPath);

                                for (int i = 0; i < list.size(); i++) {
                                    if (list.get(i).equals(videoId)) {
                                        if (classId.equals("element")) {
                                            Intent intent = new Intent(PreviewVideoActivity.this, SelectVideoActivity.class);
                                            intent.putExtra("label", 1);
                                            intent.putExtra("picPath", picPath);
                                            intent.putExtra("filesUrl", filesUrl);
                                            intent.putExtra("videoUrl", videoUrl);
                                            intent.putExtra("videoId", videoId);
                                            startActivity(intent);

                                            finish();
                                        } else {
                                            Intent intent = new Intent(PreviewVideoActivity.this, SelectVideoActivity.class);
                                            intent.putExtra("label", 1);
                                            intent.putExtra("picPath", picPath);
                                            intent.putExtra("filesUrl", filesUrl);
                                            intent.putExtra("videoUrl", videoUrl);
                                            intent.putExtra("videoId", videoId);

                                            // For filesUrl ".../abc.zip" the last segment
                                            // "abc.zip" becomes "abc". The code then unpacks
                                            // pendingPath/videoId/abc.zip into
                                            // pendingPath/videoId. The editor opens only when
                                            // unzip returns 0; otherwise the screen stays as it
                                            // is.
                                            String[] strings = filesUrl.split("/");
                                            String value = strings[strings.length - 1];
                                            String fileName = value.replaceAll("\\.zip", "");
                                            int result = ZipUtils.unzip(new File(StorageConfig.pendingPath + File.separator + videoId + File.separator + fileName + ".zip"), StorageConfig.pendingPath + File.separator + videoId);
                                            Log.e("zh222", StorageConfig.pendingPath + File.separator + videoId + File.separator + fileName + ".zip");
                                            if (result == 0) {
                                                startActivity(intent);
                                                finish();
                                            }
                                        }

                                        // Returning after the first match keeps the download code
                                        // below from running for an item that is already present.
                                        return;
                                    }
                                }
                                // The download starts only when makeDirectory reports success for
                                // the videoId folder. "element" items fetch the plain video; all
                                // other classes fetch the archive.
                                if (FileUtil2.getInstance().makeDirectory(StorageConfig.pendingPath + File.separator + videoId)) {
                                    if (classId.equals("element")) {
                                        DownLoadVideoUrl(videoUrl, StorageConfig.pendingPath + File.separator + videoId);
                                    } else {
                                        DownLoadFilesUrl(filesUrl, StorageConfig.pendingPath + File.separator + videoId);
                                    }
                                }


                            }
                        } else {
                            // The owner path checks the same folder but opens the editor without
                            // unpacking, for every class.
                            Log.e("zh", "PreviewVideoActivity  isMyself：" + isMyself);
                            List<String> list = FileUtil2.getInstance().listFileNames(StorageConfig.pendingPath);

                            for (int i = 0; i < list.size(); i++) {
                                if (list.get(i).equals(videoId)) {
                                    Intent intent = new Intent(PreviewVideoActivity.this, SelectVideoActivity.class);
                                    intent.putExtra("label", 1);
                                    intent.putExtra("picPath", picPath);
                                    intent.putExtra("filesUrl", filesUrl);
                                    intent.putExtra("videoUrl", videoUrl);
                                    intent.putExtra("videoId", videoId);
                                    startActivity(intent);
                                    finish();
                                    return;
                                }
                            }
                            if (FileUtil2.getInstance().makeDirectory(StorageConfig.pendingPath + File.separator + videoId)) {
                                if (classId.equals("element")) {
                                    DownLoadVideoUrl(videoUrl, StorageConfig.pendingPath + File.separator + videoId);
                                } else {
                                    DownLoadFilesUrl(filesUrl, StorageConfig.pendingPath + File.separator + videoId);
                                }
                            }
                        }

                    }

                });
    }


    /**
     * Releasing every Jzvd player here stops playback whenever the screen loses focus.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Jzvd.releaseAllVideos();
    }

    /**
     * Reads the duration in milliseconds before uploading. 45000 is refused with a toast, 30000
     * passes, and a null duration skips the check.
     */
    private void uploadVideo(String videoPath) {
        HashMap<String, String> videoParams = new HashMap<>();
        File file = new File(videoPath);
        //构造的实例
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        //设置文件来源
        retriever.setDataSource(file.getAbsolutePath());
        //提取时长
        String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        // Release is wrapped so that a failure here is only logged and does not stop the upload.
        try {
            retriever.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (duration != null) {
            int time = Integer.parseInt(duration);
            if (time > 30000) {
                ToastUtil.showShort(R.string.max_video_lenght);
                return;
            }
        }
        // showUploadDialog wraps this body into myBody. That call must come before the part below,
        // which sends myBody rather than reqFile.
        RequestBody reqFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        AlertDialog.Builder uploadDialog = new AlertDialog.Builder(this);
        showUploadDialog(reqFile, uploadDialog);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), myBody);
        String uid = UserManager.getInstance().getUserIdString();
        // Form fields sent with the file; classId here is "background", while the later material
        // record uses "element".
        videoParams.put("type", "user");
        videoParams.put("dataType", "");
        videoParams.put("videoType", "video");
        videoParams.put("dataName", file.getName());
        videoParams.put("userId", uid);
        videoParams.put("classId", "background");
        videoParams.put("postProcess", "work");

        ApiClient2.api().uploadVideoFile(part, videoParams)
                .compose(RxTransformers.bindActivity(this))
                .subscribe(new RxBeanCallback<LoadVideoBean>(this) {
                    @Override
                    public void onStart() {
                        // The flag is set before super.onStart runs, so the base callback starts
                        // with it already in place.
                        setShowProgress(false);
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(LoadVideoBean loadVideoBean) {
                        // The returned videoId is registered as material and then passed to the
                        // editor with an empty filesUrl and the local file path. finishActivity
                        // closes this activity class.
                        newUserMaterialVideo(file.getName(), loadVideoBean.getVideoId());
                        ToastUtil.show(loadVideoBean.toString(), 4000);
                        Intent intent = new Intent(PreviewVideoActivity.this, SelectVideoActivity.class);
                        intent.putExtra("label", 1);
                        intent.putExtra("picPath", picPath);
                        intent.putExtra("filesUrl", "");
                        intent.putExtra("videoId", loadVideoBean.getVideoId());
                        intent.putExtra("localVideoPath", videoPath);
                        startActivity(intent);
                        ActivityUtils.finishActivity(PreviewVideoActivity.class);
                    }

                    @Override
                    public void onFinish(boolean isDataReady) {
                        // uploadProgressDialog is the dialog opened by showUploadDialog. It is dismissed here on
                        // every finish of the request.
                        uploadProgressDialog.dismiss();
                    }
                });


    }


    /**
     * Records the uploaded file as the user's material: the title is the file name, the class is
     * "element" and the price is "0". The observer takes no action on any response or error.
     */
    private void newUserMaterialVideo(String dataName, String videoId) {
        String uid = UserManager.getInstance().getUserIdString();
        Gson gson = new Gson();
        Map<String, String> map = new HashMap();
        map.put("appID", CommonParams.appPackageName);
        map.put("timeStamp", CommonParams.timeStamp);
        map.put("langID", CommonParams.language);
        map.put("videoTags", "");
        map.put("userId", uid);
        map.put("videoId", videoId);
        map.put("title", dataName);
        map.put("classId", "element");
        map.put("pushFlag", "");
        map.put("price", "0");
        String videoViewBeanParamsStr = gson.toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), videoViewBeanParamsStr);
        //上传素材信息
        ApiClient2.api().newUserMaterialVideo(body)
                .compose(RxTransformers.bindActivity(PreviewVideoActivity.this))
                .subscribe(new Observer<getUserMaterialVideoBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(getUserMaterialVideoBean getUserMaterialVideoBean) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Builds a dialog the user cannot cancel and attaches a progress listener to the file body.
     * Offsets arrive as longs and are narrowed to int, so sizes above Integer.MAX_VALUE wrap. The
     * first callback sets the bar maximum to the total and each callback sets the current offset.
     */
    private void showUploadDialog(RequestBody reqFile, AlertDialog.Builder uploadDialog) {
        uploadDialog.setTitle(getString(R.string.uploading_please_wait));
        uploadDialog.setCancelable(false);
        View dialogView = View.inflate(this, R.layout.dialog_upload, null);
        uploadDialog.setView(dialogView);
        ProgressBar progress = dialogView.findViewById(R.id.pb_preview_dialog);
        NumberProgressBar uploadBar = dialogView.findViewById(R.id.npb_upload_video_dialog);
        seted = true;
        // myBody is replaced for each upload, so each request reports to its own dialog's bar.
        myBody = new ProgressRequestBody(reqFile, new ProgressRequestBody.ProgressListener() {
            @Override
            public void onProgress(long offcet, long total) {
                int off = new Long(offcet).intValue();
                int tot = new Long(total).intValue();
                if (seted) {
                    progress.setMax(tot);
                    seted = false;
                    Log.d("PreviewVideoActivity", "onProgress: 1040  " + tot);
                }
                progress.setProgress(off);
            }
        });
        // The reference is kept so that the request's onFinish can close this dialog.
        uploadProgressDialog = uploadDialog.show();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }


    @OnClick({R.id.perview_video_next_text, R.id.preview_back_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.preview_back_img:
                finish();
                break;
            case R.id.perview_video_next_text:
                // For local videos picPath holds the file path set in initData.
                if (islocal) {
                    uploadVideo(picPath);
                    return;
                }
                // Without a usable id ("-1" or null, as for faceswap items) the editor opens
                // directly with whatever URLs were received.
                if (videoId == null || videoId.equals("-1")) {
                    Intent intent = new Intent(this, SelectVideoActivity.class);
                    intent.putExtra("label", 1);
                    intent.putExtra("picPath", picPath);
                    intent.putExtra("filesUrl", filesUrl);
                    intent.putExtra("videoUrl", videoUrl);
                    startActivity(intent);
                    ActivityUtils.finishActivity(PreviewVideoActivity.class);
                } else {
                    // A background item with an empty archive URL cannot be downloaded yet, so
                    // only a message is shown and no request is made.
                    if (classId.equals("background") && filesUrl.equals("")) {
                        Toast.makeText(PreviewVideoActivity.this, "该素材正在处理中,请稍后再试", Toast.LENGTH_LONG).show();
                    } else {
                        initInformation();
                    }
                }
                break;
        }
    }

    /**
     * Shown when the price exceeds the bean balance. Confirming opens VipActivity and closes this
     * screen; cancelling only closes the dialog.
     */
    private void DeficiencyDialog() {
        //弹出确定取消框
        SelectVideoDialog dialog = new SelectVideoDialog(this);
        dialog.setDownloadText("去查看");
        dialog.setMessage("来豆不足，您可以做任务赚取来豆或购买会员").setDownloadDialogListener(new SelectVideoDialog.DownloadDialogListener() {
            @Override
            public void onDownloadClick() {
                startActivity(new Intent(PreviewVideoActivity.this, VipActivity.class));
                finish();
                dialog.dismiss();
            }

            @Override
            public void cancelBnClick() {
                dialog.dismiss();
            }
        }).show();
    }


    /**
     * 初始化对话框
     */
    private void initDialog(int label) {
        // A price of "0" skips both the confirmation and the order request and goes straight to
        // the download.
        if (price.equals("0")) {
            disposeDown();
        } else {
            SelectVideoDialog dialog = new SelectVideoDialog(this);
            dialog.setDownloadText("下载");
            dialog.setMessage("下载该视频这将消耗您" + price + "来豆~").setDownloadDialogListener(new SelectVideoDialog.DownloadDialogListener() {
                @Override
                public void onDownloadClick() {
                    buyOrder();
                    dialog.dismiss();
                }

                @Override
                public void cancelBnClick() {
                    dialog.dismiss();
                }
            }).show();
        }
    }

    /**
     * Shared download step: create the videoId folder, then fetch the plain video for "element"
     * items or the archive for other classes. If the folder cannot be created, nothing is
     * downloaded.
     */
    private void disposeDown() {
        if (FileUtil2.getInstance().makeDirectory(StorageConfig.pendingPath + File.separator + videoId)) {
            if (classId.equals("element")) {
                DownLoadVideoUrl(videoUrl, StorageConfig.pendingPath + File.separator + videoId);
            } else {
                DownLoadFilesUrl(filesUrl, StorageConfig.pendingPath + File.separator + videoId);
            }
        }
    }

    //购买
    private void buyOrder() {
        // Posts the order with seller id and price. The download starts only from onSuccess, so a
        // failed order leaves nothing on disk.
        String uid = UserManager.getInstance().getUserIdString();
        Gson gson = new Gson();
        Map<String, String> map = new HashMap();
        map.put("appID", CommonParams.appPackageName);
        map.put("timeStamp", CommonParams.timeStamp);
        map.put("langID", CommonParams.language);
        map.put("userId", uid);

        map.put("videoId", videoId);
        map.put("sellerUserId", sellerUserId);
        map.put("price", price);

        String videoViewBeanParamsStr = gson.toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), videoViewBeanParamsStr);

        ApiClient2.api().newMaterialOrder(body)
                .compose(RxTransformers.bindActivity(PreviewVideoActivity.this))
                .subscribe(new RxCallback<Object>(PreviewVideoActivity.this) {
                    @Override
                    public void onSuccess(Object o, String msg) {
                        disposeDown();

                    }
                });

    }

    /**
     * Shows a progress dialog the user cannot cancel, with a maximum of 100 because the downloader
     * reports percentages. It downloads the archive into targetDir and unpacks it there.
     */
    private void DownLoadFilesUrl(String filesUrl, String targetDir) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("元素下载中,请稍等...");
        builder.setCancelable(false);
        View dialogView = View.inflate(this, R.layout.dialog_upload, null);
        builder.setView(dialogView);
        ProgressBar progress = dialogView.findViewById(R.id.pb_preview_dialog);
        NumberProgressBar uploadBar = dialogView.findViewById(R.id.npb_upload_video_dialog);
        progress.setMax(100);

        AlertDialog downloadDialog=builder.show();

        FileDownloader.getInstance().download(filesUrl, targetDir, new FileDownloader.DownloadListener() {
            @Override
            public void onDownloadSuccess(String savePath) {
                Log.e("zh", savePath);

                try {
                    Log.e("zh", "mAnimatedPasterSDcardFolder:" + targetDir);
                    // The archive is unpacked into the directory it was saved in. The editor opens
                    // only when unzip returns 0. Any other result or an exception removes the
                    // directory, closes the dialog and shows a message.
                    int result = ZipUtils.unzip(new File(savePath), targetDir);
                    if (result == 0) {
                        downloadDialog.dismiss();

                        Intent intent = new Intent(PreviewVideoActivity.this, SelectVideoActivity.class);
                        intent.putExtra("label", 1);
                        intent.putExtra("picPath", picPath);
                        intent.putExtra("filesUrl", filesUrl);
                        intent.putExtra("videoUrl", videoUrl);
                        intent.putExtra("videoId", videoId);
                        startActivity(intent);
                        finish();
                        return;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached after a failed unzip or an exception. Deleting the folder matters
                // because a leftover videoId folder would later be treated as a finished download.
                FileUtil2.getInstance().deleteRecursive(new File(targetDir));
                downloadDialog.dismiss();
                Toast.makeText(PreviewVideoActivity.this, "解压失败,请稍后再试", Toast.LENGTH_LONG).show();


            }

            @Override
            public void onDownloading(int percent) {
                Log.e("zh", "zip:" + percent);
                progress.setProgress(percent);
            }

            @Override
            public void onDownloadFailed() {
                // The partial folder is removed for the same reason, so a retry downloads again.
                FileUtil2.getInstance().deleteRecursive(new File(targetDir));
                downloadDialog.dismiss();
                Toast.makeText(PreviewVideoActivity.this, "下载失败,请稍后再试", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Same dialog and download as DownLoadFilesUrl, but the saved file is used as is. Success
     * opens the editor without unpacking.
     */
    private void DownLoadVideoUrl(String videoUrl, String targetDir) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("视频下载中,请稍等...");
        builder.setCancelable(false);
        View dialogView = View.inflate(this, R.layout.dialog_upload, null);
        builder.setView(dialogView);
        ProgressBar progress = dialogView.findViewById(R.id.pb_preview_dialog);
        NumberProgressBar uploadBar = dialogView.findViewById(R.id.npb_upload_video_dialog);
        progress.setMax(100);

        AlertDialog downloadDialog=builder.show();
        FileDownloader.getInstance().download(videoUrl, targetDir, new FileDownloader.DownloadListener() {
            @Override
            public void onDownloadSuccess(String savePath) {
                downloadDialog.dismiss();
                Intent intent = new Intent(PreviewVideoActivity.this, SelectVideoActivity.class);
                intent.putExtra("label", 1);
                intent.putExtra("picPath", picPath);
                intent.putExtra("filesUrl", filesUrl);
                intent.putExtra("videoUrl", videoUrl);
                intent.putExtra("videoId", videoId);
                startActivity(intent);
                finish();
            }

            @Override
            public void onDownloading(int percent) {
                Log.e("zh", "LoadVideo:" + percent);
                progress.setProgress(percent);
            }

            @Override
            public void onDownloadFailed() {
                // Removes the folder so it is not mistaken for a completed download.
                FileUtil2.getInstance().deleteRecursive(new File(targetDir));
                downloadDialog.dismiss();
                Toast.makeText(PreviewVideoActivity.this, "下载失败,请稍后再试", Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This binds the activity itself, in addition to the binding of the inflated view in
        // initView.
        ButterKnife.bind(this);
    }


    /**
     * Waits one second on a background thread so the main thread is not blocked. The mask is then
     * built and shown on the UI thread, because it touches views. It highlights the given view
     * with alpha 150, lets outside touches through and adds an image mask item.
     */
    public void showGuideView(View view) {
        PreviewVideoActivity activity = PreviewVideoActivity.this;

        new Thread(() -> {
            try {
                // 子线程sleep子线程给主线程
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            activity.runOnUiThread(() -> {

                GuideBuilder builder = new GuideBuilder();
                builder.setTargetView(view)
                        .setOutsideTouchable(true)
                        .setAlpha(150);
                builder.setGuideListener(new GuideBuilder.GuideListener() {
                    @Override
                    public void onShown() {
                    }

                    @Override
                    public void onDismiss() {
                    }
                });
                builder.addEditorMaskItem(new EditorMaskItem(0, -10, 2, 32, R.mipmap.download_mask1));

                // The guide is shown on this activity, which is captured before the thread starts.
                builder.build().show(activity);
            });
        }).start();
    }

}
