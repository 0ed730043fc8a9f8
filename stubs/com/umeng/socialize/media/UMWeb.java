// Stand-in for the Umeng share SDK's web-page content (com.umeng.socialize.media.UMWeb): the SDK
// isn't served.
package com.umeng.socialize.media;

public class UMWeb extends BaseMediaObject {
    public UMWeb(String url) {
        super(url);
    }
}
