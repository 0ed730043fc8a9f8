/*
 * Listener for a phone form whose code button is a CountDownButton; it submits phone, code and
 * password, and loginWithPassword returns an int.
 */
package com.gartevan.callback;

import android.widget.EditText;

import com.gartevan.view.CountDownButton;

public interface VerifyCallback {
    void requestCode(EditText phoneField, CountDownButton button);

    void onFormSubmitted(EditText phoneField, EditText codeField, EditText pwdField);

    int loginWithPassword(EditText phoneField, EditText pwdField);
}
