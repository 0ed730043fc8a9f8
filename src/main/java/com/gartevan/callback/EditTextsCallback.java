/*
 * Listener handed the old, new and confirm password fields together in one call.
 */
package com.gartevan.callback;

import android.widget.EditText;

public interface EditTextsCallback {
    void changePassword(EditText oldPasswordField, EditText newPasswordField, EditText confirmPasswordField);
}
