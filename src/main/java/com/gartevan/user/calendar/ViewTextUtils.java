/*
 * Shows or hides a TextView or EditText depending on whether the given text is filled, using
 * TextFillUtils for both the check and the join. Each method first collects the filled inputs into
 * a buffer. If the buffer is non-blank, the target is made visible and given the trimmed inputs
 * joined with no separator; otherwise it is set to GONE. The target must not be null when there is
 * text to set.
 */
package com.gartevan.user.calendar;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

public class ViewTextUtils {
    /**
     * For example, the text "2024-3" shows the view with "2024-3", while "  " and null together
     * hide it.
     */
    public static void setTextOrHide(TextView textView, String... texts) {
        StringBuffer sb = new StringBuffer();
        for (String text : texts) {
            if (TextFillUtils.areStringsFilled(text)) {
                sb.append(TextFillUtils.joinStrings(text));
            }
        }
        if (TextFillUtils.isBufferFilled(sb)) {
            // An INVISIBLE view also becomes VISIBLE here, because only VISIBLE counts as visible.
            if (!isTextViewVisible(textView)) {
                textView.setVisibility(View.VISIBLE);
            }
            // Sets the join of all texts, not only the filled ones; blank and null entries add
            // nothing to it.
            textView.setText(TextFillUtils.joinStrings(texts));
        } else {
            if (isTextViewVisible(textView)) {
                // Only a VISIBLE view is set to GONE; an INVISIBLE one is left as it is.
                textView.setVisibility(View.GONE);
            }
        }
    }
    public static void setEditTextOrHide(EditText editText, String... texts) {
        StringBuffer sb = new StringBuffer();
        for (String text : texts) {
            if (TextFillUtils.areStringsFilled(text)) {
                sb.append(TextFillUtils.joinStrings(text));
            }
        }
        if (TextFillUtils.isBufferFilled(sb)) {
            if (!isEditTextVisible(editText)) {
                editText.setVisibility(View.VISIBLE);
            }
            editText.setText(TextFillUtils.joinStrings(texts));
        } else {
            if (isEditTextVisible(editText)) {
                editText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same rule, with the text read from textViews and shown in editText.
     */
    public static void setTextViewsOrHide(EditText editText, TextView... textViews) {
        StringBuffer sb = new StringBuffer();
        for (TextView textView : textViews) {
            if (TextFillUtils.areViewsFilled(textView)) {
                sb.append(TextFillUtils.joinViewTexts(textView));
            }
        }
        if (TextFillUtils.isBufferFilled(sb)) {
            if (!isEditTextVisible(editText)) {
                editText.setVisibility(View.VISIBLE);
            }
            editText.setText(TextFillUtils.joinViewTexts(textViews));
        } else {
            if (isEditTextVisible(editText)) {
                editText.setVisibility(View.GONE);
            }
        }
    }

    public static void setEditTextsOrHide(EditText editText, EditText... editTexts) {
        StringBuffer sb = new StringBuffer();
        for (EditText text : editTexts) {
            if (TextFillUtils.areEditsFilled(new EditText[]{})) {
                sb.append(TextFillUtils.joinEditTexts(new EditText[]{text}));
            }
        }
        if (TextFillUtils.isBufferFilled(sb)) {
            if (!isEditTextVisible(editText)) {
                editText.setVisibility(View.VISIBLE);
            }
            editText.setText(TextFillUtils.joinEditTexts(editTexts));
        } else {
            if (isEditTextVisible(editText)) {
                editText.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Treats null as not visible, so a null view is never hidden and causes no error in the hide
     * branch.
     */
    private static boolean isTextViewVisible(TextView textView) {
        return textView != null
                && textView.getVisibility() == View.VISIBLE;
    }

    private static boolean isEditTextVisible(EditText editText) {
        return editText != null
                && editText.getVisibility() == View.VISIBLE;
    }

}
