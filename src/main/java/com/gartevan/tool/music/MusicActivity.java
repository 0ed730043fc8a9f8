/*
 * Runs a video editing screen that previews a clip held by a shared editor wrapper, lets the user
 * pick or record background audio, and renders the result. onCreate takes the editor and video
 * info from the wrapper singleton, builds the views, the thumbnail timeline and the preview, and
 * then shows the music settings fragment. Playback is driven by one integer, currentState.
 * playRange, pausePlay, resumePlay, stopPlay and seekToTime each check and update it, and the same
 * value gates button clicks, EventBus messages, phone-call interruptions and the preview
 * callbacks. Tapping done renders to a new path while a progress dialog is shown. On success a
 * background task saves a JPEG sample image, then the activity opens a results screen with the
 * output path and finishes.
 */
package com.gartevan.tool.music;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.liteav.basic.log.TXCLog;
import com.tencent.liteav.demo.common.utils.FileUtils;
import com.tencent.liteav.demo.common.utils.TCUtils;
import com.tencent.liteav.demo.common.view.VideoWorkProgressFragment;
import com.tencent.liteav.demo.ugccommon.TCEditerUtil;
import com.tencent.liteav.demo.videoediter.TCVideoEditerWrapper;
import com.tencent.liteav.demo.videoediter.common.TCConfirmDialog;
import com.tencent.liteav.demo.videoediter.common.widget.videotimeline.VideoProgressController;
import com.tencent.liteav.demo.videoediter.common.widget.videotimeline.VideoProgressView;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;
import com.tencent.ugc.TXVideoInfoReader;
import com.gartevan.R;
import com.gartevan.bean.InfoEvent;
import com.gartevan.recommend.ResultsPreviewActivity;
import com.gartevan.service.RecordingService;
import com.gartevan.ui.Activity.AddMusicActivity;
import com.gartevan.ui.Window.RecordWindow;
import com.gartevan.utils.ActivityStarter;
import com.gartevan.utils.EventBusUtil;
import com.gartevan.utils.TimeUtil;
import com.gartevan.utils.ToastUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as click handler for its own views, as a preview listener registered with the wrapper,
 * and as the generate listener set on the editor during rendering, so every callback updates the
 * same currentState field.
 */
public class MusicActivity extends FragmentActivity implements View.OnClickListener, TCVideoEditerWrapper.TXVideoPreviewListenerWrapper, TXVideoEditer.TXVideoGenerateListener {

        /**
         * Rebuilt on each toggleRecordingService call, so start and stop both target
         * RecordingService.
         */
        private Intent mRecordingIntent;
        private String tag = "MusicActivity";
        /**
         * Set true when the wrapper reports the end of preview, and cleared whenever playback
         * starts or a frame is sought.
         */
        public boolean previewFinished;
        private boolean isMuted = false;
        private boolean unusedState;
        private boolean unusedFlag;
        /**
         * Both flags come from intent extras in onCreate; together they decide where timeline
         * thumbnails come from and how the editor is torn down in onDestroy.
         */
        public boolean isPicCombine;
        public boolean isImportMode;
        private  RecordWindow recordWindow;
        private KeyguardManager keyguardManager;
        // 0 idle, 1 playing, 2 resumed, 3 paused, 4 stopped, 6 previewing a single frame, 8 generating
        private int currentState = 0;
        private int sourceType;
        private int bitRate;
        /**
         * Stays -1 when the extra is missing; startGenerateVideo maps it to an output preset.
         */
        private int resolution     = -1;
        /**
         * Start point of the next play: seekToTime sets it to the sought time, and stopPlay resets
         * it to the cut start.
         */
        private long previewTimeMs = 0;
        public long durationMs;
        public String outputPath;
        private String sourcePath;
        private String typeCode;
        /**
         * Bound to the main looper, so thumbnail bitmaps are added to the view on the UI thread
         * whatever thread the thumbnail callback runs on.
         */
        private Handler mainHandler;
        private VideoProgressView progressView;
        public VideoProgressController progressController;
        public TXVideoEditer videoEditer;
        private CallStateListener phoneListener;
        private VideoWorkProgressFragment progressFragment;
        private TCVideoEditerWrapper editerWrapper;
        private FrameLayout videoContainer;
        /**
         * Only read in picture-combine mode, and only when it is non-null.
         */
        public ArrayList<Bitmap> thumbnailBitmaps;
        private TextView startTimeText, endTimeText, addMusicView;
        private ImageView playButton, backButton, closeVoiceButton;
        private TextView doneButton;
        private RelativeLayout bgmSettingLayout;
        public CheckBox loopCheckBox, fadeCheckBox;
        /**
         * currentFragment records which child switchFragment showed last, so it can be hidden on
         * the next switch.
         */
        private Fragment currentFragment, musicSettingFragment, cutterFragment;

        @Override
        protected void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_music);
            // Registering first means the unregister in onDestroy still has a match when the state
            // check below finishes the activity early.
            EventBusUtil.register(this);
            mainHandler = new Handler(Looper.getMainLooper());
            editerWrapper = TCVideoEditerWrapper.getInstance();
            // Progress and finish events now arrive in onPreviewProgressWrapper and
            // onPreviewFinishedWrapper; onDestroy removes this listener again.
            editerWrapper.addTXVideoPreviewListenerWrapper(this);
            
            isPicCombine = getIntent().getBooleanExtra("multi_pic", false);
            isImportMode = getIntent().getBooleanExtra("key_video_editer_import", false);
            Log.e(tag, "mIsPicCombine:" + isPicCombine);
            videoEditer = editerWrapper.getEditer();
            // The editor and its video info are prepared elsewhere and kept on the wrapper;
            // without both there is nothing to preview, so the screen closes with a toast.
            if (videoEditer == null || editerWrapper.getTXVideoInfo() == null) {
                Toast.makeText(this, "状态异常，结束编辑", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
            durationMs = editerWrapper.getTXVideoInfo().duration;
            // One thumbnail per whole second, e.g. a duration of 12,500 ms gives 12, and a clip
            // shorter than one second gives 0.
            TCVideoEditerWrapper.mThumbnailCount = (int) (durationMs / 1000);
            // Resets the cut range to the full clip, so getCutStartTime returns 0 and
            // getCutEndTime returns durationMs until the range is changed on the wrapper.
            editerWrapper.setCutterStartTime(0, durationMs);//编辑界面的时间控件信息实际上也是由Wapper托管

            // Missing extras fall back to resolution -1, bit rate 0 and source type 4; a source
            // type of 3 later causes the source file to be deleted after a successful render.
            resolution = getIntent().getIntExtra("resolution", -1);
            bitRate = getIntent().getIntExtra("record_config_bite_rate", 0);
            sourceType = getIntent().getIntExtra("type", 4);
            sourcePath = getIntent().getStringExtra("key_video_editer_path");
            // initViews has to come before the steps below, because stopPlay and initPlayerLayout
            // use views it looks up, such as startTimeText and videoContainer.
            initViews();//初始化视图
            initPhoneListener();
            initVideoProgressLayout();//初始化进度条
            initPreview();//初始化预览
            keyguardManager = (KeyguardManager) getApplicationContext().getSystemService(Context.KEYGUARD_SERVICE);
            if (musicSettingFragment == null) {
                musicSettingFragment = new MusicSettingFragment();
            }
            // The cutter fragment added by initPreview is hidden here, and the music settings
            // fragment is shown in its place.
            switchFragment(musicSettingFragment, "bgm_setting_fragment");
            // currentState is still 0 here, so stopPlay's guard skips all of its steps and the
            // screen starts idle.
            stopPlay();
        }

    /**
     * Created and registered only once. The listener holds just a weak reference, and onDestroy
     * unregisters it with LISTEN_NONE.
     */
    private void initPhoneListener() {
            if (phoneListener == null) {
                phoneListener = new CallStateListener(this);
                ((TelephonyManager) getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
            }
    }

    private void initViews() {
            backButton = findViewById(R.id.imgBack);
            backButton.setOnClickListener(this);
            doneButton = findViewById(R.id.tv_done);
            doneButton.setOnClickListener(this);
            videoContainer = findViewById(R.id.editer_fl_video);
            playButton = findViewById(R.id.editer_ib_play);
            playButton.setOnClickListener(this);
            bgmSettingLayout = findViewById(R.id.rl_bgm_setting);
            loopCheckBox = findViewById(R.id.cb_bgm_loop);
            fadeCheckBox = findViewById(R.id.cb_bgm_fade);
            addMusicView = findViewById(R.id.tvAddMusic);
            closeVoiceButton = findViewById(R.id.img_close);
            closeVoiceButton.setOnClickListener(this);
            addMusicView.setOnClickListener(this);

        // Reads the same "type" extra as a string. A value of "7" relabels the add button for
        // voice recording; in onClick, "8" opens the music picker and "7" opens the recording
        // window.
        typeCode = getIntent().getStringExtra("type");
        if (typeCode.equals("7")) {
            addMusicView.setText(getString(R.string.click_add_voice));
        }
        
            startTimeText = findViewById(R.id.start_time_text);
            endTimeText = findViewById(R.id.end_time_text);
            // The end label shows the full duration, which matches the cut range set in onCreate.
            endTimeText.setText(TimeUtil.formatDurationMillis(durationMs+""));

        }

    /**
     * Hiding happens only when the panel is currently VISIBLE, so a panel that is INVISIBLE stays
     * INVISIBLE instead of becoming GONE.
     */
    public void setBgmSettingVisible(boolean visible) {
            if (visible) {
                bgmSettingLayout.setVisibility(View.VISIBLE);
            } else {
                if (bgmSettingLayout.getVisibility() == View.VISIBLE) {
                    bgmSettingLayout.setVisibility(View.GONE);
                }
            }
    }

    /**
     * Both cut bounds live on the wrapper rather than here, so any change to the range there is
     * seen by playback and by generation.
     */
    private long getCutStartTime() {
            return editerWrapper.getCutterStartTime();
    }

    private long getCutEndTime() {
            return editerWrapper.getCutterEndTime();
    }

    /**
     * Adds the cutter fragment as the first child shown, then binds the editor's preview to the
     * video container with render mode 2.
     */
    private void initPreview() {
            showCutterFragment();
            initPlayerLayout();
    }

    /**
     * Sizes the timeline to the screen width, fills it with thumbnails and wires the seek and
     * scroll listeners. Outside picture-combine mode it shows the thumbnails cached on the
     * wrapper. In normal mode it also requests mThumbnailCount new thumbnails, which arrive
     * through thumbnailListener. Picture-combine and import modes only use bitmaps already present
     * and size the strip by what the view holds.
     */
    private void initVideoProgressLayout() {
            Point outSize = new Point();
            getWindowManager().getDefaultDisplay().getSize(outSize);
            int screenWidth = outSize.x;
            progressView = findViewById(R.id.editer_video_progress_view);
            progressView.setViewWidth(screenWidth);
            if (isPicCombine == false) {
                List<Bitmap> thumbnails = TCVideoEditerWrapper.getInstance().getAllThumbnails();
                progressView.setThumbnailData();
                if (thumbnails != null && thumbnails.size() > 0) {
                    progressView.addAllThumbnail(thumbnails);
                }
            } else {
                if (thumbnailBitmaps != null) {
                    progressView.setThumbnailData();
                    progressView.addAllThumbnail(thumbnailBitmaps);
                }
            }
            progressController = new VideoProgressController(durationMs);
            progressController.setVideoProgressView(progressView);
            if (isPicCombine) {
                progressController.setThumbnailPicListDisplayWidth(progressView.getThumbnailCount());
            } else {
                if (isImportMode) {
                    progressController.setThumbnailPicListDisplayWidth(progressView.getThumbnailCount());
                } else {
                    progressController.setThumbnailPicListDisplayWidth(TCVideoEditerWrapper.mThumbnailCount);
                    // Requests 100x100 thumbnails; each one is stored on the wrapper and appended
                    // to the view by thumbnailListener.
                    videoEditer.getThumbnail(TCVideoEditerWrapper.mThumbnailCount, 100, 100, false, thumbnailListener);
                }
            }
            progressController.setVideoProgressSeekListener(seekListener);
            progressController.setVideoProgressDisplayWidth(screenWidth);
            progressController.setReyclerViewScrollListener(scrollListener);
    }

    /**
     * Both drag and drag-end go through seekToTime, so every timeline move pauses playback and
     * leaves a single frame showing in state 6.
     */
    private VideoProgressController.VideoProgressSeekListener seekListener = new VideoProgressController.VideoProgressSeekListener() {
        @Override
        public void onVideoProgressSeek(long currentTimeMs) {
            TXCLog.i(tag, "onVideoProgressSeek, currentTimeMs = " + currentTimeMs);
            seekToTime(currentTimeMs);

        }

        @Override
        public void onVideoProgressSeekFinish(long currentTimeMs) {
            TXCLog.i(tag, "onVideoProgressSeekFinish, currentTimeMs = " + currentTimeMs);
            seekToTime(currentTimeMs);
        }
    };

    /**
     * Runs on the main thread through EventBus, so it can touch views. Ids 14 and 15 mirror the
     * play button from outside the activity: for example, a 14 while paused (3) resumes, and a 15
     * in any state other than 1 or 2 goes to stopPlay.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(InfoEvent event) {
        Log.e(tag, "ID:" + event.id + "event:" + event.toString() + "mCurrentState:" + currentState);
        switch (event.id) {
            case 1: // back
                this.onBackPressed();
                break;
            case 14: // play or resume
                if (currentState == 0
                        || currentState == 4
                        ||currentState==6) {
                     // Plays from the last sought frame, not from the cut start, up to the cut
                     // end.
                     playRange(previewTimeMs, getCutEndTime());
                } else if (currentState == 3) {
                    resumePlay();
                }
                break;
            case 15: // pause or stop
                if (currentState == 1 || currentState == 2) {
                    pausePlay();
                } else {
                    // stopPlay's own guard makes this do nothing in states 0, 4 and 8.
                    stopPlay();
                }
                break;

        }
    }

    private void initPlayerLayout() {
            TXVideoEditConstants.TXPreviewParam param = new TXVideoEditConstants.TXPreviewParam();
            param.videoView = videoContainer;
            param.renderMode = 2;
            videoEditer.initWithPreview(param);
    }

    /**
     * pausePlay stops active playback before the frame is previewed; any other state is left to
     * pausePlay's guard. Afterwards state 6 makes the next play start here. For example, seeking
     * to 4,000 ms and then pressing play calls playRange(4000, cut end).
     */
    public void seekToTime(long time) {
            startTimeText.setText(TCUtils.duration(time));
            pausePlay();
            previewFinished = false;
            videoEditer.previewAtTime(time);
            previewTimeMs = time;
            currentState = 6;
    }

    /**
     * Stops, then plays the whole cut range again. If muted, it applies the muted icon and zero
     * volume again after the new play starts.
     */
    public void restartPlay() {
            stopPlay();
            playRange(getCutStartTime(), getCutEndTime());
            if (isMuted) {
                closeVoiceButton.setImageResource(R.mipmap.voice_switch2);
                videoEditer.setVideoVolume(0.0f);
                isMuted = true;
            }
    }

    /**
     * Only playing or resumed states (1 or 2) can pause, and every other state is left untouched,
     * so seekToTime and onPause can call this unconditionally.
     */
    public void pausePlay() {
        if (currentState == 1 || currentState == 2) {
                videoEditer.pausePlay();
                currentState = 3;
                playButton.setImageResource(R.mipmap.play64);
        }
    }

    /**
     * Accepted from playing, resumed, paused and single-frame states. It rewinds the next start
     * point and the start label to the cut start, and asks the editor for the frame at 0.
     */
    public void stopPlay() {
        if (currentState == 2 || currentState == 1 || currentState == 6
                || currentState == 3) {
                videoEditer.stopPlay();
                previewTimeMs = getCutStartTime();

                startTimeText.setText(TCUtils.duration(previewTimeMs));
                videoEditer.previewAtTime(0);
                currentState = 4;
                playButton.setImageResource(R.mipmap.play64);

        }
    }

    /**
     * Starts only from idle, stopped or single-frame states and does nothing from 1, 2 or 3.
     * Callers that want to restart therefore call stopPlay first, as onPreviewFinishedWrapper and
     * restartPlay do.
     */
    public void playRange(long start, long end) {
        if (currentState == 0
                || currentState == 4
                || currentState == 6) {
                videoEditer.startPlayFromTime(start, end);
                currentState = 1;
                previewFinished = false;
                playButton.setImageResource(R.mipmap.stop);
        }
    }

    /**
     * Resuming sets state 2 instead of 1, but every check in this class treats 1 and 2 the same
     * way.
     */
    public void resumePlay() {
        if (currentState == 3) {
                videoEditer.resumePlay();
                currentState = 2;
                playButton.setImageResource(R.mipmap.stop);
        }
    }

    @Override
    protected void onResume() {
            super.onResume();
    }

    @Override
    protected void onPause() {
            // Leaving the screen pauses preview and cancels a render in progress, so on return the
            // done button is enabled again and the preview is paused.
            super.onPause();
            pausePlay();
            if (currentState == 8) {
                stopGenerate();
            }
    }

    @Override
    public void onBackPressed() {
            super.onBackPressed();
            stopPlay();
    }

    @Override
    protected void onDestroy() {
            // Normal mode clears the thumbnail and process listeners and cancels the editor before
            // releasing it. Import mode stops preview and clears the generate listener instead.
            // Both null the field, and then the wrapper drops this listener and its cached
            // thumbnails, and clear is called on it.
            super.onDestroy();
            EventBusUtil.unregister(this);
            if (phoneListener != null) {
                ((TelephonyManager) getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneListener, PhoneStateListener.LISTEN_NONE);
            }
            if (progressFragment != null) {
                // Detaches the stop listener, so the dialog no longer calls back into this
                // activity.
                progressFragment.setOnClickStopListener(null);
            }

        if (isImportMode == false) {
            if (videoEditer != null) {
                videoEditer.setThumbnailListener(null);
                videoEditer.setVideoProcessListener(null);
                videoEditer.cancel();
                videoEditer.release();
                videoEditer = null;
            }
        } else {
            if (videoEditer != null) {
                stopPlay();
                videoEditer.setVideoGenerateListener(null);
                videoEditer.release();
                videoEditer = null;
            }
        }

            editerWrapper.removeTXVideoPreviewListenerWrapper(this);
            editerWrapper.cleaThumbnails();
            editerWrapper.clear();
    }

    @Override
    public void onPreviewProgressWrapper(int i) {
            if (currentState == 1 || currentState == 2) {
                progressController.setCurrentTimeMs(i);
                startTimeText.setText(TCUtils.duration(i));
            }
    }

    @Override
    public void onPreviewFinishedWrapper() {
            TXCLog.d(tag, "---------------onPreviewFinished-----------------");
            previewFinished = true;
            if (currentState == 6) {
                return;
            }
            stopPlay();
            playRange(getCutStartTime(), getCutEndTime());
    }

    private void showCutterFragment() {
            if (cutterFragment == null) {
                cutterFragment = new MusicLocalFragment();
            }
            switchFragment(cutterFragment, "cutter_fragment");
    }

    /**
     * Hides the previous fragment rather than removing it, so its views and state survive a switch
     * back. A fragment is added under its tag the first time and only shown after that; switching
     * to the current fragment does nothing.
     */
    private void switchFragment(Fragment targetFragment, String tag) {
        if (targetFragment == currentFragment) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        if (!targetFragment.isAdded()) {
            transaction.add(R.id.editer_fl_container, targetFragment, tag);
        } else {
            transaction.show(targetFragment);
        }
        currentFragment = targetFragment;
        transaction.commit();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.imgBack) {
            onBackPressed();

        } else if (id == R.id.tv_done) {

            // Rendering waits until the settings fragment reports a selected track. The check is a
            // static call, so it does not depend on which fragment instance is showing.
            boolean music = MusicSettingFragment.isMusicSelected();
            Log.d(tag, "onClick: 1113=    " + music);
            if (music) {
                onDoneClicked();
            } else {
                ToastUtil.showShort(R.string.please_select_music);
            }
        } else if (id == R.id.editer_ib_play) {
            Log.e(tag, "mCurrentState:" + currentState + "mPreviewAtTime:" + previewTimeMs);
            if (currentState == 0
                    || currentState == 4
                    || currentState == 6) {
                playRange(previewTimeMs, getCutEndTime());
            } else if (currentState == 1 || currentState == 2) {
                pausePlay();
            } else if (currentState == 3) {
                resumePlay();
            } else {
                stopPlay();
            }
        } else if (id == R.id.tvAddMusic) {

            if (typeCode.equals("8")) {
                ActivityStarter.start(MusicActivity.this, AddMusicActivity.class, null);
            } else if (typeCode.equals("7")) {
                if (recordWindow == null) {
                    recordWindow = new RecordWindow(MusicActivity.this);
                }
                recordWindow.show(addMusicView);
            }

        }
        // Switches the video track's own volume between 0 and 1 and keeps isMuted and the icon in
        // step, which lets restartPlay apply the mute again.
        if (id == R.id.img_close) {
            if (!isMuted) {
                closeVoiceButton.setImageResource(R.mipmap.voice_switch2);
                videoEditer.setVideoVolume(0.0f);
                isMuted = true;
            } else {
                closeVoiceButton.setImageResource(R.mipmap.voive_switch1);
                videoEditer.setVideoVolume(1.0f);
                isMuted = false;
            }
        }

    }


    /**
     * Either makes sure a SoundRecorder folder exists in external storage and starts
     * RecordingService, or stops the service and clears the keep-screen-on flag.
     */
    private void toggleRecordingService(boolean mIsStart) {

        mRecordingIntent = new Intent(this, RecordingService.class);

        if (mIsStart) {
            File folder = new File(Environment.getExternalStorageDirectory() + "/SoundRecorder");

            if (!folder.exists()) {
                //folder /SoundRecorder doesn't exist, create the folder
                folder.mkdir();
            }

            //start RecordingService

            startService(mRecordingIntent);
        } else {
            stopService(mRecordingIntent);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * Stops preview and cancels the editor's current work before rendering starts.
     */
    private void onDoneClicked() {
            stopPlay();
            videoEditer.cancel();
            playButton.setImageResource(R.mipmap.play64);
            if (isPicCombine) {
                startGenerateVideo();
            } else {
                startGenerateVideo();
            }
    }

    /**
     * State 8 together with the disabled done button marks a render in progress;
     * onGenerateComplete and stopGenerate undo both. The output is limited to the wrapper's cut
     * range, and this activity receives progress and completion as the generate listener.
     */
    private void startGenerateVideo() {
            currentState = 8;
            doneButton.setEnabled(false);
            doneButton.setClickable(false);

            // Kept in a field because the completion task reads it to make the thumbnail and to
            // pass it to the results screen.
            outputPath = TCEditerUtil.generateVideoPath();
            if (progressFragment == null) {
                initWorkProgressFragment();
            }
            progressFragment.setProgress(0);
            // Back presses and outside taps cannot dismiss the dialog; its stop button, wired in
            // initWorkProgressFragment, cancels the render.
            progressFragment.setCancelable(false);
            progressFragment.show(getSupportFragmentManager(), "progress_dialog");
            videoEditer.setCutFromTime(getCutStartTime(), getCutEndTime());
            videoEditer.setVideoGenerateListener(this);
            // A bit rate of 0, the default when the extra is missing, leaves the editor's own
            // setting.
            if (bitRate != 0) {
                videoEditer.setVideoBitrate(bitRate);
            }
            // Maps -1 and 2 to preset 3, 0 to preset 0 and 1 to preset 2. For example, a
            // resolution extra of 1 renders with preset 2, and any other value starts no render.
            if (resolution == -1) {
                videoEditer.generateVideo(3, outputPath);
            } else if (resolution == 0) {
                videoEditer.generateVideo(0, outputPath);
            } else if (resolution == 1) {
                videoEditer.generateVideo(2, outputPath);
            } else if (resolution == 2) {
                videoEditer.generateVideo(3, outputPath);
            }
    }

    /**
     * Dismisses the dialog in any state, but undoes a render only in state 8: it re-enables done,
     * shows a toast, returns to idle and cancels the editor. It is called from onPause, from the
     * dialog's stop button and when a call comes in.
     */
    private void stopGenerate() {
        if (progressFragment != null) {
            progressFragment.setProgress(0);
            progressFragment.dismiss();
        }
        if (currentState == 8) {
            doneButton.setEnabled(true);
            doneButton.setClickable(true);
            Toast.makeText(this, "取消视频生成", Toast.LENGTH_SHORT).show();
            currentState = 0;
            if (videoEditer != null) {
                videoEditer.cancel();
            }
        }
    }

    @Override
    public void onGenerateProgress(float progress) {
        progressFragment.setProgress((int) (progress * 100));
    }

    @Override
    public void onGenerateComplete(TXVideoEditConstants.TXGenerateResult result) {
        if (result.retCode == 0) {
            generateThumbnailAndFinish(result);
        } else {
            TCConfirmDialog dialog = TCConfirmDialog.newInstance("错误", result.descMsg, false, "取消", "取消");
            dialog.setCancelable(false);
            dialog.setOnConfirmCallback(new TCConfirmDialog.OnConfirmCallback() {
                @Override
                public void onSureCallback() {
                    if (progressFragment != null) {
                        progressFragment.dismiss();
                    }
                }

                @Override
                public void onCancelCallback() {

                }
            });
            dialog.show(getSupportFragmentManager(), "confirm_dialog");
        }
        doneButton.setEnabled(true);
        doneButton.setClickable(true);
        currentState = 0;
    }

    /**
     * The stop button cancels the render. If the last thumbnail has not arrived yet, it also
     * rewinds the timeline to 0 and requests the thumbnails again.
     */
    private void initWorkProgressFragment() {
        if (progressFragment == null) {
            progressFragment = new VideoWorkProgressFragment();
            progressFragment.setOnClickStopListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    stopGenerate();
                    if (!thumbnailsReady) {
                        progressController.setCurrentTimeMs(0);
                        reloadThumbnails();
                    }
                }
            });
        }
        progressFragment.setProgress(0);
    }

    /**
     * Picture-combine and import modes keep whatever the strip holds. Otherwise the view and the
     * wrapper cache are emptied first, so the new callbacks do not append to old bitmaps.
     */
    private void reloadThumbnails() {
        if (isPicCombine) {
            return;
        }
        if (isImportMode == false) {
            progressView.clearAll();
            TCVideoEditerWrapper.getInstance().cleaThumbnails();
            progressController.setThumbnailPicListDisplayWidth(TCVideoEditerWrapper.mThumbnailCount);
            videoEditer.getThumbnail(TCVideoEditerWrapper.mThumbnailCount, 100, 100, false, thumbnailListener);
        }
    }

    public VideoProgressController getProgressController() {
        return progressController;
    }
    /**
     * Running sum of horizontal scroll deltas; for example, scrolls of 30 and -10 leave 20. It
     * only changes while the recycler view and the music settings fragment exist.
     */
    public int scrollOffset = 0;

    private VideoProgressController.RecyclerViewScrollListener scrollListener = new VideoProgressController.RecyclerViewScrollListener() {
        @Override
        public void onScrollListener(int dx, int dy) {
            if (progressController.getRecyclerView() != null && musicSettingFragment != null) {
                scrollOffset+=dx;
                // Each delta is also passed on to a static handler on the settings fragment.
                MusicSettingFragment.onTimelineScroll(dx,dy);
            }
        }
    };
    /**
     * Set when the callback for the last index arrives; when mThumbnailCount is 0, no index can
     * match.
     */
    private boolean thumbnailsReady = false;

    private TXVideoEditer.TXThumbnailListener thumbnailListener = new TXVideoEditer.TXThumbnailListener() {
        @Override
        public void onThumbnail(int index, long timeMs, Bitmap bitmap) {
            Log.i(tag, "onThumbnail: index = " + index+",timeMs:"+timeMs);
            // Cached on the wrapper by time, then appended to the view on the main thread through
            // mainHandler.
            TCVideoEditerWrapper.getInstance().addThumbnailBitmap(timeMs, bitmap);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    progressView.addThumbnail(bitmap);
                }
            });
            // Indexes start at zero; for example, with 12 thumbnails, index 11 marks completion.
            if (index == (TCVideoEditerWrapper.mThumbnailCount - 1)) {
                thumbnailsReady = true;
            }
        }
    };


    /**
     * Does the file work off the UI thread, then returns to it to open the results screen. If the
     * output file is missing or the sample image is null, the result is null, but finishWithPath
     * still opens the results screen with outputPath.
     */
    private void generateThumbnailAndFinish(final TXVideoEditConstants.TXGenerateResult result) {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                File file = new File(outputPath);
                if (!file.exists()) {
                    return null;
                }
                Bitmap bitmap = TXVideoInfoReader.getInstance().getSampleImage(0, outputPath);
                if (bitmap == null) {
                    return null;
                }
                String fileName = file.getAbsolutePath();
                // Strips the extension, e.g. /x/y/clip.mp4 becomes /x/y/clip. The whole absolute
                // path is then appended under the Camera folder, so the new folder nests that full
                // path.
                if (fileName.lastIndexOf(".") != -1) {
                    fileName = fileName.substring(0, fileName.lastIndexOf("."));
                }
                String phototPath = Environment.getExternalStorageDirectory() + File.separator + "Camera" + File.separator + fileName;
                File photoFile = new File(phototPath);
                if (!photoFile.exists()) {
                    photoFile.mkdirs();
                }
                File thumbnailFile = new File(photoFile, "thumbnail.jpg");
                FileOutputStream fileOutputStream = null;
                try {
                    fileOutputStream = new FileOutputStream(thumbnailFile);
                    // Writes a JPEG at quality 100. Write errors are printed, the stream is closed
                    // in finally, and the file's path is returned either way.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                    fileOutputStream.flush();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (fileOutputStream != null) {
                        try {
                            fileOutputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                return thumbnailFile.getAbsolutePath();
            }

            @Override
            protected void onPostExecute(String path) {
                finishWithPath(path);
            }

            private void finishWithPath(String path) {
                // Source type 3 deletes the file at sourcePath before moving on; other types keep
                // it.
                if (sourceType == 3) {
                    FileUtils.deleteFile(sourcePath);
                }

                Intent intent = new Intent(MusicActivity.this, ResultsPreviewActivity.class);
                intent.putExtra("path", outputPath);
                intent.putExtra("type", "tool");
                startActivity(intent);
                finish();
            }
        }.execute();

    }

    /**
     * Static and holding only a weak reference, so the telephony registration does not keep the
     * activity reachable; once the reference is cleared, callbacks return at once.
     */
    static class CallStateListener extends PhoneStateListener {
        WeakReference<MusicActivity> mEditerActivity;

        public CallStateListener(MusicActivity editerActivity) {
            mEditerActivity = new WeakReference<MusicActivity>(editerActivity);
        }

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            MusicActivity editer = mEditerActivity.get();
            if (editer == null) {
                return;
            }
            switch (state) {
                // Ringing or an active call cancels a render in progress and stops preview.
                // Returning to idle does nothing, so playback stays stopped after the call.
                case TelephonyManager.CALL_STATE_RINGING: //响铃
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    if (editer.currentState == 8) {
                        editer.stopGenerate();
                    }
                    editer.stopPlay();
                    break;
                default:
                    break;
            }
        }
    }

}
