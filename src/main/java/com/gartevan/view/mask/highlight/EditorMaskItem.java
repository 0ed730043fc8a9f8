/*
 * Describes one custom view for the guide mask. createView inflates a layout and puts the stored
 * drawable resource behind its image. The getters return the offsets, gap and radius fixed at
 * construction, for the caller to place that view.
 */
package com.gartevan.view.mask.highlight;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gartevan.R;
import com.gartevan.view.mask.MaskItem;

public class EditorMaskItem implements MaskItem {
    /**
     * The defaults 2, 16, 0 and 0 are always overwritten, because the only constructor assigns
     * every field.
     */
    private int gap = 2;
    private int radius = 16;
    private int offsetX = 0;
    private int offsetY = 0;
    private int backgroundRes;

    public EditorMaskItem(int offsetX, int offsetY, int gap, int radius, int backgroundRes) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.gap = gap;
        this.radius = radius;
        this.backgroundRes = backgroundRes;
    }


    @Override
    public View createView(LayoutInflater inflater) {
        // The layout is inflated with a null parent, so it is not attached anywhere here. Its root
        // must be a LinearLayout or the cast throws.
        LinearLayout root = (LinearLayout) inflater.inflate(R.layout.video_editer_mask, null);
        ImageView iv = root.findViewById(R.id.mask_iv);
        iv.setBackgroundResource(backgroundRes);
        return root;
    }

    @Override
    public int getOffsetX() {
        return offsetX;
    }

    @Override
    public int getOffsetY() {
        return offsetY;
    }


    @Override
    public int getGap() {
        return gap;
    }

    @Override
    public int getRadius() {
        return radius;
    }
}
