/*
 * Lets the user place sticker overlays on the video being edited and set, for each one, the time
 * window in which it shows. On creation it copies the sticker assets into the app's external files
 * folder on a worker HandlerThread, parses the two JSON sticker lists there, and then posts back
 * to the main thread to fill the selection panel. Picking a sticker adds a PasterOperationView to
 * the activity's layer group and a timeline row holding a range slider. Both share the value of
 * mIDIndex as their id, and that id is also the index of the sticker's PositionBean in infos. Row
 * drags and slider changes update that bean, push a start/end time to the overlay, and post
 * activity.addPasterListVideo() on the layer group.
 */
package com.gartevan.recommend.chartlet;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.liteav.basic.log.TXCLog;
import com.tencent.liteav.demo.common.utils.FileUtils;
import com.tencent.liteav.demo.videoediter.TCVideoEditerWrapper;
import com.tencent.liteav.demo.videoediter.common.widget.layer.TCLayerOperationView;
import com.tencent.liteav.demo.videoediter.common.widget.videotimeline.RangeSliderViewContainer;
import com.tencent.liteav.demo.videoediter.common.widget.videotimeline.VideoProgressController;
import com.tencent.liteav.demo.videoediter.common.widget.videotimeline.VideoProgressView;
import com.tencent.liteav.demo.videoediter.paster.AnimatedPasterConfig;
import com.tencent.liteav.demo.videoediter.paster.TCPasterInfo;
import com.tencent.liteav.demo.videoediter.paster.view.PasterAdapter;
import com.tencent.liteav.demo.videoediter.paster.view.PasterOperationView;
import com.tencent.liteav.demo.videoediter.paster.view.TCPasterOperationViewFactory;
import com.tencent.liteav.demo.videoediter.paster.view.TCPasterSelectView;
import com.gartevan.R;
import com.gartevan.bean.InfoEvent;
import com.gartevan.bean.PositionBean;
import com.gartevan.recommend.VideoEditerActivity;
import com.gartevan.utils.DeviceUtil;
import com.gartevan.utils.EventBusUtil;
import com.gartevan.view.PasterSelectView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the overlay, sticker-item, add-button and tab listeners itself, so the single
 * fragment instance receives every callback from the panel and the overlays.
 */
public class ChartletFragment extends Fragment implements View.OnClickListener, TCLayerOperationView.IOperationViewClickListener, PasterAdapter.OnItemClickListener, PasterSelectView.OnAddClickListener, PasterSelectView.OnTabChangedListener {

    private final String ANIMATED_PASTER_FOLDER_NAME = "AnimatedPaster"; // 动图贴纸所在文件夹名
    private final String PASTER_LIST_JSON_FILE_NAME = "pasterList.json"; // 贴纸列表配置文件名
    private final String PASTER_FOLDER_NAME = "paster"; // 贴纸所在目录名
    /**
     * The only message the worker handler acts on; any other what value is ignored.
     */
    private final int MSG_COPY_PASTER_FILES = 1;
    private final static String TAG = "ChartletFragment";
    /**
     * Absolute path that ends in a separator, so a sticker name can be appended directly; set in
     * onViewCreated.
     */
    private String mAnimatedPasterSDcardFolder;
    private String mPasterSDcardFolder; // 贴纸文件拷贝到此目录名（在sdcard目录名下）
    /**
     * Bound to mWorkHandlerThread's looper, so the file copying and JSON parsing run one message
     * at a time off the main thread.
     */
    private Handler mWorkHandler;
    private HandlerThread mWorkHandlerThread;
    /**
     * When true, the worker deletes both sticker folders before copying, so the assets are copied
     * again rather than reused.
     */
    private boolean mIsUpdatePng = false;

    /**
     * Vertical container of the per-sticker timeline rows. It is static so that scroll() can reach
     * it, and it is null before initViews and after onDestroyView.
     */
    private static LinearLayout scrollView;
    private RelativeLayout addLL;
    private VideoEditerActivity activity;
    private long mVideoDuration;//视频时长
    public static PasterSelectView mPasterSelectView;// 贴纸选择面板
    private List<TCPasterInfo> mPasterInfoList;
    private List<TCPasterInfo> mAnimatedPasterInfoList;
    private int screenWidth = 0;
    private VideoProgressController mVideoProgressController;
    private RangeSliderViewContainer mCutterRangeSliderView;
    /**
     * Id for the next sticker. It is read by onItemClick and addView and incremented only at the
     * end of onItemClick, so the ids run 0, 1, 2… in the order stickers are added.
     */
    private int mIDIndex = 0;
    /**
     * One PositionBean per added sticker, appended in id order. It is indexed directly by id in
     * the touch and duration handlers, and it is never shrunk, even by onDeleteClick.
     */
    private ArrayList<PositionBean> infos = new ArrayList<>();
    /**
     * X positions in the touched slider's coordinates: touchStartX is set on ACTION_DOWN and
     * touchCurrentX on each ACTION_MOVE.
     */
    private int touchStartX, touchCurrentX;
    /**
     * Signed pixel delta for the current move. A positive value means the finger moved left of
     * where it went down.
     */
    private int mScrollX = 0;


    /**
     * Passes attachToRoot false because the fragment manager attaches the returned view itself.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.chartlet_fragment_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registers for InfoEvent delivery to onMessageEvent; onDestroyView undoes this.
        EventBusUtil.register(this);
        activity = (VideoEditerActivity) getActivity();
        // The host must be a VideoEditerActivity; the cast throws otherwise, and the duration,
        // progress controller and layer group all come from it.
        mVideoDuration = activity.mVideoDuration;
        activity.mVideoProgressController.setCurrentTimeMs(0);

        mAnimatedPasterSDcardFolder = getActivity().getExternalFilesDir(null) + File.separator + ANIMATED_PASTER_FOLDER_NAME + File.separator;
        mPasterSDcardFolder = getActivity().getExternalFilesDir(null) + File.separator + PASTER_FOLDER_NAME + File.separator;

        // The screen width pads the row container width and sizes each row's progress view.
        Point size = new Point();
        getActivity().getWindowManager().getDefaultDisplay().getSize(size);
        screenWidth = size.x;
        // The handler must exist before the message is sent. The worker's result reaches the UI
        // through runOnUiThread, which posts to the main queue, so it cannot run before initViews
        // below has set mPasterSelectView.
        initHandler();
        mWorkHandler.sendEmptyMessage(MSG_COPY_PASTER_FILES);
        initViews(view);
    }

    /**
     * Wires the panel callbacks, sizes the row container from the activity's thumbnail strip, and
     * creates a separate VideoProgressController that drives only this fragment's sticker rows.
     */
    private void initViews(View v) {
        scrollView = v.findViewById(R.id.font_rl_video_progress);
        mPasterSelectView = v.findViewById(R.id.ve_paster_select_view);
        mPasterSelectView.setOnTabChangedListener(this);
        mPasterSelectView.setOnItemClickListener(this);
        mPasterSelectView.setOnAddClickListener(this);
        setViewWidth();
        addLL = v.findViewById(R.id.add_ll);
        // Hides the rows and the add button, pauses playback and opens the sticker panel; onAdd
        // makes the rows and the button visible again.
        addLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollView.setVisibility(View.GONE);
                addLL.setVisibility(View.GONE);
                activity.pausePlay();
                mPasterSelectView.show();
            }
        });
        mVideoProgressController = new VideoProgressController(mVideoDuration);
    }

    /**
     * Lets other code scroll all sticker rows horizontally at once. It does nothing while the view
     * is not created.
     */
    public static void scroll(int x, int y) {
        if (scrollView != null)
            scrollView.scrollBy(x, y);
    }

    private void setViewWidth() {
        // Row width is the activity's thumbnail strip width plus one screen width; for example, a
        // 1500 px strip on a 1080 px wide screen gives 2580 px.
        scrollView.getLayoutParams().width = (int) activity.mVideoProgressController.getThumbnailPicListDisplayWidth() + screenWidth;
        scrollView.requestLayout();
    }

    /**
     * Adds the timeline row for the sticker whose id is the current mIDIndex: a progress view, a
     * range slider spanning the whole video, a PositionBean, and a touch handler that drags the
     * row horizontally to shift the sticker in time.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void addView(String name) {
        LinearLayout progressRow = (LinearLayout) View.inflate(getActivity(), R.layout.video_progress_view_item, null);
        VideoProgressView mVideoProgressView = progressRow.findViewById(R.id.font_video_progress_view);
        mVideoProgressView.setViewWidth(screenWidth);
        // The row id equals the overlay id, which is how onDeleteClick finds the row to remove.
        progressRow.setId(mIDIndex);

        // The shared controller is pointed at this row's progress view before the new slider is
        // registered with it.
        mVideoProgressController.setVideoProgressView(mVideoProgressView);
        mVideoProgressController.setThumbnailPicListDisplayWidth(TCVideoEditerWrapper.mThumbnailCount);
        mVideoProgressController.setVideoProgressDisplayWidth(screenWidth);
        scrollView.addView(progressRow);
        mCutterRangeSliderView = new RangeSliderViewContainer(getActivity());
        mCutterRangeSliderView.init(mVideoProgressController, 0, mVideoDuration, mVideoDuration);

        // The id passed here comes back in onDurationChange and is used to find the matching
        // overlay and bean.
        mCutterRangeSliderView.setDurationChangeListener2(mOnDurationChangeListener, mIDIndex);
        mCutterRangeSliderView.setMiddleText("" + name);
        mCutterRangeSliderView.setId(mIDIndex);
        mVideoProgressController.addRangeSliderView(mCutterRangeSliderView);

        // The bean starts with no drag (breakPoint 0), the full range 0..duration, and no end
        // trim; it keeps the row so that the duration listener can reset the row's scroll.
        PositionBean info = new PositionBean();
        info.setId(mIDIndex);
        info.setBreakPoint(0);
        info.setStartTime(0);
        info.setEndTime(mVideoDuration);
        info.setDefaultLength(mVideoDuration);
        info.setLeftCut(0);
        info.setView(progressRow);
        infos.add(info);
        mCutterRangeSliderView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While the activity state is 1, touches are consumed and ignored.
                if (activity.mCurrentState == 1) {
                    return true;
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Selects the overlay tagged "chartlet" whose id matches this slider, so
                        // the later changePiont call applies to this sticker.
                        for (int i = 0; i < activity.mTCLayerViewGroup.getChildCount(); i++) {
                            if (activity.mTCLayerViewGroup.getChildAt(i).getTag().equals("chartlet") && activity.mTCLayerViewGroup.getChildAt(i).getId() == v.getId()) {
                                activity.mTCLayerViewGroup.selectOperationView(i);
                                break;
                            }
                        }
                        touchStartX = (int) event.getX();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        touchCurrentX = (int) event.getX();
                        // The delta is measured from the ACTION_DOWN position, not from the
                        // previous move. For example, a down at x 300 and a move to x 280 give 20,
                        // a leftward drag.
                        mScrollX = touchStartX - touchCurrentX;
                        for (int i = 0; i < infos.size(); i++) {
                            if (infos.get(i).getId() == v.getId()) {
                                if (mScrollX > 0) {//向左拖动
                                    // Leftward drag while breakPoint still has room. With
                                    // breakPoint -50 and delta 20, breakPoint becomes -30 and the
                                    // row scrolls 20 px.
                                    if (Math.abs(infos.get(i).getBreakPoint()) > mScrollX) {//不超出端点
                                        infos.get(i).setBreakPoint(infos.get(i).getBreakPoint() + mScrollX);
                                        if (infos.get(i).getBreakPoint() > 0) {
                                            // If the updated breakPoint turns positive, the delta
                                            // is reduced by that amount before scrolling.
                                            mScrollX -= Math.abs(infos.get(i).getBreakPoint());
                                        }
                                        progressRow.scrollBy(mScrollX, 0);
                                        Log.e(TAG, "1");
                                    } else {//超出端点
                                        // rightCut holds the remaining leftward room in pixels.
                                        // With rightCut 15 and delta 20, rightCut becomes -5, the
                                        // delta is cut to 15, and the row stops at the end.
                                        if (infos.get(i).getRightCut() > 0) {//没到尽头
                                            infos.get(i).setRightCut(infos.get(i).getRightCut() - mScrollX);
                                            if (infos.get(i).getRightCut() < 0) {
                                                mScrollX += infos.get(i).getRightCut();
                                            }
                                            progressRow.scrollBy(mScrollX, 0);
                                            Log.e(TAG, "2");
                                        } else {//到尽头

                                            // No room is left, so nothing scrolls.
                                            Log.e(TAG, "已经到底了" + progressRow.getScrollX());
                                        }
                                    }
                                } else if (mScrollX < 0) {//向右拖动
                                    // A rightward drag lowers breakPoint by the drag size and
                                    // scrolls the row right without any limit check.
                                    infos.get(i).setBreakPoint(infos.get(i).getBreakPoint() + mScrollX);
                                    progressRow.scrollBy(mScrollX, 0);
                                }
                                break;
                            }
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        break;
                    case MotionEvent.ACTION_UP:
                        // Converts the row's pixel scroll to time as -(scrollX × 20 / density). At
                        // density 3, scrollX 30 gives -200; with backupRightCut 150 the sum is
                        // -50, which is ≤ 0, so the row snaps back to the backupRightCut2 pixel
                        // position.
                        if (-(int) ((progressRow.getScrollX() * 10 * 2) / (DeviceUtil.getScreenDensity(getActivity()))) + (int) infos.get(v.getId()).getBackupRightCut() <= 0) {
                            progressRow.setScrollX((int) infos.get(v.getId()).getBackupRightCut2());
                        }
                        // Computed after any snap-back, so the stored offset matches where the row
                        // actually rests.
                        long offset = -(int) ((progressRow.getScrollX() * 10 * 2) / (DeviceUtil.getScreenDensity(getActivity())));
                        infos.get(v.getId()).setOffset(offset);
                        changePiont(v.getId());
                        break;
                }
                return true;
            }
        });
    }


    /**
     * Sets the selected overlay's window to offset + backupRightCut through offset + defaultLength
     * − leftCut. It then queues a refresh of the video's sticker list.
     */
    private void changePiont(int id) {
        TCLayerOperationView operationView = activity.mTCLayerViewGroup.getSelectedLayerOperationView();
        Log.e(TAG, "operationView = " + operationView);
        long startTime = infos.get(id).getOffset() + (int) infos.get(id).getBackupRightCut();
        long endTime = infos.get(id).getOffset() + ((int) infos.get(id).getDefaultLength() - (int) infos.get(id).getLeftCut());
        // A negative start is moved to 0 and its excess is added to the end. For example,
        // -200..9500 becomes 0..9700.
        if (startTime < 0) {
            endTime += -startTime;
            startTime = 0;
        }

        if (operationView != null) {
            operationView.setStartTime(startTime, endTime);
        }
        activity.mTCLayerViewGroup.post(new Runnable() {
            @Override
            public void run() {
                activity.addPasterListVideo();
            }
        });
    }

    /**
     * Decodes the chosen sticker's image, creates a centred overlay covering the whole video, adds
     * the overlay and its timeline row under the current mIDIndex, and then advances the id.
     */
    @Override
    public void onItemClick(TCPasterInfo info, int itemPos) {
        TCLayerOperationView selectedView = activity.mTCLayerViewGroup.getSelectedLayerOperationView();
        // Yields -1 when no overlay is selected or the selected one is not a sticker; a null
        // slider is only logged.
        int viewIndex = (selectedView != null && "chartlet".equals(selectedView.getTag())) ? selectedView.getId() : -1;
        Log.i(TAG, "onItemClick: index = " + viewIndex + "position:" + itemPos);
        // The slider is looked up by the selected paster's id, which is its position in the
        // controller, as sliders are never removed from it.
        RangeSliderViewContainer sliderContainer = mVideoProgressController.getRangeSliderView(viewIndex);
        if (sliderContainer != null) {
            sliderContainer.showEdit();
        } else {
            Log.e(TAG, "onItemClick: slider view is null");
        }
        Bitmap mPasterBitmap = null;

        int pasterType = info.getPasterType();
        if (pasterType == PasterOperationView.TYPE_CHILD_VIEW_ANIMATED_PASTER) {
            Log.e(TAG, "pathFolder:" + mAnimatedPasterSDcardFolder + "," + info.getName() + "," + info.getIconPath() + "," + File.separator);
            // Animated stickers live in <folder>/<name>/, and their frame list comes from
            // config.json there.
            AnimatedPasterConfig animatedPasterConfig = getAnimatedPasterParamFromPath(mAnimatedPasterSDcardFolder + info.getName() + File.separator);
            Log.e(TAG, "animatedPasterConfig:" + animatedPasterConfig);
            if (animatedPasterConfig == null) {
                TXCLog.e(TAG, "onItemClick, animatedPasterConfig is null");
                return;
            }
            int keyFrame = animatedPasterConfig.keyframe;
            // keyframe is 1-based: keyframe 1 selects frameArray entry 0, whose picture name plus
            // ".png" is shown as the still image.
            String keyFramePictureName = animatedPasterConfig.frameArray.get(keyFrame - 1).pictureName;
            String keyFramePicturePath = mAnimatedPasterSDcardFolder + info.getName() + File.separator + keyFramePictureName + ".png";
            mPasterBitmap = BitmapFactory.decodeFile(keyFramePicturePath);
        } else if (pasterType == PasterOperationView.TYPE_CHILD_VIEW_PASTER) {
            // A static sticker's image is <folder>/<name>/<name>.png; for other types the bitmap
            // stays null.
            String pasterPath = mPasterSDcardFolder + info.getName() + File.separator + info.getName() + ".png";
            mPasterBitmap = BitmapFactory.decodeFile(pasterPath);
        }
        PasterOperationView operationView = TCPasterOperationViewFactory.newOperationView(getActivity());

        if (pasterType == PasterOperationView.TYPE_CHILD_VIEW_ANIMATED_PASTER) {
            operationView.setPasterPath(mAnimatedPasterSDcardFolder + info.getName());
        } else {
            operationView.setPasterPath(mPasterSDcardFolder + info.getName());
        }
        operationView.setChildType(info.getPasterType());
        operationView.setImageBitamp(mPasterBitmap);
        operationView.setCenterX((activity.mTCLayerViewGroup.getWidth() / 2));
        operationView.setCenterY((activity.mTCLayerViewGroup.getHeight() / 2));
        // Starts visible for the whole video, matching the new slider's full range.
        operationView.setStartTime(0, mVideoDuration);
        operationView.setIOperationViewClickListener(this);
        operationView.setPasterName(info.getName());
        operationView.setTag("chartlet");
        // addView reads mIDIndex too, so the increment at the end must stay after it.
        operationView.setId(mIDIndex);
        activity.mTCLayerViewGroup.addOperationView(operationView);
        // 显示编辑控件
        addView(info.getName());

        activity.mTCLayerViewGroup.post(new Runnable() {
            @Override
            public void run() {
                activity.addPasterListVideo();
            }
        });
        mIDIndex++;
    }

    /**
     * Called from the panel's add action. It restores the rows and add button hidden by the add
     * click and queues a refresh of the video's sticker list.
     */
    @Override
    public void onAdd() {
        activity.mTCLayerViewGroup.post(new Runnable() {
            @Override
            public void run() {
                activity.addPasterListVideo();
            }
        });
        scrollView.setVisibility(View.VISIBLE);
        addLL.setVisibility(View.VISIBLE);

    }

    /**
     * Shows the list for the new tab; before both lists are loaded this does nothing.
     */
    @Override
    public void onTabChanged(int tabIndex) {
        changeListViewData(tabIndex);
    }

    /**
     * Quits any previous worker thread before starting a new one, so repeated loads through
     * onMessageEvent leave only one thread running.
     */
    private void initHandler() {
        if (mWorkHandlerThread != null) {
            mWorkHandlerThread.quit();
        }
        mWorkHandlerThread = new HandlerThread("TCPasterActivity_handlerThread");
        mWorkHandlerThread.start();
        mWorkHandler = new Handler(mWorkHandlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MSG_COPY_PASTER_FILES) {
                    // Runs on the worker: an optional wipe, then the copy, then the parse, in that
                    // order, since parsing reads the copied files.
                    if (mIsUpdatePng) {
                        FileUtils.deleteFile(mPasterSDcardFolder);//每次更新png
                        FileUtils.deleteFile(mAnimatedPasterSDcardFolder);
                    }
                    copyPasterFilesToSdcard();
                    preparePasterInfoToShow();
                }
            }
        };
    }


    private void copyPasterFilesToSdcard() {
        // The pasterList.json file in the target folder marks a finished copy. If it is present
        // the assets are not copied again, so changed assets need mIsUpdatePng.
        File pasterFile = new File(mPasterSDcardFolder + File.separator + PASTER_LIST_JSON_FILE_NAME);
        if (!pasterFile.exists()) {
            FileUtils.copyFilesFromAssets(activity, PASTER_FOLDER_NAME, mPasterSDcardFolder);
        }
        File animatedPasterFile = new File(mAnimatedPasterSDcardFolder + File.separator + PASTER_LIST_JSON_FILE_NAME);
        if (!animatedPasterFile.exists()) {
            FileUtils.copyFilesFromAssets(activity, ANIMATED_PASTER_FOLDER_NAME, mAnimatedPasterSDcardFolder);
        }
    }

    private void preparePasterInfoToShow() {
        mPasterInfoList = getPasterInfoList(PasterOperationView.TYPE_CHILD_VIEW_PASTER, mPasterSDcardFolder, PASTER_LIST_JSON_FILE_NAME);
        // Builds the same path as mAnimatedPasterSDcardFolder.
        String animatedPasterSdcardFolderFullPath = activity.getExternalFilesDir(null) + File.separator + ANIMATED_PASTER_FOLDER_NAME + File.separator;
        mAnimatedPasterInfoList = getPasterInfoList(PasterOperationView.TYPE_CHILD_VIEW_ANIMATED_PASTER, animatedPasterSdcardFolderFullPath, PASTER_LIST_JSON_FILE_NAME);

        // The lists are assigned on the worker and read on the main thread in changeListViewData.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Skips the update if the view has been destroyed in the meantime, when
                // mPasterSelectView is already null.
                if (getView() == null) {
                    return;
                }
                int tabIndex = mPasterSelectView.getCurrentTab();
                changeListViewData(tabIndex);
            }
        });
    }

    /**
     * 功能：解析json文件，转化为TCPasterInfo列表
     *
     * @param pasterType 贴纸类型
     * @param fileFolder json文件所在目录名
     * @param fileName   json文件名
     * @return TCPasterInfo列表
     */
    private List<TCPasterInfo> getPasterInfoList(int pasterType, String fileFolder, String fileName) {
        // fileFolder must end with a separator, because it is joined to fileName and icon names by
        // plain concatenation.
        String jsonFileFullPath = fileFolder + fileName;
        Log.e("zh", "fileFolder:" + fileFolder + "----fileName:" + fileName);


        List<TCPasterInfo> pasterInfoList = new ArrayList<>();

        try {
            String jsonString = FileUtils.getJsonFromFile(jsonFileFullPath);
            Log.e("zh", jsonString);

            // A missing or empty file yields an empty list rather than null, so changeListViewData
            // still treats the data as loaded.
            if (TextUtils.isEmpty(jsonString)) {
                TXCLog.e(TAG, "getPasterInfoList, jsonString is empty");
                return pasterInfoList;
            }

            JSONObject jsonObjectAll = new JSONObject(jsonString);
            // Expects {"pasterList":[{"name":…,"icon":…},…]}; each icon name is taken as relative
            // to fileFolder.
            JSONArray jsonArrayPasters = jsonObjectAll.getJSONArray("pasterList");
            for (int i = 0; i < jsonArrayPasters.length(); i++) {
                JSONObject jsonObjectPaster = jsonArrayPasters.getJSONObject(i);
                TCPasterInfo pasterInfo = new TCPasterInfo();
                pasterInfo.setName(jsonObjectPaster.getString("name"));
                pasterInfo.setIconPath(fileFolder + jsonObjectPaster.getString("icon"));
                pasterInfo.setPasterType(pasterType);
                pasterInfoList.add(pasterInfo);
            }
        } catch (JSONException e) {
            // A parse error stops the loop, but entries added before it are still returned.
            e.printStackTrace();
        }

        return pasterInfoList;
    }

    /**
     * 功能：根据动画贴纸文件夹名，获取帧动画参数
     *
     * @param pathFolder 帧动画贴纸文件夹名（含完整路径）
     * @return 帧动画参数
     */
    private AnimatedPasterConfig getAnimatedPasterParamFromPath(String pathFolder) {
        // Returns null when config.json is empty or is not a JSON object. A missing field still
        // returns the partly filled config, because the second try block swallows the exception.
        String configJsonStr = FileUtils.getJsonFromFile(pathFolder + "config.json");
        Log.e(TAG, "configJsonStr:" + configJsonStr);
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
            // The loop runs over count, not over the array length; if frameArray is shorter, the
            // exception ends the loop with the frames read so far.
            for (int i = 0; i < animatedPasterConfig.count; i++) {
                JSONObject frameObject = frameArray.getJSONObject(i);
                AnimatedPasterConfig.PasterPicture pasterPicture = new AnimatedPasterConfig.PasterPicture();
                pasterPicture.pictureName = frameObject.getString("picture");
                animatedPasterConfig.frameArray.add(pasterPicture);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return animatedPasterConfig;
    }


    /**
     * Waits until the worker has set both lists; tab indexes other than the two known ones leave
     * the panel unchanged.
     */
    private void changeListViewData(int tabIndex) {
        Log.e("zh", "changeListViewData");
        if (mPasterInfoList == null || mAnimatedPasterInfoList == null) {
            return;
        }
        if (tabIndex == TCPasterSelectView.TAB_PASTER) {
            mPasterSelectView.setPasterInfoList(mPasterInfoList);
            Log.e(TAG, "mPasterInfoList" + mPasterInfoList.size());
        } else if (tabIndex == TCPasterSelectView.TAB_ANIMATED_PASTER) {
            mPasterSelectView.setPasterInfoList(mAnimatedPasterInfoList);
            Log.e(TAG, "mAnimatedPasterInfoList" + mAnimatedPasterInfoList.size());
        }
    }


    /**
     * Runs when a slider's range changes. It selects the overlay with the slider's id, stores the
     * trims in that sticker's bean, adds the row's drag offset, sets the overlay's window and
     * queues a refresh.
     */
    private RangeSliderViewContainer.OnDurationChangeListener2 mOnDurationChangeListener = new RangeSliderViewContainer.OnDurationChangeListener2() {
        @Override
        public void onDurationChange(long startTime, long endTime, int id) {
            Log.e("TAG", "开始:" + startTime + "结束:" + endTime + "index:" + id);
            activity.pausePlay();
            // Children without a tag are skipped here before the string compare.
            for (int i = 0; i < activity.mTCLayerViewGroup.getChildCount(); i++) {
                Log.e(TAG, "getId:" + activity.mTCLayerViewGroup.getChildAt(i).getId() + "/" + id + "/" + activity.mTCLayerViewGroup.getChildAt(i).getTag());
                if (activity.mTCLayerViewGroup.getChildAt(i).getTag() != null && activity.mTCLayerViewGroup.getChildAt(i).getTag().equals("chartlet") && activity.mTCLayerViewGroup.getChildAt(i).getId() == id) {
                    activity.mTCLayerViewGroup.selectOperationView(i);
                    break;
                }
            }
            //这里需要用当前的id去找到View 的startTime
            if (activity.mTCLayerViewGroup != null) {
                // Only sticker overlays are updated; other overlay classes are just logged.
                if (activity.mTCLayerViewGroup.getSelectedLayerOperationView().getClass().equals(PasterOperationView.class)) {
                    TCLayerOperationView operationView = activity.mTCLayerViewGroup.getSelectedLayerOperationView();
                    Log.e(TAG, "operationView = " + operationView);
                    if (operationView != null) {
                        if (startTime != infos.get(operationView.getId()).getStartTime()) {
                            // Converts time to pixels as start × (density / 2) / 10, the inverse
                            // of the ACTION_UP formula. At density 3, start 600 gives 90 px, and
                            // 90 × 20 / 3 = 600.
                            long temp = (long) (startTime * (DeviceUtil.getScreenDensity(getActivity()) / 2.0F) / 10.0F);
                            infos.get(operationView.getId()).setRightCut(temp);
                            infos.get(operationView.getId()).setBackupRightCut(startTime);
                            infos.get(operationView.getId()).setBackupRightCut2(temp);
                        }
                        infos.get(operationView.getId()).setStartTime(startTime);
                        infos.get(operationView.getId()).setEndTime(endTime);
                        // leftCut is the length trimmed from the end; for example, default length
                        // 10000 and end 8000 give 2000.
                        infos.get(operationView.getId()).setLeftCut(infos.get(operationView.getId()).getDefaultLength() - endTime);
                        // Shifts the window by the drag offset and clamps it as changePiont does.
                        startTime += infos.get(operationView.getId()).getOffset();
                        endTime += infos.get(operationView.getId()).getOffset();
                        if (startTime < 0) {
                            endTime += -startTime;
                            startTime = 0;
                        }
                        operationView.setStartTime(startTime, endTime);
                        // When the window was clamped to start at 0, the row's scroll is reset to
                        // the pixel position saved for this start trim.
                        if (operationView.getStartTime() <= 0) {
                            infos.get(operationView.getId()).getView().setScrollX((int) infos.get(operationView.getId()).getBackupRightCut2());
                        }
                    }
                } else {
                    Log.e(TAG, "getClass = " + activity.mTCLayerViewGroup.getSelectedLayerOperationView().getClass());
                }
            }
            activity.mTCLayerViewGroup.post(new Runnable() {
                @Override
                public void run() {
                    activity.addPasterListVideo();
                }
            });
        }
    };


    /**
     * Removes the selected sticker overlay and its timeline row. Its bean stays in infos, so later
     * ids still index infos correctly.
     */
    @Override
    public void onDeleteClick() {
        int index = activity.mTCLayerViewGroup.getSelectedViewIndex();
        PasterOperationView operationView = (PasterOperationView) activity.mTCLayerViewGroup.getSelectedLayerOperationView();
        TXCLog.i(TAG, "onDeleteClick:getTag:" + operationView.getTag() + "index:" + index + "getTag:" + operationView.getTag());
        if (operationView != null && operationView.getTag().equals("chartlet")) {
            activity.mTCLayerViewGroup.removeOperationView(operationView);
            activity.mTCLayerViewGroup.post(new Runnable() {
                @Override
                public void run() {
                    activity.addPasterListVideo();
                }
            });
            //将视频进度编辑view移除
            if (scrollView != null) {
                // Finds the row by the overlay's id, since the row was given the same id in
                // addView.
                for (int i = 0; i < scrollView.getChildCount(); i++) {
                    Log.e(TAG, "getId:" + operationView.getId() + "/" + scrollView.getChildAt(i).getId());
                    if (operationView.getId() == scrollView.getChildAt(i).getId()) {
                        scrollView.removeViewAt(i);
                        scrollView.invalidate();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Edit and rotate change only the overlay itself, so only a refresh of the video's sticker
     * list is queued.
     */
    @Override
    public void onEditClick() {
        TXCLog.i(TAG, "onEditClick");
        activity.mTCLayerViewGroup.post(new Runnable() {
            @Override
            public void run() {
                activity.addPasterListVideo();
            }
        });
    }

    @Override
    public void onRotateClick() {
        TXCLog.i(TAG, "onRotateClick");
        activity.mTCLayerViewGroup.post(new Runnable() {
            @Override
            public void run() {
                activity.addPasterListVideo();
            }
        });
    }

    /**
     * Delivered on the main thread; event id 4 starts a fresh worker and reloads the sticker
     * files.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(InfoEvent msg) {
        if (msg.id == 4) {
            initHandler();
            mWorkHandler.sendEmptyMessage(MSG_COPY_PASTER_FILES);
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Undoes onViewCreated: unregisters from the event bus, stops the worker, and clears the
     * static views so that scroll() and late worker posts see null.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusUtil.unregister(this);
        if (mWorkHandlerThread != null) {
            mWorkHandlerThread.quit();
        }
        scrollView = null;
        mPasterSelectView = null;
    }
}
