/*
 * A ScrollView that, whenever it is asked whether to intercept a touch, asks its ancestors not to
 * intercept, so an enclosing scrolling parent does not take over its gestures.
 */
package com.gartevan.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {

    public MyScrollView(Context context) {
        this(context, null);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The request travels up the parent chain. The normal ScrollView result is still returned, so
     * its own handling of child touches stays the same.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        //请求父布局不要拦截触摸事件
        getParent().requestDisallowInterceptTouchEvent(true);

        //注意这里需要调用父类的拦截事件
        return super.onInterceptTouchEvent(ev);
    }
}
