/*
 * Decides what happens to a recorded video when onFieldFocused is called. A video longer than ten
 * seconds from a user whose VIP flag is "false" is offered clipping or VIP purchase; any other
 * video is offered upload or saving. Uploading sends the file as multipart with a progress dialog,
 * then routes by entry type to the uploaded-material list, the background-material list or the
 * main screen. The methods share state in fields: videoPath comes from the "url" extra in
 * onFieldFocused and is used by the clip, upload and delete steps. showUploadDialog creates
 * uploadBody and uploadDialog, which uploadVideo and its callback use. The context must be an
 * Activity, since its intent is read through a cast.
 */
package com.gartevan.presenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;

import com.blankj.utilcode.util.ToastUtils;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.tencent.liteav.demo.common.utils.FileUtils;
import com.gartevan.R;
import com.gartevan.base.BaseApplication;
import com.gartevan.bean.FilterBean;
import com.gartevan.bean.LoadVideoBean;
import com.gartevan.callback.FilterCallback;
import com.gartevan.network.ApiClient2;
import com.gartevan.network.ProgressRequestBody;
import com.gartevan.network.RxBeanCallback;
import com.gartevan.network.UserManager;
import com.gartevan.main.MainActivity;
import com.gartevan.main.PreviewActivity;
import com.gartevan.tool.change.QueryBackgroundVideoActivity;
import com.gartevan.tool.change.QueryUploadedVideoActivity;
import com.gartevan.ui.Activity.PretreatmentActivity;
import com.gartevan.user.VipActivity;
import com.gartevan.utils.SharedPrefsUtil;
import com.gartevan.utils.RxTransformers;
import com.gartevan.utils.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

public class PreviewPresenter implements FilterCallback {

    private String tag = "PreviewPresenter";
    private Context context;
    /**
     * Kept so the upload callback can dismiss the dialog when the request finishes.
     */
    private AlertDialog uploadDialog;
    private boolean firstProgress = true;
    /**
     * Created by showUploadDialog and wrapped into the multipart part, so writing the file reports
     * progress to the dialog.
     */
    private ProgressRequestBody uploadBody;
    private String videoPath;
    /**
     * Both come from the intent, are overridden by shared preferences in uploadVideo, and are read
     * again when the upload succeeds.
     */
    private String entryType;
    private String changeType;

    public PreviewPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void onFieldFocused(final EditText field) {
        videoPath = ((Activity) context).getIntent().getStringExtra("url");
        String isVip = UserManager.getInstance().getUser().getIsVip();
        Log.e("vip", isVip);
        //获取视频长度
        double videoDuration = getVideoDuration(videoPath) / 1000;//获取视频长度，并且用每毫秒除以1000，得出每秒
        Log.d(tag, "initData videoDuration : 1641=" + videoDuration);
        // Example: 10000 ms gives 10.0 and is allowed, while 12500 ms gives 12.5 and needs VIP or
        // clipping; a duration that cannot be read counts as 0. Only the exact string "false"
        // marks a non-VIP user.
        if (videoDuration > 10 && isVip.equals("false")) {
            //普通用户只能上传10秒视频,请开通会员或重新剪辑视频
            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("普通用户只能上传10秒视频,请开通会员或重新剪辑视频");
            // The positive button clips and the negative button opens the VIP screen; neither
            // finishes this activity.
            builder.setPositiveButton(context.getString(R.string.clip_video), (dialog, which) -> startClipActivity(dialog, which));
            builder.setNegativeButton(context.getString(R.string.open_vip), (dialog, which) -> openVipActivity(dialog, which));
            builder.show();
        } else {
            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(context.getString(R.string.please_choose_video_operete));
            // The title field is passed along because uploadVideo reads the upload title from it.
            builder.setPositiveButton(context.getString(R.string.upload), (dialog, which) -> onUploadClick(field, dialog, which));
            builder.setNegativeButton(context.getString(R.string.save_to_staging_area), (dialog, which) -> onSaveClick(dialog, which));
            builder.show();
        }
    }

    /**
     * Reopens the editor on the same file with type "clip", passing on the platformType and
     * dataType extras this screen received.
     */
    private void startClipActivity(DialogInterface dialog, int which) {
        Intent atIntent = new Intent(context, PretreatmentActivity.class);
        String platformType = ((Activity) context).getIntent().getStringExtra("platformType");
        String dataType = ((Activity) context).getIntent().getStringExtra("dataType");
        //作为短视频编辑的起始
        atIntent.putExtra("key_video_editer_import", false);
        //视频路径
        atIntent.putExtra("key_video_editer_path", videoPath);
        atIntent.putExtra("type", "clip");
        atIntent.putExtra("platformType", platformType);
        atIntent.putExtra("dataType", dataType);
        context.startActivity(atIntent);
    }

    private void openVipActivity(DialogInterface dialog, int which) {
        VipActivity.start2(context);
    }

    private void onUploadClick(EditText field, DialogInterface dialog, int which) {
        uploadVideo(field);
    }

    private void onSaveClick(DialogInterface dialog, int which) {
        // Clearing videoPath here leaves the file on disk, unlike the default upload branch, which
        // deletes it.
        videoPath = null;
        ToastUtils.showShort(R.string.video_saved_to_staging_area);
        MainActivity.start(context);
    }

    private void uploadVideo(EditText field) {
        String platformType = ((Activity) context).getIntent().getStringExtra("platformType");
        String dataType = ((Activity) context).getIntent().getStringExtra("dataType");
        entryType = ((Activity) context).getIntent().getStringExtra("entryType");
        changeType = ((Activity) context).getIntent().getStringExtra("changeType");
        // Stored values win over intent extras, but with different tests: a stored entryType
        // overrides whenever it is non-null, even if empty, while a stored changeType must be
        // non-empty.
        String entryType2 = SharedPrefsUtil.getString2(context, "entryType");
        if (entryType2 != null) {
            entryType = entryType2;
        }
        String changeType2 = SharedPrefsUtil.getString2(context, "changeType");
        if (!TextUtils.isEmpty(changeType2)) {
            changeType = changeType2;
        }
        String editImage = (String) BaseApplication.getApplication().getMap().get("changeEditImage");

        String title = field.getText().toString().trim();
        // An empty title stops here, before any dialog or request is created.
        if (TextUtils.isEmpty(title)) {
            ToastUtil.showShort(R.string.title_cannot_empty);
            return;
        }
        HashMap<String, String> parms = new HashMap<>();
        File file = new File(videoPath);
        RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Must run before the part is built: it creates uploadBody, which the part wraps in place
        // of fileBody so progress is reported.
        showUploadDialog(fileBody, builder);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), uploadBody);
        String userId = UserManager.getInstance().getUserIdString();

        // Form fields sent with the file; videoType is always "video".
        parms.put("type", platformType);
        parms.put("dataType", dataType);
        parms.put("videoType", "video");
        parms.put("dataName", title);
        parms.put("userId", userId);
        ApiClient2.api().uploadVideo(part, parms)
                .compose(RxTransformers.bindActivity((Activity) context))
                .subscribe(new RxBeanCallback((Activity) context) {
                    @Override
                    public void onSuccess(Object o) {
                        handleUploadResult((LoadVideoBean) o);
                    }

                    @Override
                    public void onStart() {
                        setShowProgress(false);
                        super.onStart();
                    }

                    public void handleUploadResult(LoadVideoBean loadVideoBean) {
                        // entryType was fixed when uploadVideo ran; the three branches are
                        // "uploaded", "background" and anything else.
                        if (entryType.equals("uploaded")) {
                            //跳转查询素材页面
                            Intent intent = new Intent(context, QueryUploadedVideoActivity.class);
                            intent.putExtra("type", changeType);
                            context.startActivity(intent);
                            ((Activity) context).finish();
                        } else if (entryType.equals("background")) {
                            ToastUtil.show(R.string.upload_success_please_wait_audit, 4000);
                            String editImage = SharedPrefsUtil.getString2(context, "changeEditImage");
                            // When no edit image is stored in shared preferences, the
                            // replace-video data comes from the intent; otherwise all of it comes
                            // from shared preferences. The type is changeType either way.
                            if (TextUtils.isEmpty(editImage)) {
                                int changeReplaceVideoId = ((Activity) context).getIntent().getIntExtra("changeReplaceVideoId", 0);
                                String changeReplaceImage = ((Activity) context).getIntent().getStringExtra("changeReplaceImage");
                                String changeEditImage = ((Activity) context).getIntent().getStringExtra("changeEditImage");
                                //跳转查询素材页面
                                Intent intent2 = new Intent(context, QueryBackgroundVideoActivity.class);
                                intent2.putExtra("replaceVideoId", changeReplaceVideoId);
                                intent2.putExtra("replaceImage", changeReplaceImage);
                                intent2.putExtra("type", changeType);
                                intent2.putExtra("editImage", changeEditImage);
                                context.startActivity(intent2);
                            } else {
                                String changeReplaceImage = SharedPrefsUtil.getString2(context, "changeReplaceImage");
                                int changeReplaceVideoId = SharedPrefsUtil.getInt2(context, "changeReplaceVideoId");
                                //跳转查询素材页面
                                Intent intent2 = new Intent(context, QueryBackgroundVideoActivity.class);
                                intent2.putExtra("replaceVideoId", changeReplaceVideoId);
                                intent2.putExtra("replaceImage", changeReplaceImage);
                                intent2.putExtra("type", changeType);
                                intent2.putExtra("editImage", editImage);
                                context.startActivity(intent2);
                            }
                            // The query screen is started first, then PreviewActivity is finished
                            // by class through ActivityUtils.
                            com.blankj.utilcode.util.ActivityUtils.finishActivity(PreviewActivity.class);
                        } else {
                            // Only this branch deletes the local video after a successful upload.
                            FileUtils.deleteFile(videoPath);
                            ToastUtil.show(R.string.upload_success_please_wait_audit, 4000);
                            MainActivity.start(context);
                            com.blankj.utilcode.util.ActivityUtils.finishActivity(PreviewActivity.class);
                        }
                    }

                    @Override
                    public void onFinish(boolean success) {
                        // The success flag is ignored, so the dialog is dismissed whichever way
                        // the request ends.
                        uploadDialog.dismiss();
                    }
                });

    }

    private void showUploadDialog(RequestBody fileBody, AlertDialog.Builder builder) {
        builder.setTitle(context.getString(R.string.uploading_please_wait));
        // Not cancelable, so the user cannot close it while the upload runs; onFinish is the only
        // place that dismisses it.
        builder.setCancelable(false);
        View dialogView = View.inflate(context, R.layout.dialog_upload, null);
        builder.setView(dialogView);
        ProgressBar progressBar = dialogView.findViewById(R.id.pb_preview_dialog);
        NumberProgressBar npbar = dialogView.findViewById(R.id.npb_upload_video_dialog);
        firstProgress = true;
        uploadBody = new ProgressRequestBody(fileBody, new ProgressRequestBody.ProgressListener() {
            @Override
            public void onProgress(long bytesWritten, long contentLength) {
                // Byte counts are narrowed to int because ProgressBar takes int values.
                int bytesWritten2 = new Long(bytesWritten).intValue();
                int contentLength2 = new Long(contentLength).intValue();

                // firstProgress is reset when each upload dialog is built and set false here,
                // so the max comes from the first progress callback of each upload.
                if (firstProgress) {
                    // The bar maximum is the total length and progress is bytes written, e.g.
                    // 2500000 of 10000000 bytes fills a quarter.
                    progressBar.setMax(contentLength2);
                    firstProgress = false;
                    Log.d(tag, "onProgress: 1040  " + contentLength2);
                }
                progressBar.setProgress(bytesWritten2);
            }
        });
        // show() returns the dialog, which is kept so onFinish can dismiss it.
        uploadDialog = builder.show();
    }

    @Override
    public void onFilterSelected(FilterBean filterBean) {
        // 本处为 PreviewPresenter 对 FilterCallback 的空实现
    }

    @Override
    public void onKeywordChanged(String keyword) {
        // 本处为 PreviewPresenter 对 FilterCallback 的空实现
    }

    private double getVideoDuration(String filePath) {
        // Stays 0 if the file cannot be read, which onFieldFocused then treats as a short video.
        double mDuration = 0;
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(filePath);
            // prepare() runs synchronously, so getDuration below has a value in milliseconds.
            mediaPlayer.prepare();
            mDuration = mediaPlayer.getDuration();
        } catch (IOException e1) {
            Log.d(tag, "getVideoDuration: 获取失败");
            e1.printStackTrace();
        } finally {
            // Released on every path out of the try, so no player is left holding the file.
            mediaPlayer.release();
        }
        return mDuration;
    }
}
