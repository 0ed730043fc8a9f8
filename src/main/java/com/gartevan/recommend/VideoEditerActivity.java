/*
 * Runs a video editing screen built around a shared TXVideoEditer. onCreate takes either a list of
 * pictures or an editor already stored in the TCVideoEditerWrapper instance, sets the cut range to
 * the whole clip, builds the thumbnail timeline and the preview, and starts playback. Playback
 * follows the integer mCurrentState: startPlay, resumePlay, pausePlay, stopPlay and previewAtTime
 * move it between 1, 2, 3, 4 and 6, and the wrapper's preview callbacks read it to decide whether
 * to move the timeline, redraw a frame or rewind. Tool tabs swap lazily created fragments in one
 * container, and timeline scrolls reach them through their static scroll methods. Tapping done
 * stops playback, mixes audio with FFmpeg on a background task and then generates the video; on
 * completion a cover frame is written and ResultsPreviewActivity opens.
 */
package com.gartevan.recommend;

import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.liteav.basic.log.TXCLog;
import com.tencent.liteav.demo.common.utils.FileUtils;
import com.tencent.liteav.demo.common.utils.TCUtils;
import com.tencent.liteav.demo.common.view.VideoWorkProgressFragment;
import com.tencent.liteav.demo.ugccommon.DialogUtil;
import com.tencent.liteav.demo.ugccommon.TCEditerUtil;
import com.tencent.liteav.demo.videoediter.TCVideoEditerWrapper;
import com.tencent.liteav.demo.videoediter.bubble.TCBubbleViewInfoManager;
import com.tencent.liteav.demo.videoediter.bubble.ui.bubble.TCWordBubbleView;
import com.tencent.liteav.demo.videoediter.common.TCConfirmDialog;
import com.gartevan.view.TCLayerViewGroup;
import com.tencent.liteav.demo.videoediter.common.widget.videotimeline.RangeSliderViewContainer;
import com.tencent.liteav.demo.videoediter.common.widget.videotimeline.VideoProgressController;
import com.tencent.liteav.demo.videoediter.common.widget.videotimeline.VideoProgressView;
import com.tencent.liteav.demo.videoediter.paster.AnimatedPasterConfig;
import com.tencent.liteav.demo.videoediter.paster.TCPasterViewInfoManager;
import com.tencent.liteav.demo.videoediter.paster.view.PasterOperationView;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;
import com.tencent.ugc.TXVideoInfoReader;
import com.gartevan.R;
import com.gartevan.bean.InfoEvent;
import com.gartevan.config.StorageConfig;
import com.gartevan.recommend.chartlet.ChartletFragment;
import com.gartevan.recommend.filterfragment.FilterFragment;
import com.gartevan.recommend.fontfragment.FontFragment2;
import com.gartevan.recommend.musicfragment.MusicFragment;
import com.gartevan.utils.EventBusUtil;
import com.gartevan.utils.TimeUtil;
import com.gartevan.utils.ZipUtils;
import com.gartevan.view.ToolsView;
import com.gartevan.view.mask.GuideBuilder;
import com.gartevan.view.mask.highlight.EditorMaskItem;

import ffmpeg.FFmpeg;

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

/**
 * Registers itself as the wrapper's preview listener in onCreate, and as the editor's generate
 * listener just before generateVideo. ToolsView calls the onClick tab methods below.
 */
public class VideoEditerActivity extends FragmentActivity
        implements View.OnClickListener, TCVideoEditerWrapper.TXVideoPreviewListenerWrapper,
        TXVideoEditer.TXVideoGenerateListener, ToolsView.ItemClickListener {

    private String TAG = "VideoEditerActivity";

    private int mCurrentSelectedPos = -1;
    private Handler mMainHandler;

    /**
     * Static tab marker: showCutterFragment sets it to 0 and onClickChartlet sets it to 1, while
     * the other tabs leave the previous value.
     */
    public static int label;

    private VideoProgressView mVideoProgressView;

    public TXVideoEditer mTXVideoEditer;
    /**
     * Shared instance from getInstance; it holds the editor, the video info, the cut range and the
     * thumbnail cache used by this screen.
     */
    private TCVideoEditerWrapper mEditerWrapper;

    private RangeSliderViewContainer.OnDurationChangeListener mOnDurationChangeListener;

    /**
     * Tab fragments; each is created on the first visit to its tab and kept afterwards.
     */
    private Fragment mCutterFragment;
    private Fragment mMusicFragment;
    private Fragment mFontFragment;
    private Fragment mFilterFragment;
    private Fragment mChartletFragment;
    /**
     * Fragment shown in video_editer_fl at the moment; showFragment hides it before showing
     * another.
     */
    private Fragment mCurrentFragment;

    private TextView mTvDone;

    private LinearLayout mLlBack;

    private FrameLayout mVideoPlayerLayout;

    private ImageView mIbPlay;

    /**
     * Playback state read by every play control: 0 at first and after generation ends, 1 set by
     * startPlay, 2 by resumePlay, 3 by pausePlay, 4 by stopPlay, 6 by previewAtTime and 8 during
     * generation. The field is public, so code outside this class can read or change it.
     */
    public int mCurrentState = 0;

    /**
     * Comes from the intent extra "resolution" and is -1 when absent; startGenerateVideo maps it
     * to a generateVideo argument.
     */
    private int mVideoResolution = -1;

    /**
     * Clip length in ms, taken from the picture transition or from the wrapper's video info. It
     * sets the timeline span, the full-length slider and the end-time labels.
     */
    public long mVideoDuration = 0;
    /**
     * Last position passed to previewAtTime; stopPlay sets it back to 0 and seeks there.
     */
    private long mPreviewAtTime = 0;
    /**
     * Set to true when the preview reaches its end, and to false on each startPlay or
     * previewAtTime.
     */
    public boolean isPreviewFinish = false;

    /**
     * Created on the first generation and reused for later ones.
     */
    private VideoWorkProgressFragment mWorkLoadingProgress;

    /**
     * Set for each generation by TCEditerUtil.generateVideoPath. The cover task reads it, and it
     * is passed to the result screen.
     */
    private String mVideoOutputPath;

    /**
     * Drives the thumbnail strip and its sliders. The field is public and is also returned by
     * getVideoProgressViewController.
     */
    public VideoProgressController mVideoProgressController;

    private KeyguardManager mKeyguardManager;

    private float mSpeedLevel = 1.0f;
    private boolean isBGMClose = false;
    private boolean isElementClose = false;

    public CheckBox cbBgmLoop;
    public CheckBox cbBgmFadeInOut;
    private RelativeLayout rlBGMSetting;
    private ImageView mImgBack;
    private LinearLayout videoEditerCloseSoloLl;
    private ImageView videoEditerCloseSoloImg;
    private ImageView videoEditerCloseSoloImg2;
    private LinearLayout bgVideoTimeLl;
    private TextView startTime;
    private TextView endTime;
    private TextView bgEndTime;
    public LinearLayout editerLl;
    private LinearLayout musicLl;
    private LinearLayout texttooLl;
    private LinearLayout chartletLl;
    private ToolsView mToolsView;
    private LinearLayout filterLl;
    private String mRecordProcessedPath;
    private int mVideoFrom;

    private TextView bgLeftTime;
    private TextView bgRightTime;

    /**
     * Picture paths from the pic_list extra; used only in multi-picture mode.
     */
    private List<String> picPathList;
    /**
     * Decoded pictures for multi-picture mode. They go both to setPictureList and, as thumbnails,
     * to the timeline.
     */
    public ArrayList<Bitmap> mBitmapList;
    public boolean mIsPicCombine;
    /**
     * Static flag set from the import intent extra. When true, the timeline uses thumbnails the
     * view already holds instead of requesting new ones from the editor.
     */
    public static boolean mNeedProcessVideo;
    /**
     * Custom bitrate from the intent; at 0, no bitrate is set before generating.
     */
    private int mCustomBitrate;

    /**
     * Overlay that holds paster and text views above the preview. It is shown whenever playback
     * stops or pauses, and hidden by startPlay and resumePlay.
     */
    public TCLayerViewGroup mTCLayerViewGroup;
    private final String PASTER_FOLDER_NAME         = "paster";
    private final String ANIMATED_PASTER_FOLDER_NAME         = "AnimatedPaster";
    private String mPasterSDcardFolder;
    /**
     * Set in initData to the selected paster path from StorageConfig.
     */
    public String mAnimatedPasterSDcardFolder;

    /**
     * Both dragging and releasing the timeline seek the preview, so the picture follows the drag
     * and ends on the final time.
     */
    private VideoProgressController.VideoProgressSeekListener mVideoProgressSeekListener = new VideoProgressController.VideoProgressSeekListener() {
        @Override
        public void onVideoProgressSeek(long currentTimeMs) {
            previewAtTime(currentTimeMs);
        }

        @Override
        public void onVideoProgressSeekFinish(long currentTimeMs) {
            previewAtTime(currentTimeMs);
        }
    };

    /**
     * Keeps each created fragment's track in step with the thumbnail strip. A fragment that has
     * not been created yet is skipped, because tabs build theirs on the first visit.
     */
    private VideoProgressController.RecyclerViewScrollListener mRecyclerViewScrollListener = new VideoProgressController.RecyclerViewScrollListener() {
        @Override
        public void onScrollListener(int dx, int dy) {
            if (mCutterFragment != null) {
                CutterFragment.scroll(dx, dy);
            }
            if (mMusicFragment != null) {

                MusicFragment.scroll(dx,dy);
            }
            if (mFontFragment != null) {
                FontFragment2.scroll(dx,dy);
            }
            if (mChartletFragment != null) {
                ChartletFragment.scroll(dx,dy);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_editer1);
        // Registered here and unregistered in onDestroy, so onMessageEvent only receives events
        // while this screen exists.
        EventBusUtil.register(this);

        // Main-thread handler; mThumbnailListener posts its view updates through it, so the strip
        // is touched only on the main thread whichever thread delivers the thumbnails.
        mMainHandler = new Handler(Looper.getMainLooper());

        mEditerWrapper = TCVideoEditerWrapper.getInstance();
        // Preview progress and finish events reach this activity through the wrapper until
        // onDestroy removes it.
        mEditerWrapper.addTXVideoPreviewListenerWrapper(this);

        // Intent extras choose the source: multi_pic selects picture mode, and
        // key_video_editer_import sets the static processed-import flag.
        mIsPicCombine = getIntent().getBooleanExtra("multi_pic", false);
        mNeedProcessVideo = getIntent().getBooleanExtra("key_video_editer_import", false);
        Log.e(TAG,"filesPath1:"+StorageConfig.selectedPasterPath);
        Log.e(TAG,"filesPath2:"+getAnimatedPasterParamFromPath(StorageConfig.selectedPasterPath+File.separator));
        Log.e(TAG,"filesPath3:"+FileUtils.isFileExist(StorageConfig.selectedPasterPath+".zip"));
        // The paster zip is extracted only when it exists and no readable config.json is found in
        // the extracted folder, so reopening the editor does not unzip it again.
        if(FileUtils.isFileExist(StorageConfig.selectedPasterPath+".zip")&&getAnimatedPasterParamFromPath(StorageConfig.selectedPasterPath+File.separator)==null){
            // Extracts next to the zip. For a selected path /a/b/p, the file /a/b/p.zip is
            // unpacked into /a/b, and config.json is later looked up at /a/b/p/config.json.
            String zipPath = StorageConfig.selectedPasterPath.substring(0,StorageConfig.selectedPasterPath.lastIndexOf("/"));
            int ret = ZipUtils.unzip(new File(StorageConfig.selectedPasterPath+".zip"),zipPath);
            Log.e(TAG,"filesPath4:"+zipPath+"ret:"+ret);
            if(ret!=0){
                Toast.makeText(this, "元素解压失败!", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
        // Picture mode builds its own editor from the decoded pictures and stores it in the
        // wrapper. Otherwise the editor and the video info must already be stored there.
        if (mIsPicCombine) {
            picPathList = getIntent().getStringArrayListExtra("pic_list");
            decodeFileToBitmap(picPathList);
            mTXVideoEditer = new TXVideoEditer(this);
            mEditerWrapper.setEditer(mTXVideoEditer);
            // A result of -1 rejects the picture list, and the screen closes before any view is
            // built.
            int result = mTXVideoEditer.setPictureList(mBitmapList, 20);
            if (result == -1) {
                Toast.makeText(this, "图片设置异常,结束编辑", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
            // The value returned by the transition call becomes the clip duration in ms.
            mVideoDuration = mTXVideoEditer.setPictureTransition(1);
            // Video info built here so that later reads of getTXVideoInfo see this clip's duration
            // and a 720x1280 size.
            TXVideoEditConstants.TXVideoInfo sourceInfo = new TXVideoEditConstants.TXVideoInfo();
            sourceInfo.duration = mVideoDuration;
            sourceInfo.width = 720;
            sourceInfo.height = 1280;
            mEditerWrapper.setTXVideoInfo(sourceInfo);
        } else {
            mTXVideoEditer = mEditerWrapper.getEditer();
            if (mTXVideoEditer == null || mEditerWrapper.getTXVideoInfo() == null) {
                Toast.makeText(this, "状态异常,结束编辑", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
            mVideoDuration = mEditerWrapper.getTXVideoInfo().duration;
        }

        Log.e(TAG,"mVideoDuration:"+mVideoDuration);

        // One thumbnail per whole second, truncated: a 15,600 ms clip gives 15, and a clip shorter
        // than 1000 ms gives 0.
        TCVideoEditerWrapper.mThumbnailCount = (int) (mVideoDuration / 1000);

        //输出时长设置为视频时长
        mEditerWrapper.setCutterStartTime(0, mVideoDuration);

        // Output settings and the source type also come from the intent. Type defaults to 4, and
        // only type 3 deletes the key_video_editer_path file after generation.
        mVideoResolution = getIntent().getIntExtra("resolution", -1);
        mCustomBitrate = getIntent().getIntExtra("record_config_bite_rate", 0);
        mVideoFrom = getIntent().getIntExtra("type", 4);
        mRecordProcessedPath = getIntent().getStringExtra("key_video_editer_path");
        // initViews must run first because initData writes to the time labels. initData in turn
        // creates the duration listener that initVideoProgressLayout attaches to the slider.
        initViews();
        initData();

        initVideoProgressLayout();
        // Runs after the timeline is built because showCutterFragment resets the controller's
        // time.
        prepareVideoView();

        mKeyguardManager = (KeyguardManager) getApplicationContext().getSystemService(Context.KEYGUARD_SERVICE);
        // A non-empty elementMusicPath is applied as background music before the first playback.
        if(!StorageConfig.elementMusicPath.equals("")){
            onSetBGMInfo(StorageConfig.elementMusicPath);
        }
        // Playback starts over the cut range, which at this point is the whole clip.
        startPlay(getCutterStartTime(), getCutterEndTime());

    }

    /**
     * Returns true when the background music was cleared or set. Null clears it; an empty string
     * returns false without touching the editor; any other path goes to setBGM. On failure a
     * dialog is shown, with its own message for -1001, yet looping off and full volume are still
     * applied before the method returns ret == 0.
     */
    public boolean onSetBGMInfo(String path) {
        if (path == null) {
            mTXVideoEditer.setBGM(null);
            return true;
        }
        Log.e("zh","VideoEditerElementMusic:"+path);
        if (!TextUtils.isEmpty(path)) {
            int ret = mTXVideoEditer.setBGM(path);
            if (ret != 0) {
                if (ret == -1001) {
                    DialogUtil.showDialog(this, "添加背景音乐失败",
                            "视频本身无声音目前不支持添加背景音乐", null);
                } else {
                    DialogUtil.showDialog(this, "视频编辑失败",
                            "背景音仅支持MP3格式或M4A音频", null);
                }
            }

            mTXVideoEditer.setBGMLoop(false);

            //设置用户编辑时候的背景音乐音量
            mTXVideoEditer.setBGMVolume((float)1.0);
            return ret == 0;
        }
        return false;
    }

    /**
     * Must run before initVideoProgressLayout, which needs the duration listener created here.
     */
    private void initData() {
        // Paster folder under the app's external files directory, ending in a separator.
        mPasterSDcardFolder = this.getExternalFilesDir(null) + File.separator + PASTER_FOLDER_NAME + File.separator;
        mAnimatedPasterSDcardFolder=StorageConfig.selectedPasterPath;
        initRangeDurationChangeListener();
        // Both labels show the full clip length because the first cut covers the whole clip.
        endTime.setText(TimeUtil.formatDurationMillis(mVideoDuration+""));
        bgEndTime.setText(TimeUtil.formatDurationMillis(mVideoDuration+""));

    }

    /**
     * Reads config.json inside the given folder, so the argument needs a trailing separator;
     * onCreate appends File.separator. Returns null when the text read is empty or is not valid
     * JSON. A missing or wrongly typed field instead ends parsing early and returns the config
     * filled up to that field. Frames are read up to count rather than the array's length.
     */
    public AnimatedPasterConfig getAnimatedPasterParamFromPath(String animatedPasterPathFolder) {
        String configJsonStr = FileUtils.getJsonFromFile(animatedPasterPathFolder + "config.json");
        Log.e(TAG,"configJsonStr:"+configJsonStr);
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
            animatedPasterConfig.count = jsonObjectConfig.getInt("count");
            animatedPasterConfig.period = jsonObjectConfig.getInt("period");
            animatedPasterConfig.width = jsonObjectConfig.getInt("width");
            animatedPasterConfig.height = jsonObjectConfig.getInt("height");
            animatedPasterConfig.keyframe = jsonObjectConfig.getInt("keyframe");

            JSONArray frameArray = jsonObjectConfig.getJSONArray("frameArray");

            for (int i = 0; i < animatedPasterConfig.count; i++) {
                JSONObject frameJsonObject = frameArray.getJSONObject(i);

                AnimatedPasterConfig.PasterPicture pasterPicture = new AnimatedPasterConfig.PasterPicture();
                pasterPicture.pictureName = frameJsonObject.getString("picture");
                animatedPasterConfig.frameArray.add(pasterPicture);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return animatedPasterConfig;
    }

    /**
     * Each slider change stores the new range in the wrapper. getCutterStartTime and
     * getCutterEndTime read that range for every later startPlay, and for setCutFromTime before
     * generating.
     */
    private void initRangeDurationChangeListener() {
        mOnDurationChangeListener = new RangeSliderViewContainer.OnDurationChangeListener() {
            @Override
            public void onDurationChange(long start, long end) {
                mEditerWrapper.setCutterStartTime(start, end);
                bgLeftTime.setText(TCUtils.duration(start));
                bgRightTime.setText(TCUtils.duration(end));
            }
        };
    }

    /**
     * Pause used after the preview ends. It can first show the overlay with a redrawn frame,
     * resets the slider edit controls when an overlay view is selected, and then pauses only from
     * state 1 or 2.
     */
    private void pausePlay1(boolean showReverse) {

        if(showReverse) {

            mTCLayerViewGroup.setVisibility(View.VISIBLE);
            mTXVideoEditer.refreshOneFrame();
        }
        // With an overlay view selected, the slider at that index hides its edit controls (index 0
        // excepted), and slider 0 shows its own.
        int index = mTCLayerViewGroup.getSelectedViewIndex();
        if(index!=-1)
        {
            RangeSliderViewContainer selectedView = mVideoProgressController.getRangeSliderView(index);
            if(index>=1&&selectedView!=null)
            {
                selectedView.setmEditInvisible();
            }

            RangeSliderViewContainer zeroSelectedView = mVideoProgressController.getRangeSliderView(0);
            if (zeroSelectedView !=null)
            {
                zeroSelectedView.showEdit();
            }

        }

        if (mCurrentState == 1 || mCurrentState == 2) {

            mTXVideoEditer.pausePlay();
            mCurrentState = 3;
            mIbPlay.setImageResource(R.mipmap.play);

        }

    }

    /**
     * Builds the thumbnail timeline to the screen width and adds one slider that spans 0 to the
     * clip length.
     */
    private void initVideoProgressLayout() {
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;

        mVideoProgressView = findViewById(R.id.editer_video_progress_view);
        mVideoProgressView.setViewWidth(width);
        Log.e(TAG,"mBitmapList:"+mIsPicCombine);
        // For a video, thumbnails already cached in the wrapper appear at once; for pictures, the
        // decoded bitmaps serve as thumbnails.
        if (!mIsPicCombine) {
            Log.e(TAG,"mBitmapList:"+"1");
            List<Bitmap> thumbnailList = TCVideoEditerWrapper.getInstance().getAllThumbnails();
            mVideoProgressView.setThumbnailData();

            if (thumbnailList != null && thumbnailList.size() > 0) {
                mVideoProgressView.addAllThumbnail(thumbnailList);
                Log.e(TAG,"mBitmapList:"+"2");
            }
        } else {
            if (mBitmapList != null){

                mVideoProgressView.setThumbnailData();
                mVideoProgressView.addAllThumbnail(mBitmapList);
            }
        }

        Log.e(TAG,"mBitmapList:"+mVideoProgressView.getThumbnailCount());

        mVideoProgressController = new VideoProgressController(mVideoDuration);
        mVideoProgressController.setVideoProgressView(mVideoProgressView);

        // For pictures and processed imports, the strip width counts the thumbnails already in the
        // view. Otherwise it is sized for mThumbnailCount, and 100x100 thumbnails are requested
        // and then appended by mThumbnailListener as they arrive.
        if (mIsPicCombine) {
            mVideoProgressController.setThumbnailPicListDisplayWidth(mVideoProgressView.getThumbnailCount());
        } else {
            if (mNeedProcessVideo){
                mVideoProgressController.setThumbnailPicListDisplayWidth(mVideoProgressView.getThumbnailCount());
            }else{
                mVideoProgressController.setThumbnailPicListDisplayWidth(TCVideoEditerWrapper.mThumbnailCount);
                mTXVideoEditer.getThumbnail(TCVideoEditerWrapper.mThumbnailCount, 100, 100, false, mThumbnailListener);
            }

        }

        mVideoProgressController.setVideoProgressSeekListener(mVideoProgressSeekListener);
        mVideoProgressController.setVideoProgressDisplayWidth(width);
        mVideoProgressController.setReyclerViewScrollListener(mRecyclerViewScrollListener);

        RangeSliderViewContainer rangeSliderViewContainer = new RangeSliderViewContainer(this);
        // Start 0, end and maximum both mVideoDuration: this first slider covers the full clip and
        // reports changes through mOnDurationChangeListener.
        rangeSliderViewContainer.init(mVideoProgressController, 0, mVideoDuration, mVideoDuration);
        rangeSliderViewContainer.setDurationChangeListener(mOnDurationChangeListener);
        mVideoProgressController.addRangeSliderView(rangeSliderViewContainer);
        RangeSliderViewContainer rangeSliderView = mVideoProgressController.getRangeSliderView(-1);
        if (rangeSliderView != null) {
            rangeSliderView.setEditComplete();
        } else {
            Log.e(TAG, "onItemClick: slider view is null");
        }
    }

    /**
     * One button cycles playback: states 0, 4 and 6 start over the cut range, 1 and 2 pause, 3
     * resumes, and any other state, such as 8, goes through stopPlay.
     */
    private void onClickPlay() {
        if (mCurrentState == 0
                || mCurrentState == 4
                || mCurrentState == 6) {
            startPlay(getCutterStartTime(), getCutterEndTime());
        } else if (mCurrentState == 1
                || mCurrentState == 2) {
            pausePlay();
        } else if (mCurrentState == 3) {
            resumePlay();
        } else {
            stopPlay();
        }
    }

    /**
     * Decodes each path within 720x1280 and also adds every bitmap to the wrapper's thumbnail
     * cache at time 0. A null list leaves mBitmapList null, which initVideoProgressLayout checks.
     */
    private void decodeFileToBitmap(List<String> pathList) {
        if (pathList == null) return;
        mBitmapList = new ArrayList<>();
        for (int i = 0; i < pathList.size(); i++) {
            Bitmap bitmap = TCEditerUtil.decodeSampledBitmapFromFile(pathList.get(i), 720, 1280);
            mBitmapList.add(bitmap);
            TCVideoEditerWrapper.getInstance().addThumbnailBitmap(0, bitmap);
        }
    }

    private void initViews() {
        mToolsView = findViewById(R.id.video_editer_tools_view);
        mToolsView.setOnItemClickListener(this);
        mLlBack = findViewById(R.id.editer_back_ll);
        mLlBack.setOnClickListener(this);
        mTvDone = findViewById(R.id.editer_tv_done);
        mTvDone.setOnClickListener(this);

        mVideoPlayerLayout = findViewById(R.id.editer_fl_video);
        mIbPlay = findViewById(R.id.editer_ib_play);
        mIbPlay.setOnClickListener(this);

        rlBGMSetting = findViewById(R.id.rl_bgm_setting);

        cbBgmLoop = findViewById(R.id.cb_bgm_loop);

        cbBgmFadeInOut = findViewById(R.id.cb_bgm_fade);
        mTCLayerViewGroup= findViewById(R.id.editer_paster_container);

        videoEditerCloseSoloLl = findViewById(R.id.video_editer_close_solo_ll);
        videoEditerCloseSoloImg = findViewById(R.id.video_editer_close_solo_img);
        videoEditerCloseSoloImg2 = findViewById(R.id.video_editer_close_solo_img2);

        bgVideoTimeLl = findViewById(R.id.bg_video_time_ll);

        mImgBack = findViewById(R.id.video_editer_btn_back);
        startTime = findViewById(R.id.start_time_text);
        endTime = findViewById(R.id.end_time_text);
        bgEndTime = findViewById(R.id.bg_video_right_time);
        videoEditerCloseSoloImg.setOnClickListener(this);
        videoEditerCloseSoloImg2.setOnClickListener(this);
        mImgBack.setOnClickListener(this);

        bgLeftTime = findViewById(R.id.bg_video_left_time);
        bgRightTime = findViewById(R.id.bg_video_right_time);

        editerLl = findViewById(R.id.editer_ll);
        musicLl = findViewById(R.id.music_ll);
        texttooLl = findViewById(R.id.texttool_ll);
        chartletLl = findViewById(R.id.chartlet_ll);
        filterLl = findViewById(R.id.filter_ll);
    }


    /**
     * The cutter tab is shown before the preview is attached, so the editor opens on the cutter
     * tools.
     */
    private void prepareVideoView() {
        showCutterFragment();
        initPlayerLayout();
    }

    /**
     * Attaches the editor's rendering to the player frame; onActivityResult repeats this for
     * request codes 1 and 2.
     */
    private void initPlayerLayout() {
        TXVideoEditConstants.TXPreviewParam param = new TXVideoEditConstants.TXPreviewParam();
        param.videoView = mVideoPlayerLayout;
        param.renderMode = 2;
        mTXVideoEditer.initWithPreview(param);
    }

    /**
     * 混合音轨输出为mp3
     */
    public static boolean convert() {
        // Mixes the element music with the recording, the added music, or both, into output.mp3 in
        // musicDirPath. Returns true when FFmpeg exits with 0. The branch depends on which of
        // recordPath and musicPath are non-empty; cmd is only logged, and ffmpegArgs is what runs.
        String cmd = "";
        String[] ffmpegArgs = {""};
        if (StorageConfig.recordPath.equals("") && !StorageConfig.musicPath.equals("")) {
            // amix with duration=first makes the output as long as the first input,
            // elementMusicPath; the inputs value matches the number of -i arguments.
            cmd = String.format("ffmpeg -i " + StorageConfig.elementMusicPath + " -i " + StorageConfig.musicPath + " -filter_complex amix=inputs=2:duration=first:dropout_transition=2 -f mp3 " + StorageConfig.musicDirPath + File.separator + "output.mp3 -loglevel error");
            ffmpegArgs = new String[]{"ffmpeg", "-i", StorageConfig.elementMusicPath, "-i", StorageConfig.musicPath, "-filter_complex", "amix=inputs=2:duration=first:dropout_transition=2", "-f", "mp3", StorageConfig.musicDirPath + File.separator + "output.mp3", "-loglevel", "error"};
        }

        if (!StorageConfig.recordPath.equals("") && StorageConfig.musicPath.equals("")) {
            cmd = String.format("ffmpeg -i " + StorageConfig.elementMusicPath + " -i " +StorageConfig.recordPath  + " -filter_complex amix=inputs=2:duration=first:dropout_transition=2 -f mp3 " + StorageConfig.musicDirPath + File.separator + "output.mp3 -loglevel error");
            ffmpegArgs = new String[]{"ffmpeg", "-i", StorageConfig.elementMusicPath, "-i", StorageConfig.recordPath, "-filter_complex", "amix=inputs=2:duration=first:dropout_transition=2", "-f", "mp3", StorageConfig.musicDirPath + File.separator + "output.mp3", "-loglevel", "error"};
        }

        if (!StorageConfig.recordPath.equals("") && !StorageConfig.musicPath.equals("")) {
            // With all three sources present, amix takes three inputs.
            cmd = String.format("ffmpeg -i " + StorageConfig.elementMusicPath + " -i " +StorageConfig.recordPath  + " -i " + StorageConfig.musicPath + " -filter_complex amix=inputs=3:duration=first:dropout_transition=3 -f mp3 " + StorageConfig.musicDirPath + File.separator + "output.mp3 -loglevel error");
            ffmpegArgs = new String[]{"ffmpeg", "-i", StorageConfig.elementMusicPath, "-i", StorageConfig.recordPath, "-i", StorageConfig.musicPath, "-filter_complex", "amix=inputs=3:duration=first:dropout_transition=3", "-f", "mp3", StorageConfig.musicDirPath + File.separator + "output.mp3", "-loglevel", "error"};
        }
        Log.e("zh11",cmd);
        // Returns only after FFmpeg finishes; startGenerateVideo calls this from a background
        // task.
        int result = FFmpeg.getInstance().run(ffmpegArgs);
        return (result == 0);
    }
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.editer_back_ll) {
            finish();
        } else if (viewId == R.id.editer_tv_done) {
            startGenerate();
        } else if (viewId == R.id.editer_ib_play) {
            Log.e(TAG,"onClickPlay_mCurrentState:"+mCurrentState);
            // While the paster picker is showing, the play button only dismisses it and leaves
            // playback alone.
            if(ChartletFragment.mPasterSelectView != null && ChartletFragment.mPasterSelectView.getVisibility() == View.VISIBLE) {
                ChartletFragment.mPasterSelectView.dismiss();
            }
            else {
                // Before toggling, the overlay is shown on a fresh frame and the selection is
                // restored.
                mTCLayerViewGroup.setVisibility(View.VISIBLE);
                mTXVideoEditer.refreshOneFrame();
                mTCLayerViewGroup.selectOperationView(mCurrentSelectedPos);
                onClickPlay();
            }
        }else if(viewId == R.id.video_editer_close_solo_img){
            // Toggles the source video's own sound between 0 and 1. isBGMClose tracks the setting
            // and picks the icon.
            if(!isBGMClose){
                videoEditerCloseSoloImg.setImageResource(R.mipmap.voice_switch2);
                mTXVideoEditer.setVideoVolume(0);
                isBGMClose=true;
            }
            else{
                videoEditerCloseSoloImg.setImageResource(R.mipmap.voive_switch1);
                mTXVideoEditer.setVideoVolume(1);
                isBGMClose=false;
            }
        }else if (viewId == R.id.video_editer_btn_back) {
            onBackPressed();
        }else if(viewId == R.id.video_editer_close_solo_img2){
            // Same toggle for the background music volume, tracked by isElementClose.
            if(!isElementClose){
                videoEditerCloseSoloImg2.setImageResource(R.mipmap.voice_switch2);
                mTXVideoEditer.setBGMVolume(0);
                isElementClose=true;
            }
            else{
                videoEditerCloseSoloImg2.setImageResource(R.mipmap.voive_switch1);
                mTXVideoEditer.setBGMVolume(1);
                isElementClose=false;
            }
        }
    }

    /**
     * Moves the start label and the timeline only in states 1 and 2. After previewAtTime, in state
     * 6, each callback redraws the current frame instead.
     */
    @Override
    public void onPreviewProgressWrapper(int time) {
        Log.d(TAG, "onPreviewProgressWrapper:" + time+""+"mCurrentState:"+mCurrentState);
        if (mCurrentState == 2
                || mCurrentState == 1) {
            startTime.setText(TCUtils.duration(time));
            mVideoProgressController.setCurrentTimeMs(time);
        }

        if(mCurrentState == 6){
            mTXVideoEditer.refreshOneFrame();
        }

    }

    /**
     * When the preview ends, except after a seek in state 6, playback is stopped, restarted from
     * the cut start and paused at once. Traced: stopPlay gives 4, startPlay gives 1 and pausePlay1
     * gives 3, so the overlay is visible and the next tap resumes.
     */
    @Override
    public void onPreviewFinishedWrapper() {
        TXCLog.d(TAG, "---------------GONE-----------------");
        isPreviewFinish = true;
        if (mCurrentState == 6) {
            return;
        } else {
            stopPlay();
            startPlay(getCutterStartTime(), getCutterEndTime());
            pausePlay1(true);
        }
    }

    /**
     * Shows both the mute row and the time row, stops playback, resets the timeline to 0 and sets
     * label to 0.
     */
    private void showCutterFragment() {
        if (mCutterFragment == null) {
            mCutterFragment = new CutterFragment();
        }
        videoEditerCloseSoloLl.setVisibility(View.VISIBLE);
        bgVideoTimeLl.setVisibility(View.VISIBLE);
        label=0;
        stopPlay();
        mVideoProgressController.setCurrentTimeMs(0);
        showFragment(mCutterFragment, "cutter_fragment");
    }

    /**
     * Fragments are hidden and shown rather than replaced, so each tab keeps its state. The first
     * display adds the fragment to video_editer_fl under the tag, and asking for the fragment
     * already shown does nothing.
     */
    private void showFragment(Fragment fragment, String tag) {
        if (fragment == mCurrentFragment) {
            return;
        }
        FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
        if (mCurrentFragment != null) {
            trx.hide(mCurrentFragment);
        }

        if (!fragment.isAdded()) {
            trx.add(R.id.video_editer_fl, fragment, tag);
        } else {
            trx.show(fragment);
        }
        mCurrentFragment = fragment;

        trx.commit();
    }

    /**
     * Pauses if playing, seeks the editor to timeMs and enters state 6. startPlay accepts state 6,
     * so the next play tap starts from the cut start, not from this time.
     */
    public void previewAtTime(long timeMs) {
        startTime.setText(TCUtils.duration(timeMs));
        pausePlay();
        isPreviewFinish = false;
        mTXVideoEditer.previewAtTime(timeMs);
        mPreviewAtTime = timeMs;
        mCurrentState = 6;
    }

    private long getCutterStartTime() {
        return mEditerWrapper.getCutterStartTime();
    }

    private long getCutterEndTime() {
        return mEditerWrapper.getCutterEndTime();
    }

    /**
     * stopPlay must run first because startPlay ignores states 1, 2 and 3.
     */
    public void restartPlay() {
        stopPlay();
        startPlay(getCutterStartTime(), getCutterEndTime());
    }


    /**
     * Shows the overlay on every call, but pauses the editor only from state 1 or 2, which moves
     * the state to 3.
     */
    public  void pausePlay(){
        mTCLayerViewGroup.setVisibility(View.VISIBLE);
        if (mCurrentState == 2 || mCurrentState == 1) {
            mTXVideoEditer.pausePlay();
            mCurrentState = 3;
            mIbPlay.setImageResource(R.mipmap.play);
        }
    }

    /**
     * Shows the overlay and redraws a frame on every call. From states 1, 2, 3 or 6, playback
     * stops, the preview seeks back to 0 and the state becomes 4; in state 0 or 8 nothing else
     * changes.
     */
    public void stopPlay() {

        mTCLayerViewGroup.setVisibility(View.VISIBLE);

        mTXVideoEditer.refreshOneFrame();

        if (mCurrentState == 2
                || mCurrentState == 1
                || mCurrentState == 6
                || mCurrentState == 3) {
            mTXVideoEditer.stopPlay();
            mPreviewAtTime = 0;
            mTXVideoEditer.previewAtTime(mPreviewAtTime);
            startTime.setText(TCUtils.duration(mPreviewAtTime));
            mCurrentState = 4;
            mIbPlay.setImageResource(R.mipmap.play);
        }
    }

    /**
     * Starts only from states 0, 4 or 6 and enters state 1; the overlay is hidden before the state
     * check.
     */
    public void startPlay(long startTime, long endTime) {

        mTCLayerViewGroup.setVisibility(View.INVISIBLE);

        if (mCurrentState == 0
                ||mCurrentState == 4
                ||mCurrentState == 6) {
            mTXVideoEditer.startPlayFromTime(startTime, endTime);
            mCurrentState = 1;
            isPreviewFinish = false;
            mIbPlay.setImageResource(R.mipmap.stop);
        }
    }

    /**
     * Resumes only from state 3 and enters state 2; like startPlay, it hides the overlay first.
     */
    public void resumePlay() {
        mTCLayerViewGroup.setVisibility(View.INVISIBLE);
        if (mCurrentState == 3) {
            mTXVideoEditer.resumePlay();
            mCurrentState = 2;
            mIbPlay.setImageResource(R.mipmap.stop);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        TXCLog.e(TAG, "onActivityResult, request code = " + requestCode + "/" + resultCode);
        // Request codes 1 and 2 re-attach the preview to the player frame.
        if (requestCode == 1 || requestCode == 2) {
            initPlayerLayout();
        }
    }

    @Override
    public void onBackPressed() {
        // Playback stops before the confirm dialog appears. Only the positive button calls the
        // framework's onBackPressed, which closes the screen.
        stopPlay();
        AlertDialog.Builder dialog = new AlertDialog.Builder(VideoEditerActivity.this);

        dialog.setTitle("温馨提示");
        dialog.setMessage("确定放弃此次编辑吗？");
        dialog.setPositiveButton("确定",
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    VideoEditerActivity.super.onBackPressed();
                }
            }).setNegativeButton("取消",
            new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);

        // stopPlay uses both the overlay and the editor, so it runs only when both exist.
        if (mTCLayerViewGroup != null && mTXVideoEditer != null) {
            stopPlay();
        }
        Log.e("zh","VideoEditerActivity"+"-----------------"+"cancel");
        // Listeners and paster lists are cleared before cancel and release. Nulling the field
        // afterwards is what the generate task's onPostExecute checks.
        if (mTXVideoEditer != null) {
            mTXVideoEditer.setThumbnailListener(null);
            mTXVideoEditer.setVideoProcessListener(null);
            mTXVideoEditer.setAnimatedPasterList(null);
            mTXVideoEditer.setPasterList(null);
            mTXVideoEditer.cancel();
            mTXVideoEditer.release();
            mTXVideoEditer = null;
        }
        // The bubble and paster managers reached through getInstance are cleared here, along with
        // the wrapper's listener, thumbnails and state.
        TCBubbleViewInfoManager.getInstance().clear();
        TCPasterViewInfoManager.getInstance().clear();
        mEditerWrapper.removeTXVideoPreviewListenerWrapper(this);
        mEditerWrapper.cleaThumbnails();
        mEditerWrapper.clear();
    }

    /**
     * Stops playback and cancels the editor's current work before generation starts.
     */
    private void startGenerate() {
        stopPlay();
        mTXVideoEditer.cancel();
        mIbPlay.setImageResource(R.mipmap.play);
        startGenerateVideo();
    }

    private void startGenerateVideo() {

        // State 8 marks generation. The task's onPostExecute checks it, so a cancel during mixing
        // stops the flow, and stopGenerate acts only in this state.
        mCurrentState = 8;
        // The done button stays disabled until onGenerateComplete or stopGenerate enables it
        // again.
        mTvDone.setEnabled(false);
        mTvDone.setClickable(false);

        mVideoOutputPath = TCEditerUtil.generateVideoPath();

        if (mWorkLoadingProgress == null) {
            initWorkLoadingProgress();
        }

        mWorkLoadingProgress.setProgress(0);
        // The progress dialog cannot be cancelled; its stop button calls stopGenerate.
        mWorkLoadingProgress.setCancelable(false);
        mWorkLoadingProgress.show(getSupportFragmentManager(), "progress_dialog");

        // The watermark is set before the audio task, so it is already on the editor when
        // generateVideo runs.
        addTailWaterMark();
        // The element's music, the music added and the recording go out mixed into one track.
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                return convert();
            }

            @Override
            protected void onPostExecute(Boolean converted) {
                // Returns early if stopGenerate reset the state or onDestroy released the editor
                // while FFmpeg was running.
                if (mCurrentState != 8 || mTXVideoEditer == null) {
                    return;
                }
                // A failed mix leaves the background music as it was, and generation still goes
                // on.
                if (converted) {
                    onSetBGMInfo(StorageConfig.musicDirPath + File.separator + "output.mp3");
                }

                // Cuts to the slider range, which stays the whole clip unless the slider was
                // moved.
                mTXVideoEditer.setCutFromTime(getCutterStartTime(), getCutterEndTime());
                mTXVideoEditer.setVideoGenerateListener(VideoEditerActivity.this);

                if (mCustomBitrate != 0) {
                    mTXVideoEditer.setVideoBitrate(mCustomBitrate);
                }

                // Maps the resolution extra to the generateVideo argument: -1 and 2 give 3, 0
                // gives 0 and 1 gives 2. Any other value starts no generation.
                if (mVideoResolution == -1) {
                    mTXVideoEditer.generateVideo(3, mVideoOutputPath);
                } else if (mVideoResolution == 0) {
                    mTXVideoEditer.generateVideo(0, mVideoOutputPath);
                } else if (mVideoResolution == 1) {
                    mTXVideoEditer.generateVideo(2, mVideoOutputPath);
                } else if (mVideoResolution == 2) {
                    mTXVideoEditer.generateVideo(3, mVideoOutputPath);
                }
            }
        }.execute();
    }

    /**
     * Dismisses the dialog in any state. Only during generation (state 8) does it enable done
     * again, show a toast, return to state 0 and cancel the editor.
     */
    private void stopGenerate() {
        if (mWorkLoadingProgress != null) {
            mWorkLoadingProgress.setProgress(0);
            mWorkLoadingProgress.dismiss();
        }
        if (mCurrentState == 8) {
            mTvDone.setEnabled(true);
            mTvDone.setClickable(true);
            Toast.makeText(this, "取消视频生成", Toast.LENGTH_SHORT).show();
            mCurrentState = 0;
            if (mTXVideoEditer != null) {
                mTXVideoEditer.cancel();
            }
        }
    }

    @Override
    public void onGenerateProgress(float progress) {
        // Scaled by 100 and truncated: 0.427 shows as 42.
        mWorkLoadingProgress.setProgress((int) (progress * 100));
    }

    @Override
    public void onGenerateComplete(TXVideoEditConstants.TXGenerateResult result) {
        Log.e(TAG,"onGenerateComplete:"+result.retCode);
        if (result.retCode == 0) {
            createThumbFile(result);
        } else {
            TCConfirmDialog dialog = TCConfirmDialog.newInstance("错误", result.descMsg, false, "取消", "取消");
            dialog.setCancelable(false);
            dialog.setOnConfirmCallback(new TCConfirmDialog.OnConfirmCallback() {
                @Override
                public void onSureCallback() {
                    if (mWorkLoadingProgress != null) {
                        mWorkLoadingProgress.dismiss();
                    }
                }

                @Override
                public void onCancelCallback() {

                }
            });
            dialog.show(getSupportFragmentManager(), "confirm_dialog");
        }
        mTvDone.setEnabled(true);
        mTvDone.setClickable(true);
        mCurrentState = 0;
    }

    /**
     * Writes the output's first frame as a JPEG cover off the main thread. It then opens
     * ResultsPreviewActivity with the output path and label 1, and closes this screen.
     */
    private void createThumbFile(final TXVideoEditConstants.TXGenerateResult result) {
        new AsyncTask<Void, String, String>() {
            @Override
            protected String doInBackground(Void... params) {
                File outputFile = new File(mVideoOutputPath);
                // A missing output file or an unreadable frame returns null, and onPostExecute
                // still opens the result screen.
                if (!outputFile.exists()) {
                    return null;
                }
                Bitmap bitmap = TXVideoInfoReader.getInstance().
                        getSampleImage(0, mVideoOutputPath);
                if (bitmap == null) {
                    return null;
                }

                // Strips the extension from the absolute path, so /x/y/v.mp4 becomes /x/y/v. That
                // whole path is then nested under Camera in external storage, giving
                // <external>/Camera//x/y/v/thumbnail.jpg.
                String fileName = outputFile.getAbsolutePath();
                if (fileName.lastIndexOf(".") != -1) {
                    fileName = fileName.substring(0, fileName.lastIndexOf("."));
                }

                String dirPath = Environment.getExternalStorageDirectory() + File.separator
                        + "Camera" + File.separator + fileName;
                File thumbDir = new File(dirPath);
                if (!thumbDir.exists()) {
                    thumbDir.mkdirs();
                }

                File thumbnail = new File(thumbDir, "thumbnail.jpg");
                try {
                    FileOutputStream fos = new FileOutputStream(thumbnail);
                    try {
                        // JPEG at quality 100. The finally block closes the stream even if
                        // compress or flush throws. Write errors are only printed, so the path is
                        // returned either way.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                        fos.flush();
                    } finally {
                        fos.close();
                    }

                } catch (FileNotFoundException fnfe) {
                    fnfe.printStackTrace();
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }

                return thumbnail.getAbsolutePath();
            }

            @Override
            protected void onPostExecute(String coverPath) {
                // For source type 3, the file passed as key_video_editer_path is deleted once the
                // result exists.
                if (mVideoFrom == 3) {
                    FileUtils.deleteFile(mRecordProcessedPath);
                }
                Intent intent = new Intent(VideoEditerActivity.this, ResultsPreviewActivity.class);
                intent.putExtra("path", mVideoOutputPath);
                intent.putExtra("label",1);

                startActivity(intent);
                finish();
            }
        }.execute();
    }

    private void addTailWaterMark() {
        // Places the watermark_ly image on the editor with width 0.1 at x 0.85, y 0.9.
        Bitmap watermarkbitmap = BitmapFactory.decodeResource(getResources(),R.mipmap.watermark_ly);
        TXVideoEditConstants.TXRect rect = new TXVideoEditConstants.TXRect();
        rect.width = 0.1f;
        rect.x = 0.85f;
        rect.y = 0.9f;
        mTXVideoEditer.setWaterMark(watermarkbitmap, rect);
    }

    private void initWorkLoadingProgress() {
        if (mWorkLoadingProgress == null) {
            mWorkLoadingProgress = new VideoWorkProgressFragment();
            // The stop button cancels generation. If the thumbnail strip never finished loading,
            // it also resets the timeline and requests the thumbnails again.
            mWorkLoadingProgress.setOnClickStopListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stopGenerate();
                    if (!mLoadThumbnailSucc) {
                        mVideoProgressController.setCurrentTimeMs(0);
                        reloadThumbnail();
                    }
                }
            });
        }
        mWorkLoadingProgress.setProgress(0);
    }

    /**
     * Only a video that was not a processed import fetches again; pictures and processed imports
     * keep the thumbnails they already have.
     */
    private void reloadThumbnail() {
        if (mIsPicCombine) {
            return;
        } else {
            if(!mNeedProcessVideo){
                mVideoProgressView.clearAll();
                TCVideoEditerWrapper.getInstance().cleaThumbnails();
                mVideoProgressController.setThumbnailPicListDisplayWidth(TCVideoEditerWrapper.mThumbnailCount);
                mTXVideoEditer.getThumbnail(TCVideoEditerWrapper.mThumbnailCount, 100, 100, false, mThumbnailListener);
            }
        }
    }

    /**
     * Set when the last expected thumbnail index arrives; initWorkLoadingProgress reads it.
     */
    private boolean mLoadThumbnailSucc = false;

    private TXVideoEditer.TXThumbnailListener mThumbnailListener = new TXVideoEditer.TXThumbnailListener() {
        @Override
        public void onThumbnail(int index, long timeMs, final Bitmap bitmap) {

            Log.i(TAG, "onThumbnail: index = " + index + ",timeMs:" + timeMs);
            // The wrapper cache is filled on the delivering thread, while the strip update is
            // posted to the main handler.
            TCVideoEditerWrapper.getInstance().addThumbnailBitmap(timeMs, bitmap);
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    mVideoProgressView.addThumbnail(bitmap);
                }
            });
            // Indexes start at 0, so with mThumbnailCount at 15 the last one is 14.
            if (index == TCVideoEditerWrapper.mThumbnailCount - 1) {
                mLoadThumbnailSucc = true;
            }
        }
    };

    public VideoProgressController getVideoProgressViewController() {
        return mVideoProgressController;
    }



    /**
     * Collects every overlay child except text bubbles into the editor's paster lists, reading
     * each view's image position, width and time range. Animated pasters pass their folder and
     * rotation; static pasters pass the bitmap from getRotateBitmap and no rotation value. Both
     * lists are set on every call, even when empty.
     */
    public  void addPasterListVideo(){

        List<TXVideoEditConstants.TXAnimatedPaster> animatedPasterList = new ArrayList<>();
        List<TXVideoEditConstants.TXPaster> pasterList = new ArrayList<>();

        for (int i = 0; i < mTCLayerViewGroup.getChildCount(); i++) {
            Log.e(TAG,"getClass:"+mTCLayerViewGroup.getChildAt(i).getClass()+"/"+(mTCLayerViewGroup.getChildAt(i).getClass().equals(TCWordBubbleView.class)));
            // Exact class match: a TCWordBubbleView child is skipped, and any other child is
            // treated as a PasterOperationView.
            if(mTCLayerViewGroup.getChildAt(i).getClass().equals(TCWordBubbleView.class)){
                Log.e(TAG,"what ao you  doing");
            }else {
                PasterOperationView pasterOpearationView = (PasterOperationView) mTCLayerViewGroup.getOperationView(i);

                TXVideoEditConstants.TXRect rect = new TXVideoEditConstants.TXRect();
                rect.x = pasterOpearationView.getImageX();
                rect.y = pasterOpearationView.getImageY();
                rect.width =  pasterOpearationView.getImageWidth();
                TXCLog.i(TAG, "addPasterListVideo, adjustPasterRect, paster x y = " + rect.x + "," + rect.y);
                // A child of neither type is left out of both lists.
                int type=pasterOpearationView.getChildType();
                if (type == PasterOperationView.TYPE_CHILD_VIEW_ANIMATED_PASTER){


                    TXVideoEditConstants.TXAnimatedPaster txAnimatedPaster = new TXVideoEditConstants.TXAnimatedPaster();
                    // The folder gets a trailing separator, matching how config.json is looked up
                    // inside a paster folder.
                    txAnimatedPaster.animatedPasterPathFolder = pasterOpearationView.getPasterPath() + File.separator;
                    Log.e(TAG,"animatedPasterPathFolder:"+txAnimatedPaster.animatedPasterPathFolder);
                    txAnimatedPaster.startTime = pasterOpearationView.getStartTime();
                    txAnimatedPaster.endTime = pasterOpearationView.getEndTime();
                    txAnimatedPaster.frame = rect;
                    txAnimatedPaster.rotation = pasterOpearationView.getImageRotate();

                    animatedPasterList.add(txAnimatedPaster);

                    TXCLog.i(TAG, "addPasterListVideo, txAnimatedPaster startTimeMs, endTime is : " + txAnimatedPaster.startTime + ", " + txAnimatedPaster.endTime);

                } else if(type == PasterOperationView.TYPE_CHILD_VIEW_PASTER){

                    TXVideoEditConstants.TXPaster paster = new TXVideoEditConstants.TXPaster();
                    paster.pasterImage = pasterOpearationView.getRotateBitmap();
                    paster.startTime = pasterOpearationView.getStartTime();
                    paster.endTime = pasterOpearationView.getEndTime();
                    paster.frame = rect;

                    pasterList.add(paster);

                    TXCLog.i(TAG, "addPasterListVideo, txPaster startTimeMs, endTime is : " + paster.startTime + ", " + paster.endTime);
                }
            }
        }

        mTXVideoEditer.setAnimatedPasterList(animatedPasterList);
        mTXVideoEditer.setPasterList(pasterList);
    }

    @Override
    public void onClickEditer() {
        showCutterFragment();
    }

    @Override
    public void onClickMusic() {
        // The music tab keeps the mute row but hides the time row. Like the cutter, text and
        // chartlet tabs, it stops playback and resets the timeline to 0.
        videoEditerCloseSoloLl.setVisibility(View.VISIBLE);
        bgVideoTimeLl.setVisibility(View.GONE);
        if (mMusicFragment == null) {
            mMusicFragment = new MusicFragment();
        }
        stopPlay();
        mVideoProgressController.setCurrentTimeMs(0);
        showFragment(mMusicFragment, "music_fragment");
    }

    @Override
    public void onClickTexttool() {
        // The text tab hides both the time row and the mute row.
        bgVideoTimeLl.setVisibility(View.GONE);
        videoEditerCloseSoloLl.setVisibility(View.GONE);
        if (mFontFragment == null) {
            mFontFragment = new FontFragment2();
        }
        stopPlay();
        mVideoProgressController.setCurrentTimeMs(0);
        showFragment(mFontFragment, "font_fragment");
    }

    @Override
    public void onClickChartlet() {
        // label 1 marks the chartlet tab; showCutterFragment sets it back to 0.
        label=1;
        bgVideoTimeLl.setVisibility(View.GONE);
        videoEditerCloseSoloLl.setVisibility(View.GONE);
        if (mChartletFragment == null) {
            mChartletFragment = new ChartletFragment();
        }
        stopPlay();
        mVideoProgressController.setCurrentTimeMs(0);
        showFragment(mChartletFragment, "chartlet_fragment");
    }

    @Override
    public void onClickFilter() {
        // Unlike the other tabs, the filter tab neither stops playback nor resets the timeline.
        bgVideoTimeLl.setVisibility(View.GONE);
        videoEditerCloseSoloLl.setVisibility(View.GONE);
        if (mFilterFragment == null) {
            mFilterFragment = new FilterFragment();
        }
        showFragment(mFilterFragment, "filter_fragment");
    }

    /**
     * Delivered on the main thread while registered. Id 14 mutes the background music and restarts
     * playback over the cut range; id 15 redraws a frame, restores the music volume and stops.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(InfoEvent infoEvent) {
        Log.e(TAG,"RECORD"+infoEvent.id);
        if(infoEvent.id==14){
            mTXVideoEditer.setBGMVolume(0);
            restartPlay();
        }else if(infoEvent.id==15){
            mTXVideoEditer.refreshOneFrame();
            mTXVideoEditer.setBGMVolume(1);
            stopPlay();
        }
    }
    /**
     * Chains the guide masks: dismissing guide 1, 2, 3 or 4 shows the next guide on the next tool
     * and selects that tool through ToolsView, and guide 5 ends the chain. Indexes 2 to 5 each
     * pick their own mask image; any other index uses mask 1.
     */
    public void showGuideView(View targetView, final int index){
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(targetView)
                .setAutoDismiss(true)
                .setGravity(0);
        builder.setGuideListener(new GuideBuilder.GuideListener() {
            @Override
            public void onDismiss() {
                if(index==1){
                    showGuideView(musicLl,2);
                    mToolsView.onClick(musicLl);
                }else if(index==2){
                    showGuideView(texttooLl,3);
                    mToolsView.onClick(texttooLl);
                }else if(index==3){
                    showGuideView(chartletLl,4);
                    mToolsView.onClick(chartletLl);
                }else if(index==4){
                    showGuideView(filterLl,5);
                    mToolsView.onClick(filterLl);
                }
            }

            @Override
            public void onShown() {

            }
        });
        if(index==5){
            builder.addHighlightItem(new EditorMaskItem(-20, 0,2, 48, R.mipmap.video_editer_mask5));
        }else if(index==4){
            builder.addHighlightItem(new EditorMaskItem(-20, 0,2, 48, R.mipmap.video_editer_mask4));
        }else if(index==3){
            builder.addHighlightItem(new EditorMaskItem(20, 0,2, 16, R.mipmap.video_editer_mask3));
        }else if(index==2){
            builder.addHighlightItem(new EditorMaskItem(20, 0,2, 16, R.mipmap.video_editer_mask2));
        }else {
            builder.addHighlightItem(new EditorMaskItem(20, 0,2, 16, R.mipmap.video_editer_mask1));
        }
        builder.build().show(this);

    }

}
