/*
 * Ties a ViewPager, fed by a ViewPageAdapter that is given fragment class names, to a TabLayout
 * whose tabs use a custom text-and-icon view. The six-argument constructor runs setupViewPager and
 * then setupTabsWithTitles, which ends by installing the selection listener. The selected tab
 * shows its icon with larger highlighted text and moves the pager; unselected tabs hide the icon
 * and use smaller plain text.
 */
package com.gartevan.tabs;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartevan.R;
import com.gartevan.adapter.ViewPageAdapter;
import com.gartevan.callback2.TabSwitcher;

public class BaseTabSwitcher implements TabSwitcher {

    protected Context context;
    /**
     * Built in setupViewPager and null before it; public so callers can reach the pages.
     */
    public ViewPageAdapter adapter;
    protected ViewPager viewPager;
    private String tag = "MyInitSwitcher";

    /**
     * tabTitles needs at least as many entries as adapter.getCount() returns, since the labelling
     * loop indexes it by page.
     */
    public BaseTabSwitcher(Context context, FragmentManager fragmentManager, ViewPager viewPager, TabLayout tabLayout, String[] fragmentClassNames, String[] tabTitles) {
        this.context = context;
        this.viewPager = viewPager;
        // Order matters: setupTabsWithTitles reads adapter and viewPager, and setupViewPager sets
        // both.
        setupViewPager(fragmentManager, viewPager, fragmentClassNames);
        setupTabsWithTitles(tabLayout, tabTitles);


    }

    /**
     * Stores only the context. setupViewPager must run before setupTabsWithTitles or
     * setOnPageChangeListener, because both read adapter and viewPager.
     */
    public BaseTabSwitcher(Context context, FragmentManager fragmentManager, ViewPager viewPager, String[] fragmentClassNames) {
        this.context = context;


    }


    @Override
    public void setupViewPager(FragmentManager fragmentManager, ViewPager viewPager, String[] fragmentClassNames) {

        // Kept for the selection listener and for setOnPageChangeListener. The offscreen limit of
        // 5 keeps up to five pages alive on each side of the current one, so with six fragments
        // and page 0 current, pages 1 to 5 all stay created.
        this.viewPager = viewPager;
        //创建适配器
        adapter = new ViewPageAdapter(fragmentManager, context, fragmentClassNames);
        //设置预加载页数
        viewPager.setOffscreenPageLimit(5);
        //设置适配器
        viewPager.setAdapter(adapter);
        //设置从第一页开始
        viewPager.setCurrentItem(0);
    }

    /**
     * 滑动事件监听
     *
     * @param listener 事件
     */
    public BaseTabSwitcher setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // A null listener is ignored and any earlier one stays in place; returning this allows
        // chained calls.
        if (listener != null) {
            viewPager.setOnPageChangeListener(listener);
        }
        return this;
    }

    /***
     *   设置tab标题
     *
     * @param tabLayout
     * @param titles
     */
    @Override
    public void setupTabsWithTitles(TabLayout tabLayout, String[] titles) {
        // Creates one tab per adapter page, so getTabAt(i) below finds a tab for every index of
        // the loop.
        tabLayout.setupWithViewPager(viewPager);
        //设置tabLayout 文字
        for (int i = 0; i < adapter.getCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(R.layout.widget_choose_icon_tab_layout);
            TextView widget_choose_icon_tab_text = tab.getCustomView().findViewById(R.id.widget_choose_icon_tab_text);
            // Throws ArrayIndexOutOfBoundsException if titles is shorter than the page count.
            widget_choose_icon_tab_text.setText(titles[i]);
            //设置文字颜色
            widget_choose_icon_tab_text.setTextColor(context.getResources().getColor(R.color.home_textColor2));
            //设置第一个被选中
            if (i == 0) {
                //设置是否被选中
                tab.getCustomView().findViewById(R.id.widget_choose_icon_tab_text).setSelected(true);
                // Tab 0 is styled by hand as selected, with x54 text and the highlight color. The
                // selection listener is installed only afterwards, so it does not style the
                // initial tab.
                TextView widget_choose_icon_tab_text1 = tab.getCustomView().findViewById(R.id.widget_choose_icon_tab_text);
                widget_choose_icon_tab_text1.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelOffset(R.dimen.x54));
                widget_choose_icon_tab_text1.setTextColor(context.getResources().getColor(R.color.home_textColor4));
            } else {
                //隐藏图标
                ((ImageView) tab.getCustomView().findViewById(R.id.widget_choose_icon_tab_img)).setVisibility(View.INVISIBLE);

            }
        }
        // Installed last, after every tab has its custom view, because the listener reads its
        // views through getCustomView().
        setupTabSelection(tabLayout);


    }

    @Override
    public void setupTabSelection(TabLayout tabLayout) {
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tab.getCustomView().findViewById(R.id.widget_choose_icon_tab_text).setSelected(true);
                tab.getCustomView().findViewById(R.id.widget_choose_icon_tab_img).setSelected(true);
                TextView widget_choose_icon_tab_text = tab.getCustomView().findViewById(R.id.widget_choose_icon_tab_text);
                ImageView widget_choose_icon_tab_img = tab.getCustomView().findViewById(R.id.widget_choose_icon_tab_img);
                widget_choose_icon_tab_img.setVisibility(View.VISIBLE);
                widget_choose_icon_tab_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelOffset(R.dimen.x54));
                widget_choose_icon_tab_text.setTextColor(context.getResources().getColor(R.color.home_textColor4));
                // Moves the pager to the tapped tab, keeping tab taps and pager position in step.
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.getCustomView().findViewById(R.id.widget_choose_icon_tab_text).setSelected(false);
                tab.getCustomView().findViewById(R.id.widget_choose_icon_tab_img).setSelected(false);
                TextView widget_choose_icon_tab_text = tab.getCustomView().findViewById(R.id.widget_choose_icon_tab_text);
                ImageView widget_choose_icon_tab_img = tab.getCustomView().findViewById(R.id.widget_choose_icon_tab_img);
                widget_choose_icon_tab_img.setVisibility(View.INVISIBLE);
                // Mirrors onTabSelected: the icon is hidden and the text goes back to x46 and the
                // plain color, so only the current tab looks active.
                widget_choose_icon_tab_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelOffset(R.dimen.x46));
                widget_choose_icon_tab_text.setTextColor(context.getResources().getColor(R.color.home_textColor2));
            }

            // Tapping the current tab again does nothing.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }
}
