/*
 * Listener with one method, checkVersion, which takes a single boolean flag named notifyIfLatest.
 */
package com.gartevan.callback;

public interface BooleanCallback {
    void checkVersion(boolean notifyIfLatest);
}
