// Stand-in for the Umeng share SDK's video-link content (com.umeng.socialize.media.UMVideo): the SDK
// isn't served.
package com.umeng.socialize.media;

public class UMVideo extends BaseMediaObject {
    public UMVideo(String url) {
        super(url);
    }
}
