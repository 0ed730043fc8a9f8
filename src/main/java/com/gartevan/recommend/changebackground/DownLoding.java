/*
 * Holds one lazily created shared instance and lets a caller register a DownloadOverListener,
 * which is stored for later callbacks.
 */
package com.gartevan.recommend.changebackground;

public class DownLoding {
    private static DownLoding downloadUtil;

    DownloadOverListener listener;

    public static DownLoding getInstance() {
        if (downloadUtil == null)
            downloadUtil = new DownLoding();
        return downloadUtil;

    }

    /**
     * Replaces any earlier listener; only one is kept at a time.
     */
    public void setDownloadOverListener(DownloadOverListener listener) {
        this.listener = listener;
    }


    public interface DownloadOverListener {
        void onDownLoading(int what);
    }


}
