/*
 * Lets the user pick one of five playback speeds for a video held by the shared editor wrapper,
 * preview it on a thumbnail timeline and generate the result. onCreate reads the editor and video
 * info from TCVideoEditerWrapper, sets the cut range to the full length, then builds the views,
 * the speed-range listener and the timeline, whose seeks go through seekPreview. One integer state
 * field gates every start, pause, resume and stop call on the SDK editor, and the preview-finished
 * callback restarts playback over the cut range. Tapping done stops preview and generates the
 * video; on success a cover image is saved in the background and the result screen opens.
 */
package com.gartevan.ui.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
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
import com.tencent.liteav.demo.videoediter.common.widget.layer.TCLayerOperationView;
import com.tencent.liteav.demo.videoediter.common.widget.videotimeline.RangeSliderViewContainer;
import com.tencent.liteav.demo.videoediter.common.widget.videotimeline.VideoProgressController;
import com.tencent.liteav.demo.videoediter.common.widget.videotimeline.VideoProgressView;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;
import com.tencent.ugc.TXVideoInfoReader;
import com.gartevan.R;
import com.gartevan.config.StorageConfig;
import com.gartevan.recommend.ResultsPreviewActivity;
import com.gartevan.utils.TimeUtil;
import com.gartevan.view.NodeSelection;
import com.gartevan.view.TCLayerViewGroup;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 变速
 */
public class ShiftingActivity extends FragmentActivity implements View.OnClickListener, TCVideoEditerWrapper.TXVideoPreviewListenerWrapper, TXVideoEditer.TXVideoGenerateListener, TCLayerViewGroup.OnLayerItemClickListener {
    private static final String LOG_TAG = "ShiftingActivity";

    // 播放/生成状态
    private static final int ACTIVITY_STATE_INIT           = 0;
    private static final int ACTIVITY_STATE_PLAY_BEGIN     = 1;
    private static final int ACTIVITY_STATE_PLAY_ING       = 2;
    private static final int ACTIVITY_STATE_PAUSE          = 3;
    private static final int ACTIVITY_STATE_STOP           = 4;
    private static final int ACTIVITY_STATE_SRC_SEEKING    = 6;
    /**
     * Set while generateVideo runs. startPlayback, pausePlayback, resumePlayback and stopPlayback
     * all ignore this state, so play-button clicks do nothing until onGenerateComplete or
     * cancelGeneration moves the state back to INIT.
     */
    private static final int ACTIVITY_STATE_GENERATE_VIDEO = 8;

    private ImageView           backButton;
    private RelativeLayout      videoProgressLayout;


    private TextView doneButton;

    private TCVideoEditerWrapper editerWrapper;
    private ImageView            playButton;

    private TXVideoEditer          editer;                   ///< SDK 视频编辑器
    private int                    currentState         = ACTIVITY_STATE_INIT; ///< 当前播放状态
    private VideoProgressView      videoProgressView;        ///< 视频时间轴
    private VideoProgressController videoProgressController;

    private FrameLayout videoContainer; ///< 渲染视频画面的容器
    /**
     * Read from the "resolution" extra. startGeneration maps -1 and 2 to the SDK argument 3, 0 to
     * 0, and 1 to 2.
     */
    private int         resolution = -1;
    public  boolean isPreviewFinished;                        ///< 是否已经预览结束

    public  int  pendingCount;
    /**
     * Last seek target. The play button starts from here when the state is INIT, STOP or
     * SRC_SEEKING.
     */
    private long previewTime         = 0; ///< 当前预览的时间点
    /**
     * Copied in loadVideoInfo. Playback and generation read the cut times from the wrapper through
     * getCutterStartTime and getCutterEndTime instead.
     */
    private long cutterStartTime; ///< 裁剪开始时间
    private long cutterEndTime; ///< 裁剪结束时间
    private long videoDuration;                               ///< 视频长度
    private String                     outputPath;            ///< 视频编辑后输出的路径
    private VideoWorkProgressFragment   progressFragment;     ///< 视频生成的页面
    /**
     * Static, so the value set by the most recently created instance is seen by every instance.
     * When true, the timeline reuses thumbnails already in the view instead of requesting new
     * ones.
     */
    public static boolean                       isImportMode;                   ///< 是否是导入模式
    private TCLayerViewGroup                    layerViewGroup;
    private TXVideoEditConstants.TXVideoInfo    videoInfo;
    /**
     * Read from the "record_config_bite_rate" extra. Zero means setVideoBitrate is not called
     * before generation.
     */
    private int                                 bitRate;
    /**
     * Main-looper handler that moves thumbnail bitmaps onto the UI thread before they are added to
     * the timeline view.
     */
    private Handler                             mainHandler;
    private RangeSliderViewContainer.OnDurationChangeListener durationChangeListener;

    /**
     * Time range covered by the single speed segment. onCreate sets speedEndTime to the video
     * length, so by default the whole clip is affected; the duration listener overwrites both
     * values.
     */
    private long speedStartTime = 0;
    private long speedEndTime = 0;

    private TextView startTimeText;
    private TextView endTimeText;

    /**
     * From the "type" extra, default 4. The value 3 makes onPostExecute delete the file at
     * sourcePath once generation succeeds.
     */
    private int sourceType;
    private String sourcePath;

    /**
     * Both live dragging and the final release go to seekPreview, so every move pauses playback
     * and shows the frame at that time.
     */
    private VideoProgressController.VideoProgressSeekListener seekListener = new VideoProgressController.VideoProgressSeekListener() {
        @Override
        public void onVideoProgressSeek(final long currentTimeMs) {
            TXCLog.i(LOG_TAG, "onVideoProgressSeek, currentTimeMs = " + currentTimeMs);
            seekPreview(currentTimeMs);
        }

        @Override
        public void onVideoProgressSeekFinish(final long currentTimeMs) {
            TXCLog.i(LOG_TAG, "onVideoProgressSeekFinish, currentTimeMs = " + currentTimeMs);
            seekPreview(currentTimeMs);
        }
    };

    /**
     * 初始化UI
     */
    private void initViews() {
        backButton = findViewById(R.id.img_back);
        backButton.setOnClickListener(this);
        doneButton = findViewById(R.id.editer_tv_done);
        doneButton.setOnClickListener(this);
        videoContainer = findViewById(R.id.editer_fl_video);
        playButton = findViewById(R.id.editer_ib_play);
        playButton.setOnClickListener(this);
        layerViewGroup = findViewById(R.id.editer_paster_container);
        layerViewGroup.setOnItemClickListener(this);
        videoProgressLayout = findViewById(R.id.editer_rl_video_progress);
        // The five labels are added in order, so the index the selector reports, 0 to 4, is passed
        // straight to applySpeed as the SDK speed level. Index 2, the third label, is selected at
        // start.
        speedSelector = findViewById(R.id.ls_shape);
        List<String> tabList = new ArrayList<>();
        tabList.add(getString(R.string.speed_slowest));
        tabList.add(getString(R.string.speed_slow));
        tabList.add(getString(R.string.speed_normal));
        tabList.add(getString(R.string.speed_fast));
        tabList.add(getString(R.string.speed_fastest));
        speedSelector.setNodeList(tabList);
        speedSelector.setSelectIndex(2);
        speedSelector.setOnClickListener(new NodeSelection.OnNodeSelectedListener() {
            @Override
            public void onNodeSelected(int index) {
                // Playback is paused before the speed list changes, so the next play click goes
                // through resumePlayback.
                pausePlayback();
                applySpeed(index);
            }
        });
        startTimeText = findViewById(R.id.start_time_text);
        endTimeText = findViewById(R.id.end_time_text);
        // Relies on onCreate setting videoDuration before initViews runs; for example, 65000 ms is
        // formatted by TimeUtil for the end label.
        endTimeText.setText(TimeUtil.formatDurationMillis(videoDuration + ""));
    }

    //设置变速
    public void applySpeed(int speedLevel) {
        // The list always holds exactly one entry covering speedStartTime to speedEndTime at the
        // chosen level, so each call builds a fresh single-segment list.
        List<TXVideoEditConstants.TXSpeed> speedList = new ArrayList<>();
        TXVideoEditConstants.TXSpeed speed = new TXVideoEditConstants.TXSpeed();
        speed.startTime = speedStartTime;
        speed.endTime = speedEndTime;
        speed.speedLevel = speedLevel;
        speedList.add(speed);
        editer.setSpeedList(speedList);
    }

    private void initPreview() {
        // Binds the SDK preview to videoContainer, so it must run after initViews has looked that
        // container up.
        TXVideoEditConstants.TXPreviewParam param = new TXVideoEditConstants.TXPreviewParam();
        param.videoView = videoContainer;
        param.renderMode = 2;
        editer.initWithPreview(param);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_back) {
            onBackPressed();
        } else if (id == R.id.editer_ib_play) {
            Log.e(LOG_TAG, "mCurrentState:" + currentState + "mPreviewAtTime:" + previewTime);
            // The state drives the play button. INIT, STOP or SRC_SEEKING start playback from
            // previewTime to the cut end; PLAY_BEGIN or PLAY_ING pause; PAUSE resumes. Anything
            // else reaches stopPlayback, which ignores GENERATE_VIDEO.
            if (currentState == ACTIVITY_STATE_INIT || currentState == ACTIVITY_STATE_STOP ||
                    currentState == ACTIVITY_STATE_SRC_SEEKING) {
                startPlayback(previewTime, getCutterEndTime());
            } else if (currentState == ACTIVITY_STATE_PLAY_ING || currentState == ACTIVITY_STATE_PLAY_BEGIN) {
                pausePlayback();
            } else if (currentState == ACTIVITY_STATE_PAUSE) {
                resumePlayback();
            } else {
                stopPlayback();
            }
        } else if (id == R.id.editer_tv_done) {
            onDoneClicked();
        }
    }

    @Override
    public void onPreviewProgressWrapper(int i) {
        // Progress ticks move the cursor and start label only while playing, so they follow
        // playback and not seeks or pauses.
        if (currentState == ACTIVITY_STATE_PLAY_ING || currentState == ACTIVITY_STATE_PLAY_BEGIN) {
            videoProgressController.setCurrentTimeMs(i);
            startTimeText.setText(TCUtils.duration(i));
        }
    }

    @Override
    public void onPreviewFinishedWrapper() {
        isPreviewFinished = true;
        Log.e(LOG_TAG, "mCurrentState:" + currentState);
        // If the end is reached while seeking, the shown frame is left as is. Otherwise
        // stopPlayback moves the state to STOP so that startPlayback accepts the restart, looping
        // over the cut range from its start.
        if (currentState == ACTIVITY_STATE_SRC_SEEKING) {
            return;
        }
        stopPlayback();
        startPlayback(getCutterStartTime(), getCutterEndTime());
    }

    @Override
    public void onGenerateProgress(float v) {
        // The SDK reports a fraction from 0.0 to 1.0; for example, 0.42 becomes 42 in the progress
        // dialog.
        progressFragment.setProgress((int) (v * 100));
    }

    @Override
    public void onGenerateComplete(TXVideoEditConstants.TXGenerateResult txGenerateResult) {
        // retCode 0 means success. Any other code shows the SDK's description in a non-cancelable
        // dialog whose confirm button dismisses the progress dialog.
        if (txGenerateResult.retCode == 0) {
            saveThumbnailAndFinish(txGenerateResult);
        } else {
            TCConfirmDialog dialog = TCConfirmDialog.newInstance("错误", txGenerateResult.descMsg, false, "取消", "取消");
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
        // Runs for both outcomes, so the done button works again and the state machine leaves
        // GENERATE_VIDEO.
        doneButton.setEnabled(true);
        doneButton.setClickable(true);
        currentState = ACTIVITY_STATE_INIT;

    }

    public void seekPreview(long time) {
        // The pause only acts while playing. After previewAtTime the state is SRC_SEEKING, so the
        // next play click starts from this time and onPreviewFinishedWrapper skips its restart.
        pausePlayback();
        startTimeText.setText(TCUtils.duration(time));
        isPreviewFinished = false;
        editer.previewAtTime(time);
        previewTime = time;
        currentState = ACTIVITY_STATE_SRC_SEEKING;
    }

    private long getCutterStartTime() {
        return editerWrapper.getCutterStartTime();
    }

    private long getCutterEndTime() {
        Log.e(LOG_TAG, "getCutterEndTime:" + editerWrapper.getCutterEndTime());
        return editerWrapper.getCutterEndTime();
    }

    public void pausePlayback() {
        // Only PLAY_BEGIN and PLAY_ING can pause; other states leave the editor and icon
        // untouched. That is why seekPreview, applySpeed callers and onLayerSelected call this
        // without checking the state first.
        if (currentState == ACTIVITY_STATE_PLAY_BEGIN || currentState == ACTIVITY_STATE_PLAY_ING) {
            editer.pausePlay();
            currentState = ACTIVITY_STATE_PAUSE;
            playButton.setImageResource(R.mipmap.play64);
        }
    }

    public void stopPlayback() {
        // Accepts every active preview state but not INIT, STOP or GENERATE_VIDEO, so a second
        // call, or a call during generation, does nothing.
        if (currentState == ACTIVITY_STATE_PLAY_ING || currentState == ACTIVITY_STATE_PLAY_BEGIN ||
                currentState == ACTIVITY_STATE_SRC_SEEKING || currentState == ACTIVITY_STATE_PAUSE) {
            editer.stopPlay();
            currentState = ACTIVITY_STATE_STOP;
            playButton.setImageResource(R.mipmap.play64);
        }
    }

    public void startPlayback(long startTime, long endTime) {
        // Starts only from idle or seeking states; from PAUSE, callers use resumePlayback instead.
        // The new state PLAY_BEGIN counts as playing for pausing and for progress updates.
        if (currentState == ACTIVITY_STATE_INIT || currentState == ACTIVITY_STATE_STOP ||
                currentState == ACTIVITY_STATE_SRC_SEEKING) {
            editer.startPlayFromTime(startTime, endTime);
            currentState = ACTIVITY_STATE_PLAY_BEGIN;
            isPreviewFinished = false;
            playButton.setImageResource(R.mipmap.stop);
        }
    }

    public void resumePlayback() {
        // Moves PAUSE to PLAY_ING; this is the only place PLAY_ING is assigned.
        if (currentState == ACTIVITY_STATE_PAUSE) {
            editer.resumePlay();
            currentState = ACTIVITY_STATE_PLAY_ING;
            playButton.setImageResource(R.mipmap.stop);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        stopPlayback();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The editor comes from the shared wrapper. Besides releasing the editor, this instance
        // unregisters its preview listener and clears the wrapper's cached thumbnails and state.
        // editerWrapper is assigned before the early finish in onCreate, and the null check covers
        // a missing editor, so both exit paths reach these calls.
        stopPlayback();
        if (editer != null) {
            editer.deleteAllEffect();
            editer.setThumbnailListener(null);
            editer.setVideoProcessListener(null);
            editer.cancel();
            editer.release();
            editer = null;
        }
        editerWrapper.removeTXVideoPreviewListenerWrapper(this);
        editerWrapper.cleaThumbnails();
        editerWrapper.clear();
    }

    private void saveThumbnailAndFinish(final TXVideoEditConstants.TXGenerateResult result) {
        // Saving the cover image runs in the AsyncTask's background method. onPostExecute then
        // opens the result screen on the UI thread whether or not an image was written.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                File file = new File(outputPath);
                if (!file.exists()) {
                    return null;
                }
                //视频生成成功后，将编辑后视频封面图保存在本地
                Bitmap bitmap = TXVideoInfoReader.getInstance().getSampleImage(0, outputPath);
                // getSampleImage at time 0 takes the first frame. A missing output file or a null
                // frame returns null, and no image is written.
                if (bitmap == null) {
                    return null;
                }
                String fileName = file.getAbsolutePath();
                // Strips only the extension from the absolute path, so a path ending in /clip.mp4
                // becomes one ending in /clip. That whole path is then appended under the Camera
                // folder of external storage.
                if (fileName.lastIndexOf(".") != -1) {
                    fileName = fileName.substring(0, fileName.lastIndexOf("."));
                }
                String folderPath = Environment.getExternalStorageDirectory() + File.separator + "Camera" + File.separator + fileName;
                File folder = new File(folderPath);
                if (!folder.exists()) {
                    folder.mkdirs();
                }

                File bitmapFile = new File(folder, "thumbnail.jpg");
                FileOutputStream fos = null;
                try {
                    // The stream is closed in the try and again in finally, so it is also closed
                    // when compress or flush throws.
                    fos = new FileOutputStream(bitmapFile);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
                    fos.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                return bitmapFile.getAbsolutePath();
            }

            @Override
            protected void onPostExecute(String imagePath) {
                // Type 3 sources are deleted once the result exists. The preview screen receives
                // outputPath under "path" along with the "tool" type, and this activity finishes
                // so that back does not return to it.
                if (sourceType == 3){
                    FileUtils.deleteFile(sourcePath);
                }
                Intent intent = new Intent(ShiftingActivity.this, ResultsPreviewActivity.class);
                intent.putExtra("path",outputPath);
                intent.putExtra("type","tool");
                startActivity(intent);
                finish();
            }
        }.execute();
    }

    /**
     * 点击确定按钮
     */
    private void onDoneClicked() {
        // Playback is stopped and any pending editor work is cancelled before startGeneration
        // reuses the same editor.
        stopPlayback();
        editer.cancel();
        playButton.setImageResource(R.drawable.play);
        startGeneration();
    }

    /**
     * 启动生成
     */
    private void startGeneration() {
        // The state is set first so play clicks are ignored and cancelGeneration recognises a
        // running job. The done button stays disabled until onGenerateComplete or cancelGeneration
        // re-enables it.
        currentState = ACTIVITY_STATE_GENERATE_VIDEO;
        doneButton.setEnabled(false);
        doneButton.setClickable(false);
        outputPath = TCEditerUtil.generateVideoPath();
        if (progressFragment == null) {
            ensureProgressFragment();
        }
        progressFragment.setProgress(0);
        progressFragment.setCancelable(false);
        progressFragment.show(getSupportFragmentManager(), "progress_dialog");

        //设置裁剪时间
        editer.setCutFromTime(getCutterStartTime(), getCutterEndTime());

        // The cut range set just above comes from the wrapper, which onCreate set to the whole
        // video, from 0 to videoDuration.
        editer.setVideoGenerateListener(this);
        if (bitRate != 0)
            editer.setVideoBitrate(bitRate);
        // The resolution extra picks the SDK argument: -1 and 2 give 3, 0 gives 0, and 1 gives 2.
        if (resolution == -1) {
            editer.generateVideo(3, outputPath);
        } else if (resolution == 0) {
            editer.generateVideo(0, outputPath);
        } else if (resolution == 1) {
            editer.generateVideo(2, outputPath);
        } else if (resolution == 2) {
            editer.generateVideo(3, outputPath);
        }
    }

    private void cancelGeneration() {
        if (progressFragment != null) {
            progressFragment.setProgress(0);
            progressFragment.dismiss();
        }
        // The dialog is always dismissed, but the state, the button and the editor are reset only
        // when a generation was running.
        if (currentState == ACTIVITY_STATE_GENERATE_VIDEO) {
            doneButton.setEnabled(true);
            doneButton.setClickable(true);
            Toast.makeText(this, "取消视频生成", Toast.LENGTH_SHORT).show();
            currentState = ACTIVITY_STATE_INIT;
            if (editer != null) {
                editer.cancel();
            }
        }
    }

    private void ensureProgressFragment() {
        if (progressFragment == null) {
            progressFragment = new VideoWorkProgressFragment();
            progressFragment.setOnClickStopListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelGeneration();
                    // If the stop button is pressed before every thumbnail has arrived, the
                    // timeline cursor returns to 0 and the thumbnails are cleared and requested
                    // again.
                    if (!thumbnailsLoaded) {
                        videoProgressController.setCurrentTimeMs(0);
                        resetThumbnails();
                    }
                }
            });
        }
        progressFragment.setProgress(0);
    }

    private boolean thumbnailsLoaded = false;
    /**
     * Each bitmap is stored in the wrapper cache keyed by its time, and the view update is posted
     * to the main handler because views may only change on the UI thread. The flag flips when the
     * last of mThumbnailCount indices arrives.
     */
    private TXVideoEditer.TXThumbnailListener thumbnailListener = new TXVideoEditer.TXThumbnailListener() {
        @Override
        public void onThumbnail(int index, long timeMs, final Bitmap bitmap) {
            Log.i("ShiftingActivity", "onThumbnail: index = "+index+",timeMs:"+timeMs);
            TCVideoEditerWrapper.getInstance().addThumbnailBitmap(timeMs  , bitmap);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    videoProgressView.addThumbnail(bitmap);
                }
            });
            // For example, a 12,500 ms video gives mThumbnailCount 12, so index 11 marks loading
            // as complete.
            if (index == TCVideoEditerWrapper.mThumbnailCount - 1) {
                thumbnailsLoaded = true;
            }
        }
    };

    private void resetThumbnails() {
        // Import mode keeps the existing thumbnails. Otherwise the view, the cache and the display
        // width are reset before a new 100 by 100 request.
        if (!isImportMode) {
            videoProgressView.clearAll();
            TCVideoEditerWrapper.getInstance().cleaThumbnails();
            videoProgressController.setThumbnailPicListDisplayWidth(TCVideoEditerWrapper.mThumbnailCount);
            editer.getThumbnail(TCVideoEditerWrapper.mThumbnailCount, 100, 100, false, thumbnailListener);
        }
    }

    public VideoProgressController getVideoProgressController() {
        return videoProgressController;
    }

    private NodeSelection speedSelector;

    /**
     * 初始化时间轴所需要的控制器
     */
    private void initProgressView() {
        // The screen width sets both the view width and the controller's display width.
        Point outSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(outSize);
        int screenWidth = outSize.x;
        videoProgressView = findViewById(R.id.editer_video_progress_view);
        videoProgressView.setViewWidth(screenWidth);
        List<Bitmap> thumbnailList = TCVideoEditerWrapper.getInstance().getAllThumbnails();
        // Thumbnails already cached in the wrapper are shown at once when present.
        videoProgressView.setThumbnailData();
        if (thumbnailList != null && thumbnailList.size() > 0) {
            videoProgressView.addAllThumbnail(thumbnailList);
        }
        //开始分段获取图片
        Log.e("zh", "mVideoDuration:" + videoDuration);
        videoProgressController = new VideoProgressController(videoDuration);
        videoProgressController.setVideoProgressView(videoProgressView);
        // Import mode sizes the strip from the thumbnails already in the view. Otherwise it sizes
        // for mThumbnailCount and asks the editor for them through thumbnailListener.
        if (isImportMode) {
            videoProgressController.setThumbnailPicListDisplayWidth(videoProgressView.getThumbnailCount());
        } else {
            videoProgressController.setThumbnailPicListDisplayWidth(TCVideoEditerWrapper.mThumbnailCount);
            editer.getThumbnail(TCVideoEditerWrapper.mThumbnailCount, 100, 100, false, thumbnailListener);
        }
        videoProgressController.setVideoProgressSeekListener(seekListener);
        videoProgressController.setVideoProgressDisplayWidth(screenWidth);
    }

    private long mDefaultWordStartTime = 0;
    private long  mDefaultWordEndTime   = 0;

    /**
     * Copies the video info and cut times from the wrapper, so it must follow setCutterStartTime
     * in onCreate to see the full-length range.
     */
    private void loadVideoInfo() {
        videoInfo = editerWrapper.getTXVideoInfo();
        cutterStartTime = editerWrapper.getCutterStartTime();
        cutterEndTime = editerWrapper.getCutterEndTime();
        initDurationListener();
    }

    private void initDurationListener() {
        // When invoked, the listener only records the range; it takes effect at the next
        // applySpeed call, when a speed tab is chosen.
        durationChangeListener = new RangeSliderViewContainer.OnDurationChangeListener() {
            @Override
            public void onDurationChange(long startTime, long endTime) {
                speedStartTime = startTime;
                speedEndTime = endTime;
            }
        };
    }

    @Override
    public void onLayerSelected(TCLayerOperationView selectedView, int lastSelectedType, int newSelectedType) {
        // Ends editing on the slider for the previously selected layer type and opens the slider
        // for the new type. A type without a slider returns null and is skipped.
        pausePlayback();
        Log.e("zh", "onLayerOperationViewItemClick");
        RangeSliderViewContainer lastSelectedView = videoProgressController.getRangeSliderView(lastSelectedType);
        if (lastSelectedView != null) {
            lastSelectedView.setEditComplete();
        }

        RangeSliderViewContainer newSelectedView = videoProgressController.getRangeSliderView(newSelectedType);
        if (newSelectedView != null) {
            newSelectedView.showEdit();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shifting);
        mainHandler = new Handler(Looper.getMainLooper());
        editerWrapper = TCVideoEditerWrapper.getInstance();
        // Registers for preview callbacks before the early-exit check; onDestroy removes the
        // listener on both paths.
        editerWrapper.addTXVideoPreviewListenerWrapper(this);
        isImportMode = getIntent().getBooleanExtra("key_video_editer_import", false);
        editer = editerWrapper.getEditer();
        //编辑状态异常 显示相关提示后退出
        if (editer == null || editerWrapper.getTXVideoInfo() == null) {
            // Without an editor or video info there is nothing to preview, so the activity closes
            // before any view setup.
            Toast.makeText(this, "状态异常,结束编辑", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        videoDuration = editerWrapper.getTXVideoInfo().duration;
        // One thumbnail per whole second: 65,300 ms gives 65, and clips shorter than a second give
        // 0.
        TCVideoEditerWrapper.mThumbnailCount = (int) (videoDuration / 1000);

        speedEndTime = videoDuration;
        // The cut range spans the whole video, from 0 to videoDuration, so preview looping and
        // generation cover the full clip.
        editerWrapper.setCutterStartTime(0, videoDuration);
        resolution = getIntent().getIntExtra("resolution", -1);
        bitRate = getIntent().getIntExtra("record_config_bite_rate", 0);

        sourceType = getIntent().getIntExtra("type",4);
        sourcePath = getIntent().getStringExtra("key_video_editer_path");

        // Order matters here. initViews formats videoDuration, loadVideoInfo reads the range just
        // set, and initProgressView builds the controller that setCurrentTimeMs uses below.
        initViews();
        loadVideoInfo();
        initProgressView();

        Log.e("zh", "mDefaultWordEndTime:" + mDefaultWordEndTime + "--mDefaultWordStartTime:" + mDefaultWordStartTime + "---duration:" + videoInfo.duration + "---filesPath:" + StorageConfig.selectedPasterPath);

        // mDefaultWordStartTime is 0, so the cursor starts at the beginning.
        videoProgressController.setCurrentTimeMs(mDefaultWordStartTime);
        initPreview();
        videoProgressLayout.setVisibility(View.VISIBLE);
        // The state is still INIT here, so stopPlayback changes nothing and the first play click
        // starts from previewTime 0.
        stopPlayback();
    }
}
