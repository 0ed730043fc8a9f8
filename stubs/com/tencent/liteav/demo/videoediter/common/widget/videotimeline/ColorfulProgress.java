// Stand-in for the video SDK demo's effect colour bar: lies over the timeline strip and paints each marked span
// (from startMark to endMark at the current play time) in its colour.
package com.tencent.liteav.demo.videoediter.common.widget.videotimeline;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

public class ColorfulProgress extends android.view.View {

    public static class MarkInfo {
        public int color;
        public long startTimeMs;
        public long endTimeMs;
    }

    VideoProgressController mController;
    int mHeight;
    private long mWidth;
    private long mCurTimeMs;
    private List<MarkInfo> mMarkInfoList = new ArrayList<>();
    private MarkInfo mCurrentMark;
    private final Paint mPaint = new Paint();

    public ColorfulProgress(Context context) {
        super(context);
    }

    /** width is the length the bar stands for, in the timeline's milliseconds; height in pixels. */
    public void setWidthHeight(long width, int height) {
        mWidth = width;
        mHeight = height;
    }

    /** Marks are kept in (and added to) the given list. */
    public void setMarkInfoList(List<MarkInfo> markInfoList) {
        mMarkInfoList = markInfoList != null ? markInfoList : new ArrayList<MarkInfo>();
        invalidate();
    }

    /** The strip's scroll in pixels, which is the current time; an open mark grows to it. */
    public void setCurPosition(float position) {
        mCurTimeMs = mController != null ? mController.distanceToDuration(position) : (long) position;
        if (mCurrentMark != null) mCurrentMark.endTimeMs = Math.max(mCurrentMark.startTimeMs, mCurTimeMs);
        invalidate();
    }

    public void startMark(int color) {
        mCurrentMark = new MarkInfo();
        mCurrentMark.color = color;
        mCurrentMark.startTimeMs = mCurTimeMs;
        mCurrentMark.endTimeMs = mCurTimeMs;
        mMarkInfoList.add(mCurrentMark);
        invalidate();
    }

    public void endMark() {
        if (mCurrentMark != null) mCurrentMark.endTimeMs = Math.max(mCurrentMark.startTimeMs, mCurTimeMs);
        mCurrentMark = null;
        invalidate();
    }

    /** Removes and returns the newest mark, or null when there is none. */
    public MarkInfo deleteLastMark() {
        if (mMarkInfoList.isEmpty()) return null;
        mCurrentMark = null;
        MarkInfo last = mMarkInfoList.remove(mMarkInfoList.size() - 1);
        invalidate();
        return last;
    }

    public int getMarkListSize() {
        return mMarkInfoList.size();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mWidth <= 0) return;
        float scale = getWidth() / (float) mWidth;
        for (MarkInfo mark : mMarkInfoList) {
            mPaint.setColor(mark.color);
            mPaint.setAlpha(0x99);
            canvas.drawRect(mark.startTimeMs * scale, 0, Math.max(mark.endTimeMs * scale, mark.startTimeMs * scale + 1),
                    getHeight(), mPaint);
        }
    }
}
