/*
 * Runs a one-minute CountDownTimer that rewrites the button text each second. timer doubles as the
 * running flag, so startCountDown during a countdown does nothing. Both onFinish and
 * onDetachedFromWindow set it back to null and restore the saved label and clickability.
 */
package com.gartevan.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

/**
 * Button that asks for a verification code. startCountDown disables it for 60 seconds, showing
 * the seconds left, then puts its label back and makes it clickable again.
 */
public class CountDownButton extends AppCompatButton {

    private static final long TOTAL_MS = 60000;
    private static final long TICK_MS = 1000;

    private CountDownTimer timer;
    private CharSequence label;

    public CountDownButton(Context context) {
        super(context);
    }

    public CountDownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void startCountDown() {
        if (timer != null) {
            return;
        }
        // Saved so the original text can return after the countdown has replaced it.
        label = getText();
        setClickable(false);
        timer = new CountDownTimer(TOTAL_MS, TICK_MS) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division rounds down, e.g. 59900 ms left shows "59s".
                setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                timer = null;
                setText(label);
                setClickable(true);
            }
        }.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling stops ticks from updating a detached view, and the reset lets a re-attached
        // button start a new countdown at once.
        if (timer != null) {
            timer.cancel();
            timer = null;
            setText(label);
            setClickable(true);
        }
    }
}
