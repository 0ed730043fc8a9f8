/*
 * Shows the local video picker screen: initView inflates the layout into the base frameLayout,
 * sets the title and publishes the instance in a static field, then initData fills a one-page
 * ViewPager with a fragment from the replacevideo.loacl package. The back icon closes the screen,
 * and onDestroy clears the static field.
 */
package com.gartevan.recommend.changebackground;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gartevan.R;
import com.gartevan.base.BaseActivity;
import com.gartevan.user.UserPagerAdapter;

import java.util.ArrayList;

/**
 * 本地素材库
 */
public class LocalMaterialActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.local_material_vp)
    ViewPager localMaterialVp;
    /**
     * Static handle to the live instance, readable from other classes; set in initView and null
     * again after onDestroy.
     */
    public  static LocalMaterialActivity activity;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private UserPagerAdapter mAdapter;
    /**
     * Single tab title, matching the single fragment added in initData.
     */
    private final String[] mTitlesCard = {"本地"};
    private String TAG = "LocalMaterialActivity";
    @Override
    protected View initView(Bundle savedInstanceState) {
        View inflate = View.inflate(this, R.layout.activity_local_material, null);
        // Binding fills localMaterialVp, which initData uses, so it has to run before initData.
        ButterKnife.bind(this, inflate);
        frameLayout.addView(inflate);
        mTvTitle.setText("选择视频");
        activity = this;
        return inflate;
    }

    @Override
    protected void initData() {
        mFragments.add(new com.gartevan.recommend.replacevideo.loacl.LocalFragment());
        mAdapter = new UserPagerAdapter(getSupportFragmentManager(), mFragments, mTitlesCard);
        localMaterialVp.setAdapter(mAdapter);
        localMaterialVp.setCurrentItem(0);
    }

    @Override
    protected void initEvent() {
        mIvBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back://返回
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (activity != null)
            activity = null;
    }
}
