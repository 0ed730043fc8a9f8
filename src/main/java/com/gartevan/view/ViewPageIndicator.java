/*
 * A LinearLayout with a public Paint field. Only the two-argument constructor, the one used when
 * inflating from XML, creates the Paint; the other constructors leave it null.
 */
package com.gartevan.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ViewPageIndicator extends LinearLayout {
    public Paint paint;
    public ViewPageIndicator(Context context) {
        super(context);
    }

    public ViewPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint=new Paint();
    }

    public ViewPageIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
