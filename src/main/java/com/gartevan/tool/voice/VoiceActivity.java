/*
 * Plays the video passed in the intent full screen, records a voice track through RecordingService
 * while the user watches, and uploads the video and the recorded audio as one multipart request.
 * Each tap on the record button toggles recording through the shared startOnNextTap flag. If
 * CAMERA or RECORD_AUDIO is missing, the tap becomes a permission request with code 100, and
 * onRequestPermissionsResult finishes the toggle once both are granted. Upload reads the audio
 * path from the "sp_name_audio" preferences and requires a non-blank title and an existing audio
 * file.
 */
package com.gartevan.tool.voice;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jzvd.Jzvd;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.melnykov.fab.FloatingActionButton;
import com.gartevan.R;
import com.gartevan.base.BaseActivity;
import com.gartevan.network.ApiClient2;
import com.gartevan.network.RxCallback;
import com.gartevan.network.UserManager;
import com.gartevan.main.MainActivity;
import com.gartevan.service.RecordingService;
import com.gartevan.utils.CommonParams;
import com.gartevan.utils.RxTransformers;
import com.gartevan.utils.ToastUtil;
import com.gartevan.view.CustomJzvd;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VoiceActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.js_voice_play)
    CustomJzvd jzvdStd;
    @BindView(R.id.record_audio_fab_record)
    FloatingActionButton mRecord;
    @BindView(R.id.record_audio_chronometer_time)
    Chronometer mChronometerTime;
    @BindView(R.id.et_voice_video_title)
    EditText mTitle;

    private FloatingActionButton fab;
    private Button actionButton;
    /**
     * True means the next permitted toggle starts recording; false means it stops recording.
     * onClick and onRequestPermissionsResult both read and flip this flag.
     */
    private boolean startOnNextTap = true;      // 判断是否录音
    /**
     * Kept in a field so that onDestroy can stop the service if the activity closes while
     * recording. Each toggle builds a fresh Intent for the same service class.
     */
    private Intent serviceIntent;
    long elapsedBase = 0;
    private String logTag = "VoiceActivity";
    /**
     * Created lazily on the first upload and reused by later uploads.
     */
    private KProgressHUD progressHud;

    @Override
    protected View initView(Bundle savedInstanceState) {
        // Adds the inflated layout to the base activity's frameLayout and binds the ButterKnife
        // fields against that view.
        View inflate = View.inflate(this, R.layout.activity_voice, null);
        frameLayout.addView(inflate);
        ButterKnife.bind(this, inflate);
        mTvTitle.setText(getString(R.string.voice));
        mTvMore.setText(getString(R.string.upload));
        return inflate;
    }

    @Override
    protected void initData() {
        // The same extra is read again in upload() to find the video file that gets sent.
        String videoPath = getIntent().getStringExtra("key_video_editer_path");

        // Loads the video into the player in full-screen window mode, and startVideo then begins
        // playback.
        jzvdStd.setUp(videoPath, "", Jzvd.SCREEN_WINDOW_FULLSCREEN);
        jzvdStd.startVideo();
    }

    @Override
    protected void initEvent() {
        mIvBack.setOnClickListener(this);
        mTvMore.setOnClickListener(this);
        mRecord.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_more:
                upload();
                break;
            case R.id.record_audio_fab_record:      // 按钮
                // The flag flips only when both permissions are already granted. When a permission
                // request is shown instead, startOnNextTap stays as it was.
                if (checkPermissions()) {
                    setRecording(startOnNextTap);
                    startOnNextTap = !startOnNextTap;
                }
                break;
        }
    }


    /**
     * When isRecording is true, this switches the icon to stop, makes sure the folder exists,
     * restarts the chronometer from zero and starts the service. When it is false, it reverses the
     * UI, stops the chronometer and stops the service.
     */
    private void setRecording(boolean isRecording) {
        serviceIntent = new Intent(this, RecordingService.class);
        if (isRecording) {
            mRecord.setImageResource(R.mipmap.ic_media_stop);

            // mkdir creates only the last directory level, and its result is ignored.
            File folder = new File(Environment.getExternalStorageDirectory() + "/SoundRecorder");
            if (!folder.exists()) {
                folder.mkdir();
            }

            //start Chronometer
            mChronometerTime.setBase(SystemClock.elapsedRealtime());
            mChronometerTime.start();

            startService(serviceIntent);
        } else {
            mRecord.setImageResource(R.mipmap.ic_mic_white_36dp);

            //stop Chronometer
            mChronometerTime.stop();
            // Resets elapsedBase so that the next recording is not measured against the previous
            // one.
            elapsedBase = 0;

            stopService(serviceIntent);

            // Clears the keep-screen-on window flag once recording ends, so the screen may turn
            // off again.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    // 上传接口
    private void upload() {
        // The title is trimmed, so a title made only of spaces counts as empty and stops the
        // upload before any file work is done.
        String title = mTitle.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            ToastUtil.showShort(R.string.title_cannot_empty);
            return;
        }
        String userId = UserManager.getInstance().getUserIdString();
        String videoPath = getIntent().getStringExtra("key_video_editer_path");
        // If nothing has stored audio_path, the default "" becomes a File that does not exist. The
        // exists() check below then shows the record-first toast instead of uploading.
        String audioPath = getSharedPreferences("sp_name_audio", MODE_PRIVATE).getString("audio_path", "");

        File videoFile = new File(videoPath);      // 选择的视频
        File audioFile = new File(audioPath);      // 添加的音频文件


        // Both files are sent as form-data parts, under the field names "videoFile" and
        // "musicFile".
        RequestBody videoBody = RequestBody.create(MediaType.parse("multipart/form-data"), videoFile);
        MultipartBody.Part videoFilePart = MultipartBody.Part.createFormData("videoFile", videoFile.getName(), videoBody);
        RequestBody audioBody = RequestBody.create(MediaType.parse("multipart/form-data"), audioFile);
        MultipartBody.Part audioFilePart = MultipartBody.Part.createFormData("musicFile", audioFile.getName(), audioBody);

        HashMap<String, String> map = new HashMap<>();

        // Plain form fields sent with the two file parts: app id, timestamp, language, user id and
        // the trimmed title as videoName.
        map.put("appID",  CommonParams.appPackageName);
        map.put("timeStamp", CommonParams.timeStamp);
        map.put("langID",CommonParams.language);
        map.put("userId", userId);
        map.put("videoName",title);
        // The request is sent only when the audio file exists on disk. Without it, the request is
        // never built.
        if (audioFile.exists()) {
            ApiClient2.api().uploadVideoVice(videoFilePart, audioFilePart,map)
                    .compose(RxTransformers.bindActivity(VoiceActivity.this))
                    .subscribe(new RxCallback<Object>(this) {
                        @Override
                        public void onStart() {
                            setShowProgress(false);
                            super.onStart();
                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                            // The HUD is non-cancellable and dims the background by half. It is
                            // shown each time the request is subscribed.
                            if (progressHud == null) {
                                progressHud = KProgressHUD.create(VoiceActivity.this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                                        .setAnimationSpeed(2).setDimAmount(0.5f).setLabel("上传中,请稍等...").setCancellable(false);
                            }
                            progressHud.show();
                        }

                        @Override
                        public void onSuccess(Object data, String msg) {

                            // After a successful upload, this shows the audit notice, opens
                            // MainActivity and closes this screen.
                            ToastUtil.showShort(getString(R.string.upload_success_please_wait_audit));
                            MainActivity.start(VoiceActivity.this);
                            finish();
                        }

                        @Override
                        public void onFinish(boolean isSuccess) {
                            // Runs whether or not the upload succeeded, so the HUD is dismissed on
                            // both paths.
                            if (progressHud != null)
                                progressHud.dismiss();

                        }


                    });

        } else {
            ToastUtil.showShort("请先录音");
        }
    }

    /**
     * Below API 23 this always returns true. From API 23, it collects the missing permissions,
     * requests them with code 100 and returns false. Example: camera granted but audio denied
     * gives the list [RECORD_AUDIO], a request is made, and the method returns false.
     */
    private boolean checkPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> mRequestPermissionList = new ArrayList<>();
            int cameraPermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
            if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
                mRequestPermissionList.add(Manifest.permission.CAMERA);
            }
            int audioPermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
            if (audioPermission != PackageManager.PERMISSION_GRANTED) {
                mRequestPermissionList.add(Manifest.permission.RECORD_AUDIO);
            }
            if (mRequestPermissionList.size() != 0) {
                ActivityCompat.requestPermissions(this, mRequestPermissionList.toArray(new String[0]), 100);
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 100:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                        (grantResults.length < 2 || grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
                    Log.d(logTag, "onRequestPermissionsResult: 1743");
                    // Completes the toggle that the original tap could not perform while
                    // permission was missing.
                    setRecording(startOnNextTap);
                    startOnNextTap = !startOnNextTap;
                }
                return;
        }
    }

    @Override
    public void onBackPressed() {
        // When Jzvd.backPress() returns true, the back press is consumed and the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();


        // Releases every Jzvd player when the activity leaves the foreground.
        Jzvd.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // serviceIntent is null only if recording was never toggled. Otherwise the service is
        // stopped here so it does not outlive the screen.
        if (serviceIntent != null) {
            stopService(serviceIntent);
        }


    }

}
