/*
 * Tab switcher with the same flow as BaseTabSwitcher but a different tab view and larger text: x78
 * for the selected tab and x50 for the rest, instead of x54 and x46. Both constructors go straight
 * to the base ones. With the six-argument form, the base builds the adapter and then, through
 * dynamic dispatch, runs the labelling and listener methods overridden here. Unlike the base
 * class, setup also styles every non-first tab explicitly.
 */
package com.gartevan.tabs;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartevan.R;

public class IconTabSwitcher extends BaseTabSwitcher {

    /**
     * Delegates to the base constructor, which calls the overridden methods below before this
     * constructor's body runs; that works only while this class adds no fields of its own.
     */
    public IconTabSwitcher(Context context, FragmentManager fragmentManager, ViewPager viewPager, TabLayout tabLayout, String[] fragmentClassNames, String[] tabTitles) {
        super(context, fragmentManager, viewPager, tabLayout, fragmentClassNames, tabTitles);
    }

    /**
     * Like the base version, this sets up nothing but the context, so setupViewPager has to be
     * called before the tab methods.
     */
    public IconTabSwitcher(Context context, FragmentManager fragmentManager, ViewPager viewPager, String[] fragmentClassNames) {
        super(context, fragmentManager, viewPager, fragmentClassNames);
    }

    @Override
    public void setupTabsWithTitles(TabLayout tabLayout, String[] titles) {
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < adapter.getCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            // Uses the second tab layout, which must still contain the text and image ids looked
            // up below.
            tab.setCustomView(R.layout.widget_choose_icon_tab2_layout);
            TextView text = tab.getCustomView().findViewById(R.id.widget_choose_icon_tab_text);
            text.setText(titles[i]);
            //设置文字颜色

            text.setTextColor(context.getResources().getColor(R.color.home_textColor2));
            //设置第一个被选中
            if (i == 0) {
                //设置是否被选中
                tab.getCustomView().findViewById(R.id.widget_choose_icon_tab_text).setSelected(true);
                TextView widget_choose_icon_tab_text = tab.getCustomView().findViewById(R.id.widget_choose_icon_tab_text);
                // Tab 0 gets the selected look by hand, with x78 text and the highlight color,
                // because the listener is installed only at the end.
                widget_choose_icon_tab_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelOffset(R.dimen.x78));
                widget_choose_icon_tab_text.setTextColor(context.getResources().getColor(R.color.home_textColor4));
            } else {
                //设置是否被选中
                tab.getCustomView().findViewById(R.id.widget_choose_icon_tab_text).setSelected(false);
                tab.getCustomView().findViewById(R.id.widget_choose_icon_tab_img).setSelected(false);
                TextView widget_choose_icon_tab_text = tab.getCustomView().findViewById(R.id.widget_choose_icon_tab_text);
                ImageView widget_choose_icon_tab_img = tab.getCustomView().findViewById(R.id.widget_choose_icon_tab_img);
                //隐藏图标
                widget_choose_icon_tab_img.setVisibility(View.INVISIBLE);
                widget_choose_icon_tab_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelOffset(R.dimen.x50));
                widget_choose_icon_tab_text.setTextColor(context.getResources().getColor(R.color.home_textColor2));

            }
        }
        // Installed after all custom views exist; it replaces the base styling with one that uses
        // x78 and x50.
        setupTabSelection(tabLayout);
    }

    @Override
    public void setupTabSelection(TabLayout tabLayout) {
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.M)
            public void onTabSelected(TabLayout.Tab tab) {
                tab.getCustomView().findViewById(R.id.widget_choose_icon_tab_text).setSelected(true);
                tab.getCustomView().findViewById(R.id.widget_choose_icon_tab_img).setSelected(true);
                TextView widget_choose_icon_tab_text = tab.getCustomView().findViewById(R.id.widget_choose_icon_tab_text);
                ImageView widget_choose_icon_tab_img = tab.getCustomView().findViewById(R.id.widget_choose_icon_tab_img);
                widget_choose_icon_tab_img.setVisibility(View.VISIBLE);
                widget_choose_icon_tab_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelOffset(R.dimen.x78));
                widget_choose_icon_tab_text.setTextColor(context.getResources().getColor(R.color.home_textColor4));
                // Keeps the pager on the chosen tab's page.
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            @RequiresApi(api = Build.VERSION_CODES.M)
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.getCustomView().findViewById(R.id.widget_choose_icon_tab_text).setSelected(false);
                tab.getCustomView().findViewById(R.id.widget_choose_icon_tab_img).setSelected(false);
                TextView widget_choose_icon_tab_text = tab.getCustomView().findViewById(R.id.widget_choose_icon_tab_text);
                ImageView widget_choose_icon_tab_img = tab.getCustomView().findViewById(R.id.widget_choose_icon_tab_img);
                widget_choose_icon_tab_img.setVisibility(View.INVISIBLE);
                // Resets the tab to the same x50 size and plain color that non-first tabs get at
                // setup.
                widget_choose_icon_tab_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelOffset(R.dimen.x50));
                widget_choose_icon_tab_text.setTextColor(context.getResources().getColor(R.color.home_textColor2));
            }

            // Reselecting the current tab is ignored.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }
}
