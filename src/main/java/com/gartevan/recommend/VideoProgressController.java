/*
 * Replaces the base controller's wiring of the thumbnail timeline RecyclerView. A touch listener
 * records the scroll offset at finger down and finger up, scales both by screen density and
 * reports their difference with the total duration to mElementTimeListener. A scroll listener adds
 * up horizontal scroll, maps it to a playback time, seeks the player only for scrolls driven by
 * the user or a fling, and re-lays out the slider overlays on every scroll and on stop.
 * setVideoProgressView1 must be called before these listeners have any effect.
 */
package com.gartevan.recommend;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.tencent.liteav.basic.log.TXCLog;
import com.tencent.liteav.demo.videoediter.common.widget.videotimeline.RangeSliderViewContainer;
import com.tencent.liteav.demo.videoediter.common.widget.videotimeline.SliderViewContainer;
import com.tencent.liteav.demo.videoediter.common.widget.videotimeline.VideoProgressView;
import com.gartevan.base.BaseApplication;
import com.gartevan.utils.DeviceUtil;

import java.lang.reflect.Field;

/**
 * 视频裁剪时间轴
 */
public class VideoProgressController extends com.tencent.liteav.demo.videoediter.common.widget.videotimeline.VideoProgressController {
    /**
     * Application context, set in setVideoProgressView1 and used for the density lookup and the
     * toast.
     */
    public Context context;

    public VideoProgressController(long mTotalDurationMs) {
        super(mTotalDurationMs);
    }


    @Override
    public void setVideoProgressView1(VideoProgressView mVideoProgressView) {
        this.mVideoProgressView = mVideoProgressView;

        mRecyclerView = mVideoProgressView.getRecyclerView();
        context = BaseApplication.getContext();
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        Log.e("zh11", "down:" + mCurrentScroll);
                        mIsTouching = true;
                        // Scroll offset scaled by 2 over screen density. For example, an offset of
                        // 300 at density 2 gives 300.
                        down = mCurrentScroll * 2.0F / DeviceUtil.getScreenDensity(context);


                        break;
                    case MotionEvent.ACTION_UP:
                        mIsTouching = false;

                        Log.e("zh11", "up:" + mCurrentScroll+"down:"+down+"-------"+((long)down-(long)up));
                        // With down at 300 and this at 500, the listener receives -200. Any value
                        // below -1 also shows the toast.
                        up = mCurrentScroll * 2.0F / DeviceUtil.getScreenDensity(context);
                        if (mElementTimeListener != null) {
                            Log.e("zh11", "mTotalDurationMs:"+mTotalDurationMs);
                            mElementTimeListener.onTimeListener((long) down - (long) up,mTotalDurationMs);
                        }
                        if ((long)down - (long)up < -1){
                            Toast.makeText(context,"元素起始时间不能小于0",Toast.LENGTH_LONG).show();
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        mIsTouching = false;
                        break;
                    default:
                        break;
                }
                // Returning false lets the RecyclerView still handle the touch and scroll.
                return false;
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                TXCLog.i("VideoProgressController", "onScrollStateChanged, new state = " + newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // 滚动停止
                        if (mVideoProgressSeekListener != null) {
                            // Scrolling has stopped, so the last mapped time is reported as the
                            // final seek position.
                            mVideoProgressSeekListener.onVideoProgressSeekFinish(mCurrentTimeMs);
                        }
                        if (mRangeSliderViewContainerList != null && mRangeSliderViewContainerList.size() > 0) {
                            for (RangeSliderViewContainer rangeSliderViewContainer : mRangeSliderViewContainerList) {
                                rangeSliderViewContainer.changeStartViewLayoutParams();
                            }
                        }
                        if (mColorfulProgress != null) {
                            mColorfulProgress.setCurPosition(mCurrentScroll);
                            changeColorfulProgressOffset();
                        }
                        if (mSliderViewContainerList != null && mSliderViewContainerList.size() > 0) {
                            for (SliderViewContainer sliderViewContainer : mSliderViewContainerList) {
                                sliderViewContainer.changeLayoutParams();
                            }
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        // 手指拖动
                        break;
                    default:
                        break;
                }
                // Saved after the switch so onScrolled can tell when a fling is settling.
                mScrollState = newState;
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Adds up dx across callbacks to give the total horizontal offset.
                mCurrentScroll += dx;
                // Maps the offset to a time in proportion to its share of the thumbnail strip's
                // display width, scaled by the total duration.
                long scrolledTimeMs = (long) (mCurrentScroll / mThumbnailPicListDisplayWidth * mTotalDurationMs); // 已滚动的时间

                if (mReyclerViewScrollListener != null) {
                    mReyclerViewScrollListener.onScrollListener(dx, dy);
                }

                // Scrolls that are not from a touch, a range-slider change or a fling update the
                // time without seeking the player. The range-slider flag is cleared so it allows
                // only one seek.
                if (mIsTouching || mIsRangeSliderChanged || mScrollState == RecyclerView.SCROLL_STATE_SETTLING) {
                    mIsRangeSliderChanged = false;
                    if (mVideoProgressSeekListener != null) {
                        mVideoProgressSeekListener.onVideoProgressSeek(scrolledTimeMs);
                    }
                }

                // Updated on every scroll, so the idle callback reports the latest position.
                mCurrentTimeMs = scrolledTimeMs;

                if (mRangeSliderViewContainerList != null && mRangeSliderViewContainerList.size() > 0) {
                    for (RangeSliderViewContainer rangeSliderViewContainer : mRangeSliderViewContainerList) {
                        rangeSliderViewContainer.changeStartViewLayoutParams();
                    }
                }
                if (mColorfulProgress != null) {
                    mColorfulProgress.setCurPosition(mCurrentScroll);
                    changeColorfulProgressOffset();
                }
                if (mSliderViewContainerList != null && mSliderViewContainerList.size() > 0) {
                    for (SliderViewContainer sliderViewContainer : mSliderViewContainerList) {
                        sliderViewContainer.changeLayoutParams();
                    }
                }
            }
        });
    }

    /**
     * Writes the RecyclerView's private fling-speed limit by reflection. The field is looked up on
     * the object's runtime class, and any failure, including a missing field, is only printed and
     * leaves the speed unchanged.
     */
    public static void setMaxFlingVelocity(RecyclerView recyclerView, int velocity) {
        try {
            Class<?> recyclerViewClass = recyclerView.getClass();
            Field field = recyclerViewClass.getDeclaredField("mMaxFlingVelocity");
            field.setAccessible(true);
            field.set(recyclerView, velocity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
