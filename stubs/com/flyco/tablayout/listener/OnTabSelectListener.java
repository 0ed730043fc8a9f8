// Stand-in for FlycoTabLayout's listener.OnTabSelectListener: told when the user taps a tab that
// was not selected (onTabSelect) or the one already selected (onTabReselect).
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
