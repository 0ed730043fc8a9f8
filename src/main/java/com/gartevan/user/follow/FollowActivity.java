/*
 * Hosts three pages in a ViewPager with a TabLayout: two RecommendFragment instances built with
 * "recommend" and "focused", and one FansFragment, under the texts in titles. initView inflates
 * the layout into the base activity's frameLayout and binds the views. initData must run after
 * initView, because it uses recommendVp and recommendStl. The intent extra "type" picks the
 * starting page and the tab that starts highlighted, and a tab listener then keeps the highlight,
 * the toolbar title and the current page in step with the chosen tab.
 */
package com.gartevan.user.follow;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.gartevan.R;
import com.gartevan.base.BaseActivity;
import com.gartevan.user.UserPagerAdapter;

import java.util.ArrayList;

public class FollowActivity extends BaseActivity implements View.OnClickListener {

    private ArrayList<Fragment> fragments = new ArrayList<>();
    private UserPagerAdapter pagerAdapter;


    @BindView(R.id.recommend_stl)
    TabLayout recommendStl;
    @BindView(R.id.recommend_vp)
    ViewPager recommendVp;

    /**
     * Indexed by tab position and used for the tab texts and, on selection, for the toolbar title,
     * so its order must match the fragments list.
     */
    private final String[] titles = new String[]{"推荐", "我的关注", "我的粉丝"};



    @Override
    protected View initView(Bundle savedInstanceState) {
        View view = View.inflate(this, R.layout.activity_follow, null);
        frameLayout.addView(view);
        ButterKnife.bind(this,view);

        setToolbarColor("#FAFAFA");
        setTextColor("#222222", "#364EFF");

        Glide.with(this).load(R.mipmap.back1).into(mIvBack);
        return view;
    }

    @Override
    protected void initData() {
        // Fragment order sets the tab order and must match titles.
        fragments.add(RecommendFragment.newInstance("recommend"));
        fragments.add(RecommendFragment.newInstance("focused"));
        fragments.add(new FansFragment());

        pagerAdapter = new UserPagerAdapter(getSupportFragmentManager(),fragments,titles);
        recommendVp.setAdapter(pagerAdapter);
        // Creates the tabs from the adapter, so getTabAt in the loop below only works after this
        // call.
        recommendStl.setupWithViewPager(recommendVp);

        // Type 1 opens the second page and type 2 the third. Any other value, including the
        // default 0, stays on the first page and leaves the toolbar title unchanged.
        if (1==getIntent().getIntExtra("type",0)){
            recommendVp.setCurrentItem(1);
            mTvTitle.setText("我的关注");
        }else if (2==getIntent().getIntExtra("type",0)){
            recommendVp.setCurrentItem(2);
            mTvTitle.setText("我的粉丝");
        }

        // Replaces each tab's look with follow_choose_tab_layout and highlights by hand the tab
        // whose index equals type, since the listener below is added only after the start page is
        // set. With type 0 the first tab is highlighted and the other two hide their icons.
        for (int i=0;i<pagerAdapter.getCount();i++){
            TabLayout.Tab tab = recommendStl.getTabAt(i);//获得每个tab
            tab.setCustomView(R.layout.follow_choose_tab_layout);
            TextView textView=tab.getCustomView().findViewById(R.id.widget_choose_icon_tab_text);
            textView.setText(titles[i]);
            textView.setTextColor(getResources().getColor(R.color.home_textColor2));
            if (i==getIntent().getIntExtra("type",0)){
                tab.getCustomView().findViewById(R.id.widget_choose_icon_tab_text).setSelected(true);
                ((TextView)tab.getCustomView().findViewById(R.id.widget_choose_icon_tab_text)).setTextColor(getResources().getColor(R.color.home_textColor4));
            }else{
                (( ImageView)tab.getCustomView().findViewById(R.id.widget_choose_icon_tab_img)).setVisibility(View.INVISIBLE);
            }

        }
        // Selecting a tab shows its icon, uses the highlight color and puts its title in the
        // toolbar; unselecting a tab hides the icon and restores the plain color.
        recommendStl.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                if (tab!=null){
                    tab.getCustomView().findViewById(R.id.widget_choose_icon_tab_text).setSelected(true);//选中状态
                }
                tab.getCustomView().findViewById(R.id.widget_choose_icon_tab_img).setSelected(true);//选中状态
                TextView textView=tab.getCustomView().findViewById(R.id.widget_choose_icon_tab_text);
                (( ImageView)tab.getCustomView().findViewById(R.id.widget_choose_icon_tab_img)).setVisibility(View.VISIBLE);

                mTvTitle.setText(titles[tab.getPosition()]);
                textView.setTextColor(getResources().getColor(R.color.home_textColor4));
                //加载对应位置Fragment
                recommendVp.setCurrentItem(tab.getPosition());
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.getCustomView().findViewById(R.id.widget_choose_icon_tab_text).setSelected(false);
                tab.getCustomView().findViewById(R.id.widget_choose_icon_tab_img).setSelected(false);
                TextView textView=tab.getCustomView().findViewById(R.id.widget_choose_icon_tab_text);
                (( ImageView)tab.getCustomView().findViewById(R.id.widget_choose_icon_tab_img)).setVisibility(View.INVISIBLE);
                textView.setTextColor(getResources().getColor(R.color.home_textColor2));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    @Override
    protected void initEvent() {
        this.mIvBack.setOnClickListener(this);
    }

     @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back: {
                finish();
                break;
            }
            default: {
                break;
            }
        }
    }
}
