/*
 * Shows a just-composited video and lets the user save it to the device gallery, upload it to the
 * server, share it, or return home. initView inflates the layout and, for the "tool" type, fixes
 * the title; initData plays the local file named by the "path" extra. Uploading takes two calls:
 * uploadVideo sends the file behind a progress dialog, then newWorksVideo registers the work and
 * stores the returned video and cover URLs. Sharing stays blocked until that second call sets
 * videoPath, and a finished share reports back through addxidou.
 */
package com.gartevan.recommend;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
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
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.google.gson.Gson;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.gartevan.R;
import com.gartevan.base.BaseActivity;
import com.gartevan.bean.HomepageVideoListBean;
import com.gartevan.bean.LoadVideoBean;
import com.gartevan.bean.NewWorksVideo;
import com.gartevan.bean.UserShareBean;
import com.gartevan.config.StorageConfig;
import com.gartevan.network.ApiClient2;
import com.gartevan.network.ProgressRequestBody;
import com.gartevan.network.RxBeanCallback;
import com.gartevan.network.UserManager;
import com.gartevan.utils.CommonParams;
import com.gartevan.utils.RxTransformers;
import com.gartevan.utils.SharedPrefsUtil2;
import com.gartevan.utils.ToastUtil;
import com.gartevan.utils.TimeUtil2;
import com.gartevan.view.CustomJzvd;
import com.gartevan.xiba.home.HomePageActivity;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Desc    合成后结果页面
 */
public class ResultsPreviewActivity extends BaseActivity {

    @BindView(R.id.results_preview_cj)
    CustomJzvd resultsPreviewCj;
    @BindView(R.id.et_results_preview)
    EditText etResultsPreview;
    @BindView(R.id.results_title_text)
    TextView resultsTitleText;
    @BindView(R.id.results_save_text)
    TextView resultsSaveText;
    @BindView(R.id.results_preview_save_pic)
    TextView resultsPreviewSavePic;
    @BindView(R.id.wx_rl)
    RelativeLayout wxRl;
    @BindView(R.id.pyq_rl)
    RelativeLayout pyqRl;
    @BindView(R.id.xc_rl)
    RelativeLayout xcRl;
    @BindView(R.id.yd_rl)
    RelativeLayout ydRl;
    /**
     * Local path from the "path" extra; it is played in initData and is the file used by both the
     * gallery insert and the upload.
     */
    private String videoUrl;
    /**
     * True until the first progress callback sets the bar's maximum. Each new upload dialog sets
     * it back, so every dialog's bar gets its maximum once.
     */
    private boolean seted = true;
    private String TAG = "ResultsPreviewActivity";
    /**
     * Created and shown by showUploadDialog, dismissed in the upload's onFinish.
     */
    private AlertDialog uploadDialog;
    /**
     * Becomes true only after newWorksVideo succeeds; from then on the upload button does nothing.
     */
    private boolean isSave = false;
    /**
     * Server URL of the saved work. It stays empty until newWorksVideo succeeds, and both share
     * buttons refuse to run while it is empty.
     */
    private String videoPath = "";

    /**
     * Trimmed edit-text value, taken on the upload click. A share needs videoPath, which needs
     * that click first, so title is always set before any share.
     */
    private String title;
    private String type;
    /**
     * Cover URL returned by newWorksVideo and passed into the share link.
     */
    private String coverUrl = "";
    /**
     * Fixed image used as the share thumbnail.
     */
    private String thumbPath = "http://www.videoapp.example/invite/logo.png";

    @Override
    protected View initView(Bundle savedInstanceState) {
        View view = View.inflate(this, R.layout.activity_results_preview, null);
        ButterKnife.bind(this, view);
        mToolbar.setVisibility(View.GONE);
        frameLayout.addView(view);
        type = getIntent().getStringExtra("type");
        // In "tool" mode the title is a prefix plus the current time. The hidden edit text still
        // receives it, so the upload's empty check passes and the same text is sent as the work's
        // title.
        if (type != null && type.equals("tool")) {
            etResultsPreview.setText("laiying" + TimeUtil2.currentDateTime());
            etResultsPreview.setFocusable(false);
            etResultsPreview.setVisibility(View.GONE);
            resultsTitleText.setVisibility(View.VISIBLE);
            resultsTitleText.setText("laiying" + TimeUtil2.currentDateTime());
        }
        return view;
    }


    @Override
    protected void initData() {
        Intent intent = getIntent();
        videoUrl = intent.getStringExtra("path");
        // Playback starts as soon as data is loaded; onPause releases every player.
        resultsPreviewCj.setUp(videoUrl, "", Jzvd.SCREEN_WINDOW_FULLSCREEN);
        CustomJzvd.setVideoImageDisplayType(Jzvd.VIDEO_IMAGE_DISPLAY_TYPE_ADAPTER);
        resultsPreviewCj.startVideo();
        MediaController mc = new MediaController(this);
        mc.setVisibility(View.GONE);
        int label = intent.getIntExtra("label", 0);
        Log.e(TAG, "为什么要删除5555？" + label + "/" + StorageConfig.selectedPasterPath);

        // After this page opens, later readers of StorageConfig see no music or recording.
        StorageConfig.recordPath = "";
        StorageConfig.musicPath = "";

    }

    /**
     * Builds a MediaStore row that points at the file's path. DATE_TAKEN gets timeMs in
     * milliseconds; the other two date columns get it in seconds. If the file does not exist,
     * length() returns 0 and the row is still built.
     */
    public static ContentValues getVideoContentValues(Context context, File file, long timeMs) {

        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.TITLE, file.getName());
        values.put(MediaStore.Video.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        values.put(MediaStore.Video.Media.DATE_TAKEN, timeMs);
        // Example: timeMs 5,000,123 gives DATE_TAKEN 5000123 and 5000 here, because integer
        // division drops the 123 ms.
        values.put(MediaStore.Video.Media.DATE_MODIFIED, timeMs / 1000);
        values.put(MediaStore.Video.Media.DATE_ADDED, timeMs / 1000);
        // DATA holds the absolute path, so the new row refers to the file at that location.
        values.put(MediaStore.Video.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Video.Media.SIZE, file.length());
        return values;
    }

    @Override
    protected void initEvent() {

    }

    @OnClick({R.id.wx_rl, R.id.pyq_rl, R.id.xc_rl, R.id.yd_rl, R.id.results_preview_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.wx_rl:
                // videoPath is filled only by a successful newWorksVideo, so the user must upload
                // before sharing.
                if (videoPath.equals("")) {
                    ToastUtil.showShort("请先保存云端，再分享！");
                    return;
                }
                // The user name travels as userName and ends up as the "name" query parameter.
                umVideo(ResultsPreviewActivity.this, title, videoPath, UserManager.getInstance().getUser().getUserName(), thumbPath, coverUrl,"作品",
                        SHARE_MEDIA.WEIXIN);
                break;
            case R.id.pyq_rl:
                if (videoPath.equals("")) {
                    ToastUtil.showShort("请先保存云端，再分享！");
                    return;
                }
                umVideo(ResultsPreviewActivity.this, title, videoPath, UserManager.getInstance().getUser().getUserName(), thumbPath, coverUrl,"作品",
                        SHARE_MEDIA.WEIXIN_CIRCLE);

                break;
            case R.id.xc_rl:
                Log.e(TAG, "abc--------------------------------, videoUrl = " + videoUrl);
                ContentResolver resolver = getContentResolver();
                ContentValues values = getVideoContentValues(this, new File(videoUrl), System.currentTimeMillis());
                // A null Uri means no row was added; the label changes only when insert returns
                // one.
                Uri uri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                Log.e(TAG, "abc--------------------------------, localUri =" + uri);
                if (uri != null) {
                    ToastUtil.showShort("成功添加到相册！");
                    resultsPreviewSavePic.setText("已保存到相册");
                } else {
                    ToastUtil.showShort("添加到相册失败！");
                }
                break;
            case R.id.yd_rl:
                // Trimmed only here; uploadVideo and newWorksVideo send the untrimmed edit text.
                title = etResultsPreview.getText().toString().trim();
                if (TextUtils.isEmpty(title)) {
                    ToastUtil.showShort(R.string.title_cannot_empty);
                    return;
                }
                // Once a save has finished, further clicks start no new upload.
                if (!isSave) {
                    uploadVideo(videoUrl);
                }
                break;
            case R.id.results_preview_next:
                Intent intent = new Intent(this, HomePageActivity.class);
                startActivity(intent);
                // Finishing this activity after starting the home page means back does not return
                // to this result.
                ActivityUtils.finishActivity(ResultsPreviewActivity.class);
                break;
        }

    }

    /**
     * Sends the file as the multipart "file" part with fixed form fields. On success it chains
     * into newWorksVideo with the server's video id, and the dialog closes when the call finishes.
     */
    private void uploadVideo(String path) {
        Map<String, String> map = new HashMap<String, String>();
        File file = new File(path);
        String fileName = file.getName();
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Must run before the part is built: showUploadDialog assigns myBody, the
        // progress-reporting wrapper that the part below sends.
        showUploadDialog(requestBody, builder);
        MultipartBody.Part videoPart = MultipartBody.Part.createFormData("file", file.getName(), myBody);
        String userId = UserManager.getInstance().getUserIdString();
        map.put("type", "film");
        map.put("dataType", "2");
        map.put("videoType", "video");
        // dataName takes the raw edit text, not the trimmed title.
        map.put("dataName", etResultsPreview.getText().toString());
        map.put("userId", userId);
        map.put("classId", "background");
        map.put("postProcess", "element");

        ApiClient2.api().uploadVideo(videoPart, map).
                compose(RxTransformers.<LoadVideoBean>bindActivity(this)).subscribe(new RxBeanCallback<LoadVideoBean>(this) {
            @Override
            public void onStart() {
                // Set before super.onStart() so the setting is in place when the base start step
                // runs; the upload dialog already shows progress.
                setShowProgress(false);
                super.onStart();
            }
            @Override
            public void onSuccess(LoadVideoBean loadVideoBean) {
                newWorksVideo(fileName, loadVideoBean.getVideoId());
            }

            @Override
            public void onFinish(boolean isSuccess) {
                // Runs whatever isSuccess is, so a failed upload also closes the dialog.
                uploadDialog.dismiss();
            }
        });
    }


    /**
     * Registers the uploaded video as a composite work by posting a JSON body with the common app
     * fields, user id and video id; the title comes from the edit text.
     */
    private void newWorksVideo(String title, String videoId) {
        Log.e("zh", "videoId:+++++" + videoId);
        String userId = UserManager.getInstance().getUserIdString();
        HomepageVideoListBean.homePageVideoListBean infoBean = (HomepageVideoListBean.homePageVideoListBean) SharedPrefsUtil2.
                getObject(ResultsPreviewActivity.this, "videoBean", "videoInfo");
        Gson gson = new Gson();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("appID", CommonParams.appPackageName);
        map.put("timeStamp", CommonParams.timeStamp);
        map.put("langID", CommonParams.language);
        map.put("videoTags", "");
        map.put("userId", userId);
        map.put("videoId", videoId);
        map.put("title", etResultsPreview.getText().toString());
        map.put("worksClass", "composite");
        // pushFlag goes out as the string "false", not a boolean, because Gson writes the map
        // values as given.
        map.put("pushFlag", "false");
        String json = gson.toJson(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        ApiClient2.api().newWorksVideo(requestBody).
                compose(RxTransformers.<NewWorksVideo>bindActivity(ResultsPreviewActivity.this)).subscribe(new RxBeanCallback<NewWorksVideo>(this) {
            @Override
            public void onSuccess(NewWorksVideo bean) {
                // Storing the cover and video URLs here unlocks both share buttons, and isSave
                // then blocks further uploads.
                coverUrl = bean.getCoverUrl();
                ToastUtil.showShort("上传成功！可在“我的”页面查看");
                videoPath = bean.getVideoUrl();
                etResultsPreview.setVisibility(View.GONE);
                resultsTitleText.setVisibility(View.VISIBLE);
                resultsTitleText.setText(etResultsPreview.getText());
                isSave = true;
                resultsSaveText.setText("已保存到云端");
            }
        });
    }

    /**
     * Builds a dialog that cannot be cancelled, with a progress bar, and wraps the request body in
     * a ProgressRequestBody whose listener moves that bar. It then shows the dialog and keeps it
     * in uploadDialog.
     */
    private void showUploadDialog(RequestBody requestBody, AlertDialog.Builder builder) {
        builder.setTitle(getString(R.string.uploading_please_wait));
        builder.setCancelable(false);
        //自定义的AlertDialog布局
        View dialogView = View.inflate(this, R.layout.dialog_upload, null);
        //AlertDialog显示刷新进度条
        final ProgressBar progress = dialogView.findViewById(R.id.pb_preview_dialog);
        NumberProgressBar uploadProgressBar = dialogView.findViewById(R.id.npb_upload_video_dialog);
        builder.setView(dialogView);
        // Reset so this dialog's bar takes its maximum from the first progress callback.
        seted = true;
        //创建一个接口，传递数据给回调函数
        myBody = new ProgressRequestBody(requestBody, new ProgressRequestBody.ProgressListener() {
            @Override
            public void onProgress(long downSize, long totalSize) {

                int downSize1 = new Long(downSize).intValue();
                int totalSize1 = new Long(totalSize).intValue();
                // Example: a first call with 512 of 2048 sets max 2048 and progress 512, a quarter
                // full; later calls only move the progress.
                if (seted) {
                    progress.setMax(totalSize1);
                    seted = false;
                    Log.d(TAG, "onProgress: 1040  " + totalSize1);
                }
                progress.setProgress(downSize1);
            }
        });
        uploadDialog = builder.show();
    }

    private ProgressRequestBody myBody;
    /**
     * Share callbacks: a reported result triggers addxidou, while error and cancel only show a
     * toast naming the platform.
     */
    UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            addxidou();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(ResultsPreviewActivity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(ResultsPreviewActivity.this, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        // Stops every video player when the page leaves the foreground.
        Jzvd.releaseAllVideos();
    }

        @Override
        protected void onCreate(Bundle savedInstanceState){
            super.onCreate(savedInstanceState);
            ButterKnife.bind(this);
        }

        /**
         * Posts the user id with the common app fields to getUserShare after a share. The toast
         * shows a fixed success text when the return message equals the server's success string,
         * otherwise the message itself.
         */
        public void addxidou () {

            String userId = UserManager.getInstance().getUserIdString();
            Gson gson = new Gson();
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("appID", CommonParams.appPackageName);
            map.put("timeStamp", CommonParams.timeStamp);
            map.put("langID", CommonParams.language);
            map.put("userId", userId);
            String json = gson.toJson(map);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
            ApiClient2.api().getUserShare(requestBody).
                    compose(RxTransformers.<UserShareBean>bindActivity(ResultsPreviewActivity.this)).subscribe(new RxBeanCallback<UserShareBean>(this) {
                @Override
                public void onNext(UserShareBean userShareBean) {
                    super.onNext(userShareBean);

                    if (userShareBean != null) {

                        // Constant-first equals, so a null return message just fails the check.
                        if ("服务处理成功".equals(userShareBean.getReturnMessage())) {

                            Toast.makeText(ResultsPreviewActivity.this, "分享作品成功", Toast.LENGTH_SHORT).show();

                        } else {

                            Toast.makeText(ResultsPreviewActivity.this, userShareBean.getReturnMessage() + "", Toast.LENGTH_SHORT).show();

                        }

                    }

                }

                @Override
                public void onStart() {
                    Log.e("xxxx", "请求开始");
                    super.onStart();
                }

                @Override
                public void onSuccess(UserShareBean userShareBean) {

                    Log.e("xxxx", userShareBean.getReturnMessage() + "----" + userShareBean.getReturnCode());

                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    Log.e("xxxx", "请求失败");

                }
            });


        }

        /**
         * Builds a web share whose link carries the video URL, title, user name and cover URL as
         * query values, then sends it to the given platform with umShareListener as its callback.
         */
        public void umVideo (final Activity activity, String title, String videoUrl, String userName, String thumbPath,
        String coverUrl, String description, final SHARE_MEDIA platform){

            // Values are URL-encoded, so an & or # in title or name stays inside its value.
            UMWeb web = new UMWeb("http://www.videoapp.example/cs/fx.html?VideoUrl=" + Uri.encode(videoUrl) + "&title=" + Uri.encode(title) + "&name=" + Uri.encode(userName) + "&coverUrl=" + Uri.encode(coverUrl));

            web.setTitle(title);//标题
            // thumbPath is wrapped as an image for the link preview.
            web.setThumb(new UMImage(activity, thumbPath));
            web.setDescription(description);//描述

            new ShareAction(activity).withMedia(web).setPlatform(platform).setCallback(umShareListener).share();
        }

        @Override
        protected void onDestroy () {
            super.onDestroy();
            if (resultsPreviewCj != null) {
            }
        }

    }
