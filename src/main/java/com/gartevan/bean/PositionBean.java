/*
 * Groups the state of one entry shown against a video timeline: references to its widgets (a check
 * box, three time labels, a progress view, a range slider container, a progress controller and a
 * layout), its timing numbers and its file paths. Every method is a plain getter or setter, so
 * nothing here keeps the numbers consistent with each other. A caller that moves leftCut or
 * rightCut must update startTime, endTime and the backup values itself. Widgets are only stored,
 * never created or released here.
 */
package com.gartevan.bean;

import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.liteav.demo.videoediter.common.widget.videotimeline.RangeSliderViewContainer;
import com.tencent.liteav.demo.videoediter.common.widget.videotimeline.VideoProgressController;
import com.tencent.liteav.demo.videoediter.common.widget.videotimeline.VideoProgressView;
import com.tencent.liteav.demo.videoediter.paster.AnimatedPasterConfig;

public class PositionBean {

    /**
     * Widget references are only stored; setting a new one does not detach or update the widget
     * held before.
     */
    private CheckBox checkBox;
    private TextView leftTime;
    private TextView dragTime;
    private TextView rightTime;
    private VideoProgressView mVideoProgressView;
    /**
     * Numeric id, kept apart from the String videoId; the two are never compared or derived from
     * each other here.
     */
    private int id;
    /**
     * Starts at 0 and changes only through setBreakPoint.
     */
    private int breakPoint = 0;

    // 右侧时间
    private long rightCut = 0;
    // 左侧时间
    private long leftCut = 0;
    // 记录右侧时间的备份值
    private long backupRightCut = 0;
    /**
     * Second saved copy of a right-side value; nothing here copies rightCut into it, so it stays 0
     * until setBackupRightCut2 is called.
     */
    private long backupRightCut2 = 0;

    // 开始时间
    private long startTime = 0;
    // 结束时间
    private long endTime = 0;

    /**
     * Stays 0 until set; no method here derives it from startTime and endTime.
     */
    private long defaultLength = 0;

    public String getElementMusicPath() {
        return elementMusicPath;
    }

    public void setElementMusicPath(String elementMusicPath) {
        this.elementMusicPath = elementMusicPath;
    }

    /**
     * Null until setElementMusicPath is called; no existence or format check is made on the path.
     */
    private String elementMusicPath;

    public String getFilesPath() {
        return filesPath;
    }

    public void setFilesPath(String filesPath) {
        this.filesPath = filesPath;
    }

    private String filesPath;

    public AnimatedPasterConfig getmAnimatedPasterConfig() {
        return mAnimatedPasterConfig;
    }

    public void setmAnimatedPasterConfig(AnimatedPasterConfig mAnimatedPasterConfig) {
        this.mAnimatedPasterConfig = mAnimatedPasterConfig;
    }

    /**
     * Held by reference, so changes made to the object returned by the getter are seen through
     * this bean too.
     */
    private AnimatedPasterConfig mAnimatedPasterConfig;

    public long getBackupRightCut2() {
        return backupRightCut2;
    }
    public VideoProgressController getmVideoProgressController() {
        return mVideoProgressController;
    }

    public void setmVideoProgressController(VideoProgressController mVideoProgressController) {
        this.mVideoProgressController = mVideoProgressController;
    }

    /**
     * Controller and slider container are shared references like the widgets above; this bean
     * never calls into them.
     */
    private VideoProgressController mVideoProgressController;

    public RangeSliderViewContainer getmRangeSliderView() {
        return mRangeSliderView;
    }

    public void setmRangeSliderView(RangeSliderViewContainer mRangeSliderView) {
        this.mRangeSliderView = mRangeSliderView;
    }

    private RangeSliderViewContainer mRangeSliderView;

    public void setBackupRightCut2(long backupRightCut2) {
        this.backupRightCut2 = backupRightCut2;
    }

    public long getDefaultLength() {
        return defaultLength;
    }

    public void setDefaultLength(long defaultLength) {
        this.defaultLength = defaultLength;
    }

    public LinearLayout getView() {
        return view;
    }

    public void setView(LinearLayout view) {
        this.view = view;
    }

    // 素材桶占用View
    private LinearLayout view;

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }
    // 视频Id
    private String videoId;
    // 偏移量
    private long offset = 0;

    public long getOffset() {
        return offset;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getBackupRightCut() {
        return backupRightCut;
    }

    public void setBackupRightCut(long backupRightCut) {
        this.backupRightCut = backupRightCut;
    }

    public int getId() {
        return id;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getBreakPoint() {
        return breakPoint;
    }

    public void setBreakPoint(int breakPoint) {
        this.breakPoint = breakPoint;
    }

    public long getRightCut() {
        return rightCut;
    }
    public long getLeftCut() {
        return leftCut;
    }

    public void setLeftCut(long leftCut) {
        this.leftCut = leftCut;
    }

    public void setRightCut(long rightCut) {
        this.rightCut = rightCut;
    }

    public TextView getRightTime() {
        return rightTime;
    }

    public void setRightTime(TextView rightTime) {
        this.rightTime = rightTime;
    }

    public TextView getDragTime() {
        return dragTime;
    }

    public void setDragTime(TextView dragTime) {
        this.dragTime = dragTime;
    }

    public TextView getLeftTime() {
        return leftTime;
    }

    public void setLeftTime(TextView leftTime) {
        this.leftTime = leftTime;
    }

    public CheckBox getCheckBox() {
        return checkBox;
    }

    public void setCheckBox(CheckBox checkBox) {
        this.checkBox = checkBox;
    }

    public VideoProgressView getmVideoProgressView() {
        return mVideoProgressView;
    }

    public void setmVideoProgressView(VideoProgressView mVideoProgressView) {
        this.mVideoProgressView = mVideoProgressView;
    }

    public long getElongatedLength() {
        return elongatedLength;
    }

    public void setElongatedLength(long elongatedLength) {
        this.elongatedLength = elongatedLength;
    }

    /**
     * Starts at 0 and, unlike defaultLength and offset, is left out of toString.
     */
    private long elongatedLength = 0;

    @Override
    public String toString() {
        // Prints id, breakPoint, the cut and backup values, start and end, defaultLength, offset
        // and the layout's own toString; widgets, paths, videoId, config and elongatedLength are
        // omitted, so two beans can print alike yet differ.
        return "PositionBean{" +
                "id=" + id +
                ", breakPoint=" + breakPoint +
                ", rightCut=" + rightCut +
                ", backupRightCut=" + backupRightCut +
                ", backupRightCut2=" + backupRightCut2 +
                ", leftCut=" + leftCut +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", defaultLength=" + defaultLength +
                ", offset=" + offset +
                ", view=" + view +
                '}';
    }
}
