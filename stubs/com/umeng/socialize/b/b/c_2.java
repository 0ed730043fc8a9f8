// Part of the stand-in for the Umeng share SDK: the share-image cache path, companion of the cache
// classes a_2 and b_2 beside it (names as they call it).
package com.umeng.socialize.b.b;

public class c_2 {
    /** The share-image cache folder with a trailing separator; a_2.a() sets it and trims it. */
    public static String d = "";
}
