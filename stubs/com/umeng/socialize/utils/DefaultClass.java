// Stand-in for the Umeng share SDK's fallback values (com.umeng.socialize.utils.DefaultClass, names
// as the SDK's cache classes call them): the SDK isn't served.
package com.umeng.socialize.utils;

public class DefaultClass {
    /** The image bytes used when a file can't be read: none. */
    public static byte[] a() {
        return new byte[0];
    }

    /** The cache root used when neither external storage nor the app cache folder can be had. */
    public static String b() {
        return System.getProperty("java.io.tmpdir", "");
    }
}
