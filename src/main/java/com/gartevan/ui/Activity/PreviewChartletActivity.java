/*
 * Hosts a screen where the user lays static and animated stickers over the video held by the
 * shared editor wrapper, sets each sticker's time range on its own timeline row, previews the
 * result and renders it to a new file. onCreate takes the editor and video info from the wrapper,
 * builds the views, thumbnail strip and preview, then starts a background HandlerThread that
 * copies sticker assets and parses their JSON lists before showing them on the UI thread. Each
 * added sticker gets a layer in layerContainer, a row in progressContainer and a PositionBean in
 * positionList, all sharing one id from pasterIdCounter. After any layer or range change,
 * applyPasterEffects rebuilds the editor's sticker lists from the layers, while the integer
 * playState decides which playback call each button press makes.
 */
package com.gartevan.ui.Activity;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.liteav.basic.log.TXCLog;
import com.tencent.liteav.demo.common.utils.FileUtils;
import com.tencent.liteav.demo.common.utils.TCUtils;
import com.tencent.liteav.demo.common.view.VideoWorkProgressFragment;
import com.tencent.liteav.demo.ugccommon.GifUtil;
import com.tencent.liteav.demo.ugccommon.TCEditerUtil;
import com.tencent.liteav.demo.videoediter.TCVideoEditerWrapper;
import com.tencent.liteav.demo.videoediter.common.TCConfirmDialog;
import com.tencent.liteav.demo.videoediter.common.widget.layer.TCLayerOperationView;
import com.tencent.liteav.demo.videoediter.common.widget.videotimeline.RangeSliderViewContainer;
import com.tencent.liteav.demo.videoediter.common.widget.videotimeline.VideoProgressController;
import com.tencent.liteav.demo.videoediter.common.widget.videotimeline.VideoProgressView;
import com.tencent.liteav.demo.videoediter.paster.AnimatedPasterConfig;
import com.tencent.liteav.demo.videoediter.paster.TCPasterInfo;
import com.tencent.liteav.demo.videoediter.paster.TCPasterViewInfoManager;
import com.tencent.liteav.demo.videoediter.paster.view.PasterAdapter;
import com.tencent.liteav.demo.videoediter.paster.view.PasterOperationView;
import com.tencent.liteav.demo.videoediter.paster.view.TCPasterOperationViewFactory;
import com.tencent.liteav.demo.videoediter.paster.view.TCPasterSelectView;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;
import com.tencent.ugc.TXVideoInfoReader;
import com.gartevan.R;
import com.gartevan.bean.InfoEvent;
import com.gartevan.bean.PositionBean;
import com.gartevan.recommend.ResultsPreviewActivity;
import com.gartevan.recommend.VideoEditerActivity;
import com.gartevan.utils.LogUtils;
import com.gartevan.utils.TimeUtil;
import com.gartevan.utils.DeviceUtil;
import com.gartevan.utils.EventBusUtil;
import com.gartevan.view.PasterSelectView;
import com.gartevan.view.TCLayerViewGroup;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*添加贴纸编辑界面*/
public class PreviewChartletActivity extends FragmentActivity implements View.OnClickListener,
        TCVideoEditerWrapper.TXVideoPreviewListenerWrapper, TCLayerOperationView.IOperationViewClickListener,
        PasterAdapter.OnItemClickListener, TXVideoEditer.TXVideoGenerateListener,
        PasterSelectView.OnAddClickListener, PasterSelectView.OnTabChangedListener, TCLayerViewGroup.OnLayerItemClickListener {
    private static final String TAG = "PreviewChartletActivity";
    /**
     * Static flags filled from the launching intent in each onCreate, so the most recently created
     * instance sets them.
     */
    public static boolean isMultiPic;
    public static boolean isVideoImport;
    /**
     * The value 8 is also used: startVideoGeneration sets it while a file is being rendered,
     * cancelVideoGeneration checks for it, and onGenerateComplete puts the state back to 0.
     */
    private int playState = 0;  // 0 未播放 1 从头播起 2 播放中 3 暂停中 4 停止播放(play中) 6 定帧播放
    /**
     * Stays -1 when the intent carries no "resolution" extra; startVideoGeneration maps -1, 0, 1
     * and 2 to the value passed to generateVideo.
     */
    private int resolution = -1;
    private int videoType;
    /**
     * Zero means no bitrate extra was passed, and startVideoGeneration then leaves the editor's
     * bitrate unchanged.
     */
    private int bitrate;

    /**
     * Both folders are built in initVideoInfo under the app's external files directory and end
     * with a separator, so sticker names and file names can be appended directly.
     */
    private String pasterFolder;
    private String animatedPasterFolder;

    /**
     * Recreated on every startPasterLoading call; the previous thread is quit first, so only one
     * loader runs at a time.
     */
    private HandlerThread pasterThread;
    private Handler pasterHandler;

    private TCVideoEditerWrapper editerWrapper;
    private TXVideoEditer videoEditer;
    private TXVideoEditConstants.TXVideoInfo videoInfo;
    private List<TCPasterInfo> pasterInfoList;
    private List<TCPasterInfo> animatedPasterInfoList;

    private FrameLayout previewContainer;
    public TCLayerViewGroup layerContainer;
    private VideoWorkProgressFragment progressFragment;
    private Handler mainHandler;
    /**
     * Video length in milliseconds, read once from the wrapper's video info; it sets the default
     * full range of every sticker.
     */
    private long videoDuration;
    /**
     * Last known playback position in milliseconds, taken from progress callbacks and seeks and
     * reset to 0 when preview finishes.
     */
    private long playbackTimeMs = 0;
    private ImageView backButton;
    private ImageView playButton;
    private TextView doneButton;
    private TextView startTimeText;
    private TextView endTimeText;
    private VideoProgressView videoProgressView;
    private VideoProgressController videoProgressController;
    private VideoProgressController pasterProgressController;
    private PasterSelectView pasterSelectView;
    /**
     * Set afresh by each startVideoGeneration and read later by saveThumbnailAndPreview to find
     * the rendered file.
     */
    private String outputVideoPath;
    private KeyguardManager keyguardManager;
    /**
     * Guards both GIF and video generation; it is set on the UI thread and cleared on the GIF
     * worker thread.
     */
    private boolean gifGenerating;
    private String sourceVideoPath;
    private LinearLayout progressContainer;
    /**
     * These names serve both as the subfolders under external files and as the asset folders
     * copied into them.
     */
    private final String animatedPasterDirName = "AnimatedPaster";
    private final String pasterListFileName = "pasterList.json";
    private final String pasterDirName = "paster";
    private final int defaultDisplayMode = 1;

    /**
     * Holds only the most recently created slider; earlier sliders stay reachable through their
     * controller and rows.
     */
    private RangeSliderViewContainer rangeSlider;

    private int screenWidth = 0;
    /**
     * Incremented after each added sticker and never decremented, so every sticker's id is unique
     * and equals its index in positionList.
     */
    private int pasterIdCounter = 0;

    /**
     * Entries are only appended, never removed, even when a sticker is deleted, which keeps
     * positionList.get(id) valid for every id handed out.
     */
    private ArrayList<PositionBean> positionList = new ArrayList<>();
    /**
     * Touch state for dragging a sticker row; touchDownX is set only on ACTION_DOWN, so dragDelta
     * is measured from the press point.
     */
    private int touchDownX;
    private int touchMoveX;
    private int dragDelta = 0;

    /**
     * Index of the last selected layer as reported by onLayerSelected; -1 until a layer has been
     * selected.
     */
    private int selectedLayerIndex = -1;

    private TextView addButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before anything else so an InfoEvent with id 4 can reload the sticker lists;
        // unregistered in onDestroy.
        EventBusUtil.register(this);
        setContentView(R.layout.activity_preview_chartlet);
        mainHandler = new Handler(Looper.getMainLooper());

        editerWrapper = TCVideoEditerWrapper.getInstance();
        // Playback progress and finish callbacks arrive through the wrapper; onDestroy removes
        // this listener again.
        editerWrapper.addTXVideoPreviewListenerWrapper(this); //setListener
        isMultiPic = getIntent().getBooleanExtra("multi_pic", false);
        isVideoImport = getIntent().getBooleanExtra("key_video_editer_import", false);
        LogUtils.log("onCreates", isMultiPic);
        videoEditer = editerWrapper.getEditer();
        // The editor and video info must already be prepared in the wrapper; otherwise the screen
        // closes at once and layerContainer stays null, which onDestroy checks before calling
        // stopPlayback.
        if (videoEditer == null || editerWrapper.getTXVideoInfo() == null) {
            Toast.makeText(this, "状态异常,结束编辑", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        videoDuration = editerWrapper.getTXVideoInfo().duration;
        // One thumbnail per whole second of video, e.g. 12,500 ms gives 12; a video shorter than
        // one second gives 0.
        TCVideoEditerWrapper.mThumbnailCount = (int) (videoDuration / 1000);
        // Sets the whole video as the cut range; getCutStartTime and getCutEndTime read it back
        // for playback and generation.
        editerWrapper.setCutterStartTime(0, videoDuration);
        resolution = getIntent().getIntExtra("resolution", -1);
        bitrate = getIntent().getIntExtra("record_config_bite_rate", 0);
        // Defaults to 4 when absent; only type 3 changes behaviour, by deleting the source file
        // after a successful render.
        videoType = getIntent().getIntExtra("type", 4);
        sourceVideoPath = getIntent().getStringExtra("key_video_editer_path");
        Point point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);
        screenWidth = point.x;
        // Order matters: initViews must find endTimeText before initVideoInfo writes to it,
        // initProgressView needs screenWidth and videoEditer, and initTimelineWidth reads the
        // width that initProgressView gave videoProgressController.
        initViews();
        initVideoInfo();
        initProgressView();
        initPreview();

        keyguardManager = (KeyguardManager) getApplicationContext().getSystemService(Context.KEYGUARD_SERVICE);
        initTimelineWidth();

        startPasterLoading();
    }

    public void startPasterLoading() {
        // Stops any playback, builds a fresh loader thread and posts message 1, which copies the
        // sticker assets and then parses the lists; onCreate and the id 4 event both call it.
        stopPlayback();
        initPasterThread();
        pasterHandler.sendEmptyMessage(1);
    }

    private void initVideoInfo() {
        videoInfo = editerWrapper.getTXVideoInfo();
        // Shows the full duration as the end time, since the cut range covers the whole video.
        endTimeText.setText(TimeUtil.formatDurationMillis(videoDuration + ""));
        pasterFolder = getExternalFilesDir(null) + File.separator + pasterDirName + File.separator;
        animatedPasterFolder = getExternalFilesDir(null) + File.separator + animatedPasterDirName + File.separator;
        if (animatedPasterFolder == null) {
            LogUtils.log("initDatas", "空的");
        }
    }

    /**
     * 缩略图
     */
    private void initProgressView() {
        videoProgressView = findViewById(R.id.editer_video_progress_view);
        videoProgressView.setViewWidth(screenWidth);

        // Imported videos use thumbnails already held by the wrapper; for other videos the editor
        // is asked here for mThumbnailCount thumbnails of 100 by 100, delivered one at a time to
        // thumbnailListener.
        List<Bitmap> allThumbnails = TCVideoEditerWrapper.getInstance().getAllThumbnails();
        videoProgressView.setThumbnailData();
        if (allThumbnails != null || allThumbnails.size() > 0) {
            videoProgressView.addAllThumbnail(allThumbnails);
        }

        Log.e("zh", "mVideoDuration:" + videoDuration);
        videoProgressController = new VideoProgressController(videoDuration);
        videoProgressController.setVideoProgressView(videoProgressView);
        if (isVideoImport) {
            // For an imported video the strip width follows the number of thumbnails the view
            // already holds rather than the per-second count.
            videoProgressController.setThumbnailPicListDisplayWidth(videoProgressView.getThumbnailCount());
        } else {
            videoProgressController.setThumbnailPicListDisplayWidth(TCVideoEditerWrapper.mThumbnailCount);
            videoEditer.getThumbnail(TCVideoEditerWrapper.mThumbnailCount, 100, 100, false, thumbnailListener);
        }
        videoProgressController.setVideoProgressSeekListener(seekListener);
        videoProgressController.setVideoProgressDisplayWidth(screenWidth);
        // The scroll listener mirrors the thumbnail strip's scrolling onto progressContainer, so
        // every sticker row moves with it.
        videoProgressController.setReyclerViewScrollListener(scrollListener);
    }

    private void initViews() {
        backButton = findViewById(R.id.img_back);
        backButton.setOnClickListener(this);
        doneButton = findViewById(R.id.editer_tv_done);
        doneButton.setOnClickListener(this);
        previewContainer = findViewById(R.id.editer_fl_video);
        playButton = findViewById(R.id.editer_ib_play);
        playButton.setOnClickListener(this);

        layerContainer = findViewById(R.id.editer_paster_container);
        layerContainer.setOnItemClickListener(this);
        pasterSelectView = findViewById(R.id.ve_paster_select_view);
        pasterSelectView.setOnTabChangedListener(this);
        pasterSelectView.setOnItemClickListener(this);
        pasterSelectView.setOnAddClickListener(this);
        startTimeText = findViewById(R.id.start_time_text);
        endTimeText = findViewById(R.id.end_time_text);
        progressContainer = findViewById(R.id.font_rl_video_progress);
        addButton = findViewById(R.id.add_ll);
        addButton.setOnClickListener(this);
        VideoEditerActivity.label = 2;
    }

    private void initTimelineWidth() {
        // A single controller is shared by every sticker row; addTimelineForPaster points it at
        // each new row in turn.
        pasterProgressController = new VideoProgressController(videoDuration);
        // The rows' container is as wide as the thumbnail strip plus one screen width, so that
        // scrolling can carry the whole strip past the screen.
        progressContainer.getLayoutParams().width = (int) videoProgressController.getThumbnailPicListDisplayWidth() + screenWidth;
        progressContainer.requestLayout();
    }

    private void initPreview() {
        TXVideoEditConstants.TXPreviewParam param = new TXVideoEditConstants.TXPreviewParam();
        // The editor draws its preview into previewContainer, which sits beneath layerContainer.
        param.videoView = previewContainer;
        param.renderMode = 2;
        videoEditer.initWithPreview(param);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_back) {
            onBackPressed();
        } else if (id == R.id.editer_tv_done) {
            finishEditing();
        } else if (id == R.id.editer_ib_play) {
            Log.e("PreviewChartletActivity", "mCurrentState:" + this.playState);
            // While the sticker picker is open, the play button only closes it; otherwise the
            // selected layer is deselected and playState chooses the action: 0, 4 and 6 start from
            // the cut start, 1 and 2 pause, 3 resumes, and any other value, such as 8, goes to
            // stopPlayback.
            if (pasterSelectView.getVisibility() == View.VISIBLE) {
                pasterSelectView.hide();
            } else {
                layerContainer.deselectLayer(selectedLayerIndex);
                if (playState == 0 || playState == 4 || playState == 6) {
                    startPlaybackFromTime(getCutStartTime(), getCutEndTime());
                } else if (playState == 1 || playState == 2) {
                    pausePlayback();
                } else if (playState == 3) {
                    resumePlayback();
                } else {
                    stopPlayback();
                }
            }
        } else if (id == R.id.add_ll) {
            // Hides the timeline rows and the add button while the picker is shown; onAdd makes
            // them visible again.
            progressContainer.setVisibility(View.GONE);
            addButton.setVisibility(View.GONE);
            pausePlayback();
            pasterSelectView.show();
        }
    }

    @Override
    public void onPreviewProgressWrapper(int time) {
        // Only in states 1 and 2 does the cursor on the thumbnail strip follow playback; in state
        // 6 the editor is asked to redraw the current frame instead.
        if (playState == 2 || playState == 1) {
            //在播放前进，需要时刻更新进度条
            videoProgressController.setCurrentTimeMs(time);
            startTimeText.setText(TCUtils.duration(time));
            playbackTimeMs = time;
        }

        if (playState == 6) {
            videoEditer.refreshOneFrame();
        }
    }


    @Override
    public void onPreviewFinishedWrapper() {
        // State 6 means a seek preview, which must not turn into playback, so it returns early.
        // Otherwise stopPlayback takes states 1, 2 and 3 to 4, and the restart from the cut start
        // loops the preview; in state 8 neither call acts.
        playbackTimeMs = 0;
        if (playState == 6) {
            return;
        }
        // 如果是在预览的过程中，直接播放完成了，需要重播
        stopPlayback();
        startPlaybackFromTime(getCutStartTime(), getCutEndTime());
    }


    @Override
    public void onGenerateProgress(float progress) {
        // The editor reports a fraction, e.g. 0.42, which becomes 42 for the progress dialog.
        progressFragment.setProgress((int) (progress * 100));
    }

    @Override
    public void onGenerateComplete(TXVideoEditConstants.TXGenerateResult result) {
        // A zero retCode counts as success; saveThumbnailAndPreview then opens the results screen
        // and finishes this one. Any other code shows the editor's message in a dialog whose
        // confirm button only dismisses the progress fragment.
        if (result.retCode == 0) {
            saveThumbnailAndPreview(result);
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
        // Runs on both paths: the done button is enabled again and playState returns to 0 so the
        // next play press starts from the cut start.
        doneButton.setEnabled(true);
        doneButton.setClickable(true);
        playState = 0;
    }

    public void seekToTime(long timeMs) {
        // pausePlayback acts only in states 1 and 2; the editor then shows the single frame at
        // timeMs. In state 6 the next play press starts from the cut start, not from timeMs.
        pausePlayback();
        startTimeText.setText(TCUtils.duration(timeMs));
        videoEditer.previewAtTime(timeMs);
        playbackTimeMs = timeMs;
        playState = 6;
    }

    private long getCutStartTime() {
        return editerWrapper.getCutterStartTime();
    }

    private long getCutEndTime() {
        return editerWrapper.getCutterEndTime();
    }

    public void pausePlayback() {
        // The layer overlay is visible whenever playback is paused or stopped and hidden while it
        // runs; the visibility is set even when the state check below makes no change.
        layerContainer.setVisibility(View.VISIBLE);
        if (playState == 1 || playState == 2) {
            videoEditer.pausePlay();
            playState = 3;
            playButton.setImageResource(R.mipmap.play64);
        }
    }

    public void stopPlayback() {
        layerContainer.setVisibility(View.VISIBLE);
        // Stops from playing, paused or frame-preview states and moves to 4, from which
        // startPlaybackFromTime can begin again.
        if (playState == 2 || playState == 1 || playState == 6 || playState == 3) {
            videoEditer.stopPlay();
            playState = 4;
            playButton.setImageResource(R.mipmap.play64);
        }
    }

    public void startPlaybackFromTime(long timeMs, long endTime) {
        layerContainer.setVisibility(View.INVISIBLE);
        // Starts only from idle, stopped or frame-preview states and enters 1; progress callbacks
        // then move the cursor until pause, stop or finish.
        if (playState == 0 || playState == 4 || playState == 6) {
            videoEditer.startPlayFromTime(timeMs, endTime);
            playState = 1;
            playButton.setImageResource(R.mipmap.stop);
        }
    }

    public void resumePlayback() {
        layerContainer.setVisibility(View.INVISIBLE);
        // Only a paused preview resumes, entering state 2 rather than 1.
        if (playState == 3) {
            videoEditer.resumePlay();
            playState = 2;
            playButton.setImageResource(R.mipmap.stop);

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen pauses a running preview; onResume then resumes it, since
        // resumePlayback acts only on state 3.
        pausePlayback();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumePlayback();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Stops the preview as the screen closes.
        stopPlayback();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
        if (layerContainer != null) {
            // stopPlayback uses layerContainer and videoEditer, so it must run before the editor
            // is released below.
            stopPlayback();
        }
        if (pasterThread != null) {
            pasterThread.quit();
        }
        if (videoEditer != null) {
            // Listeners and sticker lists are detached before cancel and release; the shared
            // editor and the wrapper's thumbnails and state are then cleared, so nothing else can
            // use this editor afterwards.
            videoEditer.setThumbnailListener(null);
            videoEditer.setVideoProcessListener(null);
            videoEditer.setAnimatedPasterList(null);
            videoEditer.setPasterList(null);
            videoEditer.cancel();
            videoEditer.release();
            videoEditer = null;
        }
        editerWrapper.removeTXVideoPreviewListenerWrapper(this);
        editerWrapper.cleaThumbnails();
        editerWrapper.clear();
        TCPasterViewInfoManager.getInstance().clear();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(InfoEvent infoEvent) {
        // Only id 4 is handled, by reloading the sticker lists; other ids are ignored.
        switch (infoEvent.id) {
            case 4: {
                startPasterLoading();
            }
        }
    }

    private void saveThumbnailAndPreview(TXVideoEditConstants.TXGenerateResult result) {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                // Returns null if the rendered file or its first frame cannot be read;
                // onPostExecute ignores the returned path and opens the results screen either way.
                File videoFile = new File(outputVideoPath);
                if (!videoFile.exists()) {
                    return null;
                }
                Bitmap bitmap = TXVideoInfoReader.getInstance().getSampleImage(0, outputVideoPath);
                if (bitmap == null) {
                    return null;
                }
                String videoAbsName = videoFile.getAbsolutePath();
                // Strips the extension from the absolute path and nests that whole path under a
                // Camera folder in external storage, e.g. /x/out.mp4 becomes
                // <external>/Camera/x/out/thumbnail.jpg.
                int pos = videoAbsName.lastIndexOf(".");
                if (pos != -1) {
                    videoAbsName = videoAbsName.substring(0, pos);
                }
                String thumbnailPath = Environment.getExternalStorageDirectory() + File.separator
                        + "Camera" + File.separator
                        + videoAbsName;
                File dir = new File(thumbnailPath);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                thumbnailPath = thumbnailPath + File.separator + "thumbnail.jpg";
                File tumbnailImageFile = new File(thumbnailPath);
                try {
                    FileOutputStream out = new FileOutputStream(tumbnailImageFile);
                    try {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        out.flush();
                    } finally {
                        // The stream is closed in finally so it is released even when compress or
                        // flush throws; write errors are only printed.
                        out.close();
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                return tumbnailImageFile.getAbsolutePath();
            }

            @Override
            protected void onPostExecute(String thumbnailImageFilePath) {
                // For type 3 the source video is deleted once the render is done, then the results
                // screen gets the rendered path and the "tool" type, and this screen finishes.
                if (videoType == 3) {
                    FileUtils.deleteFile(sourceVideoPath);
                }
                Intent intent = new Intent(PreviewChartletActivity.this, ResultsPreviewActivity.class);
                intent.putExtra("path", outputVideoPath);
                intent.putExtra("type", "tool");
                startActivity(intent);
                finish();
            }
        }.execute();
    }

    private void finishEditing() {
        // Stops the preview and cancels pending editor work before rendering starts.
        stopPlayback();
        videoEditer.cancel();
        playButton.setImageResource(R.mipmap.play64);
        startVideoGeneration();
    }

    private void generateGif() {
        // A single flag blocks a second GIF run while one is in progress; it is cleared in finally
        // so a failure also clears it.
        if (gifGenerating) {
            Toast.makeText(this, "正在生成gif，请稍后", Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(this, "开始生成gif", Toast.LENGTH_SHORT).show();
        gifGenerating = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    List<Bitmap> bitmaps = TCVideoEditerWrapper.getInstance().getAllThumbnails();
                    // Built from the thumbnails the wrapper holds at this moment, on a new thread,
                    // and the result toast is posted to the main handler because toasts must be
                    // shown from the UI thread.
                    String gifSavedPath = GifUtil.createGifByBitmaps(getGifOutputPath(), bitmaps, 200, 100, 100);
                    showGifSavedToast(gifSavedPath);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    gifGenerating = false;
                }
            }

            private void showGifSavedToast(final String path) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(PreviewChartletActivity.this, "gif生成成功，存放位置：" + path, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }).start();
    }

    private String getGifOutputPath() {
        // Always the same file under /sdcard/TXUGC; any existing copy is deleted first, so each
        // GIF replaces the last.
        File dir = new File("/sdcard/TXUGC/");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String fileName = "GifExample.gif";
        File file = new File(dir, fileName);
        if (file.exists()) {
            file.delete();
        }
        return file.getAbsolutePath();
    }


    private void startVideoGeneration() {
        // Rendering is refused while a GIF is being built, since both use the editor's thumbnails
        // and the gifGenerating flag.
        if (gifGenerating) {
            Toast.makeText(this, "正在生成gif，请稍后", Toast.LENGTH_SHORT).show();
            return;
        }
        // State 8 marks rendering in progress; cancelVideoGeneration acts only in this state, and
        // onGenerateComplete ends it.
        playState = 8;
        doneButton.setEnabled(false);
        doneButton.setClickable(false);

        outputVideoPath = TCEditerUtil.generateVideoPath();
        // The progress fragment is created once and reused, being reset to 0 before each show.
        if (progressFragment == null) {
            initProgressFragment();
        }
        progressFragment.setProgress(0);
        progressFragment.setCancelable(false);
        progressFragment.show(getSupportFragmentManager(), "progress_dialog");

        // Renders only the cut range, with this activity receiving progress and completion.
        videoEditer.setCutFromTime(getCutStartTime(), getCutEndTime());
        videoEditer.setVideoGenerateListener(this);
        if (bitrate != 0) {
            videoEditer.setVideoBitrate(bitrate);
        }
        // Maps resolution to the editor's value: -1 and 2 both pass 3, 0 passes 0 and 1 passes 2;
        // any other value starts no render.
        if (resolution == -1) {
            videoEditer.generateVideo(3, outputVideoPath);
        } else if (resolution == 0) {
            videoEditer.generateVideo(0, outputVideoPath);
        } else if (resolution == 1) {
            videoEditer.generateVideo(2, outputVideoPath);
        } else if (resolution == 2) {
            videoEditer.generateVideo(3, outputVideoPath);
        }
    }

    private void cancelVideoGeneration() {
        // The dialog is always dismissed, but the done button is re-enabled and the editor
        // cancelled only when state 8 shows a render is running.
        if (progressFragment != null) {
            progressFragment.setProgress(0);
            progressFragment.dismiss();
        }
        if (playState == 8) {
            doneButton.setEnabled(true);
            doneButton.setClickable(true);
            Toast.makeText(this, "取消视频生成", Toast.LENGTH_SHORT).show();
            playState = 0;
            if (videoEditer != null) {
                videoEditer.cancel();
            }
        }
    }

    /**
     * Set by thumbnailListener once the last expected index has arrived.
     */
    private boolean thumbnailsLoaded = false;

    private void initProgressFragment() {
        if (progressFragment == null) {
            progressFragment = new VideoWorkProgressFragment();
            progressFragment.setOnClickStopListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If cancelling happened before every thumbnail arrived, the cursor goes back
                    // to 0 and resetThumbnails requests the thumbnails again.
                    cancelVideoGeneration();
                    if (!thumbnailsLoaded) {
                        videoProgressController.setCurrentTimeMs(0);
                        resetThumbnails();
                    }
                }
            });
        }
        progressFragment.setProgress(0);
    }

    private void resetThumbnails() {
        // Imported videos keep their existing thumbnails; other videos get a cleared strip and
        // cache and a fresh request for mThumbnailCount thumbnails.
        if (!isVideoImport) {
            videoProgressView.clearAll();
            TCVideoEditerWrapper.getInstance().cleaThumbnails();
            videoProgressController.setThumbnailPicListDisplayWidth(TCVideoEditerWrapper.mThumbnailCount);
            videoEditer.getThumbnail(TCVideoEditerWrapper.mThumbnailCount, 100, 100, false, thumbnailListener);
        }
    }

    public VideoProgressController getVideoProgressController() {
        return videoProgressController;
    }

    @SuppressLint("ClickableViewAccessibility")
    public void addTimelineForPaster(String pasterName) {

        //每个贴纸一截时间轴
        LinearLayout linearLayout = (LinearLayout) View.inflate(this, R.layout.video_progress_view_item, null);
        // Each sticker gets its own row containing a progress view; the shared
        // pasterProgressController is pointed at this newest row.
        VideoProgressView videoProgressView = linearLayout.findViewById(R.id.font_video_progress_view);
        videoProgressView.setViewWidth(screenWidth);
        linearLayout.setId(pasterIdCounter);

        pasterProgressController.setVideoProgressView(videoProgressView);
        pasterProgressController.setThumbnailPicListDisplayWidth(TCVideoEditerWrapper.mThumbnailCount);
        pasterProgressController.setVideoProgressDisplayWidth(screenWidth);
        progressContainer.addView(linearLayout);

        // The slider starts covering the whole video, 0 to videoDuration, and reports changes to
        // durationChangeListener together with this sticker's id.
        rangeSlider = new RangeSliderViewContainer(this);
        rangeSlider.init(pasterProgressController, 0, videoDuration, videoDuration);
        rangeSlider.setDurationChangeListener2(durationChangeListener, pasterIdCounter);
        rangeSlider.setMiddleText("" + pasterName);
        rangeSlider.setId(pasterIdCounter);
        pasterProgressController.addRangeSliderView(rangeSlider);

        // The record starts with no drag (break point 0), no trim and the full duration as its
        // default length; it is appended at index pasterIdCounter, matching its id.
        PositionBean positionBean = new PositionBean();
        positionBean.setId(pasterIdCounter);
        positionBean.setBreakPoint(0);
        positionBean.setStartTime(0);
        positionBean.setEndTime(videoDuration);
        positionBean.setDefaultLength(videoDuration);
        positionBean.setLeftCut(0);
        positionBean.setView(linearLayout);
        positionList.add(positionBean);

        rangeSlider.setOnTouchListener((v, event) -> {
            // Touches are swallowed without action only in state 1; all other states allow
            // dragging.
            if (playState == 1) {
                return true;
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Pressing a row selects the layer whose view id matches, so later updates act
                    // on the right sticker.
                    for (int i = 0; i < layerContainer.getChildCount(); i++) {
                        if (layerContainer.getChildAt(i).getId() == v.getId()) {
                            layerContainer.selectLayer(i);
                            break;
                        }
                    }
                    touchDownX = (int) event.getX();
                    break;
                case MotionEvent.ACTION_UP:
                    // The row's scroll in pixels becomes milliseconds as scrollX * 20 / density;
                    // if adding the trimmed start would reach 0 or below, the row snaps back to
                    // the pixel position of that trim.
                    if (-(int) (linearLayout.getScrollX() * 10 * 2 / DeviceUtil.getScreenDensity(this)) + (int) positionList.get(v.getId()).getBackupRightCut() <= 0) {
                        linearLayout.setScrollX((int) positionList.get(v.getId()).getBackupRightCut2());
                    }
                    //剪切值/屏幕密度+时间矫正
                    long offset = -(int) (linearLayout.getScrollX() * 10 * 2 / DeviceUtil.getScreenDensity(this));
                    positionList.get(v.getId()).setOffset(offset);
                    syncTimelineOffset(v.getId());
                    break;
                case MotionEvent.ACTION_MOVE:
                    touchMoveX = (int) event.getX();
                    // A positive delta means the finger moved left since the press. Leftward moves
                    // first use up the negative break point (earlier rightward drag), then the
                    // pixel room in rightCut; rightward moves lower the break point and always
                    // scroll.
                    dragDelta = touchDownX - touchMoveX;
                    for (int i = 0; i < positionList.size(); i++) {
                        if (positionList.get(i).getId() == v.getId()) {
                            if (dragDelta > 0) {
                                if (Math.abs(positionList.get(i).getBreakPoint()) > dragDelta) {
                                    // E.g. a break point of -50 and delta 20 give -30, still not
                                    // positive, so the row scrolls by 20; had it become positive,
                                    // the delta would shrink by that overshoot first.
                                    positionList.get(i).setBreakPoint(positionList.get(i).getBreakPoint() + dragDelta);
                                    if (positionList.get(i).getBreakPoint() > 0) {
                                        dragDelta = dragDelta - Math.abs(positionList.get(i).getBreakPoint());
                                    }
                                    linearLayout.scrollBy(dragDelta, 0);
                                    Log.e(TAG, "1");
                                } else {
                                    if (positionList.get(i).getRightCut() > 0) {
                                        // rightCut is the trimmed start in pixels; spending it
                                        // moves the row left, and an overshoot below 0 reduces
                                        // this scroll by the same amount.
                                        positionList.get(i).setRightCut(positionList.get(i).getRightCut() - dragDelta);
                                        if (positionList.get(i).getRightCut() < 0) {
                                            dragDelta = (int) (dragDelta + positionList.get(i).getRightCut());
                                        }
                                        linearLayout.scrollBy(dragDelta, 0);
                                        Log.e(TAG, "2");
                                    } else {
                                        Log.e(TAG, "已经到底了" + linearLayout.getScrollX());
                                    }
                                }
                            } else if (dragDelta < 0) {
                                positionList.get(i).setBreakPoint(positionList.get(i).getBreakPoint() + (dragDelta));
                                linearLayout.scrollBy(dragDelta, 0);
                            }
                            break;
                        }
                    }
                    break;
            }
            return true;
        });

    }

    private void syncTimelineOffset(int id) {
        TCLayerOperationView operationView = layerContainer.getSelectedLayerOperationView();
        Log.e("PreviewChartletActivity", "operationView = " + operationView);
        // leftValue is the drag offset plus the trimmed start in ms; rightValue is offset plus
        // (default length - leftCut), which equals offset plus the slider's end time.
        long leftValue = positionList.get(id).getOffset() + (int) positionList.get(id).getBackupRightCut();
        long rightValue = positionList.get(id).getOffset() + ((int) positionList.get(id).getDefaultLength() - (int) positionList.get(id).getLeftCut());
        // A negative start is clamped to 0 while the length is kept, e.g. offset -500, start 200
        // and end 3000 give -300 and 2500, then 0 and 2800.
        if (leftValue < 0) {
            rightValue = rightValue + (-leftValue);
            leftValue = 0;
        }
        // Applies to whichever layer is selected, which ACTION_DOWN has just set to this row's
        // sticker; the effects are rebuilt in a post so the new times are in place first.
        if (operationView != null) {
            operationView.setStartTime(leftValue, rightValue);
        }
        layerContainer.post(() -> refreshAfterOffsetChange());
    }

    private void refreshAfterOffsetChange() {
        applyPasterEffects();
    }


    @Override
    public void onItemClick(TCPasterInfo pasterInfo, int pasterId) {
        Bitmap pasterImage = null;
        String path = null;

        // For an animated sticker its folder's config.json is read and its key frame, which is
        // 1-based (keyframe 1 is frameArray index 0), supplies the preview image.
        if (pasterInfo.getPasterType() == PasterOperationView.TYPE_CHILD_VIEW_ANIMATED_PASTER) {
            Log.e("PreviewChartletActivity", "pathFolder:" + animatedPasterFolder + "," + pasterInfo.getName() + "," + pasterInfo.getIconPath() + "," + File.separator);
            AnimatedPasterConfig animatedPasterConfig = parseAnimatedPasterConfig(animatedPasterFolder + pasterInfo.getName() + File.separator);
            Log.e("PreviewChartletActivity", "animatedPasterConfig:" + animatedPasterConfig);
            if (animatedPasterConfig == null) {
                TXCLog.e(TAG, "onItemClick, animatedPasterConfig is null");
                return;
            }

            int index = animatedPasterConfig.keyframe;
            String keyFrameName = animatedPasterConfig.frameArray.get(index - 1).pictureName;
            Log.e("zh", "keyFrameName:" + keyFrameName);
            path = animatedPasterFolder + pasterInfo.getName() + File.separator + keyFrameName + ".png";
            Log.e("PreviewChartletActivity", "pasterPath:" + path);
            pasterImage = BitmapFactory.decodeFile(path);
        } else if (pasterInfo.getPasterType() == PasterOperationView.TYPE_CHILD_VIEW_PASTER) {
            // A static sticker's image lives at <folder>/<name>/<name>.png.
            path = pasterFolder + pasterInfo.getName() + File.separator + pasterInfo.getName() + ".png";
            pasterImage = BitmapFactory.decodeFile(path);
        }

        // The new layer is centred in the container and covers the whole video; the "chartlet" tag
        // marks it for the delete and duration handlers.
        PasterOperationView operationView = TCPasterOperationViewFactory.newOperationView(this);
        operationView.setPasterPath(path);
        operationView.setChildType(pasterInfo.getPasterType());
        operationView.setImageBitamp(pasterImage);
        operationView.setCenterX(layerContainer.getWidth() / 2);
        operationView.setCenterY(layerContainer.getHeight() / 2);
        operationView.setStartTime(0, videoDuration);
        operationView.setIOperationViewClickListener(this);
        operationView.setPasterName(pasterInfo.getName());
        operationView.setTag("chartlet");
        // The layer, its timeline row and its PositionBean all take the current counter value,
        // which is incremented only after all three exist.
        operationView.setId(pasterIdCounter);
        layerContainer.addLayer(operationView);
        addTimelineForPaster(pasterInfo.getName());
        layerContainer.post(() -> refreshAfterItemClick());
        pasterIdCounter++;
    }

    private void refreshAfterItemClick() {
        applyPasterEffects();
    }

    private void refreshAfterAdd() {
        applyPasterEffects();
    }

    @Override
    public void onAdd() {
        // Called when the picker's add action ends; it rebuilds the effects and brings back the
        // timeline and add button hidden by add_ll.
        layerContainer.post(() -> refreshAfterAdd());
        progressContainer.setVisibility(View.VISIBLE);
        addButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTabChanged(int position) {
        showPasterTab(position);
    }

    private void initPasterThread() {
        // Quitting the old thread ends its looper, so only the newest loader handles later
        // messages.
        if (pasterThread != null) {
            pasterThread.quit();
        }
        pasterThread = new HandlerThread("TCPasterActivity_handlerThread");
        pasterThread.start();
        pasterHandler = new Handler(pasterThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Copy runs before load on the same thread, so the lists are parsed only after any
                // missing assets are in place.
                if (msg.what == 1) {
                    copyPasterAssets();
                    loadPasterLists();
                }
            }
        };
    }

    private void copyPasterAssets() {
        File pasterFile = new File(pasterFolder + File.separator + pasterListFileName);
        // Assets are copied only when a folder's list file is missing, so files already on disk
        // are kept as they are.
        if (!pasterFile.exists()) {
            FileUtils.copyFilesFromAssets(this, pasterDirName, pasterFolder);
        }
        File animatedPasterFile = new File(animatedPasterFolder + File.separator + pasterListFileName);
        if (!animatedPasterFile.exists()) {
            FileUtils.copyFilesFromAssets(this, animatedPasterDirName, animatedPasterFolder);
        }
    }


    private void loadPasterLists() {
        // Runs on the loader thread; both lists are assigned there and then shown on the UI thread
        // for the tab that is currently open.
        pasterInfoList = parsePasterList(PasterOperationView.TYPE_CHILD_VIEW_PASTER, pasterFolder, pasterListFileName);
        String animatedPasterFolderPath = getExternalFilesDir(null) + File.separator + animatedPasterDirName + File.separator;
        animatedPasterInfoList = parsePasterList(PasterOperationView.TYPE_CHILD_VIEW_ANIMATED_PASTER, animatedPasterFolderPath, pasterListFileName);
        //在主线程显示当前选项卡的贴纸列表
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int tab = pasterSelectView.getCurrentTab();
                showPasterTab(tab);
            }
        });
    }

    /**
     * 解析贴纸列表
     *
     * @param pasterType   贴纸种类
     * @param fileFolder   贴纸列表文件所在的文件夹
     * @param fileNameStr  文件夹文件名
     * @return 贴纸信息列表
     */
    private List<TCPasterInfo> parsePasterList(int pasterType, String fileFolder, String fileNameStr) {
        // fileFolder must end with a separator, since the file name and icon names are appended
        // directly.
        String filePath = fileFolder + fileNameStr;
        Log.e("zh", "fileFolder:" + fileFolder + "----fileName:" + fileNameStr);
        List<TCPasterInfo> pasterList = new ArrayList<>();
        try {
            String jsonContent = FileUtils.getJsonFromFile(filePath);
            Log.e("zh", jsonContent);
            // An empty or unreadable file gives an empty list; a JSON error part way gives the
            // entries parsed before it.
            if (TextUtils.isEmpty(jsonContent)) {
                TXCLog.e(TAG, "getPasterInfoList, jsonString is empty");
                return pasterList;
            }
            JSONObject jsonObject = new JSONObject(jsonContent);
            JSONArray jsonViewList = jsonObject.getJSONArray("pasterList");
            for (int i = 0; i < jsonViewList.length(); ++i) {
                JSONObject json = jsonViewList.getJSONObject(i);
                TCPasterInfo pasterInfo = new TCPasterInfo();
                pasterInfo.setName(json.getString("name"));
                pasterInfo.setIconPath(fileFolder + json.getString("icon"));
                pasterInfo.setPasterType(pasterType);
                pasterList.add(pasterInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return pasterList;
    }

    private AnimatedPasterConfig parseAnimatedPasterConfig(String pathFolder) {
        Log.e("PreviewChartletActivity", "pathFolder:" + pathFolder);
        String configPath = pathFolder + "config.json";
        String configJsonStr = FileUtils.getJsonFromFile(configPath);
        Log.e("PreviewChartletActivity", "configJsonStr:" + configJsonStr);
        if (TextUtils.isEmpty(configJsonStr)) {
            TXCLog.e(TAG, "getTXAnimatedPasterParamFromPath, configJsonStr is empty");
            return null;
        }

        JSONObject jsonObjectConfig = null;
        try {
            jsonObjectConfig = new JSONObject(configJsonStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (jsonObjectConfig == null) {
            TXCLog.e(TAG, "getTXAnimatedPasterParamFromPath, jsonObjectConfig is null");
            return null;
        }

        AnimatedPasterConfig animatedPasterConfig = new AnimatedPasterConfig();
        try {
            animatedPasterConfig.name = jsonObjectConfig.getString("name");
            // Exactly count frames are read from frameArray; if the array is shorter, the
            // JSONException ends the loop and the partly filled config is still returned, not
            // null.
            animatedPasterConfig.count = jsonObjectConfig.getInt("count");
            animatedPasterConfig.period = jsonObjectConfig.getInt("period");
            animatedPasterConfig.width = jsonObjectConfig.getInt("width");
            animatedPasterConfig.height = jsonObjectConfig.getInt("height");
            animatedPasterConfig.keyframe = jsonObjectConfig.getInt("keyframe");
            JSONArray jsonFrameArray = jsonObjectConfig.getJSONArray("frameArray");
            for (int i = 0; i < animatedPasterConfig.count; ++i) {
                JSONObject obj = jsonFrameArray.getJSONObject(i);
                AnimatedPasterConfig.PasterPicture pasterPicture = new AnimatedPasterConfig.PasterPicture();
                pasterPicture.pictureName = obj.getString("picture");
                animatedPasterConfig.frameArray.add(pasterPicture);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return animatedPasterConfig;
    }

    // 依据不同的选项卡显示不同的内容
    private void showPasterTab(int position) {
        // Tab positions other than the two sticker tabs leave the picker's list unchanged.
        if (position == TCPasterSelectView.TAB_PASTER) {
            pasterSelectView.setPasterInfoList(pasterInfoList);
        } else if (position == TCPasterSelectView.TAB_ANIMATED_PASTER) {
            pasterSelectView.setPasterInfoList(animatedPasterInfoList);
        }
    }


    @Override
    public void onDeleteClick() {
        PasterOperationView operationView = (PasterOperationView) layerContainer.getSelectedLayerOperationView();
        // Only layers tagged "chartlet" are deleted; the removed layer's PositionBean stays, so
        // ids keep matching their indices.
        if (operationView == null || !operationView.getTag().equals("chartlet")) {
            return;
        }
        layerContainer.removeLayer(operationView);
        layerContainer.post(() -> refreshAfterDelete());
        if (progressContainer != null) {
            // Removes the first timeline row whose id matches the deleted layer's id.
            for (int i = 0; i < progressContainer.getChildCount(); i++) {
                Log.e("PreviewChartletActivity", "getId:" + operationView.getId() + "/" + progressContainer.getChildAt(i).getId());
                if (operationView.getId() == progressContainer.getChildAt(i).getId()) {
                    progressContainer.removeViewAt(i);
                    progressContainer.invalidate();
                    return;
                }
            }
        }
    }

    private void refreshAfterDelete() {
        applyPasterEffects();
    }

    @Override
    public void onEditClick() {
        TXCLog.i(TAG, "onEditClick");
        // Edits and rotations change the layer's image or angle, so the sticker lists are rebuilt
        // in a post after the layer update.
        layerContainer.post(() -> refreshAfterEdit());
    }

    private void refreshAfterEdit() {
        applyPasterEffects();
    }

    @Override
    public void onRotateClick() {
        TXCLog.i(TAG, "onRotateClick");
        layerContainer.post(() -> refreshAfterRotate());
    }

    private void refreshAfterRotate() {
        applyPasterEffects();
    }

    /**
     * Called by a sticker's range slider with that sticker's id; it pauses playback, selects the
     * matching "chartlet" layer and updates its PositionBean and times.
     */
    private RangeSliderViewContainer.OnDurationChangeListener2 durationChangeListener = new RangeSliderViewContainer.OnDurationChangeListener2() {
        @Override
        public void onDurationChange(long timeStart, long timeEnd, int id) {
            Log.e("PreviewChartletActivity", "开始:" + timeStart + "结束:" + timeEnd + "index:" + id);
            pausePlayback();
            for (int i = 0; i < layerContainer.getChildCount(); i++) {
                Log.e("PreviewChartletActivity", "getId:" + layerContainer.getChildAt(i).getId() + "/" + id + "/" + layerContainer.getChildAt(i).getTag());
                if (layerContainer.getChildAt(i).getTag() != null && layerContainer.getChildAt(i).getTag().equals("chartlet")) {
                    if (layerContainer.getChildAt(i).getId() == id) {
                        layerContainer.selectLayer(i);
                        break;
                    }
                }
            }
            if (layerContainer != null) {
                TCLayerOperationView operationView = layerContainer.getSelectedLayerOperationView();
                Log.e("PreviewChartletActivity", "operationView = " + operationView);
                if (operationView != null) {

                    // When the start changed, it is stored as ms in backupRightCut and as pixels
                    // in rightCut and backupRightCut2, using ms * density / 20, the inverse of the
                    // drag conversion; e.g. density 3 and 1000 ms give 150 px.
                    if (timeStart != positionList.get(operationView.getId()).getStartTime()) {
                        long cutPx = (long) (timeStart * (DeviceUtil.getScreenDensity(PreviewChartletActivity.this) / 2.0F) / 10.0F);
                        positionList.get(operationView.getId()).setRightCut(cutPx);
                        positionList.get(operationView.getId()).setBackupRightCut(timeStart);
                        positionList.get(operationView.getId()).setBackupRightCut2(cutPx);
                    }

                    positionList.get(operationView.getId()).setStartTime(timeStart);
                    positionList.get(operationView.getId()).setEndTime(timeEnd);
                    // leftCut is how much was trimmed from the end, e.g. a 10000 ms default length
                    // with end 8000 gives 2000.
                    positionList.get(operationView.getId()).setLeftCut(positionList.get(operationView.getId()).getDefaultLength() - timeEnd);

                    long leftValue = positionList.get(operationView.getId()).getOffset() + timeStart;
                    long rightValue = positionList.get(operationView.getId()).getOffset() + timeEnd;
                    // The same clamp as syncTimelineOffset: a negative start becomes 0 and the end
                    // moves up by the same amount.
                    if (leftValue < 0) {
                        rightValue = rightValue + (-leftValue);
                        leftValue = 0;
                    }
                    operationView.setStartTime(leftValue, rightValue);
                    // When the effective start is 0 or less, the row's scroll is reset to the
                    // trimmed start in pixels.
                    if (operationView.getStartTime() <= 0) {
                        positionList.get(operationView.getId()).getView().setScrollX((int) positionList.get(operationView.getId()).getBackupRightCut2());
                    }
                }
            }
            layerContainer.post(() -> refreshEffects());
        }

        private void refreshEffects() {
            applyPasterEffects();
        }
    };

    public void applyPasterEffects() {
        // Rebuilds both lists from every layer and replaces the editor's lists, so deleted layers
        // drop out and changed ones take their new values; every layer is cast to
        // PasterOperationView.
        List<TXVideoEditConstants.TXAnimatedPaster> animatedPasterList = new ArrayList<>();
        List<TXVideoEditConstants.TXPaster> pasterList = new ArrayList<>();
        for (int i = 0; i < layerContainer.getChildCount(); ++i) {
            PasterOperationView operationView = (PasterOperationView) layerContainer.getLayer(i);
            TXVideoEditConstants.TXRect adjustPasterRect = new TXVideoEditConstants.TXRect();
            // Only x, y and width are taken from the layer's image.
            adjustPasterRect.x = operationView.getImageX();
            adjustPasterRect.y = operationView.getImageY();
            adjustPasterRect.width = operationView.getImageWidth();
            TXCLog.i(TAG, "addPasterListVideo, adjustPasterRect, paster x y = " + adjustPasterRect.x + "," + adjustPasterRect.y);
            int pasterType = operationView.getChildType();
            if (pasterType == PasterOperationView.TYPE_CHILD_VIEW_ANIMATED_PASTER) {
                TXVideoEditConstants.TXAnimatedPaster txAnimatedPaster = new TXVideoEditConstants.TXAnimatedPaster();
                // Animated stickers pass their frame folder and rotation; static ones pass an
                // already rotated bitmap instead.
                txAnimatedPaster.animatedPasterPathFolder = animatedPasterFolder + operationView.getPasterName() + File.separator;
                txAnimatedPaster.startTime = operationView.getStartTime();
                txAnimatedPaster.endTime = operationView.getEndTime();
                txAnimatedPaster.frame = adjustPasterRect;
                txAnimatedPaster.rotation = operationView.getImageRotate();
                animatedPasterList.add(txAnimatedPaster);
                TXCLog.i(TAG, "addPasterListVideo, txAnimatedPaster startTimeMs, endTime is : " + txAnimatedPaster.startTime + ", " + txAnimatedPaster.endTime);
            } else if (pasterType == PasterOperationView.TYPE_CHILD_VIEW_PASTER) {
                TXVideoEditConstants.TXPaster txPaster = new TXVideoEditConstants.TXPaster();
                txPaster.pasterImage = operationView.getRotateBitmap();
                txPaster.startTime = operationView.getStartTime();
                txPaster.endTime = operationView.getEndTime();
                txPaster.frame = adjustPasterRect;
                pasterList.add(txPaster);
                TXCLog.i(TAG, "addPasterListVideo, txPaster startTimeMs, endTime is : " + txPaster.startTime + ", " + txPaster.endTime);
            }
        }
        videoEditer.setAnimatedPasterList(animatedPasterList);
        videoEditer.setPasterList(pasterList);
    }

    private TXVideoEditer.TXThumbnailListener thumbnailListener = new TXVideoEditer.TXThumbnailListener() {
        @Override
        public void onThumbnail(final int index, long timeMs, final Bitmap bitmap) {
            // The thumbnail is cached in the wrapper on the callback thread, while the view update
            // is posted to the main thread.
            Log.i(TAG, "onThumbnail: index = " + index + ",timeMs:" + timeMs);
            TCVideoEditerWrapper.getInstance().addThumbnailBitmap(timeMs, bitmap);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    videoProgressView.addThumbnail(bitmap);
                }
            });
            // The last expected index, e.g. 11 when mThumbnailCount is 12, marks loading as done.
            if (index == TCVideoEditerWrapper.mThumbnailCount - 1) {
                thumbnailsLoaded = true;
            }

        }
    };

    /**
     * 视频播放滑动
     */
    private VideoProgressController.VideoProgressSeekListener seekListener = new VideoProgressController.VideoProgressSeekListener() {
        // Both dragging and releasing the strip show the frame at that time through seekToTime,
        // which puts the state in 6.
        @Override
        public void onVideoProgressSeek(long currentTimeMs) {
            TXCLog.i(TAG, "onVideoProgressSeek, currentTimeMs = " + currentTimeMs);
            seekToTime(currentTimeMs);
        }

        @Override
        public void onVideoProgressSeekFinish(long currentTimeMs) {
            TXCLog.i(TAG, "onVideoProgressSeekFinish, currentTimeMs = " + currentTimeMs);
            seekToTime(currentTimeMs);
        }
    };

    @Override
    public void onLayerSelected(TCLayerOperationView selectedView, int lastSelectedPos, int currentSelectedPos) {
        Log.e("PreviewChartletActivity", "onLayerOperationViewItemClick:" + selectedView.getTag() + ",lastSelectedPos:" + lastSelectedPos + ",currentSelectedPos:" + currentSelectedPos);
        // Selecting a layer shows the overlay and redraws the current frame; the index is kept so
        // the play button can deselect it.
        layerContainer.setVisibility(View.VISIBLE);
        videoEditer.refreshOneFrame();
        selectedLayerIndex = currentSelectedPos;
    }

    private VideoProgressController.RecyclerViewScrollListener scrollListener =
            new VideoProgressController.RecyclerViewScrollListener() {
                @Override
                public void onScrollListener(int dx, int dy) {
                    // Scrolling of the thumbnail strip is copied onto progressContainer so the
                    // sticker rows stay aligned with it.
                    if (videoProgressController.getRecyclerView() != null) {
                        progressContainer.scrollBy(dx, dy);
                    }
                }
            };
}
