/*
 * A RelativeLayout that drags itself with one finger and scales itself with two, by changing its
 * own translation and scale properties. onTouchEvent keeps a mode (0 idle, 1 drag, 2 pinch), the
 * last raw pointer position and the finger distance at the pinch's start. onInterceptTouchEvent
 * keeps ancestors from taking the gesture.
 */
package com.gartevan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class ZoomView extends RelativeLayout {
    private int mode;

    private float lastX;
    private float lastY;
    private float translateX;
    private float translateY;

    private float scale = 1f;
    private float pivotX;
    private float pivotY;
    private float startSpacing;



    public ZoomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A clickable view consumes ACTION_DOWN in the base onTouchEvent, so it goes on to receive
        // the MOVE and UP events that follow.
        this.setClickable(true);
    }

    public ZoomView(Context context) {
        this(context, null);
    }

    public ZoomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        //请求父控件及祖宗控件不要拦截
        getParent().requestDisallowInterceptTouchEvent(true);
        // Returns the base RelativeLayout decision, so children still get events unless that
        // decision intercepts them.
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                mode = 1;
                // Raw screen coordinates are used because getX and getY are relative to this view,
                // which itself moves during the drag.
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            // In mode 1 the movement since the last event is added to the translation. For
            // example, lastX 100, rawX 130 and translateX 20 give 50, then lastX becomes 130. In
            // mode 2 scale is multiplied by the current spacing over startSpacing. For example,
            // scale 1 with the fingers 100 px apart at pointer-down and 150 px now gives 1.5.
            case MotionEvent.ACTION_MOVE:
                //平移
                if (mode == 1) {
                    translateX = translateX + event.getRawX() - lastX;
                    translateY = translateY + event.getRawY() - lastY;
                    setTranslationX(translateX);
                    setTranslationY(translateY);

                    lastX = event.getRawX();
                    lastY = event.getRawY();
                } else if (mode == 2) {
                    //缩放
                    scale = scale * spacing(event) / startSpacing;
                    setScaleX(scale);
                    setScaleY(scale);
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                mode = 2;
                // The distance between the first two pointers becomes the baseline for the pinch.
                startSpacing = spacing(event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting any finger ends the gesture. The finger still down does not resume
                // dragging until a new ACTION_DOWN.
                mode = 0;
                break;
        }
        // Passing the event to the base class keeps its click handling.
        return super.onTouchEvent(event);
    }

    /**
     * 双指距离
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * 双指旋转角度
     */
    private float rotation(MotionEvent event) {
        double delta_x = (event.getX(0) - event.getX(1));
        double delta_y = (event.getY(0) - event.getY(1));
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }
}
