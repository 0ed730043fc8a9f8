package com.gartevan.view.mask;

import android.view.LayoutInflater;
import android.view.View;

/**
 * A view a guide mask shows next to its highlighted target. Offsets and gap are in dp; radius is
 * the corner radius in dp of the highlight cut around the target.
 */
public interface MaskItem {

    View createView(LayoutInflater inflater);

    int getOffsetX();

    int getOffsetY();

    int getGap();

    int getRadius();
}
