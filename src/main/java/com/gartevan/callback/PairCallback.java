package com.gartevan.callback;

import android.widget.EditText;

public interface PairCallback {
    void onPairChanged(EditText phoneView, EditText codeView);

    void onPairSubmitted(String openId, String accessToken);
}
