/*
 * Shows the user's bean balance and two tabbed pages, ProfitFragment and ProfitPayFragment, in a
 * ViewPager. initView adds the page layout and the balance, and initData builds the fragments, the
 * custom tab views and the selection styling. initEvent hooks up the back arrow. Tab styling is
 * kept by hand: each tab's custom text and image are recolored, selected, and shown or hidden
 * whenever the selection changes.
 */
package com.gartevan.user;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.gartevan.R;
import com.gartevan.base.BaseActivity;
import com.gartevan.bean.UserDetailInfoBean;
import com.gartevan.network.UserDetailManager;

import java.util.ArrayList;

public class BeanDetailedActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.recommend_stl)
    TabLayout recommendStl;
    @BindView(R.id.recommend_vp)
    ViewPager recommendVp;
    @BindView(R.id.tv_beans)
    TextView tvBeans;
    /**
     * The order here fixes the tab order, so index 0 pairs with tabTitles[0].
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    private UserPagerAdapter pagerAdapter;

    /**
     * This needs one entry per fragment, because the tab loop indexes it by pager position.
     */
    private final String[] tabTitles = new String[]{"收益", "支出"};

    @Override
    protected View initView(Bundle savedInstanceState) {
        View view = View.inflate(this, R.layout.activity_beandetailed, null);
        // frameLayout, mTvTitle and mIvBack belong to BaseActivity. This page is added into that
        // frame rather than set as the content view.
        frameLayout.addView(view);
        ButterKnife.bind(this, view);
        setToolbarColor("#FAFAFA");
        setTextColor("#222222", "#364EFF");
        mTvTitle.setText("来豆明细");
        // The balance is read once from the UserDetailManager singleton when the view is built.
        // This class never updates it afterwards.
        UserDetailInfoBean userDetailInfo = UserDetailManager.getInstance().getUserDetailInfo();
        tvBeans.setText(userDetailInfo.getBeansBalance() + "");
        Glide.with(this).load(Integer.valueOf(R.mipmap.back1)).into(mIvBack);
        return view;
    }

    @Override
    protected void initData() {
        fragments.add(ProfitFragment.newInstance("1"));
        fragments.add(ProfitPayFragment.newInstance("2"));
        pagerAdapter = new UserPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        recommendVp.setAdapter(pagerAdapter);
        // setupWithViewPager rebuilds the tabs from the adapter, so the custom views have to be
        // set after this call, which is what the loop below does.
        recommendStl.setupWithViewPager(recommendVp);

        // The selection listener is added after this loop, so the initial selection never reaches
        // it. That is why tab 0 is styled as selected here and the other tabs start with their
        // image hidden.
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            //获取指定位置的tab的引用
            TabLayout.Tab indexTab = recommendStl.getTabAt(i);
            //为tab添加自定义视图
            indexTab.setCustomView(R.layout.follow_choose_tab_layout);
            //设置tab文字
            TextView textView = indexTab.getCustomView().findViewById(R.id.widget_choose_icon_tab_text);
            textView.setText(tabTitles[i]);
            textView.setTextColor(getResources().getColor(R.color.home_textColor2));
            //设置第一个默认选中
            if (i == 0) {
                indexTab.getCustomView().findViewById(R.id.widget_choose_icon_tab_text).setSelected(true);
                ((TextView) indexTab.getCustomView().findViewById(R.id.widget_choose_icon_tab_text)).setTextColor(getResources().getColor(R.color.home_textColor4));
            } else {
                // INVISIBLE rather than GONE keeps the image's space, so the tab layout does not
                // shift when selection changes.
                indexTab.getCustomView().findViewById(R.id.widget_choose_icon_tab_img).setVisibility(View.INVISIBLE);
            }

        }
        recommendStl.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab != null) {
                    tab.getCustomView().findViewById(R.id.widget_choose_icon_tab_text).setSelected(true);
                }
                tab.getCustomView().findViewById(R.id.widget_choose_icon_tab_img).setSelected(true);
                TextView textView = tab.getCustomView().findViewById(R.id.widget_choose_icon_tab_text);
                tab.getCustomView().findViewById(R.id.widget_choose_icon_tab_img).setVisibility(View.VISIBLE);
                textView.setTextColor(getResources().getColor(R.color.home_textColor4));
                // Moves the pager to the page of the selected tab.
                recommendVp.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Reverses the styling that onTabSelected applies: deselects the text and image,
                // hides the image and restores the normal text color.
                tab.getCustomView().findViewById(R.id.widget_choose_icon_tab_text).setSelected(false);
                tab.getCustomView().findViewById(R.id.widget_choose_icon_tab_img).setSelected(false);

                TextView textView = tab.getCustomView().findViewById(R.id.widget_choose_icon_tab_text);
                tab.getCustomView().findViewById(R.id.widget_choose_icon_tab_img).setVisibility(View.INVISIBLE);
                textView.setTextColor(getResources().getColor(R.color.home_textColor2));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected void initEvent() {
        mIvBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds against the window's decor view after BaseActivity's onCreate; initView also binds
        // the inflated page separately.
        ButterKnife.bind(this);

    }
}
