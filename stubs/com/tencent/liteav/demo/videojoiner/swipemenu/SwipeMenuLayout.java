// Part of the stand-in for the video SDK demo's swipe-menu list: one row, its content with the left menu
// beyond its left edge and the right menu beyond its right edge; a sideways drag reveals a menu.
package com.tencent.liteav.demo.videojoiner.swipemenu;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

class SwipeMenuLayout extends ViewGroup implements Closeable {
    private final View mContent;
    private final LinearLayout mLeftMenu, mRightMenu;
    private final int mSlop;
    RecyclerView.ViewHolder mHolder;
    private float mDownX, mDownY, mLastX;
    private boolean mDragging;

    SwipeMenuLayout(Context context, View content) {
        super(context);
        mContent = content;
        mLeftMenu = new LinearLayout(context);
        mRightMenu = new LinearLayout(context);
        addView(content);
        addView(mLeftMenu);
        addView(mRightMenu);
        mSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    void setMenus(SwipeMenu left, SwipeMenu right, OnSwipeMenuItemClickListener listener) {
        fill(mLeftMenu, left, listener);
        fill(mRightMenu, right, listener);
        scrollTo(0, 0);
    }

    private void fill(LinearLayout menu, final SwipeMenu swipeMenu, final OnSwipeMenuItemClickListener listener) {
        menu.removeAllViews();
        for (int i = 0; i < swipeMenu.mItems.size(); i++) {
            SwipeMenuItem item = swipeMenu.mItems.get(i);
            TextView button = new TextView(getContext());
            button.setText(item.mText);
            button.setTextColor(Color.WHITE);
            button.setGravity(Gravity.CENTER);
            if (item.mBackground != 0) button.setBackgroundResource(item.mBackground);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(item.mWidth,
                    item.mHeight > 0 ? item.mHeight : LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER_VERTICAL;
            final int index = i;
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && mHolder != null) {
                        listener.onItemClick(SwipeMenuLayout.this, mHolder.getAdapterPosition(), index, swipeMenu.mDirection);
                    }
                }
            });
            menu.addView(button, params);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChild(mContent, widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? mContent.getMeasuredWidth()
                : MeasureSpec.getSize(widthMeasureSpec);
        int height = mContent.getMeasuredHeight();
        int exactHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        int any = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        mLeftMenu.measure(any, exactHeight);
        mRightMenu.measure(any, exactHeight);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int w = r - l, h = b - t;
        mContent.layout(0, 0, w, h);
        mLeftMenu.layout(-mLeftMenu.getMeasuredWidth(), 0, 0, h);
        mRightMenu.layout(w, 0, w + mRightMenu.getMeasuredWidth(), h);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = mLastX = event.getX();
            mDownY = event.getY();
            mDragging = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            return startDrag(event);
        }
        return false;
    }

    private boolean startDrag(MotionEvent event) {
        float dx = Math.abs(event.getX() - mDownX);
        if (!mDragging && dx > mSlop && dx > Math.abs(event.getY() - mDownY)) {
            mDragging = true;
            mLastX = event.getX();
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = event.getX();
                mDownY = event.getY();
                mDragging = false;
                super.onTouchEvent(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (startDrag(event)) {
                    int x = getScrollX() + (int) (mLastX - event.getX());
                    scrollTo(Math.max(-mLeftMenu.getWidth(), Math.min(mRightMenu.getWidth(), x)), 0);
                    mLastX = event.getX();
                    MotionEvent cancel = MotionEvent.obtain(event);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    int x = getScrollX();
                    smoothScrollTo(x > mRightMenu.getWidth() / 2 ? mRightMenu.getWidth()
                            : x < -mLeftMenu.getWidth() / 2 ? -mLeftMenu.getWidth() : 0);
                    return true;
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    private void smoothScrollTo(int x) {
        ValueAnimator animator = ValueAnimator.ofInt(getScrollX(), x);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo((Integer) animation.getAnimatedValue(), 0);
            }
        });
        animator.start();
    }

    void smoothOpenRightMenu() {
        smoothScrollTo(mRightMenu.getWidth());
    }

    @Override
    public void smoothCloseMenu() {
        smoothScrollTo(0);
    }
}
