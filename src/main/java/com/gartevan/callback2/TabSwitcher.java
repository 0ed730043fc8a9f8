/*
 * Contract for wiring fragments into a ViewPager, giving TabLayout tabs their titles, and reacting
 * when a tab is selected.
 */
package com.gartevan.callback2;

import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

public interface TabSwitcher {

    void setupViewPager(FragmentManager fragmentManager, ViewPager viewPager, String[] fragmentClassNames);

    void setupTabsWithTitles(TabLayout tabLayout, String[] titles);

    void setupTabSelection(TabLayout tabLayout);
}
