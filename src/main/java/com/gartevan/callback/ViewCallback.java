/*
 * Listener with two actions: logout, and a cache-clearing dialog given the TextView that shows the
 * cache size.
 */
package com.gartevan.callback;

import android.widget.TextView;

public interface ViewCallback {
    void logout();

    void showClearCacheDialog(TextView cacheSizeView);
}
