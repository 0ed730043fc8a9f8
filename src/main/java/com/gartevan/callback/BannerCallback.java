/*
 * Listener that is handed a Banner view from the com.youth.banner library through setBanner.
 */
package com.gartevan.callback;

import com.youth.banner.Banner;

public interface BannerCallback {
    void setBanner(Banner banner);
}
