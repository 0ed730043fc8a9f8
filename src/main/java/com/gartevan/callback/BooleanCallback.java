package com.gartevan.callback;

public interface BooleanCallback {
    void onVisibilityChanged(boolean notifyIfLatest);
}
