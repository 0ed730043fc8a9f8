// Stand-in for the video SDK demo's timeline controller: maps the scroll of a VideoProgressView's strip to a play
// time (scrolled share of the strip times the total duration), reports seeks made by the user, scrolls the strip to
// follow playback, and keeps range sliders and the effect colour bar in place over the strip.
package com.tencent.liteav.demo.videoediter.common.widget.videotimeline;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class VideoProgressController {

    public interface VideoProgressSeekListener {
        void onVideoProgressSeek(long currentTimeMs);

        void onVideoProgressSeekFinish(long currentTimeMs);
    }

    public interface RecyclerViewScrollListener {
        void onScrollListener(int dx, int dy);
    }

    /** Told the time moved by a drag of the strip, with the total duration. */
    public interface ElementTimeListener {
        void onTimeListener(long time, long totalDurationMs);
    }

    protected long mTotalDurationMs;
    protected long mCurrentTimeMs;
    protected VideoProgressView mVideoProgressView;
    protected RecyclerView mRecyclerView;
    /** Pixels the strip is scrolled from time 0. */
    protected float mCurrentScroll;
    protected float down, up;
    protected boolean mIsTouching;
    protected boolean mIsRangeSliderChanged;
    protected int mScrollState = RecyclerView.SCROLL_STATE_IDLE;
    /** Width of the whole strip in pixels. */
    protected float mThumbnailPicListDisplayWidth;
    protected int mVideoProgressDisplayWidth;
    protected VideoProgressSeekListener mVideoProgressSeekListener;
    protected RecyclerViewScrollListener mReyclerViewScrollListener;
    protected ElementTimeListener mElementTimeListener;
    protected List<RangeSliderViewContainer> mRangeSliderViewContainerList = new ArrayList<>();
    protected List<SliderViewContainer> mSliderViewContainerList = new ArrayList<>();
    protected ColorfulProgress mColorfulProgress;

    public VideoProgressController(long totalDurationMs) {
        mTotalDurationMs = totalDurationMs;
    }

    public void setVideoProgressView(VideoProgressView view) {
        setVideoProgressView1(view);
    }

    /** Binds the strip: drags and flings of it become seeks. */
    @SuppressLint("ClickableViewAccessibility")
    public void setVideoProgressView1(VideoProgressView view) {
        mVideoProgressView = view;
        mRecyclerView = view.getRecyclerView();
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    mIsTouching = true;
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    mIsTouching = false;
                }
                return false;
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && mScrollState != RecyclerView.SCROLL_STATE_IDLE
                        && mVideoProgressSeekListener != null) {
                    mVideoProgressSeekListener.onVideoProgressSeekFinish(mCurrentTimeMs);
                }
                mScrollState = newState;
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                mCurrentScroll += dx;
                mCurrentTimeMs = distanceToDuration(mCurrentScroll);
                if (mReyclerViewScrollListener != null) {
                    mReyclerViewScrollListener.onScrollListener(dx, dy);
                }
                if (mIsTouching || mIsRangeSliderChanged || mScrollState == RecyclerView.SCROLL_STATE_SETTLING) {
                    mIsRangeSliderChanged = false;
                    if (mVideoProgressSeekListener != null) {
                        mVideoProgressSeekListener.onVideoProgressSeek(mCurrentTimeMs);
                    }
                }
                relayout();
            }
        });
    }

    /** Sizes the strip for the given number of one-second frames. */
    public void setThumbnailPicListDisplayWidth(int thumbnailCount) {
        mThumbnailPicListDisplayWidth = thumbnailCount * VideoProgressView.thumbnailWidthPx();
        relayout();
    }

    public float getThumbnailPicListDisplayWidth() {
        return mThumbnailPicListDisplayWidth;
    }

    /** The shown width of the strip (usually the screen width). */
    public void setVideoProgressDisplayWidth(int width) {
        mVideoProgressDisplayWidth = width;
        relayout();
    }

    public void setVideoProgressSeekListener(VideoProgressSeekListener listener) {
        mVideoProgressSeekListener = listener;
    }

    public void setReyclerViewScrollListener(RecyclerViewScrollListener listener) {
        mReyclerViewScrollListener = listener;
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public long getCurrentTimeMs() {
        return mCurrentTimeMs;
    }

    /** Scrolls the strip so that timeMs sits under the cursor; reports no seek. */
    public void setCurrentTimeMs(long timeMs) {
        if (mRecyclerView != null) {
            int dx = Math.round(durationToDistance(timeMs) - mCurrentScroll);
            if (dx != 0) mRecyclerView.scrollBy(dx, 0);
        }
        mCurrentTimeMs = timeMs;
    }

    public void addRangeSliderView(RangeSliderViewContainer slider) {
        mRangeSliderViewContainerList.add(slider);
        if (slider.getParent() == null && mVideoProgressView != null) {
            mVideoProgressView.addView(slider, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        slider.changeStartViewLayoutParams();
    }

    /** The slider added at that index, or null when there is none. */
    public RangeSliderViewContainer getRangeSliderView(int index) {
        return index >= 0 && index < mRangeSliderViewContainerList.size() ? mRangeSliderViewContainerList.get(index) : null;
    }

    public void addColorfulProgress(ColorfulProgress progress) {
        mColorfulProgress = progress;
        progress.mController = this;
        if (progress.getParent() == null && mVideoProgressView != null) {
            mVideoProgressView.addView(progress, new FrameLayout.LayoutParams(0, progress.mHeight > 0 ? progress.mHeight
                    : ViewGroup.LayoutParams.MATCH_PARENT));
        }
        progress.setCurPosition(mCurrentScroll);
        changeColorfulProgressOffset();
    }

    /** Keeps the colour bar over the strip. */
    protected void changeColorfulProgressOffset() {
        if (mColorfulProgress == null) return;
        ViewGroup.LayoutParams params = mColorfulProgress.getLayoutParams();
        if (params != null && params.width != (int) mThumbnailPicListDisplayWidth) {
            params.width = (int) mThumbnailPicListDisplayWidth;
            mColorfulProgress.setLayoutParams(params);
        }
        mColorfulProgress.setX(timeToX(0));
    }

    private void relayout() {
        for (RangeSliderViewContainer slider : mRangeSliderViewContainerList) {
            slider.changeStartViewLayoutParams();
        }
        if (mColorfulProgress != null) {
            mColorfulProgress.setCurPosition(mCurrentScroll);
            changeColorfulProgressOffset();
        }
        for (SliderViewContainer slider : mSliderViewContainerList) {
            slider.changeLayoutParams();
        }
    }

    /** Where timeMs is drawn inside the VideoProgressView. */
    float timeToX(long timeMs) {
        return mVideoProgressDisplayWidth / 2f + durationToDistance(timeMs) - mCurrentScroll;
    }

    float durationToDistance(long durationMs) {
        return mTotalDurationMs <= 0 ? 0 : durationMs * mThumbnailPicListDisplayWidth / mTotalDurationMs;
    }

    long distanceToDuration(float distance) {
        return mThumbnailPicListDisplayWidth <= 0 ? 0 : (long) (distance / mThumbnailPicListDisplayWidth * mTotalDurationMs);
    }
}
