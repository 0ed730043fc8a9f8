package com.gartevan.callback;

import android.widget.EditText;

public interface PairCallback {
    void onPairChanged(EditText phoneView, EditText passwordView);

    void onPairSubmitted(String openId, String accessToken);
}
