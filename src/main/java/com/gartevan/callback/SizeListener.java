package com.gartevan.callback;

/**
 * Told the width and height of a view each time it is drawn.
 */
public interface SizeListener {
    void onSizeChanged(int width, int height);
}
