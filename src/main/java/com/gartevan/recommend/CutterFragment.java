/*
 * Builds the element editing panel of the video editor. Each added animated paster gets a
 * draggable overlay in the activity's layer group, plus a timeline row with thumbnails, a range
 * slider and an optional music checkbox. addElement is the entry point: it is called once shortly
 * after the view is created, and again for each element returned from addMaterialActivity. It adds
 * the overlay, then addView builds the row, and both share one id. Dragging a row or its slider
 * handles updates the matching PositionBean in infos, rewrites the paster's config.json, and
 * retimes the overlay and background music. onDestroy writes each config back and clears the
 * shared lists.
 */
package com.gartevan.recommend;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.GsonBuilder;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.tencent.liteav.basic.log.TXCLog;
import com.tencent.liteav.demo.common.utils.TCUtils;
import com.tencent.liteav.demo.videoediter.common.widget.layer.TCLayerOperationView;
import com.gartevan.view.TCLayerViewGroup;
import com.tencent.liteav.demo.videoediter.common.widget.videotimeline.RangeSliderViewContainer;
import com.tencent.liteav.demo.videoediter.common.widget.videotimeline.VideoProgressController;
import com.tencent.liteav.demo.videoediter.common.widget.videotimeline.VideoProgressView;
import com.tencent.liteav.demo.videoediter.paster.AnimatedPasterConfig;
import com.tencent.liteav.demo.videoediter.paster.view.PasterOperationView;
import com.tencent.liteav.demo.videoediter.paster.view.TCPasterOperationViewFactory;
import com.gartevan.R;
import com.gartevan.bean.PositionBean;
import com.gartevan.config.StorageConfig;
import com.gartevan.recommend.changebackground.addMaterialActivity;
import com.gartevan.recommend.video.PicBean;
import com.gartevan.utils.DeviceUtil;
import com.gartevan.utils.FileDownloader;
import com.gartevan.utils.FileUtil2;
import com.gartevan.utils.SharedPrefsUtil;
import com.gartevan.utils.ToastUtil2;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

/**
 * 智能裁切Fragment
 **/
public class CutterFragment extends Fragment implements TCLayerOperationView.IOperationViewClickListener, TCLayerViewGroup.OnItemClickListener {

    /**
     * Host activity, cast in onViewCreated. Most methods read its playback state, layer group and
     * editor, so they assume the fragment is attached to a VideoEditerActivity.
     */
    VideoEditerActivity activity;
    private LinearLayout container;
    String            TAG = CutterFragment.class.getSimpleName();
    private KProgressHUD mKProgressHUD;
    private int screenWidth = 0;
    /**
     * Static, so one list is shared by every instance of this fragment. It holds the progress
     * container of each timeline row so scroll() can move them together. A row's entry is removed
     * when its element is deleted, and the list is cleared in onDestroy.
     */
    private static ArrayList<LinearLayout> mAllscrollView = new ArrayList<>();
    /**
     * Next id to hand out. addElement gives it to the layer view, addView gives it to the row and
     * its PositionBean, and then it is incremented. Since infos is only appended to, each id also
     * equals that element's index in infos, which the touch and duration handlers rely on with
     * infos.get(id).
     */
    private int                            mIDIndex       = 0;
    /**
     * Touch state for dragging a row. touchStartX is set on ACTION_DOWN and not updated on move,
     * so mScrollX is the distance from the press point, positive when the finger has moved left.
     */
    private int touchStartX = 0, touchEndX = 0, mScrollX = 0;
    /**
     * One PositionBean per element ever added, in id order. Deleted elements stay in the list with
     * an empty video id, so later indices do not shift.
     */
    ArrayList<PositionBean> infos = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.cutter_fragment_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity = (VideoEditerActivity) getActivity();
        activity.mTCLayerViewGroup.setOnItemClickListener(this);
        activity.mVideoProgressController.setCurrentTimeMs(0L);
        Point point = new Point();
        // Screen width in pixels, used below to size each timeline row and its progress view.
        getActivity().getWindowManager().getDefaultDisplay().getSize(point);
        screenWidth = point.x;
        initViews(view);
        // Waits one second off the main thread, then adds the first element from the activity's
        // paster folder back on the UI thread.
        new Thread(() -> {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            activity.runOnUiThread(() -> {
                // The user may have left the screen within that second.
                if (!isAdded()) return;
                activity.stopPlay();
                addElement(activity.mAnimatedPasterSDcardFolder, StorageConfig.elementMusicPath, activity.getAnimatedPasterParamFromPath(activity.mAnimatedPasterSDcardFolder + File.separator));
                // The guide is shown only once: the stored flag reads as null until this block
                // writes it.
                if (SharedPrefsUtil.getString2(getActivity(), "isFirstOpenCutter")==null){
                    activity.showGuideView(activity.editerLl, 1);
                    SharedPrefsUtil.putString(getActivity(), "isFirstOpenCutter","isFirstOpenCutter");
                }
            });
        }).start();
    }

    private void initViews(View view) {
        container = view.findViewById(R.id.container_ll);
        // Collects the video ids of all entries, empty ones included, to pass to the picker as
        // "selected". Only non-empty ids are counted, so deleted elements free a slot. With three
        // live elements the count is 3, and a toast is shown instead of opening the picker.
        view.findViewById(R.id.add_ll).setOnClickListener(view1 -> {
            ArrayList<String> selected = new ArrayList<>();
            int addedCount = 0 ;
            for (int j = 0; j < infos.size(); j++) {
                Log.e(TAG, "VideoId:" + infos.get(j).getVideoId());
                selected.add(infos.get(j).getVideoId());
                if (!infos.get(j).getVideoId().equals("")){
                    addedCount++ ;
                }
            }
            if (addedCount > 2) {
                ToastUtil2.showCenteredToast(getActivity(), "最多添加3个元素视频");
            } else {
                activity.stopPlay();
                // Request code 1. The result comes back through onActivityResult, which does not
                // check the code.
                startActivityForResult(new Intent().putExtra("selected", selected).setClass(getActivity(), addMaterialActivity.class), 1);
            }
        });
    }

    /**
     * Applies the same scroll delta to every registered row, so all element rows follow one shared
     * horizontal position. Null entries are skipped.
     */
    public static void scroll(int dx, int dy) {
        Log.e("TAG", "dx:" + dx);
        for (int i = 0; i < mAllscrollView.size(); i++) {
            if (mAllscrollView.get(i) != null) {
                mAllscrollView.get(i).scrollBy(dx, dy);
            }
        }
    }

    /**
     * Repeats the paster's frames so the animation covers the whole video, then writes a matching
     * config.json. There are duration / period extra copies, using integer division. For example,
     * 10000 ms over 3000 ms gives 3 copies, so 45 frames become count 180 and period 12000.
     */
    private void repeatFramesToVideoLength(String path, AnimatedPasterConfig animatedPasterConfig) {
        int extraCopies = (int) (activity.mVideoDuration / animatedPasterConfig.period);
        PicBean picBean = new PicBean();
        picBean.setCount("" + animatedPasterConfig.count * (extraCopies + 1));
        picBean.setName(animatedPasterConfig.name);
        picBean.setHeight(String.valueOf(animatedPasterConfig.height));
        picBean.setWidth(String.valueOf(animatedPasterConfig.width));
        picBean.setPeriod("" + animatedPasterConfig.period * (extraCopies + 1));
        picBean.setKeyframe("" + animatedPasterConfig.keyframe);
        List<PicBean.FrameArray> list = new ArrayList<>();
        Log.e(TAG, "addLenght:" + extraCopies);
        // The original frames go first, in their order, followed by the renamed copies.
        for (int i = 0; i < animatedPasterConfig.frameArray.size(); i++) {
            PicBean.FrameArray frameArray = new PicBean.FrameArray();
            frameArray.setPicture(animatedPasterConfig.frameArray.get(i).pictureName);
            list.add(frameArray);
        }
        for (int j = 0; j < extraCopies; j++) {
            for (int i = 0; i < animatedPasterConfig.frameArray.size(); i++) {
                // New names continue the numbering past the originals: size × (j + 1) plus the
                // frame's number, padded to four digits. With 45 frames, frame "0001" becomes
                // "0046" in the first copy and "0091" in the second. Frame names must parse as
                // integers.
                String rename = String.format("%04d", animatedPasterConfig.frameArray.size() * (j + 1) + Integer.parseInt(animatedPasterConfig.frameArray.get(i).pictureName));
                Log.e(TAG, j + "newName:" + rename);
                // The PNG is copied on disk so the renamed frames exist when the rewritten config
                // is read back in addView.
                FileUtil2.getInstance().copyFile(path + File.separator + animatedPasterConfig.frameArray.get(i).pictureName + ".png",
                        path + File.separator + rename + ".png");
                PicBean.FrameArray frameArray = new PicBean.FrameArray();
                frameArray.setPicture(rename);
                list.add(frameArray);
            }
        }

        picBean.setFrameArray(list);
        Log.e(TAG, "list:" + list.size());
        // serializeNulls writes any null field of the bean as an explicit JSON null rather than
        // leaving it out.
        String jsonStr = new GsonBuilder().serializeNulls().create().toJson(picBean);
        Log.e(TAG, "jsonStr:" + jsonStr);
        String filePath = path + File.separator;
        String fileName = "config.json";
        // makeFilePath deletes and recreates config.json, so the file is empty and the seek below
        // lands at offset 0. The write therefore replaces the old config instead of appending to
        // it.
        makeFilePath(filePath, fileName);
        String strFilePath = filePath + fileName;
        try {
            File file = new File(strFilePath);
            // Mode "rwd" makes each write of file content reach storage before it returns. Errors
            // are only printed.
            RandomAccessFile rf = new RandomAccessFile(file, "rwd");
            rf.seek(file.length());
            rf.write(jsonStr.getBytes());
            rf.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the timeline row for one element and the PositionBean that tracks its trim, offset
     * and music, then wires up the slider and drag handling. It runs after addElement has given
     * the layer view the same mIDIndex, since the handlers find views and infos entries by that
     * id.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void addView(String path, String elementMusicPath, AnimatedPasterConfig animatedPasterConfig) {
        VideoProgressController videoProgressController;
        // The row's controller spans the longer of the video and the paster period, so the slider
        // can reach either one.
        if (activity.mVideoDuration > animatedPasterConfig.period) {
            videoProgressController = new VideoProgressController(activity.mVideoDuration);
        } else {
            videoProgressController = new VideoProgressController(animatedPasterConfig.period);
        }
        LinearLayout cutter_fragment_item = (LinearLayout) View.inflate(getActivity(), R.layout.cutter_fragment_item, null);
        VideoProgressView videoProgressView = cutter_fragment_item.findViewById(R.id.font_video_progress_view);
        TextView         leftTime           = cutter_fragment_item.findViewById(R.id.theme_video_left_time);
        TextView         rightTime          = cutter_fragment_item.findViewById(R.id.theme_video_right_time);
        TextView         dragTime           = cutter_fragment_item.findViewById(R.id.element_drag_text);
        rightTime.setText(TCUtils.duration(animatedPasterConfig.period));
        LinearLayout      container_ll_video_progress      = cutter_fragment_item.findViewById(R.id.container_ll_video_progress);
        LinearLayout      container_video_progress_view    = cutter_fragment_item.findViewById(R.id.container_video_progress_view);
        // The outer row is as wide as the main timeline's thumbnail width plus one screen width,
        // or two screen widths when that thumbnail width is narrower than the screen.
        if (screenWidth < activity.mVideoProgressController.getThumbnailPicListDisplayWidth()) {
            container_ll_video_progress.getLayoutParams().width = (int) activity.mVideoProgressController.getThumbnailPicListDisplayWidth() + screenWidth;
        } else {
            container_ll_video_progress.getLayoutParams().width = screenWidth + screenWidth;
        }
        container_ll_video_progress.invalidate();
        // The inner view's width adds the period value in ms straight to the screen width in
        // pixels. This inner view is what the drag handler scrolls.
        container_video_progress_view.getLayoutParams().width = animatedPasterConfig.period + screenWidth;
        container_video_progress_view.invalidate();
        mAllscrollView.add(container_ll_video_progress);
        cutter_fragment_item.setId(mIDIndex);
        CheckBox select_element_rb = cutter_fragment_item.findViewById(R.id.select_element_rb);
        RangeSliderViewContainer mRangeSliderView = new RangeSliderViewContainer(getActivity());
        PositionBean mPositionBean = new PositionBean();
        mPositionBean.setId(mIDIndex);
        // Fresh state: no drag, no trim, and a range of 0..period. DefaultLength keeps the
        // untrimmed period for later LeftCut math.
        mPositionBean.setBreakPoint(0);
        mPositionBean.setStartTime(0);
        mPositionBean.setEndTime(animatedPasterConfig.period);
        mPositionBean.setDefaultLength(animatedPasterConfig.period);
        mPositionBean.setBackupRightCut(0);
        mPositionBean.setBackupRightCut2(0);
        mPositionBean.setLeftCut(0);
        mPositionBean.setView(container_video_progress_view);
        // When the video is longer than the paster, repeatFramesToVideoLength has already rewritten config.json
        // with the repeated frames, so the config is read back from the folder rather than taking
        // the one passed in.
        if (activity.mVideoDuration > animatedPasterConfig.period) {
            mPositionBean.setmAnimatedPasterConfig(activity.getAnimatedPasterParamFromPath(path + File.separator));
        } else {
            mPositionBean.setmAnimatedPasterConfig(animatedPasterConfig);
        }
        mPositionBean.setFilesPath(path);
        // The video id is the path segment after "AnimatedPaster/" (15 characters) up to the last
        // slash, so "/x/AnimatedPaster/12/34" gives "12".
        mPositionBean.setVideoId(path.substring(path.indexOf("AnimatedPaster/") + 15, path.lastIndexOf("/")));
        mPositionBean.setElementMusicPath(elementMusicPath);
        mPositionBean.setLeftTime(leftTime);
        mPositionBean.setRightTime(rightTime);
        mPositionBean.setDragTime(dragTime);
        mPositionBean.setCheckBox(select_element_rb);
        mPositionBean.setmVideoProgressView(videoProgressView);
        mPositionBean.setmVideoProgressController(videoProgressController);
        mPositionBean.setmRangeSliderView(mRangeSliderView);
        // The furthest right-handle position seen so far. Thumbnails are rebuilt only when the
        // handle moves past it.
        mPositionBean.setElongatedLength(animatedPasterConfig.period);
        infos.add(mPositionBean);
        if (elementMusicPath != null && !elementMusicPath.equals("")) {
            select_element_rb.setVisibility(View.VISIBLE);
            select_element_rb.setTag(mIDIndex);
            // Checking one element's box unchecks all the others, so at most one element's music
            // plays as background music. That music runs from its trim start to its end and is
            // placed at offset + start.
            select_element_rb.setOnCheckedChangeListener((buttonView, isChecked) -> {
                boolean isClose = true;
                if (isChecked) {
                    // For the box that was checked: playback pauses, its music becomes the BGM,
                    // trimmed from BackupRightCut to EndTime and placed at offset + start. Every
                    // other box is unchecked and dimmed.
                    for (int j = 0; j < infos.size(); j++) {
                        if (buttonView.getTag().equals(infos.get(j).getId())) {
                            activity.pausePlay();
                            activity.onSetBGMInfo(infos.get(j).getElementMusicPath());
                            activity.mTXVideoEditer.setBGMStartTime(infos.get(j).getBackupRightCut(), infos.get(j).getEndTime());
                            activity.mTXVideoEditer.setBGMAtVideoTime(infos.get(j).getOffset() + infos.get(j).getStartTime());
                            Log.e(TAG, "open:" + (infos.get(j).getOffset() + infos.get(j).getStartTime()) * 1000 + "/" + infos.get(j).getBackupRightCut() + "/" + infos.get(j).getEndTime());
                            infos.get(j).getCheckBox().setAlpha(1.0f);
                            infos.get(j).getCheckBox().setButtonDrawable(getResources().getDrawable(R.mipmap.volume));
                        } else {
                            Log.e(TAG, "close:");
                            infos.get(j).getCheckBox().setChecked(false);
                            infos.get(j).getCheckBox().setAlpha(0.5f);
                            infos.get(j).getCheckBox().setButtonDrawable(getResources().getDrawable(R.mipmap.volume_close));
                        }
                    }
                } else {
                    Log.e(TAG, "isChecked:" + isChecked);
                }
                // the background music is cleared only when no element is checked any more
                for (int j = 0; j < infos.size(); j++) {
                    if (infos.get(j).getCheckBox().isChecked()) {
                        isClose = false;
                        break;
                    }
                }
                if (isClose) {
                    activity.onSetBGMInfo(null);
                }
            });
            // The row is added to container only further down, so a child count of 0 means this is
            // the first row. If it has music, its box starts checked and its music becomes the BGM
            // at once.
            if (container.getChildCount() == 0) {
                select_element_rb.setChecked(true);
            }
        } else {
            select_element_rb.setVisibility(View.GONE);
        }

        container.addView(cutter_fragment_item);
        List<Bitmap> bitmaps = new ArrayList<>();
        videoProgressView.setViewWidth(screenWidth);
        videoProgressView.setThumbnailData();
        // One thumbnail per 15 frames, read from frames 0001, 0016, 0031 and so on: 45 frames give
        // 3 bitmaps. Fewer than 15 frames give only frame 0001.
        if (animatedPasterConfig.count >= 15) {
            for (int j = 0; j < (animatedPasterConfig.count / 15); j++) {
                String rename = String.format("%04d", (j * 15) + 1);
                String pasterPath = path + File.separator + rename + ".png";
                Log.e(TAG, "pasterPath:" + pasterPath + "/" + j);
                bitmaps.add(BitmapFactory.decodeFile(pasterPath));
            }
        } else {
            bitmaps.add(BitmapFactory.decodeFile(path + File.separator + "0001.png"));
        }

        int size = bitmaps.size();
        // Pads the list to one bitmap per whole second of video using 00000.png. A 10000 ms video
        // with 3 bitmaps gets 7 more; when the list already has that many, nothing is added.
        for (int j = 0; j < (activity.mVideoDuration / 1000 - size); j++) {
            bitmaps.add(BitmapFactory.decodeFile(path + File.separator + "00000.png"));

        }
        videoProgressView.addAllThumbnail(bitmaps);
        Log.e(TAG, "bitmaps:" + bitmaps.size());
        videoProgressController.setVideoProgressView(videoProgressView);
        // The display width is set to the bitmap count.
        videoProgressController.setThumbnailPicListDisplayWidth(bitmaps.size());
        videoProgressController.setVideoProgressDisplayWidth(screenWidth);
        Log.e(TAG, "mVideoDuration:" + activity.mVideoDuration + "/" + animatedPasterConfig.period);
        // The slider starts at 0..period. Its upper bound is the video length when the video is
        // longer, otherwise the period.
        if (activity.mVideoDuration > animatedPasterConfig.period) {
            mRangeSliderView.init(videoProgressController, 0, animatedPasterConfig.period, activity.mVideoDuration);
        } else {
            mRangeSliderView.init(videoProgressController, 0, animatedPasterConfig.period, animatedPasterConfig.period);
        }
        // The id passed here comes back as viewId in mOnDurationChangeListener, which uses it to
        // find the layer view and the infos entry.
        mRangeSliderView.setDurationChangeListener2(mOnDurationChangeListener, mIDIndex);
        mRangeSliderView.setMiddleRangeColor(getResources().getColor(R.color.white),
                R.drawable.range_slider_white_shape);
        mRangeSliderView.setId(mIDIndex);
        videoProgressController.addRangeSliderView(mRangeSliderView);
        mRangeSliderView.setOnTouchListener((v, event) -> {
            // While mCurrentState is 1, touches are consumed and do nothing.
            if (activity.mCurrentState == 1) return true;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Pressing a row selects the layer view with the same id, looking only at
                    // children tagged "element".
                    for (int j = 0; j < activity.mTCLayerViewGroup.getChildCount(); j++) {
                        if (activity.mTCLayerViewGroup.getChildAt(j).getTag().equals("element")) {
                            if (activity.mTCLayerViewGroup.getChildAt(j).getId() == v.getId()) {
                                activity.mTCLayerViewGroup.selectOperationView(j);
                                break;
                            }
                        }
                    }
                    touchStartX = (int) event.getX();
                    break;
                case MotionEvent.ACTION_MOVE:
                    touchEndX = (int) event.getX();
                    mScrollX = touchStartX - touchEndX;
                    for (int j = 0; j < infos.size(); j++) {
                        if (infos.get(j).getId() == v.getId()) {
                            // Finger moved left. BreakPoint absorbs the move first: from -10 with
                            // a move of 4 it becomes -6 and the row scrolls 4. Otherwise the move
                            // is taken from RightCut, clamped to what remains: RightCut 5 and a
                            // move of 8 leave -3, so the scroll is cut to 5. With no RightCut
                            // left, the row does not scroll.
                            if (mScrollX > 0) {
                                if (Math.abs(infos.get(j).getBreakPoint()) > mScrollX) {
                                    infos.get(j).setBreakPoint(infos.get(j).getBreakPoint() + mScrollX);

                                    if (infos.get(j).getBreakPoint() > 0) {
                                        mScrollX -= Math.abs(infos.get(j).getBreakPoint());
                                    }
                                    container_video_progress_view.scrollBy(mScrollX, 0);
                                } else {
                                    if (infos.get(j).getRightCut() > 0) {
                                        infos.get(j).setRightCut(infos.get(j).getRightCut() - mScrollX);
                                        if (infos.get(j).getRightCut() < 0) {
                                            mScrollX += infos.get(j).getRightCut();
                                        }
                                        container_video_progress_view.scrollBy(mScrollX, 0);
                                    } else {
                                        Log.e(TAG, "已经到底了" + container_video_progress_view.getScrollX());
                                    }
                                }
                            } else if (mScrollX < 0) {
                                infos.get(j).setBreakPoint(infos.get(j).getBreakPoint() + mScrollX);
                                container_video_progress_view.scrollBy(mScrollX, 0);
                            }
                            break;
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // The offset in ms is -(scrollX × 20 / density), the inverse of px = ms ×
                    // density / 20 used for RightCut; scrollX -300 at density 3 gives 2000 ms. If
                    // offset plus BackupRightCut would be 0 or less, the scroll is reset to
                    // BackupRightCut2. That makes the offset about -BackupRightCut, so the element
                    // starts at 0.
                    if (-(int) ((container_video_progress_view.getScrollX() * 10 * 2) / DeviceUtil.getScreenDensity(getActivity())) + (int) infos.get(v.getId()).getBackupRightCut() <= 0) {
                        container_video_progress_view.setScrollX((int) infos.get(v.getId()).getBackupRightCut2());
                    }
                    long offset = -(int) ((container_video_progress_view.getScrollX() * 10 * 2) / DeviceUtil.getScreenDensity(getActivity()));
                    infos.get(v.getId()).setOffset(offset);
                    // changePiont then pushes the new times to the layer view and the music.
                    changePiont(v.getId());
                    break;
            }
            return true;
        });
        videoProgressView.getRecyclerView().getAdapter().notifyDataSetChanged();
    }

    /**
     * Rebuilds one row's thumbnails after its right edge is extended: one bitmap per whole second
     * of EndTime, each taken from frame j * 15 + 1. The extra copies exist only if repeatFramesToVideoLength ran
     * for that folder.
     */
    final void changeThumbnailData(int index) {
        // Uses the same multiplier as repeatFramesToVideoLength (copies + 1), so totalLength is
        // the frame count after repeating: 10000 ms over 3000 ms with 45 frames gives 4 × 45 =
        // 180.
        int periodCount = (int) (activity.mVideoDuration / (infos.get(index).getmAnimatedPasterConfig().period)) + 1;
        int totalLength = periodCount * infos.get(index).getmAnimatedPasterConfig().count;
        // One thumbnail per whole second of EndTime: 7500 ms gives 7 bitmaps, taken from frames
        // 0001, 0016 … 0091.
        int thumbnailCount = (int) (infos.get(index).getEndTime() / 1000);
        List<Bitmap> bitmaps = new ArrayList<>();
        if (totalLength >= 15) {
            for (int j = 0; j < (thumbnailCount); j++) {
                String rename = String.format("%04d", (j * 15) + 1);
                String pasterPath = infos.get(index).getFilesPath() + File.separator + rename + ".png";
                Log.e(TAG, "pasterPath2:" + pasterPath + "/" + j);
                bitmaps.add(BitmapFactory.decodeFile(pasterPath));
            }
        } else {
            bitmaps.add(BitmapFactory.decodeFile(infos.get(index).getFilesPath() + File.separator + "0001.png"));
        }
        Log.e(TAG, "bitmaps:" + bitmaps.size());
        infos.get(index).getmVideoProgressView().addAllThumbnail(bitmaps);
        // The list adapter is notified so the new bitmaps are shown.
        infos.get(index).getmVideoProgressController().getRecyclerView().getAdapter().notifyDataSetChanged();

    }

    /**
     * Recomputes an element's placement after its row is dragged: start = offset + BackupRightCut,
     * floored at 0, and end = offset + DefaultLength − LeftCut. Offset 1000, BackupRightCut 2000,
     * DefaultLength 6000 and LeftCut 1000 give 3000 to 6000 ms. These times go to the layer view
     * selected on ACTION_DOWN. The drag label is updated, and the BGM is moved when the selected
     * element's box is checked.
     */
    private void changePiont(int index) {
        TCLayerOperationView mSelectedLayerOperationView = activity.mTCLayerViewGroup.getSelectedLayerOperationView();
        Log.e(TAG, "operationView = " + mSelectedLayerOperationView);
        long   BackupRightCut = infos.get(index).getBackupRightCut();
        long   nextOffset    = infos.get(index).getOffset() + (int) BackupRightCut;
        long   defaultPeriod  = infos.get(index).getDefaultLength();
        long   leftCut        = infos.get(index).getLeftCut();
        long   nextEndTime    = infos.get(index).getOffset() + ((int) defaultPeriod - (int) leftCut);
        if (nextOffset < 0) nextOffset = 0;
        if (mSelectedLayerOperationView != null) {
            mSelectedLayerOperationView.setStartTime(nextOffset, nextEndTime);
            Log.e(TAG, "setBGMStartTime1 = " + mSelectedLayerOperationView.getStartTime() + "/" + mSelectedLayerOperationView.getEndTime() + "/" + infos.get(mSelectedLayerOperationView.getId()).getOffset());
        }
        infos.get(index).getDragTime().setText(TCUtils.duration(nextOffset));
        // post runs the activity's paster list rebuild later on the UI thread, after this handler
        // returns.
        activity.mTCLayerViewGroup.post(() -> activity.addPasterListVideo());
        if (infos.get(mSelectedLayerOperationView.getId()).getCheckBox().isChecked()) {
            activity.mTXVideoEditer.setBGMAtVideoTime(nextOffset);
        }
    }

    //TCLayerOperationView.IOperationViewClickListener
    @Override
    public void onDeleteClick() {
        // Only views tagged "element" are handled. The layer view, its matching row and its scroll
        // entry are removed. The infos entry stays, with an empty video id, so ids keep matching
        // indices and the add button sees a free slot. If its box was checked, the BGM is cleared.
        int index = activity.mTCLayerViewGroup.getSelectedViewIndex();
        PasterOperationView mSelectedLayerOperationView = (PasterOperationView) activity.mTCLayerViewGroup.getSelectedLayerOperationView();
        Log.e(TAG, "onDeleteClick:" + container.getChildCount() + "index:" + index + "getTag:" + mSelectedLayerOperationView.getTag());
        if (mSelectedLayerOperationView != null) {
            if (mSelectedLayerOperationView.getTag().equals("element")) {
                activity.mTCLayerViewGroup.removeOperationView(mSelectedLayerOperationView);
                activity.mTCLayerViewGroup.post(() -> activity.addPasterListVideo());
                if (container != null) {
                    for (int i = 0; i < container.getChildCount(); i++) {
                        Log.e(TAG, "getId:" + mSelectedLayerOperationView.getId() + "/" + container.getChildAt(i).getId());
                        if (mSelectedLayerOperationView.getId() == container.getChildAt(i).getId()) {
                            mAllscrollView.remove(container.getChildAt(i).findViewById(R.id.container_ll_video_progress));
                            container.removeViewAt(i);
                            container.invalidate();
                            break;
                        }
                    }
                }
                for (int j = 0; j < infos.size(); j++) {
                    if (mSelectedLayerOperationView.getId() == infos.get(j).getId()){
                        infos.get(j).setVideoId("");
                        if (infos.get(j).getCheckBox().isChecked()){
                            activity.onSetBGMInfo(null);
                        }
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void onEditClick() {
        Log.i(TAG, "onEditClick");
    }

    @Override
    public void onRotateClick() {
        // Rotating changes the overlay, so the activity's paster list is rebuilt after the current
        // event.
        activity.mTCLayerViewGroup.post(() -> activity.addPasterListVideo());
    }

    @Override
    public void onLayerOperationViewItemClick(TCLayerOperationView operationView, int lastSelectedViewIndex, int currentSelectedViewIndex) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without result data nothing happens.
        if (data != null) {
            String addElementUrl = data.getStringExtra("addElementUrl");
            String addElementMusicUrl = data.getStringExtra("addElementMusicUrl");
            // The element's folder is the URL up to its last slash. A music value of null, the
            // string "null" or empty means the element has no music.
            String filesPath = addElementUrl.substring(0, addElementUrl.lastIndexOf("/"));
            Log.e(TAG, "添加多元素:" + addElementUrl + "," + addElementMusicUrl + "," + filesPath);
            if (addElementMusicUrl != null && !addElementMusicUrl.equals("null") && !addElementMusicUrl.equals("")) {
                // The name is taken from the last slash on, slash included. The music is
                // downloaded only when that file is not already in the folder; otherwise the
                // element is added right away with the local path.
                String name = addElementMusicUrl.substring(addElementMusicUrl.lastIndexOf("/"), addElementMusicUrl.length());
                if (!new File(filesPath + File.separator + name).exists()) {
                    DownLoadMusicUrl(addElementMusicUrl,filesPath, addElementUrl);
                } else {
                    addElement(addElementUrl, filesPath + File.separator + name, activity.getAnimatedPasterParamFromPath(addElementUrl + File.separator));
                }
            } else {
                addElement(addElementUrl, null, activity.getAnimatedPasterParamFromPath(addElementUrl + File.separator));
            }

        }
    }

    /**
     * Adds one element. When the video is longer than the paster period, the frames are first
     * repeated on disk. The overlay is then created centred in the layer group at 0.3 scale, timed
     * 0..period, tagged "element" and given mIDIndex, and addView builds its row. mIDIndex is
     * raised only after addView so both share the id. A null config adds nothing.
     */
    public void addElement(String pasterPath, String elementMusicPath, AnimatedPasterConfig animatedPasterConfig) {
        activity.mVideoProgressController.setCurrentTimeMs(0L);
        if (animatedPasterConfig != null && activity.mVideoDuration > animatedPasterConfig.period) {
            repeatFramesToVideoLength(pasterPath, animatedPasterConfig);
        }
        if (animatedPasterConfig == null) {
            TXCLog.e(TAG, "onItemClick, animatedPasterConfig is null");
            return;
        }
        // The first frame in the config becomes the overlay's image.
        String pictureName = animatedPasterConfig.frameArray.get(0).pictureName;
        String picPath = pasterPath + File.separator + pictureName + ".png";
        Log.e(TAG, "pasterPath:" + picPath + "," + pasterPath);
        Bitmap thumbnail = BitmapFactory.decodeFile(picPath);
        PasterOperationView operationView = TCPasterOperationViewFactory.newOperationView(getActivity());
        operationView.setChildType(PasterOperationView.TYPE_CHILD_VIEW_ANIMATED_PASTER);
        operationView.setImageBitamp(thumbnail);
        operationView.setCenterX(activity.mTCLayerViewGroup.getWidth() / 2);
        operationView.setCenterY(activity.mTCLayerViewGroup.getHeight() / 2);
        operationView.setStartTime(0, animatedPasterConfig.period);
        operationView.setIOperationViewClickListener(this);
        operationView.setPasterName(animatedPasterConfig.name);
        operationView.setPasterPath(pasterPath);
        operationView.setImageScale(0.3f);
        operationView.setTag("element");
        operationView.setId(mIDIndex);
        activity.mTCLayerViewGroup.addOperationView(operationView);
        activity.mTCLayerViewGroup.post(() -> activity.addPasterListVideo());
        addView(pasterPath, elementMusicPath, animatedPasterConfig);
        mIDIndex++;

    }

    /**
     * Runs when a row's slider handles change, with left and right in ms within the element and
     * the row's id. If left differs from the stored start, the left handle moved: config.json is
     * rewritten to begin at left, and the cut is kept in ms (BackupRightCut) and in px (RightCut,
     * BackupRightCut2), using px = ms × density / 20. For example, 2000 ms at density 3 gives 300.
     * Otherwise the right handle moved, and start, end and LeftCut are stored.
     */
    private RangeSliderViewContainer.OnDurationChangeListener2 mOnDurationChangeListener = new RangeSliderViewContainer.OnDurationChangeListener2() {
        @Override
        public void onDurationChange(long left, long right, int viewId) {
            activity.pausePlay();
            Log.e(TAG, "开始:" + left + "结束:" + right);
            // Selects the layer view with this id, so the code below retimes the right element.
            for (int i = 0; i < activity.mTCLayerViewGroup.getChildCount(); i++) {
                Log.e(TAG, "getId:" + activity.mTCLayerViewGroup.getChildAt(i).getId() + "/" + viewId + "/" + activity.mTCLayerViewGroup.getChildAt(i).getTag());
                if (activity.mTCLayerViewGroup.getChildAt(i).getTag() != null && activity.mTCLayerViewGroup.getChildAt(i).getTag().equals("element")) {
                    if (activity.mTCLayerViewGroup.getChildAt(i).getId() == viewId) {
                        activity.mTCLayerViewGroup.selectOperationView(i);
                        break;
                    }
                }
            }
            if (activity.mTCLayerViewGroup != null) {
                // Only paster overlays are retimed; any other selected view type is just logged.
                if (activity.mTCLayerViewGroup.getSelectedLayerOperationView().getClass().equals(PasterOperationView.class)) {
                    TCLayerOperationView operationView = activity.mTCLayerViewGroup.getSelectedLayerOperationView();
                    Log.e(TAG, "operationView = " + operationView);
                    if (operationView != null && operationView.getTag().equals("element")) {
                        if (left != (infos.get(operationView.getId()).getStartTime())) {
                            WriteJson(infos.get(operationView.getId()).getmAnimatedPasterConfig(),
                                    right - left, left,
                                    infos.get(operationView.getId()).getFilesPath());
                            long rightCutPx = (long) ((left * (DeviceUtil.getScreenDensity(getActivity()) / 2)) / 10);
                            infos.get(operationView.getId()).setRightCut(rightCutPx);
                            infos.get(operationView.getId()).setBackupRightCut(left);
                            infos.get(operationView.getId()).setBackupRightCut2(rightCutPx);
                        } else {
                            infos.get(operationView.getId()).setStartTime(left);
                            infos.get(operationView.getId()).setEndTime(right);
                            // LeftCut is the part trimmed from the end. It goes negative when the
                            // handle is dragged past the default length.
                            infos.get(operationView.getId()).setLeftCut(infos.get(operationView.getId()).getDefaultLength() - right);
                            // Thumbnails are rebuilt only when the end reaches past both the
                            // default length and the furthest end seen so far, and is within the
                            // video length. With default 3000, furthest 5000 and a 10000 ms video,
                            // a right of 6000 rebuilds and records 6000.
                            if ((right - infos.get(operationView.getId()).getDefaultLength() >= 0) &&
                                    (right > infos.get(operationView.getId()).getElongatedLength() && right <= activity.mVideoDuration)) {
                                changeThumbnailData(operationView.getId());
                                infos.get(operationView.getId()).setElongatedLength(right);
                            }
                        }
                        // If the element would start at or before 0 on the video, the row's scroll
                        // is reset to BackupRightCut2 and the offset recomputed with the same
                        // px-to-ms rule as the touch handler.
                        if (infos.get(operationView.getId()).getOffset() + left <= 0) {
                            infos.get(operationView.getId()).getView().setScrollX((int) infos.get(operationView.getId()).getBackupRightCut2());
                            long offset = -(int) ((infos.get(operationView.getId()).getView().getScrollX() * 10 * 2) / DeviceUtil.getScreenDensity(getActivity()));
                            infos.get(operationView.getId()).setOffset(offset);
                        }
                        // The overlay's time on the video is the row offset plus the handle
                        // positions. StartTime is stored after both branches, so the next call can
                        // tell which handle moved.
                        operationView.setStartTime(infos.get(operationView.getId()).getOffset() + left,
                                infos.get(operationView.getId()).getOffset() + right);
                        infos.get(operationView.getId()).setStartTime(left);
                        // When this element provides the BGM, the music is trimmed to the same
                        // range and placed at the overlay's new start.
                        if (infos.get(operationView.getId()).getCheckBox().isChecked()) {
                            activity.mTXVideoEditer.setBGMStartTime(left, right);
                            activity.mTXVideoEditer.setBGMAtVideoTime(operationView.getStartTime());
                        }
                        infos.get(operationView.getId()).getDragTime().setText(TCUtils.duration(operationView.getStartTime()));
                        infos.get(operationView.getId()).getRightTime().setText(TCUtils.duration(right));
                        infos.get(operationView.getId()).getLeftTime().setText(TCUtils.duration(left));
                    }

                } else {
                    Log.e(TAG, "getSelectedLayerOperationView = " + activity.mTCLayerViewGroup.getSelectedLayerOperationView());
                }
                activity.mTCLayerViewGroup.post(() -> activity.addPasterListVideo());
            }
        }
    };

    @Override
    public void onDestroy() {
        // Before the lists are cleared, each element's config.json is rewritten from the config
        // held in its PositionBean, replacing any trimmed version written by WriteJson. Clearing
        // the static list matters because it outlives this fragment.
        super.onDestroy();
        recoverWriteJson();
        infos.clear();
        mAllscrollView.clear();
    }

    /**
     * Rewrites config.json so the paster starts at seek ms. Frames are skipped in whole seconds at
     * 15 each, while the period drops by the exact seek: seek 2500 gives startFrame 30, count − 30
     * and period − 2500.
     */
    final void WriteJson(AnimatedPasterConfig animatedPasterConfig, long rangeLength, long seek, String path) {
        int startFrame = (int) (((seek / 1000) * 15));
        Log.e(TAG, "startNumber:" + startFrame + "/" + animatedPasterConfig.frameArray.size());
        PicBean picBean = new PicBean();
        picBean.setCount("" + (animatedPasterConfig.count - (startFrame)));
        picBean.setName(animatedPasterConfig.name);
        picBean.setHeight(String.valueOf(animatedPasterConfig.height));
        picBean.setWidth(String.valueOf(animatedPasterConfig.width));
        picBean.setPeriod(""+(animatedPasterConfig.period-seek));
        picBean.setKeyframe("" + animatedPasterConfig.keyframe);
        List<PicBean.FrameArray> list = new ArrayList<>();
        // This starts at the first kept frame. If startFrame is past the end, the frame list is empty.
        for (int i = startFrame; i < animatedPasterConfig.frameArray.size(); i++) {
            PicBean.FrameArray frameArray = new PicBean.FrameArray();
            frameArray.setPicture(animatedPasterConfig.frameArray.get(i).pictureName);
            list.add(frameArray);
        }
        picBean.setFrameArray(list);
        Log.e(TAG, "list:" + list.size());
        String jsonStr = new GsonBuilder().serializeNulls().create().toJson(picBean);
        Log.e(TAG, "jsonStr:" + jsonStr);
        String filePath = path + File.separator;
        String fileName = "config.json";
        makeFilePath(filePath, fileName);
        String strFilePath = filePath + fileName;
        try {
            File file = new File(strFilePath);
            RandomAccessFile rf = new RandomAccessFile(file, "rwd");
            rf.seek(file.length());
            rf.write(jsonStr.getBytes());
            rf.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes one config per entry, deleted ones included. Count, period and size come from the
     * stored config, and frame names are generated as four-digit numbers from 0000 through count.
     */
    private void recoverWriteJson() {
        for (int j = 0; j < infos.size(); j++) {
            PicBean picBean = new PicBean();
            picBean.setCount("" + infos.get(j).getmAnimatedPasterConfig().count);
            picBean.setName(infos.get(j).getmAnimatedPasterConfig().name);
            picBean.setHeight(String.valueOf(infos.get(j).getmAnimatedPasterConfig().height));
            picBean.setWidth(String.valueOf(infos.get(j).getmAnimatedPasterConfig().width));
            picBean.setPeriod("" + infos.get(j).getmAnimatedPasterConfig().period);
            picBean.setKeyframe("" + infos.get(j).getmAnimatedPasterConfig().keyframe);
            List<PicBean.FrameArray> list = new ArrayList<>();
            for (int i = 0; i <= infos.get(j).getmAnimatedPasterConfig().count; i++) {
                PicBean.FrameArray frameArray = new PicBean.FrameArray();
                frameArray.setPicture(String.format("%04d", i));
                list.add(frameArray);
            }
            picBean.setFrameArray(list);
            String jsonStr = new GsonBuilder().serializeNulls().create().toJson(picBean);
            Log.e(TAG, "jsonStr:" + jsonStr);
            String filePath = infos.get(j).getFilesPath() + File.separator;
            String fileName = "config.json";
            makeFilePath(filePath, fileName);
            String strFilePath = filePath + fileName;
            try {
                File file = new File(strFilePath);
                RandomAccessFile rf = new RandomAccessFile(file, "rwd");
                rf.seek(file.length());
                rf.write(jsonStr.getBytes());
                rf.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Makes sure an empty file exists at filePath + fileName by deleting any old one and creating
     * it anew. This is why the writers' seek to the end starts at 0. Exceptions are printed, the
     * File object is still returned, and callers ignore it.
     */
    private File makeFilePath(String filePath, String fileName) {
        File file = null;
        try {
            file = new File(filePath + fileName);
            if (file.exists()) {
                file.delete();
                file.createNewFile();
            } else {
                file.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * The progress HUD is created on first use and reused. It cannot be cancelled, so it stays up
     * until the download succeeds or fails.
     */
    private void DownLoadMusicUrl(final String addElementMusicUrl, final String filesPath, String addElementUrl) {
        if (mKProgressHUD == null) {
            mKProgressHUD = KProgressHUD.create(getActivity())
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setAnimationSpeed(2)
                    .setDimAmount(0.5f)
                    .setLabel("音频下载中,请稍等...")
                    .setCancellable(false);
        }
        mKProgressHUD.show();
        FileDownloader.getInstance().download(addElementMusicUrl, filesPath, new FileDownloader.DownloadListener() {
            @Override
            public void onDownloadSuccess(String mp3File) {
                Log.e(TAG, "" + mp3File);
                mKProgressHUD.dismiss();
                // On success the element is added with the downloaded file as its music.
                addElement(addElementUrl, mp3File, activity.getAnimatedPasterParamFromPath(addElementUrl + File.separator));
            }

            @Override
            public void onDownloading(int progress) {
                Log.e(TAG, "LoadVideo:" + progress);
            }

            @Override
            public void onDownloadFailed() {
                // On failure only a toast is shown and no element is added.
                ToastUtil2.showCenteredToast(getActivity(), "音频下载失败");
                mKProgressHUD.dismiss();
            }
        });
    }
}
