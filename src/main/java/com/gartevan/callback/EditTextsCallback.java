package com.gartevan.callback;

import android.widget.EditText;

public interface EditTextsCallback {
    void onThreeFieldsChanged(EditText oldPasswordField, EditText newPasswordField, EditText confirmPasswordField);
}
