/*
 * Wraps the JzvdStd player: once a source is set it hides the back, battery/time and fullscreen
 * controls, it restarts playback whenever a video completes, and it reports a long press on the
 * surface container to a ToggleCallback. onTouch records where and when the finger went down,
 * tests each later move with isLongPress, and sends onLongPress(true) once per press until
 * ACTION_UP or ACTION_CANCEL resets the state.
 */
package com.gartevan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import cn.jzvd.JzvdStd;

import com.gartevan.R;
import com.gartevan.callback.ToggleCallback;

public class CustomJzvd extends JzvdStd {
    private ToggleCallback listener;
    private int triggerCount = 0;
    private long downTime;
    private float downX;
    private float downY;
    private boolean longPressTriggered;

    public CustomJzvd(Context context) {
        super(context);
    }

    public CustomJzvd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void setUp(cn.jzvd.JZDataSource dataSource, int urlMapIndex) {
        super.setUp(dataSource, urlMapIndex);
        backButton.setVisibility(GONE);
        batteryTimeLayout.setVisibility(GONE);
        fullscreenButton.setVisibility(GONE);
        totalTimeTextView.setPadding(0,0,20,0);
    }

    @Override
    public void onAutoCompletion() {
        super.onAutoCompletion();
        // Starting again right after completion makes the video loop with no end state.
        startVideo();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The base handler runs first so the player's own gestures still work; its result is
        // discarded and false is returned regardless.
        super.onTouch(v, event);
        if (v.getId() == R.id.surface_container) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getX();
                    downY = event.getY();
                    downTime = event.getEventTime();
                    Log.e("zh",downX+"======"+downY+"---down"+event.getEventTime());
                    break;
                // Detection runs only on move events and always measures from the down point, so
                // drifting away and coming back within 10 px after 500 ms still counts as a long
                // press.
                case MotionEvent.ACTION_MOVE:
                    // Once set, the flag stays true until ACTION_UP or ACTION_CANCEL, so moving
                    // past the slop after the press has fired does not cancel it.
                    if (!longPressTriggered) {
                        longPressTriggered = isLongPress(downX, downY, event.getX(), event.getY(),
                                downTime, event.getEventTime(), 500);
                    }
                    if (longPressTriggered) {
                         // triggerCount holds the callback to a single onLongPress(true) per press;
                         // both reset on ACTION_UP or ACTION_CANCEL, and only true is ever sent.
                         if(listener != null && triggerCount==0){
                             listener.onLongPress(true);
                             triggerCount++;
                         }

                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    Log.e("zh",event.getDownTime()+"---up"+event.getEventTime());
                    longPressTriggered = false;
                    triggerCount = 0;
                    break;
            }
        }
        return false;
    }

    /**
     * True when both axis offsets are within 10 px and the time gap reaches longPressTime; e.g.
     * down (100,100) at 1000 ms and move (105,98) at 1600 ms give 5, 2 and 600 >= 500, so true,
     * while x 115 gives 15 > 10, so false.
     */
    static boolean isLongPress(float downX, float downY, float upX, float upY, long downTime,
                               long upTime, long longPressTime) {
        float xDistance = Math.abs(upX - downX);
        float yDistance = Math.abs(upY - downY);
        long timeDistance = upTime - downTime;

        final int touchSlop = 10;

        return xDistance <= touchSlop && yDistance <= touchSlop
                && timeDistance >= longPressTime;
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public CustomJzvd setListener(ToggleCallback listener){
        this.listener = listener;
        return this;
    }
}
