/*
 * Listener for a screen with three actions: two take the TextView a picker fills, and showDetails
 * takes seven strings.
 */
package com.gartevan.callback;

import android.widget.TextView;

public interface ContentCallback {
    void showCityPicker(TextView labelView);

    void showDatePicker(TextView labelView);

    void showDetails(String key, String desc, String wechat, String sex, String constellation, String career, String register);
}
