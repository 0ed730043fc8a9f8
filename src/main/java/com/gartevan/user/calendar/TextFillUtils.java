/*
 * Null-tolerant helpers that check whether text views, edit texts or strings hold non-blank text,
 * and that join their trimmed contents. A value counts as filled only when it is not null and
 * still has characters after trim. The checks return false at the first unfilled value, and the
 * joins skip null entries.
 */
package com.gartevan.user.calendar;

import android.widget.EditText;
import android.widget.TextView;

public class TextFillUtils {

    /**
     * With no arguments the loop never runs and the result is true; the same holds for the other
     * two checks.
     */
    public static boolean areViewsFilled(TextView... views) {
        for (TextView view : views) {
            if (view == null || view.getText().toString().trim().length() == 0) {
                return false;
            }
        }

        return true;
    }

    public static boolean areEditsFilled(EditText... views) {
        for (EditText view : views) {
            if (view == null || view.getText().toString().trim().length() == 0) {
                return false;
            }
        }

        return true;
    }

    public static boolean areStringsFilled(String... texts) {
        for (String text : texts) {
            if (text == null || text.toString().trim().length() == 0) {
                return false;
            }
        }

        return true;
    }

    /**
     * The buffer must not be null, because toString is called on it directly.
     */
    public static boolean isBufferFilled(StringBuffer buffer) {
        return areStringsFilled(buffer.toString());
    }


    /**
     * Joins with no separator; for example, "a " and " b" give "ab".
     */
    public static String joinViewTexts(TextView... views) {
        StringBuffer sb = new StringBuffer();
        for (TextView view : views) {
            if (view != null) {
                sb.append(view.getText().toString().trim());
            }
        }
        return sb.toString();
    }
    public static String joinEditTexts(EditText... views) {
        StringBuffer sb = new StringBuffer();
        for (EditText view : views) {
            if (view != null) {
                sb.append(view.getText().toString().trim());
            }
        }
        return sb.toString();
    }


    public static String joinStrings(String... texts) {
        StringBuffer sb = new StringBuffer();
        for (String text : texts) {
            if (text != null) {
                sb.append(text.toString().trim());
            }
        }
        return sb.toString();
    }



}
