/*
 * Listener with a single no-argument method, onTrigger, for a caller to fire.
 */
package com.gartevan.callback;

public interface ActionCallback {
    void onTrigger();
}
