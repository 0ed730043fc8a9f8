/*
 * Onboarding pager. initView inflates the layout, hides the toolbar and binds the ViewPager.
 * initData inflates four page layouts into pageViews and sets an adapter that shows them in that
 * order. Tapping rl_guide_four on the fourth page opens LoginActivity and finishes this screen.
 * The adapter reads pageViews from the enclosing activity, and it is set only after the list is
 * filled.
 */
package com.gartevan.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gartevan.R;
import com.gartevan.base.BaseActivity;
import com.gartevan.login.Activity.LoginActivity;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {
    @BindView(R.id.vp_guide)
    ViewPager mViewPager;
    private List<View> pageViews;

    @Override
    protected View initView(final Bundle savedInstanceState) {
        View view = View.inflate(this, R.layout.activity_guide, null);
        frameLayout.addView(view);
        // GONE removes the toolbar from layout entirely, so it takes no space above the pager.
        mToolbar.setVisibility(View.GONE);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        pageViews = new ArrayList<>();
        View guideOne = View.inflate(this, R.layout.guide_one, null);
        View guideTwo = View.inflate(this, R.layout.guide_two, null);
        View guideThree = View.inflate(this, R.layout.guide_three, null);
        View guideFour = View.inflate(this, R.layout.guide_four, null);
        // Only the fourth page gets a click target; it is found in that page's own inflated view.
        RelativeLayout rlGuideFour = guideFour.findViewById(R.id.rl_guide_four);
        pageViews.add(guideOne);
        pageViews.add(guideTwo);
        pageViews.add(guideThree);
        pageViews.add(guideFour);

        // The adapter is set after all four pages are added, so its first getCount returns 4.
        mViewPager.setAdapter(new GuidePagerAdapter());
        rlGuideFour.setOnClickListener(this::openLoginAndFinish);
    }

    private void openLoginAndFinish(View view) {
        LoginActivity.start(this);
        finish();
    }

    private class GuidePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // The null check gives 0 pages if the adapter is asked before initData fills the list.
            if (pageViews != null) {
                return pageViews.size();
            }
            return 0;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The same View instance is reused each time a position is shown. This relies on
            // destroyItem having removed it, because adding a view that still has a parent throws
            // IllegalStateException.
            container.addView(pageViews.get(position));
            return pageViews.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page View itself serves as the key object, so identity comparison is enough.
            return view == object;
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, GuideActivity.class);
        context.startActivity(intent);
    }
}
