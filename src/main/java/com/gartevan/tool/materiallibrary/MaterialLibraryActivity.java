/*
 * Shows a screen titled "媒体库" with three swipeable tabs: video, background and music material
 * lists. initView inflates the layout into the base activity's frameLayout and binds views.
 * initData builds the fragments in the same order as titles and connects them through
 * UserPagerAdapter to the ViewPager and SlidingTabLayout. initEvent makes the back icon close the
 * screen.
 */
package com.gartevan.tool.materiallibrary;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.gartevan.R;
import com.gartevan.base.BaseActivity;
import com.gartevan.user.UserPagerAdapter;

import java.util.ArrayList;

public class MaterialLibraryActivity extends BaseActivity {

    @BindView(R.id.stl_material_library)
    SlidingTabLayout mStl;
    @BindView(R.id.vp_material_library)
    ViewPager mViewPager;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Tab labels matched to fragments by index, so this order must follow the add calls in
     * initData.
     */
    private final String[] titles = {"视频","背景","音乐"};
    private UserPagerAdapter pagerAdapter;


    @Override
    protected View initView(Bundle savedInstanceState) {
        View view = View.inflate(this, R.layout.activity_material_library, null);
        frameLayout.addView(view);
        // Binding has to follow the inflate, since mStl and mViewPager are found inside this view
        // and initData uses them.
        ButterKnife.bind(this, view);

        mTvTitle.setText("媒体库");

        return view;
    }

    @Override
    protected void initData() {
        fragments.add(MaterialVideoFragment.newInstance());
        fragments.add(MaterialBackgroundFragment.newInstance());
        fragments.add(MaterialMusicFragment.newInstance());

        pagerAdapter = new UserPagerAdapter(getSupportFragmentManager(), fragments, titles);
        mViewPager.setAdapter(pagerAdapter);
        // The tab strip reads its tabs from the pager, so the pager adapter must be set first.
        mStl.setViewPager(mViewPager);
    }

    @Override
    protected void initEvent() {
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, MaterialLibraryActivity.class);
        context.startActivity(intent);
    }
}
