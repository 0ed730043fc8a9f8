/*
 * Slides a TextView header upward through translationY while a vertically nested-scrolling
 * RecyclerView shows its first item, consuming that scroll, and slides it back when scrolling the
 * other way. onStartNestedScroll accepts vertical scrolls and onNestedPreScroll moves the header.
 * onInterceptTouchEvent resets the reachedTop and collapsed flags at each ACTION_DOWN, so every
 * gesture starts fresh. The child must be a TextView and the list must use a LinearLayoutManager,
 * since both are cast.
 */
package com.gartevan.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class SampleHeaderBehavior extends CoordinatorLayout.Behavior {

    /**
     * Starts at -1 so the very first scroll at item 0 is not taken as a return to the top.
     */
    private int lastFirstVisiblePosition = -1;
    private boolean reachedTop;
    private boolean collapsed;

    public SampleHeaderBehavior() {
        super();
    }

    public SampleHeaderBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, View child, MotionEvent ev) {
        return handleTouchIntercept(parent, (TextView) child, ev);
    }


    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        handleNestedPreScroll(coordinatorLayout, (TextView) child, target, dx, dy, consumed, type);
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        return acceptNestedScroll(coordinatorLayout, (TextView) child, directTargetChild, target, axes, type);
    }


    public boolean handleTouchIntercept(CoordinatorLayout parent, TextView child, MotionEvent ev) {
        // Reset the reached-top and collapsed flags when the user touches the View
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            reachedTop = false;
            collapsed = false;
        }
        return super.onInterceptTouchEvent(parent, child, ev);
    }

    public void handleNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull TextView child, @NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);

        if (!(target instanceof RecyclerView)) return;

        RecyclerView recyclerView = (RecyclerView) target;
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        // This is NO_POSITION (-1) when no item is fully visible, which never matches 0 below.
        int firstVisiblePosition = layoutManager.findFirstCompletelyVisibleItemPosition();

        // The list has just come back to its first item
        if (firstVisiblePosition == 0 && firstVisiblePosition < lastFirstVisiblePosition)
            reachedTop = true;

        if (shouldConsumeScroll(child, dy) && firstVisiblePosition == 0) {
            // dy is positive when the content scrolls up, which moves the header up. For example,
            // height 120, translation -100 and dy 30 give -130, clamped to -120 and marked
            // collapsed, while dy -50 from -20 gives 30, clamped to 0.
            float newTranslationY = child.getTranslationY() - dy;

            if (newTranslationY < -child.getHeight()) {
                newTranslationY = -child.getHeight();
                collapsed = true;
            } else if (newTranslationY > 0) {
                newTranslationY = 0;
            }
            child.setTranslationY(newTranslationY);
            // The whole dy is reported as consumed, so the list does not move while this branch
            // runs.
            consumed[1] = dy;
        }
        lastFirstVisiblePosition = firstVisiblePosition;
    }

    private boolean shouldConsumeScroll(View child, float dy) {
        // A header that landed exactly on -height without clamping keeps collapsed false, as does
        // one already hidden when a new touch reset the flag; further upward scrolls then pass to
        // the list.
        if (dy > 0 && child.getTranslationY() == -child.getHeight() && !collapsed) {
            // Don't consume scroll down when the header is completely
            // translated off screen but not yet marked as collapsed.
            return false;
        } else if (reachedTop) {
            // Don't consume scrolling if the list has reached the top already.
            return false;
        }
        return true;
    }

    /**
     * Touch and fling (non-touch) scrolls are both accepted, because type is not checked;
     * returning true is what makes onNestedPreScroll get called.
     */
    public boolean acceptNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull TextView child, @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        // Start listening to nested scrolls on the vertical axis
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }
}
