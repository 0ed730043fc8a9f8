/*
 * Callback pair marking when a load begins and when it finishes.
 */
package com.gartevan.callback2;

public interface OnLoadListener {
    void onStart();

    void onFinish();
}
