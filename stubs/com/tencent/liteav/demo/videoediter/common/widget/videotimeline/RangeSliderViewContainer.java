// Stand-in for the video SDK demo's range slider on the timeline: a coloured span from a start to an end time with a
// handle on each side; dragging a handle chooses a new range within 0..max, which is reported when the handle is let go.
package com.tencent.liteav.demo.videoediter.common.widget.videotimeline;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class RangeSliderViewContainer extends LinearLayout {

    public interface OnDurationChangeListener {
        void onDurationChange(long startTimeMs, long endTimeMs);
    }

    public interface OnDurationChangeListener2 {
        void onDurationChange(long startTimeMs, long endTimeMs, int id);
    }

    private static final long MIN_DURATION_MS = 500;
    private final View mStartView;
    private final View mEndView;
    private final TextView mMiddleView;
    private final int mHandleWidth;
    private VideoProgressController mController;
    private long mStartTimeMs, mEndTimeMs, mMaxDurationMs;
    private OnDurationChangeListener mListener;
    private OnDurationChangeListener2 mListener2;
    private int mListenerId;

    public RangeSliderViewContainer(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        mHandleWidth = (int) (14 * getResources().getDisplayMetrics().density);
        mStartView = newHandle(true);
        mMiddleView = new TextView(context);
        mMiddleView.setTextColor(Color.WHITE);
        mMiddleView.setSingleLine(true);
        mMiddleView.setGravity(Gravity.CENTER_VERTICAL);
        mEndView = newHandle(false);
        addView(mStartView, new LayoutParams(mHandleWidth, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(mMiddleView, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(mEndView, new LayoutParams(mHandleWidth, ViewGroup.LayoutParams.MATCH_PARENT));
        setMiddleRangeColor(0xFFFF9800, 0);
    }

    /** The range starts at startTimeMs and lasts durationMs; it may be moved within 0..maxDurationMs. */
    public void init(VideoProgressController controller, long startTimeMs, long durationMs, long maxDurationMs) {
        mController = controller;
        mStartTimeMs = startTimeMs;
        mEndTimeMs = startTimeMs + durationMs;
        mMaxDurationMs = maxDurationMs;
        changeStartViewLayoutParams();
    }

    public void setDurationChangeListener(OnDurationChangeListener listener) {
        mListener = listener;
    }

    /** The listener gets id back with every change. */
    public void setDurationChangeListener2(OnDurationChangeListener2 listener, int id) {
        mListener2 = listener;
        mListenerId = id;
    }

    public void setMiddleText(String text) {
        mMiddleView.setText(text);
    }

    /** Handles take color; the span takes the drawable resource, or a see-through color when it is 0. */
    public void setMiddleRangeColor(int color, int drawableRes) {
        mStartView.setBackgroundColor(color);
        mEndView.setBackgroundColor(color);
        if (drawableRes != 0) {
            mMiddleView.setBackgroundResource(drawableRes);
        } else {
            mMiddleView.setBackgroundColor(color & 0x00FFFFFF | 0x66000000);
        }
    }

    /** Shows the handles so the range can be changed. */
    public void showEdit() {
        mStartView.setVisibility(VISIBLE);
        mEndView.setVisibility(VISIBLE);
    }

    /** Hides the handles: the range stays as chosen. */
    public void setEditComplete() {
        mStartView.setVisibility(INVISIBLE);
        mEndView.setVisibility(INVISIBLE);
    }

    public void setmEditInvisible() {
        setEditComplete();
    }

    /** Places the span over its times on the strip. */
    public void changeStartViewLayoutParams() {
        if (mController == null) return;
        int middle = Math.max(0, Math.round(mController.durationToDistance(mEndTimeMs - mStartTimeMs)));
        ViewGroup.LayoutParams params = mMiddleView.getLayoutParams();
        if (params.width != middle) {
            params.width = middle;
            mMiddleView.setLayoutParams(params);
        }
        setX(mController.timeToX(mStartTimeMs) - mHandleWidth);
    }

    @SuppressLint("ClickableViewAccessibility")
    private View newHandle(final boolean start) {
        View handle = new View(getContext());
        handle.setOnTouchListener(new OnTouchListener() {
            private float mLastX;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mLastX = event.getRawX();
                        getParent().requestDisallowInterceptTouchEvent(true);
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        if (mController == null) return true;
                        long delta = mController.distanceToDuration(event.getRawX() - mLastX);
                        if (delta == 0) return true;
                        mLastX = event.getRawX();
                        long min = Math.min(MIN_DURATION_MS, mMaxDurationMs);
                        if (start) {
                            mStartTimeMs = Math.max(0, Math.min(mEndTimeMs - min, mStartTimeMs + delta));
                        } else {
                            mEndTimeMs = Math.min(mMaxDurationMs, Math.max(mStartTimeMs + min, mEndTimeMs + delta));
                        }
                        changeStartViewLayoutParams();
                        return true;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (mListener != null) mListener.onDurationChange(mStartTimeMs, mEndTimeMs);
                        if (mListener2 != null) mListener2.onDurationChange(mStartTimeMs, mEndTimeMs, mListenerId);
                        return true;
                }
                return false;
            }
        });
        return handle;
    }
}
