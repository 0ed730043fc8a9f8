/*
 * Listener told through one boolean whether a long press is active.
 */
package com.gartevan.callback;

public interface ToggleCallback {
    void onLongPress(boolean longPressed);
}
