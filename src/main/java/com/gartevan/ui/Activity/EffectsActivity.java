/*
 * Runs a screen where the user holds a button to lay a video effect over a span of the clip. The
 * editor and the clip's info come from the shared TCVideoEditerWrapper, and the screen colours
 * each effect's span on a thumbnail timeline. onCreate checks that the editor and video info
 * exist, then builds views, timeline, preview and effect buttons in an order where each step
 * relies on the one before. A single int state field steers every play, pause, resume, stop and
 * seek call so the editor is only driven from states where the call makes sense. Pressing done
 * generates the output file, writes a JPEG of its first frame from a background task, then opens
 * ResultsPreviewActivity and finishes. onDestroy releases the editor and clears the wrapper and
 * mark list for the next session.
 */
package com.gartevan.ui.Activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.tencent.liteav.basic.log.TXCLog;
import com.tencent.liteav.demo.common.utils.FileUtils;
import com.tencent.liteav.demo.common.utils.TCUtils;
import com.tencent.liteav.demo.common.view.VideoWorkProgressFragment;
import com.tencent.liteav.demo.ugccommon.TCEditerUtil;
import com.tencent.liteav.demo.videoediter.TCVideoEditerWrapper;
import com.tencent.liteav.demo.videoediter.common.TCConfirmDialog;
import com.tencent.liteav.demo.videoediter.common.widget.layer.TCLayerOperationView;
import com.tencent.liteav.demo.videoediter.common.widget.videotimeline.ColorfulProgress;
import com.tencent.liteav.demo.videoediter.common.widget.videotimeline.RangeSliderViewContainer;
import com.tencent.liteav.demo.videoediter.common.widget.videotimeline.VideoProgressController;
import com.tencent.liteav.demo.videoediter.common.widget.videotimeline.VideoProgressView;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;
import com.tencent.ugc.TXVideoInfoReader;
import com.gartevan.R;
import com.gartevan.bean.TCMotionItem;
import com.gartevan.config.StorageConfig;
import com.gartevan.recommend.ResultsPreviewActivity;
import com.gartevan.utils.TimeUtil;
import com.gartevan.utils.AttrUtil;
import com.gartevan.view.TCLayerViewGroup;
import com.gartevan.view.MarkInfoManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 特效编辑界面
 * Module:   EffectsActivity
 * Function: 提供对视频的灵魂出窍，分屏，魂摇，鬼影、云雾、幻影、闪电,镜像等特效的编辑功能
 * 按住特效按钮时开始特效并在ColorfulProgress上染色，松开时结束
 */
public class EffectsActivity extends FragmentActivity implements View.OnClickListener, View.OnTouchListener,
        TCVideoEditerWrapper.TXVideoPreviewListenerWrapper, TXVideoEditer.TXVideoGenerateListener, TCLayerViewGroup.OnLayerItemClickListener {
    private static final String tag = "EffectsActivity";

    //播放状态
    private static final int STATE_IDLE = 0;
    private static final int STATE_PLAY = 1;
    private static final int STATE_RESUME = 2;
    private static final int STATE_PAUSE = 3;
    private static final int STATE_STOP = 4;
    private static final int STATE_PREVIEWING = 6;
    private static final int STATE_GENERATING = 8;

    private TextView doneButton;        //完成按钮
    private ImageView backButton;       //返回按钮
    private ImageView playButton;       //播放按钮
    private FrameLayout videoContainer; //视频预览区域容器布局
    private TCLayerViewGroup pasterContainer;   //Paster容器布局
    private RelativeLayout progressLayout;  //进度条布局
    private TextView startTimeText;     //起始时间
    private TextView endTimeText;      //结束时间
    private TextView undoButton;       //撤销按钮

    /**
     * Taken from the wrapper in onCreate; after release in onDestroy it is set to null so the
     * guarded cleanup there cannot run twice.
     */
    private TXVideoEditer editer;
    private TXVideoEditConstants.TXVideoInfo videoInfo;

    /**
     * Static and public, so it keeps the value from the latest onCreate. It decides whether the
     * timeline reuses thumbnails already in the view or asks the editor for new ones.
     */
    public static boolean isImportMode;
    /**
     * Clip length in ms, used as the timeline length, the colour bar width argument and the basis
     * of the thumbnail count.
     */
    private long duration;
    /**
     * Position of the last seek; playback started from IDLE, STOP or PREVIEWING begins here, and
     * stopPlayback puts it back to 0.
     */
    private long previewTime = 0;
    /**
     * Holds one of the STATE_ constants; every playback method checks it before calling the editor
     * and moves it to the next state.
     */
    private int state = STATE_IDLE;
    /**
     * Set fresh by generateVideo and read later by the background task that looks for the output
     * file.
     */
    private String outputPath;
    /**
     * Copied once in readVideoInfo; playback and generation read the cut range from the wrapper
     * through getCutStartTime and getCutEndTime instead.
     */
    private long cutStartTime;
    private long cutEndTime;

    private VideoProgressView videoProgressView;
    private VideoProgressController progressController;
    private TCVideoEditerWrapper wrapper;
    private VideoWorkProgressFragment progressFragment;
    private Handler mainHandler;
    /**
     * 0 leaves the editor's own bitrate; any other value is passed to setVideoBitrate before
     * generating.
     */
    private int bitrate;
    /**
     * -1 when the launching intent carries no resolution extra; generateVideo maps it to an editor
     * preset.
     */
    private int resolution = -1;
    /**
     * Defaults to 4; the value 3 makes openResult delete the source file once the result is ready.
     */
    private int type;
    private String sourcePath;
    /**
     * Built in createDurationListener and writes rangeStartMs and rangeEndMs whenever it is
     * called.
     */
    private RangeSliderViewContainer.OnDurationChangeListener durationListener;
    private long defaultStartTime = 0;
    private long defaultEndTime = 0;
    private long rangeStartMs = 0;
    private long rangeEndMs = 0;
    /**
     * Keyed by the effect button's view id, which is the id onTouch gets from the touched view.
     */
    private Map<Integer, TCMotionItem> motionItems;

    //特效按钮图标
    protected  int soulOutIcon =R.drawable.motion_soul_out;
    /**
     * These icon fields, like the one above, hold drawable defaults until setupMotionItems
     * replaces them with the theme's resolved resource ids.
     */
    protected  int splitScreenIcon=R.drawable.motion_split_screen;
    protected  int rockLightIcon=R.drawable.motion_rock_light;
    protected  int darkDreamIcon=R.drawable.motion_dark_dream;
    protected  int winShadowIcon=R.drawable.motion_win_shaddow;
    protected  int ghostShadowIcon=R.drawable.motion_ghost_shaddow;
    protected  int phantomShadowIcon=R.drawable.motion_phantom_shaddow;
    protected  int ghostIcon=R.drawable.motion_ghost;
    protected  int lightningIcon=R.drawable.motion_lightning;
    protected  int mirrorIcon=R.drawable.motion_mirror;
    protected  int illusionIcon=R.drawable.motion_illusion;




    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL on an effect button; while set, a
     * DOWN on another button is ignored, so only one effect is recorded at a time.
     */
    private boolean touching;
    private ColorfulProgress colorfulProgress;
    /**
     * Set by startEffect; stopEffect returns at once while it is false.
     */
    private boolean effectStarted; // 标识特效是否开始
    /**
     * Default colour resource ids; setupMotionItems overwrites each with the value
     * AttrUtil.getThemeColor returns for the matching theme attribute.
     */
    protected  int soulOutCoverColor = R.color.soul_out_color_press;
    protected  int splitScreenCoverColor = R.color.screen_split_press;
    protected  int rockLightCoverColor =R.color.rock_light_press;
    protected  int darkDreamCoverColor=R.color.dark_dream_press;
    protected  int winShadowCoverColor= R.color.win_shaddow_color_press;
    protected  int ghostShadowCoverColor=R.color.ghost_shaddow_color_press;
    protected  int phantomShadowCoverColor =R.color.phantom_shaddow_color_press;
    protected  int ghostCoverColor=R.color.ghost_color_press;
    protected  int lightningCoverColor=R.color.lightning_color_press;
    protected  int mirrorCoverColor=R.color.mirror_color_press;
    protected  int illusionCoverColor=R.color.illusion_color_press;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before findViews and setupProgress look up their views.
        setContentView(R.layout.activity_effects);

        // Thumbnail callbacks post their bitmaps through this handler so the progress view is only
        // touched on the main thread.
        mainHandler = new Handler(Looper.getMainLooper());

        wrapper = TCVideoEditerWrapper.getInstance();
        // Registers for preview progress and finished callbacks; onDestroy removes this listener
        // again.
        wrapper.addTXVideoPreviewListenerWrapper(this);

        //是否为导入模式
        isImportMode = getIntent().getBooleanExtra("key_video_editer_import", false);

        editer = wrapper.getEditer();
        // Every later step dereferences the editor and the video info, so the screen closes here
        // before any view is set up.
        if (editer == null || wrapper.getTXVideoInfo() == null) {
            Toast.makeText(this, "状态异常,结束编辑", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        //视频时长
        duration = wrapper.getTXVideoInfo().duration;
        //设置缩略图数量
        TCVideoEditerWrapper.mThumbnailCount = (int) (duration / 1000);
        // The line above requests one thumbnail per whole second, e.g. 12500 ms gives 12. The cut
        // range is then set to the full clip, so playback and generation end at duration.
        wrapper.setCutterStartTime(0, duration);

        // Output settings and the source path come from the launching intent; missing extras fall
        // back to -1, 0, 4 and null.
        resolution = getIntent().getIntExtra("resolution", -1);
        bitrate = getIntent().getIntExtra("record_config_bite_rate", 0);
        type = getIntent().getIntExtra("type", 4);
        sourcePath=getIntent().getStringExtra("key_video_editer_path");
        // Order matters: findViews reads duration, and setupProgress creates progressController,
        // which setupMotionItems attaches the colour bar to.
        findViews();
        readVideoInfo();
        setupProgress();
        Log.e("zh", "mDefaultWordEndTime:" + defaultEndTime + "--mDefaultWordStartTime:" + defaultStartTime + "---duration:" + videoInfo.duration + "---filesPath:" + StorageConfig.selectedPasterPath);

        // The editor is bound to the preview container before any play or seek call reaches it.
        initPreview();
        setupMotionItems(this);
        progressLayout.setVisibility(View.VISIBLE);
        stopPlayback();
    }

    /**
     * Snapshots the video info and the cut range from the wrapper, then creates the range
     * listener.
     */
    private void readVideoInfo() {
        videoInfo = wrapper.getTXVideoInfo();
        cutStartTime = wrapper.getCutterStartTime();
        cutEndTime = wrapper.getCutterEndTime();
        createDurationListener();
    }

    /**
     * 创建区间时长变化监听
     */
    private void createDurationListener() {
        durationListener = new RangeSliderViewContainer.OnDurationChangeListener() {
            @Override
            public void onDurationChange(long start, long end) {
                //记录选中区间的起止时间
                rangeStartMs = start;
                rangeEndMs = end;
            }
        };
    }

    /**
     * Uses the screen width for both the thumbnail strip and the display width. Cached wrapper
     * thumbnails are shown at once, and outside import mode the editor is asked for
     * mThumbnailCount more 100x100 frames, which arrive through thumbnailListener.
     */
    private void setupProgress() {
        Point screenSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(screenSize);
        int width = screenSize.x;
        videoProgressView = findViewById(R.id.editer_video_progress_view);
        videoProgressView.setViewWidth(width);
        List<Bitmap> thumbnailList = TCVideoEditerWrapper.getInstance().getAllThumbnails();
        videoProgressView.setThumbnailData();
        if (null != thumbnailList && thumbnailList.size() > 0) {
            videoProgressView.addAllThumbnail(thumbnailList);
        }

        Log.e("zh", "mVideoDuration:" + duration);
        progressController = new VideoProgressController(duration);    //视频总长度
        progressController.setVideoProgressView(videoProgressView);

        // In import mode the width is sized by the thumbnails already in the view and no new
        // frames are requested.
        if (isImportMode) {
            progressController.setThumbnailPicListDisplayWidth(videoProgressView.getThumbnailCount());
        } else {
            progressController.setThumbnailPicListDisplayWidth(TCVideoEditerWrapper.mThumbnailCount);
            editer.getThumbnail(TCVideoEditerWrapper.mThumbnailCount, 100, 100, false, thumbnailListener);
        }

        // Every drag on the timeline is routed to seekPreview through seekListener.
        progressController.setVideoProgressSeekListener(seekListener);
        progressController.setVideoProgressDisplayWidth(width);
    }

    /**
     * Binds the controls and their click handler. The end label starts at the full duration.
     */
    private void findViews() {
        backButton = findViewById(R.id.img_back);   //返回按钮
        backButton.setOnClickListener(this);

        doneButton = findViewById(R.id.editer_tv_done);  //完成按钮
        doneButton.setOnClickListener(this);

        videoContainer = findViewById(R.id.editer_fl_video);

        playButton = findViewById(R.id.editer_ib_play);
        playButton.setOnClickListener(this);

        pasterContainer = findViewById(R.id.editer_paster_container);
        pasterContainer.setOnItemClickListener(this);

        progressLayout = findViewById(R.id.editer_rl_video_progress);
        undoButton = findViewById(R.id.iv_undo);  //撤销按钮
        undoButton.setOnClickListener(this);
        // Undo stays hidden until at least one effect mark exists.
        undoButton.setVisibility(View.GONE);

        startTimeText = findViewById(R.id.start_time_text);
        endTimeText = findViewById(R.id.end_time_text);
        endTimeText.setText(TimeUtil.formatDurationMillis(duration + ""));
    }

    /**
     * Builds the colour bar that marks effect spans and attaches it to the progress controller. It
     * then resolves the themed icons and colours, fills motionItems, and wires a touch listener
     * and icon to each effect button.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setupMotionItems(Context context) {
        // 特效染色进度条
        colorfulProgress = new ColorfulProgress(this);
        colorfulProgress.setWidthHeight(duration, getResources().getDimensionPixelOffset(R.dimen.video_progress_height));
        // The mark list comes from the MarkInfoManager singleton; onDestroy clears it so a new
        // session starts without old spans.
        colorfulProgress.setMarkInfoList(MarkInfoManager.getInstance().getMarkInfoList());
        progressController.addColorfulProgress(colorfulProgress);

        soulOutIcon = AttrUtil.getThemeResourceId(context, R.attr.editerMotionSoulOutIcon, R.drawable.motion_soul_out);
        splitScreenIcon = AttrUtil.getThemeResourceId(context, R.attr.editerMotionSplitScreenIcon, R.drawable.motion_split_screen);
        rockLightIcon = AttrUtil.getThemeResourceId(context, R.attr.editerMotionRockLightIcon, R.drawable.motion_rock_light);
        darkDreamIcon = AttrUtil.getThemeResourceId(context, R.attr.editerMotionDarkDreamIcon, R.drawable.motion_dark_dream);
        winShadowIcon = AttrUtil.getThemeResourceId(context, R.attr.editerMotionWinShadowIcon, R.drawable.motion_win_shaddow);
        ghostIcon = AttrUtil.getThemeResourceId(context, R.attr.editerMotionGhostIcon, R.drawable.motion_ghost);
        phantomShadowIcon = AttrUtil.getThemeResourceId(context, R.attr.editerMotionPhantomShadowIcon, R.drawable.motion_phantom_shaddow);
        ghostShadowIcon = AttrUtil.getThemeResourceId(context, R.attr.editerMotionGhostShadowIcon, R.drawable.motion_ghost_shaddow);
        lightningIcon = AttrUtil.getThemeResourceId(context, R.attr.editerMotionLightningIcon, R.drawable.motion_lightning);
        mirrorIcon = AttrUtil.getThemeResourceId(context, R.attr.editerMotionMirrorIcon, R.drawable.motion_mirror);
        illusionIcon = AttrUtil.getThemeResourceId(context, R.attr.editerMotionIllusionIcon, R.drawable.motion_illusion);

        soulOutCoverColor = AttrUtil.getThemeColor(context, R.attr.editerMotionSoulOutCoverColor, R.color.soul_out_color_press);
        splitScreenCoverColor = AttrUtil.getThemeColor(context, R.attr.editerMotionSplitScreenCoverColor, R.color.screen_split_press);
        rockLightCoverColor = AttrUtil.getThemeColor(context, R.attr.editerMotionRockLightCoverColor, R.color.rock_light_press);
        darkDreamCoverColor = AttrUtil.getThemeColor(context, R.attr.editerMotionDarkDreamCoverColor, R.color.dark_dream_press);
        winShadowCoverColor = AttrUtil.getThemeColor(context, R.attr.editerMotionWinShadowCoverColor, R.color.win_shaddow_color_press);
        ghostShadowCoverColor = AttrUtil.getThemeColor(context, R.attr.editerMotionGhostShadowCoverColor, R.color.ghost_shaddow_color_press);
        phantomShadowCoverColor = AttrUtil.getThemeColor(context, R.attr.editerMotionPhantomShadowCoverColor, R.color.phantom_shaddow_color_press);
        ghostCoverColor = AttrUtil.getThemeColor(context, R.attr.editerMotionGhostCoverColor, R.color.ghost_color_press);
        lightningCoverColor = AttrUtil.getThemeColor(context, R.attr.editerMotionLightningCoverColor, R.color.lightning_color_press);
        mirrorCoverColor = AttrUtil.getThemeColor(context, R.attr.editerMotionMirrorCoverColor, R.color.mirror_color_press);
        illusionCoverColor = AttrUtil.getThemeColor(context, R.attr.editerMotionIllusionCoverColor, R.color.illusion_color_press);

        // Each item holds the button id, the id of the overlay shown while pressed, the icon id
        // and the effect id passed to the editor. Dark dream gets 2 and rock light 3, matching the
        // colour cases 2 and 3 in startEffect.
        motionItems = new HashMap<>();
        motionItems.put(R.id.btn_soul_out, new TCMotionItem(R.id.btn_soul_out, R.id.rl_spirit_out_select_container, soulOutIcon, 0));
        motionItems.put(R.id.btn_split, new TCMotionItem(R.id.btn_split, R.id.rl_split_select_container, splitScreenIcon, 1));
        motionItems.put(R.id.btn_rock_light, new TCMotionItem(R.id.btn_rock_light, R.id.rl_light_wave_select_container, rockLightIcon, 3));
        motionItems.put(R.id.btn_dark_dream, new TCMotionItem(R.id.btn_dark_dream, R.id.rl_dark_select_container, darkDreamIcon, 2));
        motionItems.put(R.id.btn_win_shadow, new TCMotionItem(R.id.btn_win_shadow, R.id.rl_win_shadow_select_container, winShadowIcon, 4));
        motionItems.put(R.id.btn_ghost_shadow, new TCMotionItem(R.id.btn_ghost_shadow, R.id.rl_ghost_shadow_select_container, ghostShadowIcon, 5));
        motionItems.put(R.id.btn_phantom_shadow, new TCMotionItem(R.id.btn_phantom_shadow, R.id.rl_phantom_shadow_select_container, phantomShadowIcon, 6));
        motionItems.put(R.id.btn_ghost, new TCMotionItem(R.id.btn_ghost, R.id.rl_ghost_select_container, ghostIcon, 7));
        motionItems.put(R.id.btn_lightning, new TCMotionItem(R.id.btn_lightning, R.id.rl_lightning_select_container, lightningIcon, 8));
            motionItems.put(R.id.btn_mirror, new TCMotionItem(R.id.btn_mirror, R.id.rl_mirror_select_container, mirrorIcon, 9));
        motionItems.put(R.id.btn_illusion, new TCMotionItem(R.id.btn_illusion, R.id.rl_illusion_select_container, illusionIcon, 10));

        // Loops over every entry, so adding an item to the map is enough to give its button touch
        // handling and an icon loaded by Glide.
        for (Map.Entry<Integer, TCMotionItem> item : motionItems.entrySet()) {
            TCMotionItem motionItem = item.getValue();
            // Each key must be an ImageButton in the layout, or this assignment fails.
            ImageButton button = findViewById(motionItem.ivID);
            button.setOnTouchListener(this);
            Glide.with(this)
                    .load(motionItem.animID)
                    .into(button);
        }
    }

    /**
     * 进度条拖动监听
     */
    private VideoProgressController.VideoProgressSeekListener seekListener = new VideoProgressController.VideoProgressSeekListener() {
        // Both the live drag and its end call seekPreview, which pauses playback and shows the
        // frame at the new time.
        @Override
        public void onVideoProgressSeek(long currentTimeMs) {
            TXCLog.i(tag, "onVideoProgressSeek, currentTimeMs = " + currentTimeMs);
            seekPreview(currentTimeMs);
        }

        @Override
        public void onVideoProgressSeekFinish(long currentTimeMs) {
            TXCLog.i(tag, "onVideoProgressSeekFinish, currentTimeMs = " + currentTimeMs);
            seekPreview(currentTimeMs);
        }
    };

    /**
     * Set once the last requested thumbnail arrives; the stop button of the progress dialog
     * reloads thumbnails while this is still false.
     */
    private boolean thumbnailsReady = false;
    //缩略图回调
    private TXVideoEditer.TXThumbnailListener thumbnailListener = new TXVideoEditer.TXThumbnailListener() {
        @Override
        public void onThumbnail(int index, long timeMs, final Bitmap bitmap) {
            Log.i(tag, "onThumbnail: index = " + index + ",timeMs:" + timeMs);
            // Each frame is cached in the wrapper keyed by its time, and the view update is posted
            // to the main thread.
            TCVideoEditerWrapper.getInstance().addThumbnailBitmap(timeMs, bitmap);
            mainHandler.post(new Runnable() {  //添加缩略图到界面上
                @Override
                public void run() {
                    videoProgressView.addThumbnail(bitmap);
                }
            });
            // Readiness is judged by index, e.g. with a count of 12 the frame at index 11 sets the
            // flag.
            if (index == TCVideoEditerWrapper.mThumbnailCount - 1) {
                thumbnailsReady = true;
            }
        }
    };

    /**
     * Removes the newest colour span and jumps the slider and preview to where it began. It then
     * drops the editor's newest effect and shows undo only if spans remain.
     */
    private void undoLastEffect() {
        ColorfulProgress.MarkInfo lastMark = colorfulProgress.deleteLastMark();
        if (lastMark != null) {
            progressController.setCurrentTimeMs(lastMark.startTimeMs);
            seekPreview(lastMark.startTimeMs);
        }
        editer.deleteLastEffect();
        if (colorfulProgress.getMarkListSize() > 0) {
            undoButton.setVisibility(View.VISIBLE);
        } else {
            undoButton.setVisibility(View.GONE);
        }
    }

    /**
     * Pressing a mapped button shows its overlay and starts its effect; releasing or cancelling
     * hides the overlay and stops it. Returning false leaves the event to the button's own
     * handling.
     */
    @Override
    public boolean onTouch(@NonNull View view, @NonNull MotionEvent event) {
        int action = event.getAction();
        // A second finger pressing another effect button while one is held is ignored here.
        if (touching && action == MotionEvent.ACTION_DOWN) {
            return false;
        }
        TCMotionItem motionItem = motionItems.get(view.getId());
        if (motionItem != null) {
            RelativeLayout layout = findViewById(motionItem.rlSelectID);
            if (action == MotionEvent.ACTION_DOWN) {
                layout.setVisibility(View.VISIBLE);
                startEffect(motionItem.effectID);
                touching = true;
            }
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                layout.setVisibility(View.INVISIBLE);
                stopEffect(motionItem.effectID);
                touching = false;
            }
            return false;
        }
        return false;
    }

    /**
     * The effect's start is read from the slider before togglePlayback runs. From IDLE, STOP or
     * PREVIEWING the press starts playback at previewTime, so the effect begins at the frame under
     * the slider. From PLAY or RESUME playback keeps running.
     */
    private void startEffect(int effectID) {  //开启特效
        long currentTime = progressController.getCurrentTimeMs();
        effectStarted = true; // 标识特效已经开始
        if (state != STATE_PLAY && state != STATE_RESUME) {
            togglePlayback();
        }
        // The editor records the effect from the time read before playback started. The switch
        // below picks the colour span that matches that effect id.
        editer.startEffect(effectID, currentTime);

        //按特效类型选择染色颜色
        switch (effectID) {
            case 0:
                colorfulProgress.startMark(soulOutCoverColor);
                break;
            case 1:
                colorfulProgress.startMark(splitScreenCoverColor);
                break;
            case 2:
                colorfulProgress.startMark(darkDreamCoverColor);
                break;
            case 3:
                colorfulProgress.startMark(rockLightCoverColor);
                break;
            case 4:
                colorfulProgress.startMark(winShadowCoverColor);
                break;
            case 5:
                colorfulProgress.startMark(ghostShadowCoverColor);
                break;
            case 6:
                colorfulProgress.startMark(phantomShadowCoverColor);
                break;
            case 7:
                colorfulProgress.startMark(ghostCoverColor);
                break;
            case 8:
                colorfulProgress.startMark(lightningCoverColor);
                break;
            case 9:
                colorfulProgress.startMark(mirrorCoverColor);
                break;
            case 10:
                colorfulProgress.startMark(illusionCoverColor);
                break;
            // Any id without a case is marked with R.color.white.
            default:
                colorfulProgress.startMark(R.color.white);
                break;
        }

    }

    // 结束特效
    private void stopEffect(int effectID) {
        // Playback is paused first, so the time read afterwards is where the span ends. The colour
        // span is closed, and the editor gets the same effect id and end time.
        if (!effectStarted) return;
        pausePlayback();  //暂停播放
        colorfulProgress.endMark();
        long currentTime = progressController.getCurrentTimeMs();
        editer.stopEffect(effectID, currentTime);
        if (colorfulProgress.getMarkListSize() > 0) {
            undoButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化预览
     */
    private void initPreview() {
        // Ties the editor's preview output to the video container; renderMode is passed to the
        // editor as given.
        TXVideoEditConstants.TXPreviewParam param = new TXVideoEditConstants.TXPreviewParam();
        param.videoView = videoContainer;
        param.renderMode = 2;
        editer.initWithPreview(param);
    }

    /**
     * The play button cycles IDLE, STOP or PREVIEWING to PLAY, PLAY or RESUME to PAUSE, and PAUSE
     * to RESUME; any other state, such as GENERATING, goes through stopPlayback.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_back) {
            onBackPressed();
        } else if (id == R.id.editer_tv_done) {
            finishEditing();
        } else if (id == R.id.editer_ib_play) {
            Log.e(tag, "mCurrentState:" + state + "mPreviewAtTime:" + previewTime);
            // Playback runs from the last seek position to the cut end, e.g. after a seek to 4000
            // ms on a 12500 ms clip it plays 4000 to 12500.
            if (state == STATE_IDLE || state == STATE_STOP || state == STATE_PREVIEWING) {
                startPlayback(previewTime, getCutEndTime());
            } else if (state == STATE_PLAY || state == STATE_RESUME) {
                pausePlayback();
            } else if (state == STATE_PAUSE) {
                resumePlayback();
            } else {
                stopPlayback();
            }
        } else if (id == R.id.iv_undo) {
            undoLastEffect();
        }
    }

    /**
     * 通过回调,获取实时的时间,从而设置移动箭头
     *
     * @param time 毫秒
     */
    @Override
    public void onPreviewProgressWrapper(final int time) {
        Log.e(tag, "onPreviewProgressWrapper:" + time);
        // Ticks that arrive while paused or previewing are ignored, so they cannot move the slider
        // away from a seek position.
        if (state == STATE_RESUME || state == STATE_PLAY) {
            progressController.setCurrentTimeMs(time);
            startTimeText.setText(TCUtils.duration(time));
        }
    }

    @Override
    public void onPreviewFinishedWrapper() {
        Log.e(tag, "onPreviewFinishedWrapper:" + state + "duration:" + wrapper.getTXVideoInfo().duration);
        previewFinished = true;
        // previewAtTime can also report finished; in PREVIEWING that report is ignored so the
        // shown frame is kept, while in other states playback stops and rewinds to 0.
        if (state == STATE_PREVIEWING) return;
        stopPlayback();
    }

    @Override
    public void onGenerateProgress(float v) {
        // The fraction is scaled to a percent and truncated, e.g. 0.375 shows 37.
        progressFragment.setProgress((int) (v * 100));
    }

    @Override
    public void onGenerateComplete(TXVideoEditConstants.TXGenerateResult result) {
        // A retCode of 0 leads to the thumbnail and preview step; any other code shows descMsg in
        // a dialog whose confirm button dismisses the progress dialog.
        if (result.retCode == 0) {
            saveThumbnailAndPreview(result);
        } else {
            TCConfirmDialog dialog = TCConfirmDialog.newInstance("错误",
                    result.descMsg, false, "取消", "取消");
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
        // Both outcomes re-enable done and return to IDLE, so another generate can start.
        doneButton.setEnabled(true);
        doneButton.setClickable(true);
        state = STATE_IDLE;
    }

    /**
     * Set true when a preview finishes and cleared by seekPreview and startPlayback.
     */
    public boolean previewFinished;

    /**
     * Pauses before asking the editor for the frame and then enters PREVIEWING, so the next play
     * starts from timeMs rather than resuming the old position.
     */
    public void seekPreview(long timeMs) {
        startTimeText.setText(TCUtils.duration(timeMs));
        pausePlayback();
        previewFinished = false;
        editer.previewAtTime(timeMs); //播放某个时间点的视频帧
        previewTime = timeMs;
        state = STATE_PREVIEWING;
    }

    /**
     * Both getters read the wrapper on every call rather than the values copied in readVideoInfo.
     */
    private long getCutStartTime() {
        return wrapper.getCutterStartTime();
    }

    private long getCutEndTime() {
        Log.e(tag, "getCutterEndTime:" + wrapper.getCutterEndTime());
        return wrapper.getCutterEndTime();
    }

    /**
     * Acts only in PLAY or RESUME and does nothing in other states, which lets seekPreview,
     * stopEffect and layer selection call it without checking first.
     */
    public void pausePlayback() {   //暂停播放
        if (state == STATE_PLAY || state == STATE_RESUME) {
            editer.pausePlay();
            state = STATE_PAUSE;
            playButton.setImageResource(R.mipmap.play64);
        }
    }

    /**
     * From RESUME, PLAY, PREVIEWING or PAUSE it stops, shows frame 0 and resets previewTime to 0,
     * so the next play starts from the beginning; in other states it does nothing.
     */
    public void stopPlayback() {    //停止播放
        if (state == STATE_RESUME || state == STATE_PLAY || state == STATE_PREVIEWING || state == STATE_PAUSE) {
            editer.stopPlay();
            previewTime = 0;
            editer.previewAtTime(0);
            state = STATE_STOP;
            playButton.setImageResource(R.mipmap.play64);
        }
    }

    //从指定的视频帧时间开始播放
    public void startPlayback(long startTime, long endTime) {
        // Only IDLE, STOP or PREVIEWING may start playback; from other states the call does
        // nothing.
        if (state == STATE_IDLE || state == STATE_STOP || state == STATE_PREVIEWING) {
            Log.e(tag, "startTime:" + startTime + "endTime:" + endTime);
            editer.startPlayFromTime(startTime, endTime);
            state = STATE_PLAY;
            previewFinished = false;
            playButton.setImageResource(R.mipmap.stop);
        }
    }

    //恢复播放
    public void resumePlayback() {
        // Resumes only from PAUSE, moving to RESUME, which progress updates treat the same as
        // PLAY.
        if (state == STATE_PAUSE) {
            editer.resumePlay();
            state = STATE_RESUME;
            playButton.setImageResource(R.mipmap.stop);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // The activity finishes in super first; playback is then stopped.
        super.onBackPressed();
        stopPlayback();
    }

    @Override
    protected void onDestroy() {
        // Stops playback, then clears effects and listeners and cancels work before the editor is
        // released. The shared mark list and the wrapper's listener, thumbnails and state are
        // reset afterwards.
        super.onDestroy();
        stopPlayback();
        if (editer != null) {
            editer.deleteAllEffect();
            editer.setThumbnailListener(null);
            editer.setVideoProcessListener(null);
            editer.cancel();
            editer.release();
            editer = null;
        }
        MarkInfoManager.getInstance().clear();
        wrapper.removeTXVideoPreviewListenerWrapper(this);
        wrapper.cleaThumbnails();
        wrapper.clear();
    }

    /**
     * Uses the same state transitions as the play button and is what startEffect calls. The stop
     * icon is set first, and startPlayback and resumePlayback set it again.
     */
    public void togglePlayback() {
        playButton.setImageResource(R.mipmap.stop);
        Log.e(tag, "mCurrentState:" + state);
        if (state == STATE_IDLE || state == STATE_STOP || state == STATE_PREVIEWING) {
            startPlayback(previewTime, getCutEndTime());
        } else if (state == STATE_PLAY || state == STATE_RESUME) {
            pausePlayback();
        } else if (state == STATE_PAUSE) {
            resumePlayback();
        } else {
            stopPlayback();
        }
    }

    /**
     * In the background it checks that outputPath exists and takes the frame at time 0. It writes
     * that frame as a JPEG at quality 100 into a folder under external storage and returns the
     * JPEG path, or null if the file or frame is missing.
     */
    private void saveThumbnailAndPreview(final TXVideoEditConstants.TXGenerateResult result) {
        AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                File f = new File(outputPath);
                if (!f.exists()) return null;
                Bitmap bitmap = TXVideoInfoReader.getInstance().getSampleImage(0, outputPath);
                if (bitmap == null) return null;

                String fileName = f.getAbsolutePath();
                // Strips the extension from the full path, e.g. ending clip.mp4 becomes clip; a
                // path with no dot is kept whole.
                int pos = fileName.lastIndexOf(".");
                if (pos != -1) {
                    fileName = fileName.substring(0, pos);
                }
                // The whole absolute path, without extension, is appended under the Camera folder,
                // and mkdirs creates any missing levels.
                String thumbPath = Environment.getExternalStorageDirectory() + File.separator + "Camera" + File.separator + fileName;
                File dir = new File(thumbPath);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File thumbFile = new File(dir, "thumbnail.jpg");
                try {
                    FileOutputStream out = new FileOutputStream(thumbFile);
                    try {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        out.flush();
                    } finally {
                        // Closing in finally releases the stream even when compress or flush
                        // throws; exceptions are printed and the path is still returned.
                        out.close();
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                return thumbFile.getAbsolutePath();
            }

            @Override
            protected void onPostExecute(String filePath) {
                // onPostExecute runs on the main thread, so starting the next activity here is
                // allowed.
                openResult(filePath);
            }

            protected void openResult(String preview) {
                // Type 3 deletes the source file before the preview opens.
                if(type== 3){
                    FileUtils.deleteFile(sourcePath);
                }
                // The preview screen receives outputPath rather than the thumbnail path, plus the
                // fixed source tag. This screen then finishes.
                Intent intent = new Intent(EffectsActivity.this, ResultsPreviewActivity.class);
                intent.putExtra("path", outputPath);
                intent.putExtra("type", "tool");//标记来源

                startActivity(intent);
                finish();
            }
        };
        task.execute();
    }

    /**
     * Stops playback and cancels running editor work before generating.
     */
    private void finishEditing() {
        stopPlayback();
        editer.cancel();
        playButton.setImageResource(R.drawable.play);
        generateVideo();
    }

    /**
     * Moves to GENERATING and disables done so a second tap cannot start another job. It shows a
     * non-cancelable progress dialog, applies the wrapper's cut range, bitrate and listener, then
     * starts generation.
     */
    private void generateVideo() {
        state = STATE_GENERATING;
        doneButton.setEnabled(false);
        doneButton.setClickable(false);
        outputPath = TCEditerUtil.generateVideoPath();

        if (progressFragment == null) {
            initProgressFragment();
        }
        progressFragment.setProgress(0);
        progressFragment.setCancelable(false);
        progressFragment.show(getSupportFragmentManager(), "progress_dialog");
        editer.setCutFromTime(getCutStartTime(), getCutEndTime());  //设置视频裁剪时间
        editer.setVideoGenerateListener(this);
        if (bitrate != 0) editer.setVideoBitrate(bitrate);
        // Resolution extras map to editor presets: -1 and 2 pass 3, 0 passes 0, and 1 passes 2.
        if (resolution == -1) {
            editer.generateVideo(3, outputPath);
        } else {
            if (resolution == 0) {  //标清
                editer.generateVideo(0, outputPath);
            } else if (resolution == 1) { //高清
                editer.generateVideo(2, outputPath);
            } else if (resolution == 2) { //超清
                editer.generateVideo(3, outputPath);
            }
        }
    }

    /**
     * The dialog is reset and dismissed in any case. Only a running generation is cancelled, with
     * done re-enabled, a toast and a return to IDLE.
     */
    private void cancelGenerate() {
        if (progressFragment != null){
            progressFragment.setProgress(0);
            progressFragment.dismiss();
        }
        if (state == STATE_GENERATING) {
            doneButton.setEnabled(true);
            doneButton.setClickable(true);
            Toast.makeText(this, "取消视频生成", Toast.LENGTH_SHORT).show();
            state = STATE_IDLE;
            if (editer != null) {
                editer.cancel();
            }
        }
    }

    /**
     * Creates the dialog once; its stop button cancels generation and, if thumbnails never
     * finished loading, resets the slider to 0 and requests them again.
     */
    private void initProgressFragment() {
        if (progressFragment == null) {
            progressFragment = new VideoWorkProgressFragment();
            progressFragment.setOnClickStopListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelGenerate();
                    if (!thumbnailsReady) {
                        progressController.setCurrentTimeMs(0);
                        resetThumbnails();
                    }
                }
            });
        }
        progressFragment.setProgress(0);
    }

    /**
     * Only outside import mode: clears the strip and the wrapper cache, then requests the same
     * number of thumbnails through thumbnailListener.
     */
    private void resetThumbnails() {
        if (!isImportMode) {
            videoProgressView.clearAll();
            TCVideoEditerWrapper.getInstance().cleaThumbnails();
            progressController.setThumbnailPicListDisplayWidth(TCVideoEditerWrapper.mThumbnailCount);
            editer.getThumbnail(TCVideoEditerWrapper.mThumbnailCount, 100, 100, false, thumbnailListener);
        }
    }

  public VideoProgressController getProgressController() {
        return progressController;
    }

    /**
     * 暂停播放,结束左侧slider的编辑状态并显示右侧slider的编辑状态
     */
    @Override
    public void onLayerSelected(TCLayerOperationView view, int deselectedIndex, int selectedIndex) {
        pausePlayback();
        Log.e("zh", "onLayerOperationViewItemClick");
        // Either index may have no slider, so each lookup is checked for null before its edit
        // state changes.
        RangeSliderViewContainer lastSelectedView = progressController.getRangeSliderView(deselectedIndex);
        if (lastSelectedView != null) {
            lastSelectedView.setEditComplete();
        }
        RangeSliderViewContainer newSelectedView = progressController.getRangeSliderView(selectedIndex);
        //显示右侧slider的编辑状态
        if (newSelectedView != null) {
            newSelectedView.showEdit();
        }
    }
}
