/*
 * Shows a three-page swipe introduction and leaves for HomePageActivity from any page. initView
 * inflates the splash layout into the base activity's frameLayout, hides the toolbar and binds
 * sp_viewpager. initData then builds the three page views and gives each page's next label the
 * same click, which starts the home screen and finishes this activity. Last, it hands the list to
 * a simple adapter.
 */
package com.gartevan.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gartevan.R;
import com.gartevan.base.BaseActivity;
import com.gartevan.xiba.home.HomePageActivity;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends BaseActivity {
    @BindView(R.id.sp_viewpager)
    ViewPager sp_viewpager;
    private List<View> pageViews;
    @Override
    protected View initView(Bundle savedInstanceState) {
        // ButterKnife is bound to this inflated view, because that view is the one holding
        // sp_viewpager.
        View view =View.inflate(this, R.layout.activity_splash,null);
        frameLayout.addView(view);
        mToolbar.setVisibility(View.GONE);
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    protected void initData() {
        // sp_viewpager must already be bound here, since setAdapter is called at the end of this
        // method.
        pageViews = new ArrayList<>();
        getLayoutInflater();
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.activity_splash1, null);
        TextView textView = view.findViewById(R.id.sp_next1);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() removes the splash from the back stack, so Back from the home screen
                // does not return here.
                Intent intent = new Intent(SplashActivity.this, HomePageActivity.class);
                startActivity(intent);
                finish();
            }
        });
        View view1 = inflater.inflate(R.layout.activity_splash2, null);
        TextView textView1 = view1.findViewById(R.id.sp_next2);
        textView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SplashActivity.this, HomePageActivity.class);
                startActivity(intent);
                finish();
            }
        });

        View view2 = inflater.inflate(R.layout.activity_splash3, null);
        TextView textView2 = view2.findViewById(R.id.sp_next3);
        textView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SplashActivity.this,HomePageActivity.class);
                startActivity(intent);
                finish();
            }
        });

        // 每个页面的view数据
        pageViews.add(view);
        pageViews.add(view1);
        pageViews.add(view2);

        // 填充ViewPager的数据适配器
        // Pages appear in the order they were added. All three views are built up front and
        // reused.
        sp_viewpager.setAdapter(new ViewPagerAdatper(pageViews));
    }

    /**
     * Serves pre-built views: instantiateItem returns the view itself, so isViewFromObject can
     * compare by identity.
     */
    public class ViewPagerAdatper extends PagerAdapter {

        private List<View> pageViews;

        public ViewPagerAdatper(List<View> pageViews) {
            this.pageViews = pageViews;
        }

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A View can have only one parent, so destroyItem must remove the page before the
            // pager adds it again; otherwise addView would throw IllegalStateException.
            container.addView(pageViews.get(position));
            return pageViews.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(pageViews.get(position));
        }
    }

    @Override
    protected void initEvent() {

    }
}
