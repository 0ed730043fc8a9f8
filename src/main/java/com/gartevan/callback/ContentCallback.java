package com.gartevan.callback;

import android.widget.TextView;

public interface ContentCallback {
    void showTitle(TextView labelView);

    void hideTitle(TextView labelView);

    void showDetails(String key, String desc, String wechat, String sex, String constellation, String career, String register);
}
