/*
 * A ScrollView that lets its children keep gestures that are more sideways than vertical. Each
 * move adds the absolute x and y steps since the previous event. Once total horizontal travel
 * exceeds vertical travel, interception returns false; otherwise ScrollView's own logic decides.
 */
package com.gartevan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {
    private float totalDx;
    private float totalDy;
    private float lastX;
    private float lastY;


    public MyScrollView(Context context) {
        super(context);
    }

    
    public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Totals are cleared on each down, so every gesture is judged on its own.
                totalDy = 0;
                totalDx = 0;
                lastX = ev.getX();
                lastY = ev.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                float curX = ev.getX();
                float curY = ev.getY();
                totalDx += Math.abs(curX - lastX);
                totalDy += Math.abs(curY - lastY);
                lastX = curX;
                lastY = curY;

                // Example: steps (5, 2) then (1, 6) give totals 6 and 8, so this falls through to
                // ScrollView. A third step (4, 0) makes it 10 against 8, so false is returned.
                if (totalDx > totalDy) {
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
