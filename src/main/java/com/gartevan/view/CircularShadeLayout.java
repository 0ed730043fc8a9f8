package com.gartevan.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Vertical container drawn on a light shade with round corners, used to set a group of inputs
 * apart (UploadingFileActivity shows or hides the price input with it).
 */
public class CircularShadeLayout extends LinearLayout {

    public CircularShadeLayout(Context context) {
        this(context, null);
    }

    public CircularShadeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        GradientDrawable shade = new GradientDrawable();
        shade.setColor(Color.parseColor("#F2F2F2"));
        shade.setCornerRadius(12 * getResources().getDisplayMetrics().density);
        setBackground(shade);
    }
}
