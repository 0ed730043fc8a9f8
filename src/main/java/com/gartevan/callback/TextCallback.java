/*
 * Listener that returns the saved phone, fills three binding-status views, and binds a platform by
 * type.
 */
package com.gartevan.callback;

import android.widget.TextView;

public interface TextCallback {
    String getSavedPhone();

    void loadBindingStatus(TextView weiboView, TextView qqView, TextView weixinView);

    void bindPlatform(String type);
}
