// Stand-in for the video SDK demo's sticker picker panel: the tab numbers and the listeners a picker reports to.
package com.tencent.liteav.demo.videoediter.paster.view;

public class TCPasterSelectView {
    public static final int TAB_PASTER = 0;
    public static final int TAB_ANIMATED_PASTER = 1;

    public interface OnTabChangedListener {
        void onTabChanged(int tabIndex);
    }

    public interface OnAddClickListener {
        void onAdd();
    }
}
