package com.gartevan.user.calendar;

import android.widget.EditText;
import android.widget.TextView;

public class TextFillUtils {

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

    public static boolean areStringsFilled(String... views) {
        for (String view : views) {
            if (view == null || view.toString().trim().length() == 0) {
                return false;
            }
        }

        return true;
    }

    public static boolean isBufferFilled(StringBuffer view) {
        return areStringsFilled(view.toString());
    }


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


    public static String joinStrings(String... views) {
        StringBuffer sb = new StringBuffer();
        for (String view : views) {
            if (view != null) {
                sb.append(view.toString().trim());
            }
        }
        return sb.toString();
    }



}
