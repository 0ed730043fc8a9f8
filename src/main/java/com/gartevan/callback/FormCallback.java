/*
 * Listener for a phone form: one call asks for a code, the other submits phone, code and password.
 */
package com.gartevan.callback;

import android.widget.EditText;
import android.widget.TextView;

public interface FormCallback {
    void requestCode(EditText phoneView, TextView codeButton);

    void onFormSubmit(EditText phoneView, EditText codeView, EditText passwordView);
}
