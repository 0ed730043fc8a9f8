/*
 * Listener told which field got focus, which FilterBean was selected, and each changed keyword.
 */
package com.gartevan.callback;

import android.widget.EditText;

import com.gartevan.bean.FilterBean;

public interface FilterCallback {
    void onFieldFocused(EditText field);

    void onFilterSelected(FilterBean filterBean);

    void onKeywordChanged(String keyword);
}
