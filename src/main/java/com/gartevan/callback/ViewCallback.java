package com.gartevan.callback;

import android.widget.TextView;

public interface ViewCallback {
    void onRefresh();

    void bindView(TextView view);
}
