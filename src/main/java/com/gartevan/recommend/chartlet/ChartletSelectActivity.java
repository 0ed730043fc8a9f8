/*
 * Hosts a two-page sticker picker: a ViewPager holding an animated-sticker fragment and a
 * static-sticker fragment, with a TabLayout whose tabs use a custom layout. initView inflates and
 * binds the views first, and then initData builds the pages, styles each tab and installs a
 * listener. That listener swaps the selected and unselected text size and colour and moves the
 * pager to the tapped tab. The back image closes the activity.
 */
package com.gartevan.recommend.chartlet;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gartevan.R;
import com.gartevan.base.BaseActivity;
import com.gartevan.user.UserPagerAdapter;

import java.util.ArrayList;

/**
 * 贴纸选择页
 */

public class ChartletSelectActivity extends BaseActivity {

    @BindView(R.id.charlet_back_img)
    ImageView charletBackImg;
    @BindView(R.id.charlet_stl)
    TabLayout charletStl;
    @BindView(R.id.charlet_vp)
    ViewPager charletVp;
    private UserPagerAdapter mAdapter;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Titles are matched to mFragments by index, so index 0 labels AnimationChartletFragment and
     * index 1 labels StaticChartletFragment; adding a page needs an entry in both places.
     */
    private final String[] mTitles = {"动态贴纸", "静态贴纸"};
    private String TAG = "ChartletSelectActivity";


    @Override
    protected void initEvent() {
    }

    @Override
    protected View initView(Bundle savedInstanceState) {
        // Inflated with no parent and then attached by hand to the container provided by the base
        // class.
        View rootView = View.inflate(this, R.layout.activity_chartlet_select, null);
        frameLayout.addView(rootView);
        mToolbar.setVisibility(View.GONE);
        // Binding must come after inflation, because the bound ids live in rootView, and before
        // initData touches charletVp or charletStl.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    protected void initData() {
        mFragments.add(new AnimationChartletFragment());
        mFragments.add(new StaticChartletFragment());
        mAdapter = new UserPagerAdapter(getSupportFragmentManager(), mFragments, mTitles);
        charletVp.setAdapter(mAdapter);
        // setupWithViewPager creates one tab per adapter page, so getTabAt(i) below has a tab for
        // every i below getCount().
        charletStl.setupWithViewPager(charletVp);
        for (int i = 0; i < mAdapter.getCount(); i++) {
            TabLayout.Tab tab = charletStl.getTabAt(i);
            tab.setCustomView(R.layout.widget_choose_icon_tab_layout);
            // The listener is attached only after this loop, so the first tab gets its selected
            // style here by hand; without this it would keep the unselected look until the user
            // switched tabs.
            if (i == 0) {
                tab.getCustomView().findViewById(R.id.widget_choose_icon_tab_text).setSelected(true);
                TextView textView = tab.getCustomView().findViewById(R.id.widget_choose_icon_tab_text);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelOffset(R.dimen.x54));
                textView.setTextColor(getResources().getColor(R.color.black22));
            }
            ((ImageView) tab.getCustomView().findViewById(R.id.widget_choose_icon_tab_img)).setVisibility(View.INVISIBLE);
            ((TextView) tab.getCustomView().findViewById(R.id.widget_choose_icon_tab_text)).setText(mTitles[i]);
        }

        // Selected tabs use size x54 and colour black22, and unselected tabs use x46 and
        // sel_video_textColor1. Sizes are read as pixel offsets and applied in px units, so both
        // states must be changed together.
        charletStl.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tab.getCustomView().findViewById(R.id.widget_choose_icon_tab_text).setSelected(true);
                tab.getCustomView().findViewById(R.id.widget_choose_icon_tab_img).setSelected(true);
                TextView textView = tab.getCustomView().findViewById(R.id.widget_choose_icon_tab_text);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelOffset(R.dimen.x54));
                textView.setTextColor(getResources().getColor(R.color.black22));
                // Keeps the pager in step when a tab is tapped directly.
                charletVp.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.getCustomView().findViewById(R.id.widget_choose_icon_tab_text).setSelected(false);
                tab.getCustomView().findViewById(R.id.widget_choose_icon_tab_img).setSelected(false);
                TextView textView = tab.getCustomView().findViewById(R.id.widget_choose_icon_tab_text);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelOffset(R.dimen.x46));
                textView.setTextColor(getResources().getColor(R.color.sel_video_textColor1));
            }

            // Reselecting the current tab changes nothing.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }


    /**
     * Reached through the generated binding, which wraps it in a debounced click listener.
     */
    @OnClick(R.id.charlet_back_img)
    public void onViewClicked() {
        finish();
    }
}
