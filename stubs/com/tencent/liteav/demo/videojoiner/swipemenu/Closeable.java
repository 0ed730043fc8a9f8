// Stand-in for the video SDK demo's swipe-menu row handle: closes the row's open menu.
package com.tencent.liteav.demo.videojoiner.swipemenu;

public interface Closeable {
    void smoothCloseMenu();
}
