/*
 * Previews a video full-screen in a CustomJzvd player and lets the user upload it or set it aside
 * for the staging area. Save opens showOptionsDialog, which measures the clip with MediaPlayer.
 * For a non-VIP user with a clip over 10 seconds, it offers clip editing or the VIP screen
 * instead. Upload takes two requests in order: uploadVideo posts the file as multipart data while
 * a progress dialog follows ProgressRequestBody, then publishVideo posts the returned videoId and
 * title as JSON and returns home. videoPath, dialog, uploader and firstProgress are shared across
 * these steps, and onDestroy clears the entry and change keys in SharedPrefsUtil.
 */
package com.gartevan.main;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jzvd.Jzvd;

import com.blankj.utilcode.util.ToastUtils;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.google.gson.Gson;
import com.gartevan.R;
import com.gartevan.base.BaseActivity;
import com.gartevan.base.BaseApplication;
import com.gartevan.bean.LoadVideoBean;
import com.gartevan.bean.getUserMaterialVideoBean;
import com.gartevan.network.ApiClient2;
import com.gartevan.network.ProgressRequestBody;
import com.gartevan.network.RxBeanCallback;
import com.gartevan.network.UserManager;
import com.gartevan.presenter.PreviewPresenter;
import com.gartevan.ui.Activity.PretreatmentActivity;
import com.gartevan.user.VipActivity;
import com.gartevan.utils.CommonParams;
import com.gartevan.utils.RxTransformers;
import com.gartevan.utils.SharedPrefsUtil;
import com.gartevan.utils.ToastUtil;
import com.gartevan.view.CustomJzvd;
import com.gartevan.xiba.home.HomePageActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

public class PreviewActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Set by ButterKnife.bind in initView; playVideo adds the player view into this frame.
     */
    @BindView(R.id.fl_play)
    FrameLayout flPlay;
    /**
     * The upload title; uploadVideo trims it and refuses to send an empty one, and publishVideo
     * receives its untrimmed text.
     */
    @BindView(R.id.et_video_title)
    EditText mTitle;

    /**
     * Reread from the "url" extra in playVideo and showOptionsDialog. uploadVideo opens this path
     * as a File, and saveToStagingArea sets it to null.
     */
    private String videoPath;
    /**
     * The upload progress dialog; showUploadProgress assigns it, and the upload callback's
     * onFinish dismisses it.
     */
    private AlertDialog dialog;
    /**
     * Built with this activity; here it is only told when the title field gains focus.
     */
    private PreviewPresenter presenter = new PreviewPresenter(this);
    /**
     * The one request code that onRequestPermissionsResult treats as the storage request.
     */
    private static final int REQUEST_CODE_STORAGE = 0;
    /**
     * Wraps the file body so the multipart part is built from it rather than from the raw body,
     * which lets its listener drive the progress bar.
     */
    private ProgressRequestBody uploader;
    /**
     * Set back to true by showUploadProgress before each upload and cleared by that upload's first
     * progress callback.
     */
    private boolean firstProgress = true;
    /**
     * Taken from the intent in uploadVideo and replaced by a value stored in SharedPrefsUtil when
     * one exists; after a successful upload it is only logged.
     */
    private String entryType;
    private String changeType;
    private static final String TAG = "PreviewActivity";

    /**
     * Each argument goes into an extra of the same name. This activity reads back only url,
     * platformType, dataType, entryType and changeType.
     */
    public static void start(Context context, String videoUrl, String platformType, String dataType, String entryType, String changeType, int changeReplaceVideoId, String changeReplaceImage, String changeEditImage) {
        Intent intent = new Intent(context, PreviewActivity.class);
        intent.putExtra("url", videoUrl);
        intent.putExtra("platformType", platformType);
        intent.putExtra("dataType", dataType);
        intent.putExtra("entryType", entryType);
        intent.putExtra("changeType", changeType);
        intent.putExtra("changeReplaceVideoId", changeReplaceVideoId);
        intent.putExtra("changeReplaceImage", changeReplaceImage);
        intent.putExtra("changeEditImage", changeEditImage);
        context.startActivity(intent);


    }

    @Override
    protected View initView(Bundle savedInstanceState) {
        // Inflated into the base class's frameLayout; flPlay and mTitle are null until
        // ButterKnife.bind below runs.
        View view = View.inflate(this, R.layout.activity_preview, null);
        frameLayout.addView(view);
        ButterKnife.bind(this, view);
        mTvTitle.setText(getString(R.string.preview_video));
        mTvMore.setText(getString(R.string.save));

        return view;
    }

    @Override
    protected void initData() {

        // Playback starts as soon as data initialisation runs, without a permission request first.
        playVideo();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // For the storage code, playback is attempted again whatever the grant result. Any other
        // code only shows a toast when its first result is denied.
        if (requestCode == REQUEST_CODE_STORAGE) {
            playVideo();
        } else {
            if (grantResults[0] == PackageManager.PERMISSION_DENIED) {

                ToastUtil.showShort("获取权限失败,无法预览视频");


            }
        }
    }

    private void playVideo() {
        // Each call creates a new player and adds it to flPlay alongside any earlier one.
        CustomJzvd jzvd = new CustomJzvd(this);
        flPlay.addView(jzvd);

        videoPath = getIntent().getStringExtra("url");
        // The TXUGC folder on external storage is only listed for logging. listFiles gives null
        // when the folder is missing or unreadable, so the loop is then skipped.
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/TXUGC");
        Log.d(TAG, "playVideo: 1619= " + file.getAbsolutePath());
        File[] files = file.listFiles();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                Log.d(TAG, "playVideo: 1534=   " + files[i]);
            }
        }
        // Full-screen window mode with an empty title, followed at once by startVideo.
        jzvd.setUp(videoPath, "", Jzvd.SCREEN_WINDOW_FULLSCREEN);

        jzvd.startVideo();
    }

    @Override
    protected void initEvent() {
        mIvBack.setOnClickListener(this);
        mTvMore.setOnClickListener(this);
        // Back and Save go through onClick; focus on the title field is passed to the presenter
        // only when it is gained, not when it is lost.
        mTitle.setOnFocusChangeListener((v, hasFocus) -> { if (hasFocus) presenter.onFieldFocused(mTitle); });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_more:
                showOptionsDialog(mTitle);
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // When the player consumes back, for example to leave its full-screen state, the activity
        // stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Frees every player when the screen leaves the foreground.
        Jzvd.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the entry, change and replace keys from SharedPrefsUtil so that a later
        // uploadVideo does not pick them up. Each key is removed only when its stored value
        // differs from the value it is tested against.
        if(SharedPrefsUtil.getString2(this, "entryType") !=null) {
            SharedPrefsUtil.remove(this, "entryType");
        }if(SharedPrefsUtil.getString2(this, "changeType") !=null) {
            SharedPrefsUtil.remove(this, "changeType");
        }if(SharedPrefsUtil.getString2(this, "changeEditImage") !="") {
            SharedPrefsUtil.remove(this, "changeEditImage");
        }if(SharedPrefsUtil.getString2(this, "changeReplaceImage") !="") {
            SharedPrefsUtil.remove(this, "changeReplaceImage");
        }if(SharedPrefsUtil.getInt2(this, "changeReplaceVideoId") != 0) {
            SharedPrefsUtil.remove(this, "changeReplaceVideoId");
        }
    }

    public void showOptionsDialog(EditText mTitle) {
        // The path is read again here because saveToStagingArea may have set the field to null.
        videoPath = getIntent().getStringExtra("url");
        String isVip = UserManager.getInstance().getUser().getIsVip();
        Log.e("vip", isVip);
        // getVideoDuration gives milliseconds or 0 on failure, so 12500 ms becomes 12.5 s. A
        // failed read gives 0.0 and leads to the upload dialog.
        double videoDuration = getVideoDuration(videoPath) / 1000.0;
        Log.d(TAG, "initData videoDuration : 1641=" + videoDuration);
        // Only the exact string "false" counts as non-VIP. Such a user with a 12.5 s clip gets the
        // clip or VIP choice. A VIP user, or any clip of 10.0 s or less, gets upload or save.
        if (videoDuration > 10.0 && "false".equals(isVip)) {
            //上传视频大于10秒,且非VIP,弹出选择开通会员或者裁剪
            AlertDialog.Builder b = new AlertDialog.Builder(this);
            b.setTitle("普通用户只能上传10秒视频,请开通会员或重新剪辑视频");
            b.setPositiveButton(getString(R.string.clip_video), (dialog, which) -> openClipEditor(dialog, which));
            b.setNegativeButton(getString(R.string.open_vip), (dialog, which) -> openVip(dialog, which));
            b.show();
        } else {
            //其他情况,直接弹出上传或者保存到暂存区
            AlertDialog.Builder b = new AlertDialog.Builder(this);
            b.setTitle(getString(R.string.please_choose_video_operete));
            b.setPositiveButton(getString(R.string.upload), (dialog, which) -> onUploadSelected(mTitle, dialog, which));
            b.setNegativeButton(getString(R.string.save_to_staging_area), (dialog, which) -> saveToStagingArea(dialog, which));
            b.show();
        }
    }

    private void openClipEditor(DialogInterface dialog, int which) {
        // Hands the current path to PretreatmentActivity in clip mode with the same platformType
        // and dataType. This activity is not finished, so it stays on the back stack.
        Intent intent = new Intent(PreviewActivity.this, PretreatmentActivity.class);
        String platformType = getIntent().getStringExtra("platformType");
        String dataType = getIntent().getStringExtra("dataType");
        intent.putExtra("key_video_editer_import", false);
        intent.putExtra("key_video_editer_path", videoPath);
        intent.putExtra("type", "clip");
        intent.putExtra("platformType", platformType);
        intent.putExtra("dataType", dataType);
        startActivity(intent);
    }

    private void openVip(DialogInterface dialog, int which) {
        VipActivity.start2(this);

    }

    private void onUploadSelected(EditText mTitle, DialogInterface dialog, int which) {
        // The dialog arguments are not used; an AlertDialog button closes its dialog by itself.
        uploadVideo(mTitle);
    }

    private void saveToStagingArea(DialogInterface dialog, int which) {
        // Clears the path, confirms with a toast and opens the home page without finishing this
        // activity.
        videoPath = null;
        ToastUtils.showShort(R.string.video_saved_to_staging_area);
        Intent intent = new Intent(PreviewActivity.this, HomePageActivity.class);
        PreviewActivity.this.startActivity(intent);
    }

    @SuppressLint("CheckResult")
    private void uploadVideo(EditText mTitle) {
        String platformType = getIntent().getStringExtra("platformType");
        String dataType = getIntent().getStringExtra("dataType");
        entryType = getIntent().getStringExtra("entryType");
        changeType = getIntent().getStringExtra("changeType");
        String classId;
        // platformType "user" maps to classId "element", and any other value maps to "background".
        // The extra must be present, because equals is called on it.
        if (platformType.equals("user")) {
            classId = "element";
        } else {
            classId = "background";
        }

        // A stored entryType replaces the value from the intent when getString2 returns non-null.
        String storedEntryType = SharedPrefsUtil.getString2(this, "entryType");
        if ( storedEntryType != null) {
            entryType = storedEntryType;
        }
        String storedChangeType = SharedPrefsUtil.getString2(this, "changeType");
        if ( storedChangeType != "" || storedChangeType != null) {
            changeType = storedChangeType;
        }

        String changeEditImage = (String) BaseApplication.getApplication().getMap().get("changeEditImage");
        String title = mTitle.getText().toString().trim();
        // The title check runs before any dialog or request is created, so an empty title only
        // shows a toast.
        if (TextUtils.isEmpty(title)) {
            ToastUtil.showShort(R.string.title_cannot_empty);
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        File file = new File(videoPath);
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // Must come before createFormData, because it assigns the uploader field that the part
        // wraps; the form field is "file" and keeps the file's own name.
        showUploadProgress(requestFile, new AlertDialog.Builder(this));
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), uploader);

        String userId = UserManager.getInstance().getUserIdString();
        params.put("type", platformType);
        params.put("dataType", dataType);
        params.put("videoType", "video");
        params.put("dataName", title);//视频名称
        params.put("userId", userId);
        params.put("classId", classId);//element或者background
        // postProcess is "element" whatever classId was chosen.
        params.put("postProcess", "element");

        ApiClient2.api().uploadVideo(body, params)
                .compose(RxTransformers.bindActivity(this))
                .subscribe(new RxBeanCallback(this) {
                    @Override
                    public void onSuccess(Object t) {
                        onUploadSuccess((LoadVideoBean) t);
                    }

                    @Override
                    public void onStart() {
                        // Set before super.onStart so the flag is already false when the base
                        // start logic runs.
                        setShowProgress(false);
                        super.onStart();
                    }

                    public void onUploadSuccess(LoadVideoBean bean) {
                        // This screen stays until the publish request has answered.
                        publishVideo(mTitle.getText().toString(), bean.getVideoId());

                        Log.e("zh", "entryType:"+entryType);
                    }


                    @Override
                    public void onFinish(boolean success) {

                        // Runs whether or not the upload succeeded, since success is not checked.
                        // The publish request started in onUploadSuccess may still be pending at
                        // this point.
                        dialog.dismiss();
                    }

                });
    }


    /**
     * Second step after a successful upload: it registers the returned videoId, title and classId
     * as a JSON body. Once registered, the user is told and sent home; a failure is shown.
     */
    private void publishVideo(String title, String videoId) {
        // Same mapping as in uploadVideo: "user" gives "element", and anything else gives
        // "background".
        String platformType = getIntent().getStringExtra("platformType");
        String classId;
        if (platformType.equals("user")) {
            classId = "element";
        } else {
            classId = "background";
        }

        String userId = UserManager.getInstance().getUserIdString();

        Gson gson = new Gson();

        // Gson turns this map into one flat JSON object; pushFlag and price go as the strings
        // "true" and "0", and videoTags goes as an empty string.
        HashMap map = new HashMap<>();
        map.put("appID", CommonParams.appPackageName);
        map.put("timeStamp", CommonParams.timeStamp);
        map.put("langID", CommonParams.language);
        map.put("videoTags", "");
        map.put("userId", userId);
        map.put("videoId", videoId);
        map.put("title", title);
        map.put("classId", classId);
        map.put("pushFlag", "true");
        map.put("price", "0");

        String json = gson.toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                json);
        ApiClient2.api().newUserMaterialVideo(body)
                .compose(RxTransformers.bindActivity(this))
                .subscribe(new Observer() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object t) {
                        onPublishResult((getUserMaterialVideoBean) t);
                    }

                    public void onPublishResult(getUserMaterialVideoBean bean) {
                        // The toast stays up for 4000 ms. Finishing after starting the home page
                        // means back cannot return to this preview.
                        ToastUtil.show(R.string.upload_success_please_wait_audit, 4000);
                        Intent intent = new Intent(PreviewActivity.this, HomePageActivity.class);
                        PreviewActivity.this.startActivity(intent);
                        PreviewActivity.this.finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the activity stays open with its title, so the user can try
                        // again.
                        ToastUtil.showShort("发布失败");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * The dialog cannot be cancelled, so it stays until onFinish of the upload callback dismisses
     * it.
     */
    private void showUploadProgress(RequestBody requestFile, AlertDialog.Builder b) {
        b.setTitle(getString(R.string.uploading_please_wait));
        b.setCancelable(false);
        View view = View.inflate(this, R.layout.dialog_upload, null);
        b.setView(view);
        ProgressBar progressBar = view.findViewById(R.id.pb_preview_dialog);
        NumberProgressBar mNpbUploadVideo = view.findViewById(R.id.npb_upload_video_dialog);
        firstProgress = true;
        // The listener sets the bar's maximum once, on the first callback, and its position on
        // every callback.
        uploader = new ProgressRequestBody(requestFile, new ProgressRequestBody.ProgressListener() {
            @Override
            public void onProgress(long progress, long max) {
                // Narrowed to int because ProgressBar takes int; for example, progress 512 with
                // max 1024 shows the bar at half.
                int progress1 = new Long(progress).intValue();
                int max1 = new Long(max).intValue();
                // The bar's max comes from the first progress callback of each upload.
                if (firstProgress) {
                    progressBar.setMax(max1);
                    firstProgress = false;
                    Log.d(TAG, "onProgress: 1040  " + max1);
                }
                progressBar.setProgress(progress1);

            }
        });
        // show returns the dialog, and it is kept in the field for onFinish to dismiss.
        dialog = b.show();
    }

    /**
     * Prepares a temporary MediaPlayer synchronously only to read the duration in milliseconds. An
     * IOException is logged and gives 0, and the finally block releases the player on both paths.
     */
    private double getVideoDuration(String videoPath) {
        MediaPlayer mp = new MediaPlayer();
        try {
            mp.setDataSource(videoPath);
            mp.prepare();
            return mp.getDuration();
        } catch (IOException e) {
            Log.d(TAG, "getVideoDuration: 获取失败");
            e.printStackTrace();
        } finally {
            mp.release();
        }
        return 0;
    }
}
