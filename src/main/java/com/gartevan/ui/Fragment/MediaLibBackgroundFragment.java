/*
 * Shows a two-tab pager of background materials, a recommended page and the user's own page, by
 * handing the bound TabLayout, ViewPager, fragment class names and titles to a BaseTabSwitcher
 * when init runs.
 */
package com.gartevan.ui.Fragment;

import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.gartevan.R;
import com.gartevan.base.BaseMvpFragment;
import com.gartevan.callback2.TabSwitcherProvider;
import com.gartevan.tabs.BaseTabSwitcher;

public class MediaLibBackgroundFragment extends BaseMvpFragment implements TabSwitcherProvider {

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Paired by index with tabTitles, so both arrays must keep the same length and order.
     */
    private final String [] fragmentClasses = {MediaLibBackgroundRecommendFragment.class.getName(),
                                                MediaLibBackgroundMineFragment.class.getName()};
    private final String [] tabTitles = {"优选","我的"};

    @Override
    protected void init() {
        getTabSwitcher();
    }

    @Override
    public BaseTabSwitcher getTabSwitcher() {
        // Uses the child fragment manager so the tab pages are nested inside this fragment; a new
        // switcher is built on every call.
        return new BaseTabSwitcher(getActivity(),getChildFragmentManager(),
                                   viewPager,tabLayout,fragmentClasses,tabTitles);
    }

    @Override
    @NonNull
    protected int getLayoutResId() {
        return R.layout.fragment_medialib_tab;
    }
}
