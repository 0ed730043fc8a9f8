package com.gartevan.callback;

import android.widget.EditText;

import com.gartevan.view.CountDownButton;

public interface VerifyCallback {
    void bindCountDown(EditText phoneField, CountDownButton button);

    void onFormSubmitted(EditText phoneField, EditText codeField, EditText pwdField);

    int validateInputs(EditText phoneField, EditText pwdField);
}
