package com.gartevan.callback;

public interface ToggleCallback {
    void onToggled(boolean toggled);
}
