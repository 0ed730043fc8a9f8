/*
 * Listener for a phone form: one call asks for a code, the other logs in with phone and code.
 */
package com.gartevan.callback;

import android.widget.EditText;
import android.widget.TextView;

public interface InputChangeCallback {
    void requestCode(EditText phoneView, TextView codeButton);

    void loginWithCode(EditText phoneView, EditText codeView);
}
