/*
 * Hosts two child pages, MediaLibElementRecommendFragment and MediaLibElementMineFragment, behind
 * a TabLayout and ViewPager. init builds a BaseTabSwitcher from parallel arrays of page class
 * names and tab titles.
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

public class MediaLibElementFragment extends BaseMvpFragment implements TabSwitcherProvider{
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @Override
    protected void init() {
        // The returned switcher is not stored, so init depends only on what constructing it does.
        getTabSwitcher();
    }

    @NonNull
    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_medialib_tab;
    }

    /**
     * Entries pair with pageTitles by index, so both arrays must keep the same length and order.
     * Field initializers run at construction, before init reads them.
     */
    private final String[] pageClassNames = {
            MediaLibElementRecommendFragment.class.getName(),
            MediaLibElementMineFragment.class.getName()

    };
    /**
     * 标题数组
     **/
    private final String[] pageTitles = {
            "优选", "我的",

    };
    /**
     * 内容切换器
     */
    @Override
    public BaseTabSwitcher getTabSwitcher() {
        return new BaseTabSwitcher(getActivity(), getChildFragmentManager(), viewPager, tabLayout, pageClassNames, pageTitles);
    }

}
