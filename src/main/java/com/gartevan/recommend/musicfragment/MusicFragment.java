/*
 * Runs the audio tab of the video editor. It lays out two scrollable timeline rows, music at index
 * 0 and recording at index 1, each with a range slider, and keeps each row's cut and drag state in
 * a PositionBean in infos. Three checkboxes pick which single source feeds the shared
 * TXVideoEditer as background music: a bundled track, the picked music or the recording. Paths are
 * shared through StorageConfig, and EventBus events carry pick and record results, volume changes
 * and track removal back in. onSetBGMInfo loads a file and resets its placement, and
 * setBGMAtVideoTime then moves it to the dragged position.
 */
package com.gartevan.recommend.musicfragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.liteav.demo.ugccommon.DialogUtil;
import com.tencent.liteav.demo.ugccommon.TCBGMInfo;
import com.tencent.liteav.demo.videoediter.TCVideoEditerWrapper;
import com.tencent.liteav.demo.videoediter.common.widget.videotimeline.RangeSliderViewContainer;
import com.tencent.liteav.demo.videoediter.common.widget.videotimeline.VideoProgressController;
import com.tencent.liteav.demo.videoediter.common.widget.videotimeline.VideoProgressView;
import com.tencent.ugc.TXVideoEditer;
import com.gartevan.R;
import com.gartevan.bean.InfoEvent;
import com.gartevan.bean.MusicListBean;
import com.gartevan.bean.PositionBean;
import com.gartevan.config.StorageConfig;
import com.gartevan.recommend.VideoEditerActivity;
import com.gartevan.ui.Window.RecordWindow;
import com.gartevan.ui.Window.VolumeWindow;
import com.gartevan.utils.ActivityStarter;
import com.gartevan.utils.DeviceUtil;
import com.gartevan.utils.EventBusUtil;
import com.gartevan.utils.GsonUtil;
import com.gartevan.utils.ToastUtil2;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MusicFragment extends Fragment {

    private String TAG = "MusicFragment";
    private VideoEditerActivity activity;
    private TCVideoEditerWrapper wrapper;
    private TXVideoEditer mTXVideoEditer;
    private VideoProgressController mVideoProgressController;
    private long mVideoDuration = 0;
    /**
     * Static so that the static scroll() can reach it without an instance; it is set in initViews
     * and nulled in onDestroy, and it holds only the most recently created view.
     */
    private static LinearLayout scrollView;
    /**
     * These flags mirror which checkbox is active. The listeners branch on them rather than on
     * isChecked, because the setChecked calls inside a listener can fire that listener and the
     * others again.
     */
    private boolean elementCheck = true, songCheck = false, recodeCheck = false;
    private CheckBox openElementRB, openSongRB, openRecodeRB;
    private LinearLayout openRG;
    /**
     * One entry per row in addView order. Each row and its slider take their index here as their
     * view id, so infos.get(v.getId()) finds a row's state.
     */
    private ArrayList<PositionBean> infos = new ArrayList<>();
    /**
     * Next row id, raised at the end of every addView; after initViews it is 2.
     */
    private int mIDIndex = 0;
    /**
     * Set to "music" or "recode" just before the picker or recorder opens, so the result event
     * with id 3 is parsed as the right bean.
     */
    private String type;
    private RecordWindow recordWindow;
    /**
     * Touch state for dragging a row. downScrollX lets ACTION_UP tell a tap, where the scroll did
     * not change, from a drag.
     */
    private int touchDownX, touchMoveX, downScrollX = -1, mScrollX = 0, screenWidth = 0;
    private RangeSliderViewContainer mCutterRangeSliderView;
    private VolumeWindow volumeWindow;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.music_fragment_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Needed for onMessageEvent to get pick, volume and removal events; the matching
        // unregister is in onDestroy.
        EventBusUtil.register(this);
        // The host must be a VideoEditerActivity, because its progress controller, play state and
        // play controls are used throughout.
        activity = ((VideoEditerActivity) getActivity());
        wrapper = TCVideoEditerWrapper.getInstance();
        mTXVideoEditer = wrapper.getEditer();
        // The video length serves as the default length of both empty rows and as the clip end
        // whenever the BGM is reset.
        mVideoDuration = wrapper.getTXVideoInfo().duration;
        activity.mVideoProgressController.setCurrentTimeMs(0);
        Point size = new Point();
        // The screen width is added to every row width, so a row can scroll its whole content past
        // the screen edge.
        getActivity().getWindowManager().getDefaultDisplay().getSize(size);
        screenWidth = size.x;
        initViews(view);
    }

    private void initViews(View view) {
        scrollView = view.findViewById(R.id.editer_ll_video_progress);
        // Must run before addView, which attaches both rows to the controller created here. The
        // two calls that follow fix the music row as index 0 and the recording row as index 1.
        setViewWidth();
        addView("点击添加音乐", mVideoDuration);
        addView("点击添加录音", mVideoDuration);

        openRG = view.findViewById(R.id.open_rg);
        openElementRB = view.findViewById(R.id.open_element_rb);
        openRecodeRB = view.findViewById(R.id.open_recode_rb);
        openSongRB = view.findViewById(R.id.open_song_rb);
        openElementRB.setOnCheckedChangeListener((buttonView, isChecked) -> {
            Log.e("zh45",elementCheck+"-------");
            if (!elementCheck) {
                openRecodeRB.setChecked(false);
                openSongRB.setChecked(false);
                openElementRB.setChecked(true);
                elementCheck = true;
                // Playback restarts only if the editor accepted the file.
                if (onSetBGMInfo(StorageConfig.elementMusicPath, mVideoDuration)) {
                    activity.restartPlay();
                }
            } else {
                elementCheck = false;
                openElementRB.setChecked(false);
                openRecodeRB.setChecked(false);
                openSongRB.setChecked(false);
                // Turning a source off mutes the BGM instead of removing it from the editor.
                mTXVideoEditer.setBGMVolume(0);
            }
        });
        openRecodeRB.setOnCheckedChangeListener((buttonView, isChecked) -> {
            Log.e("zh46",recodeCheck+"-------");
            // Without a recording the box is forced back off and the user is asked to record
            // first.
            if (!StorageConfig.recordPath.isEmpty() && !StorageConfig.recordPath.equals("")) {
                if (!recodeCheck) {
                    recodeCheck = true;
                    openElementRB.setChecked(false);
                    openSongRB.setChecked(false);
                    openRecodeRB.setChecked(true);

                    // The file is loaded from 0 to its full length, and the next call narrows it
                    // to the slider's cut. Its end is leftCut when positive, else the default
                    // length: for a cut of 500 to 3000 it plays 500 to 3000, and for an untouched
                    // slider it plays 0 to its full length.
                    boolean bgmSet = onSetBGMInfo(StorageConfig.recordPath, infos.get(1).getDefaultLength());
                    mTXVideoEditer.setBGMStartTime(infos.get(1).getBackupRightCut(), infos.get(1).getLeftCut() > 0 ? infos.get(1).getLeftCut() : infos.get(1).getDefaultLength());
                    // Runs after recodeCheck is set, because setBGMAtVideoTime only moves the
                    // active track.
                    setBGMAtVideoTime(1);
                    if (bgmSet) {
                        activity.restartPlay();
                    }

                } else {
                    recodeCheck = false;
                    openElementRB.setChecked(false);
                    openRecodeRB.setChecked(false);
                    openSongRB.setChecked(false);
                    mTXVideoEditer.setBGMVolume(0);
                }
            } else {
                ToastUtil2.showCenteredToast(getActivity(), "请先添加录音");
                openRecodeRB.setChecked(false);
            }
        });
        openSongRB.setOnCheckedChangeListener((buttonView, isChecked) -> {
            Log.e("zh47",songCheck+"-------");
            if (!StorageConfig.musicPath.isEmpty() && !StorageConfig.musicPath.equals("")) {
                if (!songCheck) {
                    songCheck = true;
                    openElementRB.setChecked(false);
                    openRecodeRB.setChecked(false);
                    openSongRB.setChecked(true);

                    // The music is loaded from 0 to its default length and placed at its cut start
                    // plus drag offset.
                    boolean bgmSet = onSetBGMInfo(StorageConfig.musicPath, infos.get(0).getDefaultLength());
                    setBGMAtVideoTime(0);
                    if (bgmSet) {
                        activity.restartPlay();
                    }
                } else {
                    songCheck = false;
                    openElementRB.setChecked(false);
                    openRecodeRB.setChecked(false);
                    openSongRB.setChecked(false);
                    mTXVideoEditer.setBGMVolume(0);
                }
            } else {
                ToastUtil2.showCenteredToast(getActivity(), "请先添加音乐");
                openSongRB.setChecked(false);
            }
        });
    }

    private void setViewWidth() {
        // One controller is shared by both rows that addView creates. Row width is the activity's
        // thumbnail strip width plus one screen width.
        mVideoProgressController = new VideoProgressController(mVideoDuration);
        scrollView.getLayoutParams().width = (int) activity.mVideoProgressController.getThumbnailPicListDisplayWidth() +
                screenWidth;
        scrollView.requestLayout();
    }

    /**
     * Lets other classes scroll the rows container, for example to follow the video timeline. It
     * does nothing before the view is created or after onDestroy.
     */
    public static void scroll(int x, int y) {
        if (scrollView != null) {
            scrollView.scrollBy(x, y);
        }
    }

    //添加音乐
    private void addMusic() {
        // The type tells onMessageEvent to parse the returned event as a music item. Playback
        // stops while the list is open.
        type = "music";
        activity.stopPlay();
        ActivityStarter.start(getActivity(), MusicListActivity.class, null);
    }

    //添加录音
    private void addRecord() {
        // The recorder opens only if RECORD_AUDIO is granted; on denial nothing happens. The
        // window is created once and reused, anchored at the recording row's slider.
        new RxPermissions(getActivity()).request(Manifest.permission.RECORD_AUDIO).
                subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (!aBoolean) return;
                        type = "recode";
                        if (recordWindow == null) {
                            recordWindow = new RecordWindow(getActivity());
                        }
                        recordWindow.show(infos.get(1).getmRangeSliderView());
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The id, 17 for the music row and 18 for the recording row, is passed to the window. It
     * equals the event ids onMessageEvent handles for clearing that track. The window is always
     * anchored at the recording row's slider.
     */
    private void showVolumeWindow(int id) {
        if (volumeWindow == null) {
            volumeWindow = new VolumeWindow(getActivity());
        }
        volumeWindow.showAt(infos.get(1).getmRangeSliderView(), id);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling the static view makes scroll() a no-op and keeps the static field from holding a
        // destroyed view.
        mTXVideoEditer = null;
        scrollView = null;
        EventBusUtil.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(InfoEvent event) {
        // Event 3 is a finished pick or recording, handled by type. Event 16 sets the volume.
        // Events 17 and 18 clear the music and recording tracks.
        if (event.id == 3) {
            if (type.equals("music")) {
                // The music length arrives in seconds as text, so "15" becomes 15000 ms. Without
                // it the previous default length stays.
                MusicListBean.PlatformMaterialMusicList musicBean = GsonUtil.fromJson2(event.obj.toString(), MusicListBean.PlatformMaterialMusicList.class);
                infos.get(0).getmRangeSliderView().setMiddleText(musicBean.getTitle() + " - " + musicBean.getVideoTags());
                if (musicBean.getVideoTime() != null)
                    infos.get(0).setDefaultLength(Integer.parseInt(musicBean.getVideoTime()) * 1000);
                // The slider is rebuilt to span the whole new track, and the row is widened to the
                // track length plus a screen width.
                infos.get(0).
                        getmRangeSliderView().init(infos.get(0).getmVideoProgressController(),
                        0, infos.get(0).getDefaultLength(), infos.get(0).getDefaultLength());
                infos.get(0).getView().getLayoutParams().width = (int) (infos.get(0).getDefaultLength() + screenWidth);
                infos.get(0).getView().invalidate();
                setBGMAtVideoTime(0);
                Log.e(TAG, "mMusicWidth:" + infos.get(0).getDefaultLength());
                // Checking the song box after a successful load makes the new music the active BGM
                // and unchecks the other two.
                if (onSetBGMInfo(StorageConfig.musicPath, infos.get(0).getDefaultLength())) {
                    openSongRB.setChecked(true);
                    openRecodeRB.setChecked(false);
                    openElementRB.setChecked(false);
                    songCheck = true;
                    activity.restartPlay();
                }
            } else {
                TCBGMInfo recordBean = GsonUtil.fromJson2(event.obj.toString(), TCBGMInfo.class);
                // The recorded file path is stored globally; the row tap and the recording
                // checkbox treat a non-empty path as "a recording exists".
                StorageConfig.recordPath = recordBean.getPath();
                infos.get(1).setDefaultLength(recordBean.getDuration());
                infos.get(1).getmRangeSliderView().setMiddleText("我的录音");
                infos.get(1).getView().getLayoutParams().width = (int) (recordBean.getDuration() + screenWidth);
                infos.get(1).getView().invalidate();
                infos.get(1).getmRangeSliderView().init(infos.get(1).getmVideoProgressController(),
                        0, recordBean.getDuration(), recordBean.getDuration());
                setBGMAtVideoTime(1);
                Log.e(TAG, "mRecordWidth:" + recordBean.getDuration());
                if (onSetBGMInfo(recordBean.getPath(), recordBean.getDuration())) {
                    openRecodeRB.setChecked(true);
                    openElementRB.setChecked(false);
                    openSongRB.setChecked(false);
                    recodeCheck = true;
                    activity.restartPlay();
                }
            }
        }
        else if (event.id == 16) {
            // The volume comes as a percentage, so "50" becomes 0.5.
            mTXVideoEditer.setBGMVolume(Float.parseFloat(event.obj.toString()) / 100);
        } else if (event.id == 17) {
            // Captured first, because setChecked(false) can run the song listener, which changes
            // songCheck.
            boolean songWasActive = songCheck;
            openSongRB.setChecked(false);
            StorageConfig.musicPath = "";
            activity.stopPlay();
            // Clear the editor's BGM when no recording is left or the music was the active one.
            if (StorageConfig.recordPath.equals("") || songWasActive) {
                onSetBGMInfo(null, mVideoDuration);
            }

            infos.get(0).getmRangeSliderView().setMiddleText("点击添加音乐");
            // The music row is scrolled back to its stored cut position and reset to an empty
            // track as long as the video.
            infos.get(0).getView().setScrollX((int) infos.get(0).getBackupRightCut2());
            infos.get(0).setDefaultLength(mVideoDuration);
            infos.get(0).getView().getLayoutParams().width = (int) (mVideoDuration + screenWidth);
            infos.get(0).getView().invalidate();
            infos.get(0).getmRangeSliderView().init(infos.get(0).getmVideoProgressController(),
                    0, mVideoDuration, mVideoDuration);
        } else if (event.id == 18) {
            activity.stopPlay();
            // The editor's BGM is removed only if no music is left to play. The recording row then
            // gets the same reset as the music row.
            if (StorageConfig.musicPath.equals("")) {
                onSetBGMInfo(null, mVideoDuration);
            }

            infos.get(1).getmRangeSliderView().setMiddleText("点击添加录音");
            StorageConfig.recordPath = "";
            infos.get(1).getView().setScrollX((int) infos.get(1).getBackupRightCut2());
            infos.get(1).setDefaultLength(mVideoDuration);
            infos.get(1).getView().getLayoutParams().width = (int) (mVideoDuration + screenWidth);
            infos.get(1).getView().invalidate();
            infos.get(1).getmRangeSliderView().init(infos.get(1).getmVideoProgressController(),
                    0, mVideoDuration, mVideoDuration);
        }
    }

    /**
     * The start on the video timeline is cut start + drag offset, in ms. A cut of 500 and an
     * offset of -200 give 300. It only applies while that track's box is checked, so dragging
     * an inactive track does not move the playing BGM.
     */
    private void setBGMAtVideoTime(int id) {
        if (id == 0 && songCheck) {
            //Offset
            long NowOffset = infos.get(0).getOffset();
            long NowStartTime = infos.get(0).getBackupRightCut();
            long StartTime = NowStartTime + NowOffset;
            mTXVideoEditer.setBGMAtVideoTime(StartTime);
            Log.e("TAG", id + "BGM 在视频添加的起始位置Offset:" + NowOffset);
            Log.e("TAG", id + "BGM 在视频添加的起始位置   Cut:" + NowStartTime);
            Log.e("TAG", id + "BGM 在视频添加的起始位置      :" + StartTime + "," + mVideoDuration);
        } else if (id == 1 && recodeCheck) {
            //Offset
            long NowOffset = infos.get(1).getOffset();
            long NowStartTime = infos.get(1).getBackupRightCut();
            long StartTime = NowStartTime + NowOffset;
            mTXVideoEditer.setBGMAtVideoTime(StartTime);
            Log.e("TAG", id + "BGM 在视频添加的起始位置Offset:" + NowOffset);
            Log.e("TAG", id + "BGM 在视频添加的起始位置   Cut:" + NowStartTime);
            Log.e("TAG", id + "BGM 在视频添加的起始位置      :" + StartTime + "," + mVideoDuration);
        }
    }

    /**
     * A null path removes the BGM and counts as success. An empty path returns false without
     * touching the editor. For any other path, the placement reset runs even when setBGM fails:
     * start at video time 0, clip from 0 to leftCut (used as the clip end), no looping, full
     * volume. The result reports only whether setBGM returned 0.
     */
    private boolean onSetBGMInfo(String bgmPath, long leftCut) {
        if (bgmPath == null) {
            mTXVideoEditer.setBGM(null);
            return true;
        }
        Log.e(TAG, "bgmPath:" + bgmPath);

        if (!TextUtils.isEmpty(bgmPath)) {
            int iret = mTXVideoEditer.setBGM(bgmPath);
            if (iret != 0) {
                if (iret == -1001) {
                    DialogUtil.showDialog(getContext(), "添加背景音乐失败", "视频本身无声音目前不支持添加背景音乐", null);
                } else {
                    DialogUtil.showDialog(getContext(), "视频编辑失败", "背景音仅支持MP3格式或M4A音频", null);
                }
            }
            Log.e(TAG, "music--------------->" + mVideoDuration + "endTime:" + leftCut);
            mTXVideoEditer.setBGMAtVideoTime(0);
            mTXVideoEditer.setBGMStartTime(0, leftCut);
            mTXVideoEditer.setBGMLoop(false);//不循环播放背景音乐
            mTXVideoEditer.setBGMVolume(1.0f);
            return iret == 0;
        } else {
            return false;
        }
    }

    @SuppressLint({"ClickableViewAccessibility", "ResourceType"})
    public void addView(String name, long defaultLength) {
        // Each row is inflated detached and then added to the container. Its id becomes its index
        // in infos, which the touch handler and duration listener rely on.
        final LinearLayout progressRow =
                (LinearLayout) View.inflate(getActivity(), R.layout.video_progress_view_item,
                        null);
        VideoProgressView videoProgressView =
                progressRow.findViewById(R.id.font_video_progress_view);
        videoProgressView.setViewWidth(screenWidth);
        progressRow.setId(mIDIndex);

        mVideoProgressController.setVideoProgressView(videoProgressView);
        mVideoProgressController.setThumbnailPicListDisplayWidth(TCVideoEditerWrapper.mThumbnailCount);
        mVideoProgressController.setVideoProgressDisplayWidth(screenWidth);

        scrollView.addView(progressRow);
        mCutterRangeSliderView = new RangeSliderViewContainer(getActivity());
        mCutterRangeSliderView.init(mVideoProgressController, 0, defaultLength, defaultLength);
        // The listener gets the row index, so onDurationChange knows which PositionBean to update.
        mCutterRangeSliderView.setDurationChangeListener2(mOnDurationChangeListener, mIDIndex);
        mCutterRangeSliderView.setMiddleText("" + name);
        mCutterRangeSliderView.setId(mIDIndex);
        mVideoProgressController.addRangeSliderView(mCutterRangeSliderView);

        // A new row starts with no drag, a cut from 0 to defaultLength and an offset of zero.
        PositionBean position = new PositionBean();
        position.setId(mIDIndex);
        position.setBreakPoint(0);
        position.setStartTime(0);
        position.setEndTime(defaultLength);
        position.setDefaultLength(defaultLength);
        position.setLeftCut(0);
        position.setView(progressRow);
        position.setmRangeSliderView(mCutterRangeSliderView);
        position.setmVideoProgressController(mVideoProgressController);
        infos.add(position);

        mCutterRangeSliderView.setOnTouchListener((v, event) -> {//设置触摸时间轴
            // ignore touches while the video is playing
            if(activity.mCurrentState==1){
                return true;
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // The down x is the base for every later move delta of this gesture.
                    touchDownX = (int) event.getX();
                    downScrollX = progressRow.getScrollX();
                    break;
                case MotionEvent.ACTION_UP:
                    // Scroll pixels convert to timeline units as -(scrollX*20/density). With a cut
                    // start of 500, density 3 and scrollX 90, this gives -600 + 500 = -100, which
                    // is at or below 0. The row is then snapped back to 75 px, its stored cut
                    // position, so the offset becomes -500 and the start clamps to 0.
                    if (-(int) ((progressRow.getScrollX() * 10 * 2) /
                            DeviceUtil.getScreenDensity(getActivity())) +
                            (int) infos.get(v.getId()).getBackupRightCut() <= 0) {
                        progressRow.setScrollX((int) infos.get(v.getId()).getBackupRightCut2());
                    }
                    //Offset
                    long offset = -(int) ((progressRow.getScrollX() * 10 * 2) /
                            DeviceUtil.getScreenDensity(getActivity()));
                    infos.get(v.getId()).setOffset(offset);

                    // On the music row a tap with no music opens the picker, and a tap with music
                    // toggles the volume window. The recording row opens the recorder or the
                    // volume window the same way.
                    if (v.getId() == 0) {
                        if (!StorageConfig.musicPath.equals("")) setBGMAtVideoTime(0);
                        if (downScrollX == progressRow.getScrollX()) {
                            if (StorageConfig.musicPath.equals("")) {
                                addMusic();
                            } else {
                                if (volumeWindow != null && volumeWindow.isShowing()) {
                                    volumeWindow.dismiss();
                                } else {
                                    showVolumeWindow(17);
                                }
                            }
                        }
                    } else {
                        if (!StorageConfig.recordPath.equals("")) setBGMAtVideoTime(1);
                        if (downScrollX == progressRow.getScrollX()) {
                            if (StorageConfig.recordPath.equals("")) {
                                addRecord();
                            } else {
                                showVolumeWindow(18);
                            }
                        }
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    touchMoveX = (int) event.getX();
                    // Positive when the finger moves left. The value is measured from the down
                    // point, not from the previous move.
                    mScrollX = touchDownX - touchMoveX;
                    for (int i = 0; i < infos.size(); i++) {
                        if (infos.get(i).getId() == v.getId()) {
                            // Rows without a file cannot be dragged.
                            if (v.getId() == 0 && StorageConfig.musicPath.equals("")) {
                                return true;
                            } else if (v.getId() == 1 && StorageConfig.recordPath.equals("")) {
                                return true;
                            }

                            // A leftward drag first unwinds the rightward drag stored in
                            // breakPoint: with breakPoint -50 and a delta of 20, breakPoint
                            // becomes -30 and the row scrolls 20. After that it spends rightCut.
                            // With rightCut 10 and a delta of 30, rightCut becomes -20 and the
                            // scroll shrinks to 10. At rightCut 0 or below the row stops.
                            if (mScrollX > 0) {
                                if (Math.abs(infos.get(i).getBreakPoint()) > mScrollX) {
                                    infos.get(i).setBreakPoint(infos.get(i).getBreakPoint() + mScrollX);
                                    progressRow.scrollBy(mScrollX, 0);
                                } else {
                                    if (infos.get(i).getRightCut() > 0) {
                                        infos.get(i).setRightCut(infos.get(i).getRightCut() - mScrollX);
                                        if (infos.get(i).getRightCut() < 0) {
                                            mScrollX += infos.get(i).getRightCut();
                                        }
                                        progressRow.scrollBy(mScrollX, 0);
                                    } else {
                                        Log.e(TAG, "已经到底了" + progressRow.getScrollX());
                                    }
                                }
                            } else if (mScrollX < 0) {
                                // A rightward drag always scrolls and lowers breakPoint by the
                                // same amount.
                                infos.get(i).setBreakPoint(infos.get(i).getBreakPoint() + mScrollX);
                                progressRow.scrollBy(mScrollX, 0);
                            }
                            break;
                        }
                    }
                    break;
            }
            return true;
        });
        mIDIndex++;
    }

    private RangeSliderViewContainer.OnDurationChangeListener2 mOnDurationChangeListener =
            new RangeSliderViewContainer.OnDurationChangeListener2() {
                @Override
                public void onDurationChange(long startTime, long endTime, int id) {

                    Log.e(TAG, "开始:" + startTime + "结束:" + (endTime) + "index:" + id);
                    // Playback pauses, and the same clamp as on touch release is applied before
                    // the new cut is stored.
                    activity.pausePlay();
                    if ((-(int) ((infos.get(id).getView().getScrollX() * 10 * 2) /
                            DeviceUtil.getScreenDensity(getActivity())) +
                            (int) infos.get(id).getBackupRightCut()) <= 0) {
                        infos.get(id).getView().setScrollX((int) infos.get(id).getBackupRightCut2());
                    }

                    // The cut start is kept as rightCut and backupRightCut, and the end as
                    // leftCut. backupRightCut2 is the cut start converted back to scroll pixels,
                    // the inverse of *20/density: 500 at density 3 gives 500*1.5/10 = 75 px.
                    infos.get(id).setRightCut(startTime);
                    infos.get(id).setLeftCut(endTime);
                    infos.get(id).setBackupRightCut(startTime);
                    infos.get(id).setBackupRightCut2((long) (startTime *
                            (DeviceUtil.getScreenDensity(getActivity()) / 2.0f) / 10));
                    // The editor's clip is narrowed to the new cut, then the track is moved to its
                    // cut start plus drag offset if it is active.
                    mTXVideoEditer.setBGMStartTime(startTime, endTime);
                    setBGMAtVideoTime(id);
                }
            };
}
