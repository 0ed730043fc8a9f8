package com.gartevan.callback;

import android.widget.EditText;
import android.widget.TextView;

public interface InputChangeCallback {
    void onInputTextChanged(EditText inputView, TextView onceView);

    void onInputsChanged(EditText phoneView, EditText codeView);
}
