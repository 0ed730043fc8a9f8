/*
 * Lets the user add caption bubbles to a video, each with its own thumbnail strip and range slider
 * for setting when it shows. Adding a caption creates a TCWordBubbleView on the activity's layer
 * group, a strip row, a slider and a PositionBean, all with the same id from mIDIndex. Dragging a
 * strip or a slider handle turns pixel shifts into millisecond start and end times on the bubble.
 * After each change, addSubtitlesIntoVideo rebuilds the editor's whole subtitle list from the
 * layer group. The static scrollView is the rows' container and can also be scrolled through
 * scroll().
 */
package com.gartevan.recommend.fontfragment;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tencent.liteav.demo.videoediter.TCVideoEditerWrapper;
import com.tencent.liteav.demo.videoediter.bubble.ui.bubble.TCBubbleViewParams;
import com.tencent.liteav.demo.videoediter.bubble.ui.bubble.TCWordBubbleView;
import com.tencent.liteav.demo.videoediter.bubble.ui.bubble.TCWordBubbleViewFactory;
import com.tencent.liteav.demo.videoediter.bubble.ui.others.TCWordInputDialog;
import com.tencent.liteav.demo.videoediter.bubble.ui.popwin.TCWordParamsInfo;
import com.tencent.liteav.demo.videoediter.bubble.utils.TCBubbleManager;
import com.tencent.liteav.demo.videoediter.common.widget.layer.TCLayerOperationView;
import com.gartevan.view.TCLayerViewGroup;
import com.tencent.liteav.demo.videoediter.common.widget.videotimeline.RangeSliderViewContainer;
import com.tencent.liteav.demo.videoediter.common.widget.videotimeline.VideoProgressController;
import com.tencent.liteav.demo.videoediter.common.widget.videotimeline.VideoProgressView;
import com.tencent.ugc.TXVideoEditConstants;
import com.gartevan.R;
import com.gartevan.bean.PositionBean;
import com.gartevan.recommend.VideoEditerActivity;
import com.gartevan.utils.DeviceUtil;
import com.gartevan.view.FontBubbleSettingView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FontFragment2 extends Fragment implements TCWordInputDialog.OnWordInputCallback, TCLayerOperationView.IOperationViewClickListener, TCLayerViewGroup.OnItemClickListener, FontBubbleSettingView.AddClickListener, FontBubbleSettingView.WordInfoCallback {


    private String TAG = "FontFragment";
    /**
     * Host activity, set in onViewCreated; every handler below reads its layer group, editor and
     * flags, so none may run before then.
     */
    public VideoEditerActivity activity;
    /**
     * One controller shared by every row: each addWhite call points it at the newest row's
     * progress view and attaches that row's slider to it.
     */
    public VideoProgressController mVideoProgressController;
    private VideoProgressView mVideoProgressView;
    /**
     * Static so that scroll() can reach it without a fragment instance; onDestroyView clears it
     * again.
     */
    private static LinearLayout scrollView;

    private RangeSliderViewContainer mCutterRangeSliderView;
    private long mVideoDuration;

    private FontBubbleSettingView mBubblePopWin;

    private TCWordInputDialog mWordInputDialog;

    /**
     * X of the last ACTION_DOWN; each ACTION_MOVE measures its shift against this value.
     */
    private int touchDownX;
    private int touchMoveX;
    private boolean mIsEditWordAgain = false;

    private String mAnimatedPasterSDcardFolder;
    private final String ANIMATED_PASTER_FOLDER_NAME = "AnimatedPaster";

    private int screenWidth = 0;

    /**
     * Next id to assign; it is used for the bubble, its strip row, its slider and its
     * PositionBean.
     */
    private int mIDIndex = 0;
    /**
     * Per-caption scroll and time state. Entries are appended in id order and never removed, so
     * infos.get(id) finds the entry for that id.
     */
    private ArrayList<PositionBean> infos = new ArrayList<>();

    /**
     * Pixel shift of the current move event; a positive value means the finger moved left.
     */
    private int mScrollX = 0;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.font2_fragment_layout, container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast needs a VideoEditerActivity host, or it throws ClassCastException.
        activity = (VideoEditerActivity) getActivity();

        mVideoDuration = activity.mVideoDuration;
        activity.mVideoProgressController.setCurrentTimeMs(0);

        // Only built here and not read anywhere else in this fragment.
        mAnimatedPasterSDcardFolder = Environment.getExternalStorageDirectory().getPath() + File.separator + ANIMATED_PASTER_FOLDER_NAME + File.separator;

        Point point = new Point();
        getActivity().getWindowManager().getDefaultDisplay().getSize(point);
        screenWidth = point.x;

        initViews(view);
    }

    /**
     * initViews must run after activity and screenWidth are set, because setViewWidth and
     * initVideoProgressLayout read both.
     */
    private void initViews(View view) {
        mVideoProgressView = view.findViewById(R.id.font_video_progress_view);

        scrollView = view.findViewById(R.id.font_rl_video_progress);


        mBubblePopWin = view.findViewById(R.id.word_bubble_setting);
        mBubblePopWin.setBubbleData(TCBubbleManager.getInstance(getActivity()).loadBubbles(), getActivity());
        mBubblePopWin.setOnAddClickListener(this);
        mBubblePopWin.setOnWordInfoCallback(this);

        setViewWidth();

        view.findViewById(R.id.add_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showInputDialog("");
            }
        });
        initVideoProgressLayout();
    }

    /**
     * Does nothing once the view is destroyed or before it is created, since scrollView is null
     * then.
     */
    public static void scroll(int x,int y){
        if (scrollView != null){
            scrollView.scrollBy(x, y);
        }
    }

    @Override
    public void onDestroyView() {
        // Clears the static only if it still holds this fragment's container, so a newer
        // instance's container is left in place.
        if (getView() != null && scrollView == getView().findViewById(R.id.font_rl_video_progress)) {
            scrollView = null;
        }
        super.onDestroyView();
    }

    /**
     * Extra screen width past the thumbnail width lets the end of the strip scroll to the screen's
     * start. For example, 2000 px of thumbnails on a 1080 px screen gives a 3080 px container.
     */
    private void setViewWidth() {
        scrollView.getLayoutParams().width = (int) activity.mVideoProgressController.getThumbnailPicListDisplayWidth()+screenWidth;
        scrollView.requestLayout();
    }

    private void initVideoProgressLayout() {
        mVideoProgressView.setViewWidth(screenWidth);
        mVideoProgressController = new VideoProgressController(mVideoDuration);
        mVideoProgressController.setVideoProgressView(mVideoProgressView);
        mVideoProgressController.setThumbnailPicListDisplayWidth(screenWidth);
        mVideoProgressController.setVideoProgressDisplayWidth(screenWidth);
    }

    /**
     * Reuses a pending dialog and replaces its default text; onInputSure and onInputCancel set the
     * field back to null.
     */
    private void showInputDialog(String defaultStr) {
        if (mWordInputDialog == null) {
            mWordInputDialog = new TCWordInputDialog();
        }
        mWordInputDialog.setOnWordInputCallback(this);
        mWordInputDialog.setCancelable(false);
        mWordInputDialog.setDefaultText(defaultStr);
        mWordInputDialog.show(getActivity().getSupportFragmentManager(), "word_input_dialog");
    }

    @Override
    public void onInputSure(String content) {
        Log.e("zh","onInputSure"+ TCVideoEditerWrapper.getInstance().getTXVideoInfo().duration);
        mWordInputDialog = null;
        // mIsEditWordAgain picks the path: false creates a new caption, true rewrites the selected
        // bubble's text.
        if (mIsEditWordAgain == false) {
            //新添加字幕
            activity.mTCLayerViewGroup.setVisibility(View.VISIBLE);
            TCBubbleViewParams bubbleViewParams = TCBubbleViewParams.createDefaultParams(content);
            TCWordBubbleView bubbleView = createDefaultBubbleView(bubbleViewParams);
            bubbleView.setTag("font");
            // The id links this bubble to its strip row, slider and infos entry; addWhite reads
            // the same mIDIndex, so the increment must come after it.
            bubbleView.setId(mIDIndex);

            activity.mTCLayerViewGroup.addOperationView(bubbleView);
            addWhite(content);
            // Posted so the new bubble is attached to the layer group before its image position
            // and size are read into the subtitle list.
            activity.mTCLayerViewGroup.post(new Runnable() {
                @Override
                public void run() {
                    addSubtitlesIntoVideo();
                }
            });
            mIDIndex++;
        } else {
            //修改字幕内容
            TCWordBubbleView bubbleView = (TCWordBubbleView) activity.mTCLayerViewGroup.getSelectedLayerOperationView();
            if (bubbleView != null) {
                TCBubbleViewParams bubbleParams = bubbleView.getBubbleParams();
                bubbleParams.text = content;
                // The bubble bitmap is loaded again from its asset path before setBubbleParams, so
                // the redrawn bubble uses the new text.
                bubbleParams.bubbleBitmap = TCBubbleManager.getInstance(getActivity()).getBitmapFromAssets(bubbleParams.wordParamsInfo.getBubbleInfo().getBubblePath());
                bubbleView.setBubbleParams(bubbleParams);
                mIsEditWordAgain = false;
            }
            addSubtitlesIntoVideo();
        }
    }

    @Override
    public void onInputCancel() {
        mWordInputDialog = null;
    }

    /**
     * Centres the bubble from the layer group's current width and height, so a group not yet laid
     * out puts it at 0,0. The bubble spans the whole video, 0 to mVideoDuration.
     */
    public TCWordBubbleView createDefaultBubbleView(TCBubbleViewParams params) {
        TCWordBubbleView bubbleView = TCWordBubbleViewFactory.newOperationView(getActivity());
        bubbleView.setBubbleParams(params);
        bubbleView.setCenterX(activity.mTCLayerViewGroup.getWidth() / 2);
        bubbleView.setCenterY(activity.mTCLayerViewGroup.getHeight() / 2);
        bubbleView.setStartTime(0, mVideoDuration);
        bubbleView.setIOperationViewClickListener(this);
        return bubbleView;
    }


    @Override
    public void onWordInfoCallback(TCWordParamsInfo wordParamsInfo) {
        // Runs only when the selected layer view is exactly a TCWordBubbleView; subclasses and
        // empty selections just log.
        if (activity.mTCLayerViewGroup.getSelectedLayerOperationView() != null && activity.mTCLayerViewGroup.getSelectedLayerOperationView().getClass().equals(TCWordBubbleView.class)) {


            TCWordBubbleView bubbleView = (TCWordBubbleView) activity.mTCLayerViewGroup.getSelectedLayerOperationView();
            Log.e("zh", wordParamsInfo.toString() + "getTxt:" + wordParamsInfo.getTxt());
            if (bubbleView != null) {
                TCBubbleViewParams bubbleParams = bubbleView.getBubbleParams();
                bubbleParams.wordParamsInfo = wordParamsInfo;
                bubbleParams.bubbleBitmap = TCBubbleManager.getInstance(getActivity()).getBitmapFromAssets(bubbleParams.wordParamsInfo.getBubbleInfo().getBubblePath());
                bubbleView.setBubbleParams(bubbleParams);
                addSubtitlesIntoVideo();
            }
        } else {
            Log.e("zh", "what are you doing");
        }
    }

    @Override
    public void onAdd() {
        // Shows the strip container again after onEditClick hid it.
        scrollView.setVisibility(View.VISIBLE);
        addSubtitlesIntoVideo();
    }

    @Override
    public void onDeleteClick() {
        // Only used in the log line below.
        int index = activity.mTCLayerViewGroup.getSelectedViewIndex();
        TCWordBubbleView bubbleView = (TCWordBubbleView) activity.mTCLayerViewGroup.getSelectedLayerOperationView();
        Log.e(TAG, "onDeleteClick:" + scrollView.getChildCount() + "index:" + index + "getTag:" + bubbleView.getTag());
        // Only bubbles tagged font are removed. The row with the same id is then found in
        // scrollView and removed, and the loop stops at the first match. The infos entry is kept,
        // so later ids still line up with their list positions.
        if (bubbleView != null && bubbleView.getTag().equals("font")) {
            activity.mTCLayerViewGroup.removeOperationView(bubbleView);
            addSubtitlesIntoVideo();
            if (scrollView != null) {
                for (int i = 0; i < scrollView.getChildCount(); i++) {
                    Log.e(TAG, "getId:" + bubbleView.getId() + "/" + scrollView.getChildAt(i).getId());
                    if (bubbleView.getId() == scrollView.getChildAt(i).getId()) {
                        scrollView.removeViewAt(i);
                        scrollView.invalidate();
                        return;
                    }
                }
            }
        }
    }

    @Override
    public void onEditClick() {
        Log.i(TAG, "onEditClick");
        TCWordBubbleView bubbleView = (TCWordBubbleView) activity.mTCLayerViewGroup.getSelectedLayerOperationView();
        if (bubbleView != null && bubbleView.getTag().equals("font")) {
            // Hides the strip container while the settings view edits the bubble's word params.
            scrollView.setVisibility(View.GONE);
            mBubblePopWin.setWordParams(bubbleView.getBubbleParams().wordParamsInfo);
            addSubtitlesIntoVideo();
        }
    }

    @Override
    public void onRotateClick() {
        addSubtitlesIntoVideo();
    }

    @Override
    public void onLayerOperationViewItemClick(TCLayerOperationView view, int lastPos, int curPos) {
        Log.i(TAG, "onLayerOperationViewItemClick: lastSelectedPos = " + lastPos + " current pos = " + curPos);
        Log.i(TAG, "getTag:"+view.getTag());

    }

    /**
     * Builds one strip row for the caption with id mIDIndex: a thumbnail view, a range slider
     * across the whole video, and a PositionBean with no offset or cut. The caller increments
     * mIDIndex only after this returns.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void addWhite(String text) {
        LinearLayout progressRow = (LinearLayout) View.inflate(getActivity(), R.layout.video_progress_view_item, null);
        VideoProgressView mVideoProgressView = progressRow.findViewById(R.id.font_video_progress_view);
        mVideoProgressView.setViewWidth(screenWidth);

        progressRow.setId(mIDIndex);

        List<Bitmap> mBitmapList = new ArrayList<>();
        // Picture slideshows use the activity's own bitmaps; video uses the editor wrapper's
        // thumbnails, and an empty or null list leaves the row blank.
        if (!activity.mIsPicCombine) {
            List<Bitmap> allThumbnails = TCVideoEditerWrapper.getInstance().getAllThumbnails();
            mVideoProgressView.setThumbnailData();
            if (allThumbnails != null && allThumbnails.size() > 0) {
                // The video's own thumbnails are shown in the row.
                mBitmapList.addAll(allThumbnails);
                mVideoProgressView.addAllThumbnail(mBitmapList);
            }
        } else {
            if (activity.mBitmapList != null) {
                mVideoProgressView.setThumbnailData();

                mVideoProgressView.addAllThumbnail(activity.mBitmapList);
            }
        }
        if (mVideoProgressController == null){
            mVideoProgressController = new VideoProgressController(mVideoDuration);
        }
        mVideoProgressController.setVideoProgressView(mVideoProgressView);
        // This screenWidth value is replaced by one of the branches below, which give a thumbnail
        // count instead.
        mVideoProgressController.setThumbnailPicListDisplayWidth(screenWidth);
        if (activity.mIsPicCombine){
            mVideoProgressController.setThumbnailPicListDisplayWidth(mVideoProgressView.getThumbnailCount());
        }else {
            if (VideoEditerActivity.mNeedProcessVideo){
                mVideoProgressController.setThumbnailPicListDisplayWidth(mVideoProgressView.getThumbnailCount());
            }else {
                mVideoProgressController.setThumbnailPicListDisplayWidth(TCVideoEditerWrapper.mThumbnailCount);
            }
        }
        mVideoProgressController.setVideoProgressDisplayWidth(screenWidth);

        scrollView.addView(progressRow);

        mCutterRangeSliderView = new RangeSliderViewContainer(getActivity());
        // Slider range is 0 to mVideoDuration with the full length selected, the same as the
        // PositionBean defaults below.
        mCutterRangeSliderView.init(mVideoProgressController, 0, mVideoDuration, mVideoDuration);
        mCutterRangeSliderView.setDurationChangeListener2(mOnDurationChangeListener,mIDIndex);
        mCutterRangeSliderView.setMiddleText(text + "");
        mCutterRangeSliderView.setId(mIDIndex);
        mVideoProgressController.addRangeSliderView(mCutterRangeSliderView);

        PositionBean positionBean = new PositionBean();
        positionBean.setId(mIDIndex);
        positionBean.setBreakPoint(0);
        positionBean.setStartTime(0);
        positionBean.setEndTime(mVideoDuration);
        positionBean.setDefaultLength(mVideoDuration);
        positionBean.setLeftCut(0);
        positionBean.setView(progressRow);
        infos.add(positionBean);

        // The listener consumes every event. When activity.mCurrentState is 1, it consumes them
        // and does nothing else.
        mCutterRangeSliderView.setOnTouchListener((view,event)->{
            if (activity.mCurrentState == 1){
                return true;
            }

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Selects the bubble whose id matches this slider, so later edits and
                    // changePiont act on it.
                    for (int i = 0; i < activity.mTCLayerViewGroup.getChildCount(); i++) {
                        if (activity.mTCLayerViewGroup.getChildAt(i).getTag().equals("font") && activity.mTCLayerViewGroup.getChildAt(i).getId() == view.getId()) {
                            activity.mTCLayerViewGroup.selectOperationView(i);
                            break;
                        }
                    }
                    touchDownX = (int) event.getX();
                    break;
                case MotionEvent.ACTION_MOVE:
                    touchMoveX = (int) event.getX();

                    mScrollX = touchDownX - touchMoveX;
                    for (int i = 0; i < infos.size(); i++) {
                        if (infos.get(i).getId() == view.getId()) {
                            // Moving left: first uses up the negative breakPoint left by earlier
                            // right moves. For example, breakPoint -50 and shift 20 give
                            // breakPoint -30 and scroll 20. After that it takes from rightCut,
                            // limiting the scroll so rightCut stops at zero: rightCut 10 and shift
                            // 25 give rightCut -15 and scroll 10.
                            if (mScrollX > 0) {
                                if (Math.abs(infos.get(i).getBreakPoint()) > mScrollX) {
                                    infos.get(i).setBreakPoint(infos.get(i).getBreakPoint() + mScrollX);
                                    if (infos.get(i).getBreakPoint() > 0) {
                                        mScrollX = mScrollX - Math.abs(infos.get(i).getBreakPoint());
                                    }
                                    progressRow.scrollBy(mScrollX, 0);
                                    Log.e(TAG,"1");
                                } else {
                                    if (infos.get(i).getRightCut() > 0) {
                                        infos.get(i).setRightCut(infos.get(i).getRightCut() - mScrollX);
                                        if (infos.get(i).getRightCut() < 0) {
                                            mScrollX = (int) (mScrollX + infos.get(i).getRightCut());
                                        }
                                        progressRow.scrollBy(mScrollX, 0);
                                        Log.e(TAG,"2");
                                    } else {
                                        Log.e(TAG, "已经到底了" + progressRow.getScrollX());
                                    }
                                }
                            } else if (mScrollX < 0) {
                                // Moving right has no limit; it only stores the shift in
                                // breakPoint.
                                infos.get(i).setBreakPoint(infos.get(i).getBreakPoint() + mScrollX);
                                progressRow.scrollBy(mScrollX, 0);
                            }
                            break;
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // Pixels become ms as scrollX*10*2/density, the inverse of onDurationChange.
                    // If the scroll in ms reaches the slider's start time, the row snaps back to
                    // the start's pixel position, backupRightCut2.
                    if((int) infos.get(view.getId()).getBackupRightCut() + -(int)(progressRow.getScrollX() * 10 * 2 / DeviceUtil.getScreenDensity(getActivity())) <= 0){
                        progressRow.setScrollX((int)infos.get(view.getId()).getBackupRightCut2());
                    }
                    // Negative of the row's scroll in ms. With density 2, scrollX 100 gives an
                    // offset of -1000.
                    long offset = -(int) (progressRow.getScrollX() * 10 * 2 / DeviceUtil.getScreenDensity(getActivity()));
                    infos.get(view.getId()).setOffset(offset);

                    changePiont(view.getId());
                    break;
            }

            return true;
        });

    }

    /**
     * Called when a slider handle moves, with the new selected range in ms and the slider's id. It
     * pauses playback, selects the matching bubble, then updates its infos entry and the bubble's
     * start and end times.
     */
    private RangeSliderViewContainer.OnDurationChangeListener2 mOnDurationChangeListener = new RangeSliderViewContainer.OnDurationChangeListener2() {

        @Override
        public void onDurationChange(long start, long end,int id) {
            long startTimeMs = start;
            long endTimeMs = end;
            activity.pausePlay();
            for (int i = 0; i < activity.mTCLayerViewGroup.getChildCount(); i++) {
                Log.e(TAG, "getId:" + activity.mTCLayerViewGroup.getChildAt(i).getId() + "/" + id+"/"+activity.mTCLayerViewGroup.getChildAt(i).getTag());
                if (activity.mTCLayerViewGroup.getChildAt(i).getTag() != null && activity.mTCLayerViewGroup.getChildAt(i).getTag().equals("font") && activity.mTCLayerViewGroup.getChildAt(i).getId() == id) {
                    activity.mTCLayerViewGroup.selectOperationView(i);
                    break;
                }
            }
            if (activity.mTCLayerViewGroup != null) {
                // Throws NullPointerException if no layer view is selected, since getClass is
                // called on the result.
                if (activity.mTCLayerViewGroup.getSelectedLayerOperationView().getClass().equals(TCWordBubbleView.class)) {
                    TCLayerOperationView layerOperationView = activity.mTCLayerViewGroup.getSelectedLayerOperationView();
                    Log.e(TAG, "operationView = " + layerOperationView);
                    if (layerOperationView != null && layerOperationView.getTag().equals("font")) {
                        if (startTimeMs != infos.get(layerOperationView.getId()).getStartTime()) {
                            // ms to px is start*(density/2)/10. For example, 1000 ms at density 2
                            // gives 100 px, which is stored as rightCut and as backupRightCut2.
                            // backupRightCut keeps the ms value.
                            long right = (long) ((startTimeMs * (DeviceUtil.getScreenDensity(getActivity()) / 2.0F)) / 10.0F);
                            infos.get(layerOperationView.getId()).setRightCut(right);
                            infos.get(layerOperationView.getId()).setBackupRightCut(startTimeMs);
                            infos.get(layerOperationView.getId()).setBackupRightCut2(right);
                        }
                        infos.get(layerOperationView.getId()).setStartTime(startTimeMs);
                        infos.get(layerOperationView.getId()).setEndTime(endTimeMs);
                        // Length cut from the end. For example, duration 10000 and end 8000 give
                        // leftCut 2000.
                        infos.get(layerOperationView.getId()).setLeftCut(infos.get(layerOperationView.getId()).getDefaultLength() - endTimeMs);

                        long startTime = infos.get(layerOperationView.getId()).getOffset() + startTimeMs;
                        long endTime = infos.get(layerOperationView.getId()).getOffset() + endTimeMs;

                        // A negative start moves both ends later but keeps the length. For
                        // example, offset -500 with range 200 to 3000 gives -300 to 2500, which
                        // becomes 0 to 2800.
                        if (startTime < 0) {
                            endTime += -startTime;
                            startTime = 0;
                        }
                        layerOperationView.setStartTime(startTime, endTime);

                        // When the clip starts at zero, the row snaps back to the start's pixel
                        // position.
                        if (layerOperationView.getStartTime() <= 0) {
                            infos.get(layerOperationView.getId()).getView().setScrollX((int) infos.get(layerOperationView.getId()).getBackupRightCut2());
                        }
                    }
                } else {
                    Log.e(TAG, "getSelectedLayerOperationView = " + activity.mTCLayerViewGroup.getSelectedLayerOperationView());
                }
            }
            addSubtitlesIntoVideo();
            Log.e(TAG, "开始:" + start + "结束:" + end);
        }
    };



    /**
     * Called on ACTION_UP. It rebuilds the start and end times from the stored offset, the slider
     * start (backupRightCut) and the end (defaultLength - leftCut), then applies the same
     * negative-start shift as onDurationChange. The times go to the currently selected view, which
     * ACTION_DOWN selected.
     */
    private void changePiont(int id) {
        TCLayerOperationView layerOperationView = activity.mTCLayerViewGroup.getSelectedLayerOperationView();
        Log.e(TAG,"operationView = "+layerOperationView);

        long startTime = infos.get(id).getOffset() + (int) infos.get(id).getBackupRightCut();
        long endTime = infos.get(id).getOffset() + ((int) infos.get(id).getDefaultLength() - (int)infos.get(id).getLeftCut());


        if (startTime < 0) {
            endTime += -startTime;
            startTime = 0;
        }

        if (layerOperationView != null){
            layerOperationView.setStartTime(startTime,endTime);
        }
        addSubtitlesIntoVideo();

    }


    /**
     * Builds a fresh list on every call and replaces the editor's whole subtitle list with it, so
     * removed bubbles disappear too. Only views exactly of class TCWordBubbleView are included,
     * each with its rotated bitmap, image position, width and time range.
     */
    private void addSubtitlesIntoVideo(){
        List<TXVideoEditConstants.TXSubtitle> mSubtitleList = new ArrayList<>();
        for (int i = 0; i < activity.mTCLayerViewGroup.getChildCount(); i++) {
            if (activity.mTCLayerViewGroup.getOperationView(i).getClass().equals(TCWordBubbleView.class)) {
                TCWordBubbleView bubbleView = (TCWordBubbleView) activity.mTCLayerViewGroup.getOperationView(i);
                TXVideoEditConstants.TXSubtitle word = new TXVideoEditConstants.TXSubtitle();
                word.titleImage = bubbleView.getRotateBitmap();

                TXVideoEditConstants.TXRect txRect = new TXVideoEditConstants.TXRect();
                txRect.x = bubbleView.getImageX();
                txRect.y = bubbleView.getImageY();
                txRect.width = bubbleView.getImageWidth();
                word.frame = txRect;
                word.startTime = bubbleView.getStartTime();
                word.endTime = bubbleView.getEndTime();
                mSubtitleList.add(word);
                Log.e(TAG,"startTime:"+word.startTime+"endTime:"+word.endTime);
            } else {
                Log.e("zh", "what are you doing?" + activity.mTCLayerViewGroup.getOperationView(i).getClass());
            }
        }
        activity.mTXVideoEditer.setSubtitleList(mSubtitleList);


    }

}
