package com.gartevan.callback;

import android.widget.EditText;
import android.widget.TextView;

public interface FormCallback {
    void onFieldChanged(EditText phoneView, TextView onceView);

    void onFormSubmit(EditText phoneView, EditText codeView, EditText passwordView);
}
