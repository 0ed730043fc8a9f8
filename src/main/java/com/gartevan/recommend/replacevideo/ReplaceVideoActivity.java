/*
 * Builds a screen that pages between three fragments under a tab strip and styles each tab by
 * hand. initView inflates the layout into the base class's frameLayout, hides the toolbar and
 * binds the views. initData relies on those bound views, so it must run after initView. It builds
 * the fragment list, pairs it with mTitles in a UserPagerAdapter and links the TabLayout to the
 * ViewPager. It then gives every tab a custom view and registers a listener that restyles tabs as
 * the selection moves. A tip overlay is shown only on the first visit, and that visit is tracked
 * through a value kept in shared preferences.
 */
package com.gartevan.recommend.replacevideo;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gartevan.R;
import com.gartevan.base.BaseActivity;
import com.gartevan.recommend.replacevideo.loacl.LocalFragment;
import com.gartevan.recommend.replacevideo.my.MyFragment;
import com.gartevan.recommend.replacevideo.tj.TuiJianFragment;
import com.gartevan.user.UserPagerAdapter;
import com.gartevan.utils.SharedPrefsUtil;

import java.util.ArrayList;

/**
 * Screen with three tabs, "推荐", "我的" and "本地", over a ViewPager. The tabs use custom views, so selected
 * and unselected styling is applied by hand here and is not taken from the TabLayout theme.
 */
public class ReplaceVideoActivity extends BaseActivity {

    @BindView(R.id.replace_back_img)
    ImageView replaceBackImg;
    @BindView(R.id.replace_stl)
    TabLayout replaceStl;
    @BindView(R.id.replace_vp)
    ViewPager replaceVp;
    @BindView(R.id.Re_video_bg)
    RelativeLayout Re_video_bg;
    @BindView(R.id.homepage_bg)
    ImageView homepage_bg;

    /**
     * Order matters: fragment i is paired with mTitles[i] by the adapter and is written into tab
     * i's label.
     */
    private ArrayList<Fragment> mFragments = new ArrayList();
    /**
     * initData reads mTitles[i] for every page the adapter reports, so it needs at least that many
     * entries or the index throws.
     */
    private final String[] mTitles = {"推荐", "我的", "本地"};
    private UserPagerAdapter mAdapter;
    private String TAG = "ReplaceVideoActivity";

    @Override
    protected View initView(Bundle savedInstanceState) {
        // Inflated with no parent and then attached to the frameLayout supplied by the base class.
        View view = View.inflate(this, R.layout.activity_replace_video, null);
        frameLayout.addView(view);
        mToolbar.setVisibility(View.GONE);
        // The bound fields stay null until this runs, so nothing may touch them before initView
        // returns.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initData() {
        mFragments.add(new TuiJianFragment());
        mFragments.add(new MyFragment());
        mFragments.add(new LocalFragment());
        mAdapter = new UserPagerAdapter(getSupportFragmentManager(), mFragments, mTitles);
        replaceVp.setAdapter(mAdapter);
        // setupWithViewPager rebuilds the tabs from the adapter, so the custom views must be set
        // after this call, as the loop below does.
        replaceStl.setupWithViewPager(replaceVp);
        for (int i = 0; i < mAdapter.getCount(); i++) {
            TabLayout.Tab tab = replaceStl.getTabAt(i);
            // A custom view replaces the default tab content, so the theme's selected styling no
            // longer applies and the text is sized and coloured here and in the listener.
            tab.setCustomView(R.layout.widget_choose_icon_tab_layout);
            if (i == 0) {
                // Tab 0 is already selected by the setup, but the listener is only registered
                // after the loop and never sees that first selection, so the selected style is
                // applied here.
                tab.getCustomView().findViewById(R.id.widget_choose_icon_tab_text).setSelected(true);
                TextView textView = tab.getCustomView().findViewById(R.id.widget_choose_icon_tab_text);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelOffset(R.dimen.x54));
                textView.setTextColor(getResources().getColor(R.color.replace_textColor1));

                // A null result is taken to mean the key was never stored. The branch then stores
                // a non-null value, so later visits take the else path and hide the overlay.
                String isFirstOpen = SharedPrefsUtil.getString2(this, "isFirstOpenSelectBg");
                Log.e(TAG, "isFirstOpen:" + isFirstOpen);
                if (isFirstOpen == null) {
                    Re_video_bg.setVisibility(View.VISIBLE);
                    homepage_bg.setBackgroundResource(R.mipmap.select_element_mask2);
                    SharedPrefsUtil.putString(this, "isFirstOpenSelectBg", "isFirstOpenSelectBg");
                } else {
                    Re_video_bg.setVisibility(View.GONE);
                }
                // A tap on the overlay hides it for the rest of this visit only; the stored flag
                // already prevents it from showing again.
                Re_video_bg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Re_video_bg.setVisibility(View.GONE);
                    }
                });
            }
            ((ImageView) tab.getCustomView().findViewById(R.id.widget_choose_icon_tab_img)).setVisibility(View.INVISIBLE);
            ((TextView) tab.getCustomView().findViewById(R.id.widget_choose_icon_tab_text)).setText(mTitles[i]);
        }
        // Selected tabs get size x54 and replace_textColor1, and unselected tabs get x46 and
        // replace_textColor2. Both sizes are pixel values read from dimension resources.
        replaceStl.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tab.getCustomView().findViewById(R.id.widget_choose_icon_tab_text).setSelected(true);
                tab.getCustomView().findViewById(R.id.widget_choose_icon_tab_img).setSelected(true);
                TextView textView = tab.getCustomView().findViewById(R.id.widget_choose_icon_tab_text);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelOffset(R.dimen.x54));
                textView.setTextColor(getResources().getColor(R.color.replace_textColor1));
                // When the change comes from swiping, the pager is already at this position and
                // the call changes nothing. When it comes from a tap, the call moves the pager.
                replaceVp.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.getCustomView().findViewById(R.id.widget_choose_icon_tab_text).setSelected(false);
                tab.getCustomView().findViewById(R.id.widget_choose_icon_tab_img).setSelected(false);
                TextView textView = tab.getCustomView().findViewById(R.id.widget_choose_icon_tab_text);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelOffset(R.dimen.x46));
                textView.setTextColor(getResources().getColor(R.color.replace_textColor2));
            }

            // Tapping the current tab again does nothing.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected void initEvent() {
    }

    @OnClick(R.id.replace_back_img)
    public void onViewClicked() {
        finish();
    }

}
