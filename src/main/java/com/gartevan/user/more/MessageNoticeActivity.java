/*
 * Hosts the message notices screen: a toolbar drawn under a translucent status bar, above a tab
 * strip paired with a pager. onCreate sets up the window, binds the views, then pads the toolbar
 * and calls setupTabs, which needs the bound pager and tab layout. setupTabs fills the pager with
 * one NoticeFragment titled from titles. Each tab gets a custom view whose text color and selected
 * state follow the listener below.
 */
package com.gartevan.user.more;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gartevan.R;
import com.gartevan.base.BaseApplication;
import com.gartevan.user.UserPagerAdapter;
import com.gartevan.utils.StatusBarUtil;

import java.util.ArrayList;

public class MessageNoticeActivity extends AppCompatActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recommend_stl)
    TabLayout recommendStl;
    @BindView(R.id.recommend_vp)
    ViewPager recommendVp;

    private ArrayList<Fragment> fragments = new ArrayList<>();
    private UserPagerAdapter pagerAdapter;
    /**
     * One title for each fragment in fragments; setupTabs reads both at the same position, so the
     * two must keep the same length.
     */
    private final String[] titles = {"消息"};

    public static void start(Context context){
        context.startActivity(new Intent(context,MessageNoticeActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this activity with the application object.
        BaseApplication.getApplication().addActivity(MessageNoticeActivity.this);
        getSupportActionBar().hide();
        // The translucent status flag lets content draw under the status bar; on API 23 and later,
        // the light status bar flag turns the bar's icons dark.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setContentView(R.layout.empty_view);
        ButterKnife.bind(this);
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(this);
        // The toolbar is pushed down by the status bar height so the status bar does not cover its
        // contents, since the layout reaches under the bar.
        toolbar.setPadding(0, statusBarHeight, 0, 0);
        setupTabs();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    protected void setupTabs() {
        fragments.add(new NoticeFragment());
        pagerAdapter = new UserPagerAdapter(getSupportFragmentManager(), fragments, titles);
        recommendVp.setAdapter(pagerAdapter);
        recommendStl.setupWithViewPager(recommendVp);
        // Every tab gets the same custom layout with its title. The first tab starts selected in
        // home_textColor4 and the rest start in home_textColor2, and the tab image is hidden on
        // every tab.
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            TabLayout.Tab tabAt = recommendStl.getTabAt(i);
            tabAt.setCustomView(R.layout.follow_choose_tab_layout);
            TextView textView = tabAt.getCustomView().findViewById(R.id.widget_choose_icon_tab_text);
            textView.setText(titles[i]);
            textView.setTextColor(getResources().getColor(R.color.home_textColor2));
            if (i == 0) {
                tabAt.getCustomView().findViewById(R.id.widget_choose_icon_tab_text).setSelected(true);
                ((TextView) tabAt.getCustomView().findViewById(R.id.widget_choose_icon_tab_text)).setTextColor(getResources().getColor(R.color.home_textColor4));
                ((ImageView) tabAt.getCustomView().findViewById(R.id.widget_choose_icon_tab_img)).setVisibility(View.GONE);
            } else {
                ((ImageView) tabAt.getCustomView().findViewById(R.id.widget_choose_icon_tab_img)).setVisibility(View.GONE);
            }
        }
        // Selecting a tab marks its text and image as selected, colors the text home_textColor4
        // and moves the pager to that tab's position. Unselecting a tab clears the selected state
        // and returns the text to home_textColor2.
        recommendStl.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab != null) {
                    tab.getCustomView().findViewById(R.id.widget_choose_icon_tab_text).setSelected(true);
                }
                tab.getCustomView().findViewById(R.id.widget_choose_icon_tab_img).setSelected(true);
                TextView textView = tab.getCustomView().findViewById(R.id.widget_choose_icon_tab_text);
                ImageView imageView = tab.getCustomView().findViewById(R.id.widget_choose_icon_tab_img);
                imageView.setVisibility(View.GONE);
                textView.setTextColor(getResources().getColor(R.color.home_textColor4));
                recommendVp.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.getCustomView().findViewById(R.id.widget_choose_icon_tab_text).setSelected(false);
                tab.getCustomView().findViewById(R.id.widget_choose_icon_tab_img).setSelected(false);
                TextView textView = tab.getCustomView().findViewById(R.id.widget_choose_icon_tab_text);
                ImageView imageView = tab.getCustomView().findViewById(R.id.widget_choose_icon_tab_img);
                imageView.setVisibility(View.GONE);
                textView.setTextColor(getResources().getColor(R.color.home_textColor2));
            }

            // Reselecting a tab leaves the tab and the pager as they are.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }
}
