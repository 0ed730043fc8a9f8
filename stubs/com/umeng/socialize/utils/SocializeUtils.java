// Stand-in for the Umeng share SDK's helpers (com.umeng.socialize.utils.SocializeUtils, e() as the
// SDK's cache classes call it): the SDK isn't served.
package com.umeng.socialize.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SocializeUtils {
    /** The MD5 digest of the text as 32 lower-case hex digits, used as a cache file name. */
    public static String e(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
