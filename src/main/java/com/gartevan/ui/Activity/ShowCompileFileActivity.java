/*
 * Previews an edited file, then either passes it to UploadingFileActivity or uploads it from this
 * screen. init reads the path, submit type and issue type from the intent extras and shows the
 * file in the video player if the path contains ".mp4", otherwise in the image view. When the
 * issue type is 1, the next button runs uploadVideo: it rejects clips over 30000 ms, wraps the
 * file in the ProgressRequestBody that showUploadDialog builds, and posts it. The returned video
 * id goes to submitVideoInfo, which registers the material and decides which screens to close. The
 * uploader, uploadDialog and firstProgress fields are shared by the dialog setup and the upload
 * callbacks, so showUploadDialog must run before the multipart part is built.
 */
package com.gartevan.ui.Activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.gartevan.R;
import com.gartevan.base.BaseMvpActivity;
import com.gartevan.bean.InfoEvent;
import com.gartevan.bean.LoadVideoBean;
import com.gartevan.bean.getUserMaterialVideoBean;
import com.gartevan.config.StorageConfig;
import com.gartevan.network.ApiClient2;
import com.gartevan.network.ProgressRequestBody;
import com.gartevan.network.RxBeanCallback;
import com.gartevan.network.UserDetailManager;
import com.gartevan.network.UserManager;
import com.gartevan.recommend.changebackground.LocalMaterialActivity;
import com.gartevan.recommend.changebackground.SelectMaterialActivity;
import com.gartevan.user.VipActivity;
import com.gartevan.utils.CommonParams;
import com.gartevan.utils.EventBusUtil;
import com.gartevan.utils.LogUtils;
import com.gartevan.utils.ActivityStarter;
import com.gartevan.utils.RxTransformers;
import com.gartevan.utils.ToastUtil;
import com.gartevan.view.CustomJzvd;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

/**
 * 已编辑的资源预览 页面
 */
public class ShowCompileFileActivity extends BaseMvpActivity {
    /**
     * Video player. It is made visible only for paths containing ".mp4".
     */
    @BindView(R.id.imgShow)
    CustomJzvd imgShow;
    /**
     * Image view. Glide loads every path that does not contain ".mp4" into it.
     */
    @BindView(R.id.imgshow_img)
    ImageView imgshowImg;
    /**
     * Both values come from the intent extras in init. submitType sets the upload's dataName and
     * postProcess, the classId sent by submitVideoInfo, and which screens close afterwards.
     */
    private String filePath, submitType;//文件路径 提交类别
    /**
     * Only 1 starts the upload on this screen. Any other value forwards to UploadingFileActivity,
     * including the 0 that getInt returns when the extra is absent.
     */
    private int issueType;//提交类型 1 直接上传视频
    /** * 带上传进度的请求体 */
    private ProgressRequestBody uploader;
    /** * 上传进度条的弹出框 */
    private AlertDialog uploadDialog;
    /**
     * This is cleared after the first progress callback and reset when each upload dialog is
     * shown, so each bar's maximum comes from the first callback of its upload.
     */
    private boolean firstProgress = true;

    @Override
    protected int getContentView() {
        return R.layout.activity_show_compile_file;
    }

    @Override
    protected void init() {

        // Registering here lets onMessageEvent close this screen when an InfoEvent with id 1 is
        // posted.
        EventBusUtil.register(this);

        //得到传递过来参数
        submitType = getIntent().getExtras().getString("SUBMIT_TYPE");
        // The launching intent must carry extras with FILE_PATH set, because filePath is
        // dereferenced right below.
        filePath = getIntent().getExtras().getString("FILE_PATH");
        issueType = getIntent().getExtras().getInt("issue");
        LogUtils.log("ShowCompileFileActivity", filePath);

        //根据后缀名判断是否为视频文件
        if (filePath.contains(".mp4")) {
            // The check is a substring match, not a suffix match. Both /x/clip.mp4 and
            // /x.mp4/a.jpg take the video branch.
            imgshowImg.setVisibility(View.GONE);
            imgShow.setVisibility(View.VISIBLE);
            // Plays the local path in full-screen window mode with an empty title.
            imgShow.setUp(filePath, "", Jzvd.SCREEN_WINDOW_FULLSCREEN);
            //设置图片所有比例
            CustomJzvd.setVideoImageDisplayType(Jzvd.VIDEO_IMAGE_DISPLAY_TYPE_ADAPTER);
            // Playback starts at once. onPause releases it.
            imgShow.startVideo();
        } else {
            imgshowImg.setVisibility(View.VISIBLE);
            imgShow.setVisibility(View.GONE);
            Glide.with(this).load(filePath).into(imgshowImg);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(InfoEvent event) {
        // Only id 1 has any effect. Every other id is ignored.
        switch (event.id) {
            case 1:
                finish();
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.imgBack, R.id.butNext})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imgBack:
                finish();
                break;
            case R.id.butNext:

                //提交类型判断
                if (issueType == 1) {
                    // This screen stays open during the upload. Only submitVideoInfo's success
                    // paths finish it.
                    uploadVideo(filePath);
                } else {
                    //跳转到发布页面
                    Bundle bundle = new Bundle();
                    bundle.putString("FILE_PATH", filePath);
                    bundle.putString("SUBMIT_TYPE", submitType);
                    // Forwards the same two extras, then finishes so that back does not return to
                    // this preview.
                    ActivityStarter.start(this, UploadingFileActivity.class, bundle);
                    finish();
                }
                break;
        }
    }

    /**
     * Activity生命周期
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Stops every Jzvd player so the video does not keep playing after the screen is left.
        Jzvd.releaseAllVideos();
    }

    /**
     * 上传视频
     * local_path：视频本地地址
     */
    private void uploadVideo(String local_path) {

        // Form fields sent next to the file part.
        HashMap<String, String> map = new HashMap<>();
        File video = new File(local_path);
        MediaMetadataRetriever retr = new MediaMetadataRetriever();
        // Reads metadata from the local file to get its duration before anything is sent.
        retr.setDataSource(video.getAbsolutePath());
        String duration = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);//时长
        try {
            // Release is wrapped in try, so a failure is only logged and the upload goes on.
            retr.release();
        } catch (Exception e) {
            Log.e(TAG, "release retriever", e);
        }

        // The duration is in milliseconds. A null duration skips the limit. "45000" is over 30000,
        // so a toast is shown and nothing is uploaded, while "30000" passes.
        if(duration != null)
            if ((Integer.parseInt(duration))>30000) {
                ToastUtil.showShort(R.string.max_video_lenght);
                return;
            }
        final RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), video);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // This must come before the multipart part is built. showUploadDialog assigns uploader,
        // and the part wraps it. Called in the other order, the part would use a null or earlier
        // uploader.
        showUploadDialog(requestBody, builder);

        MultipartBody.Part body = MultipartBody.Part.createFormData("file", video.getName(), uploader);
        String userId = UserManager.getInstance().getUserIdString();
        map.put("type", "film");
        map.put("dataType", "1");
        map.put("videoType", "video");
        // submitType must be non-null. "element" selects one dataName and any other value selects
        // the other.
        if (submitType.equals("element")) {
            map.put("dataName", "我的元素");
        } else {
            map.put("dataName", "我的背景");
        }
        map.put("userId", userId);
        map.put("classId", StorageConfig.defaultBackgroundName);
        map.put("postProcess", submitType);

        // The request is bound to this activity's lifecycle through RxTransformers.bindActivity.
        ApiClient2.api().uploadVideo(body,map)
                .compose(RxTransformers.bindActivity(this))
                .subscribe(new RxBeanCallback(this){
                    public void onVideoLoaded(LoadVideoBean videoLoadBean){
                        // Chains the second request. The file name becomes the title and the
                        // server's video id identifies the upload.
                        submitVideoInfo(video.getName(), videoLoadBean.getVideoId());
                    }
                    @Override
                    public void onSuccess(Object o) {
                        onVideoLoaded((LoadVideoBean) o);
                    }

                    @Override
                    public void onStart() {
                        // The flag is set before super.onStart() runs, so it is already in place
                        // when the base callback starts.
                        setShowProgress(false);
                        super.onStart();
                    }

                    @Override
                    public void onFinish(boolean isSuccess) {
                        // Runs for both success and failure, so the non-cancelable dialog always
                        // closes.
                        uploadDialog.dismiss();
                    }
                });
    }

    /**
     * 提交消息到服务器
     * title
     * videoId 视频的服务器Id
     */
    private void submitVideoInfo(String title, String videoId) {
        String userId = UserManager.getInstance().getUserIdString();
        Gson gson = new Gson();
        // Gson turns the map into a flat JSON object. Here classId is submitType, while the upload
        // used StorageConfig.defaultBackgroundName.
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("appID", CommonParams.appPackageName);
        dataMap.put("timeStamp", CommonParams.timeStamp);
        dataMap.put("langID", CommonParams.language);
        dataMap.put("videoTags", "");
        dataMap.put("userId", userId);
        dataMap.put("videoId", videoId);
        dataMap.put("title", title);
        dataMap.put("classId", submitType);
        dataMap.put("pushFlag", "");
        dataMap.put("price", "0");
        String formBody = gson.toJson(dataMap);
        //创建一个请求实体对象 RequestBody
        final RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), formBody);
        ApiClient2.api().newUserMaterialVideo(body)
                .compose(RxTransformers.bindActivity(this))
                .subscribe(new Observer() {

                    public void handleResult(getUserMaterialVideoBean aBean1) {
                        Log.e("select_11","发送消息了了了");
                        // Only return code "0000" goes on to the balance check. Any other code
                        // shows the server's return message and keeps the screen open.
                        if (aBean1.getReturnCode().equals("0000")) {
                            // When gratis is "0" and the price is above the beans balance (for
                            // example price 50 with balance 20), a dialog offers the VIP screen.
                            // When gratis is "0" and the balance is enough, the last else branch
                            // runs.
                            if (aBean1.getGratis().equals("0") && Integer.parseInt(aBean1.getPrice()) > UserDetailManager.getInstance().getUserDetailInfo().getBeansBalance()) {
                                new com.maple.msdialog.AlertDialog(ShowCompileFileActivity.this).setCancelable(false)
                                        .setTitle("提示")
                                        .setMessage("来豆不足，您可以做任务赚钱取来豆或购买会员？")
                                        .setLeftButton("取消", null)
                                        .setRightButton("去看看", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent intent =new Intent(ShowCompileFileActivity.this, VipActivity.class);
                                                startActivity(intent);
                                                finish();
                                            }
                                        }).show();
                            }
                            else if (!aBean1.getGratis().equals("0")) {
                                // Shows the remaining free count taken from gratis, then navigates
                                // the same way as the last else branch.
                                Toast.makeText(ShowCompileFileActivity.this, "免费抠图次数-1" + "\n本月剩余"+aBean1.getGratis()+"次", Toast.LENGTH_SHORT).show();
                                if (submitType.equals("element")) {
                                    // If StorageConfig.isEditing is set, only this screen closes.
                                    // Otherwise the existing SelectMaterialActivity and
                                    // LocalMaterialActivity instances are finished through their
                                    // static references and a new SelectMaterialActivity is
                                    // opened.
                                    if (StorageConfig.isEditing) {
                                        finish();
                                    } else {
                                        SelectMaterialActivity.instance.finish();
                                        LocalMaterialActivity.activity.finish();
                                        Intent intent = new Intent(ShowCompileFileActivity.this, SelectMaterialActivity.class);
                                        startActivity(intent);
                                        finish();
                                    }
                                } else {
                                    // For types other than "element", posts info event 9 with this
                                    // string, then closes LocalMaterialActivity and this screen.
                                    EventBusUtil.postInfoEvent(9, "0x111");
                                    LocalMaterialActivity.activity.finish();
                                    finish();
                                }
                            } else {
                                // Same navigation as the gratis branch, without the toast.
                                if (submitType.equals("element")) {
                                    if (StorageConfig.isEditing) {
                                        finish();
                                    } else {
                                        SelectMaterialActivity.instance.finish();
                                        LocalMaterialActivity.activity.finish();
                                        Intent intent = new Intent(ShowCompileFileActivity.this, SelectMaterialActivity.class);
                                        startActivity(intent);
                                        finish();
                                    }
                                } else {
                                    EventBusUtil.postInfoEvent(9, "0x111");
                                    LocalMaterialActivity.activity.finish();
                                    finish();
                                }
                            }
                        }
                        else {
                            Toast.makeText(ShowCompileFileActivity.this, "" + aBean1.getReturnMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        // Casts the response, so the API must emit a getUserMaterialVideoBean.
                        handleResult((getUserMaterialVideoBean)o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any network or parse error shows a toast and leaves the screen open.
                        Toast.makeText(ShowCompileFileActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * 弹出上传进度条
     *
     * @param requestBody
     * @param builder
     */
    private void showUploadDialog(RequestBody requestBody, AlertDialog.Builder builder) {
        builder.setTitle(getString(R.string.uploading_please_wait));
        builder.setCancelable(false);
        View view = View.inflate(this, R.layout.dialog_upload, null);
        builder.setView(view);
        final ProgressBar progressBar = view.findViewById(R.id.pb_preview_dialog);

        firstProgress = true;
        uploader = new ProgressRequestBody(requestBody, new ProgressRequestBody.ProgressListener() {

            @Override
            public void onProgress(long totalBytes, long contentLength) {
                // The first value drives the bar's progress and the second its maximum.
                // intValue() truncates, so values outside int range wrap.
                int progressInt = new Long(totalBytes).intValue();
                // contentLength sets the bar's maximum. For a 5,000,000-byte file the maximum is
                // 5000000, and 2,500,000 bytes sent shows the bar half full.
                int totalInt = new Long(contentLength).intValue();
                if (firstProgress) {
                    // The maximum is set once per upload. Later callbacks only move the progress.
                    progressBar.setMax(totalInt);
                    firstProgress = false;
                    Log.d(TAG, "onProgress: 1040  " + totalInt);
                }
                progressBar.setProgress(progressInt);
            }
        });
        // show() returns the dialog. It is stored so the upload's onFinish can dismiss it.
        uploadDialog = builder.show();
    }
}
