package com.gartevan.utils;

import java.util.regex.Pattern;

/**
 * Checks for e-mail addresses and mobile numbers typed by the user.
 */
public class ValidateUtil {

    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    public static boolean isEmail(String text) {
        return text != null && EMAIL.matcher(text.trim()).matches();
    }

    public static boolean isPhoneNumber(String text) {
        return PhoneUtils.isPhoneNumber(text);
    }
}
