package com.gartevan.base;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartevan.R;

/**
 * Screen with the shared toolbar (back, title, more) above frameLayout. Subclasses build their
 * content in initView, then initData and initEvent run in that order.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected View mToolbar;
    protected ImageView mIvBack;
    protected TextView mTvTitle;
    protected ImageView mIvMore;
    protected TextView mTvMore;
    protected FrameLayout frameLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        mToolbar = findViewById(R.id.toolbar);
        mIvBack = findViewById(R.id.iv_back);
        mTvTitle = findViewById(R.id.tv_title);
        mIvMore = findViewById(R.id.iv_more);
        mTvMore = findViewById(R.id.tv_more);
        frameLayout = findViewById(R.id.frame_layout);
        // Back closes the screen unless initEvent sets its own listener.
        mIvBack.setOnClickListener(v -> finish());
        View content = initView(savedInstanceState);
        // Most subclasses add their view to frameLayout themselves; a view without a parent is
        // added here.
        if (content != null && content.getParent() == null) {
            frameLayout.addView(content);
        }
        initData();
        initEvent();
    }

    protected abstract View initView(Bundle savedInstanceState);

    protected abstract void initData();

    protected abstract void initEvent();

    protected void setToolbarText(String title, String more) {
        mTvTitle.setText(title);
        mTvMore.setText(more);
    }

    /**
     * color is a string such as "#FAFAFA" for Color.parseColor.
     */
    protected void setToolbarColor(String color) {
        mToolbar.setBackgroundColor(Color.parseColor(color));
    }

    protected void setTextColor(String titleColor, String moreColor) {
        mTvTitle.setTextColor(Color.parseColor(titleColor));
        mTvMore.setTextColor(Color.parseColor(moreColor));
    }
}
