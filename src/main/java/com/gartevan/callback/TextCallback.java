package com.gartevan.callback;

import android.widget.TextView;

public interface TextCallback {
    String getText();

    void setLabels(TextView weiboView, TextView qqView, TextView weixinView);

    void onTextSubmitted(String type);
}
