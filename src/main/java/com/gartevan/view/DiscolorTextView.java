/*
 * Text view whose glyphs are painted with a three-color diagonal gradient instead of a flat text
 * color.
 */
package com.gartevan.view;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class DiscolorTextView extends AppCompatTextView {
    public DiscolorTextView(Context context) {
        super(context);
    }

    public DiscolorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DiscolorTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The shader spans the view from top-left to bottom-right, so it is rebuilt only when the
        // layout bounds change; CLAMP holds the end colors past the corners.
        if (changed) {
            getPaint().setShader(new LinearGradient(0,0,getWidth(),getHeight(), new int[]{0xff1B36F5, 0xff9B3CF2,0xffEC633C},new float[]{0,0.5f,1f},Shader.TileMode.CLAMP));
        }
    }
}
