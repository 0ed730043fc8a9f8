// Stand-in for the Umeng share SDK's log messages (com.umeng.socialize.utils.UmengText, names as the
// SDK's cache classes read them): the SDK isn't served.
package com.umeng.socialize.utils;

public class UmengText {
    public static class CACHE {
        public static final String c = "No external storage: the share-image cache uses a fallback folder";
    }

    public static class IMAGE {
        public static final String c = "Could not close the image file streams";
        public static final String h = "Could not read the image file";
    }
}
