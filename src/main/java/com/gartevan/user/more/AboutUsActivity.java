/*
 * Opens the about screen: the base activity's toolbar gets this screen's title and colours, the
 * layout goes into its content frame with the app's version name, and two rows open the agreement
 * and privacy screens.
 */
package com.gartevan.user.more;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gartevan.R;
import com.gartevan.base.BaseActivity;
import com.gartevan.utils.AppInfoUtils;

/**
 * Shows the app's version, with rows opening the user agreement and the privacy policy.
 */
public class AboutUsActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, AboutUsActivity.class));
    }

    @Override
    protected View initView(Bundle savedInstanceState) {
        // The inflated layout is added to the base activity's frame, not set as the content view,
        // so the base toolbar stays above it.
        View view = View.inflate(this, R.layout.activity_about_us, null);
        frameLayout.addView(view);
        setToolbarColor("#FAFAFA");
        setTextColor("#222222", "#364EFF");
        mTvTitle.setText("关于我们");
        Glide.with(this).load(R.mipmap.back1).into(mIvBack);
        ((TextView) view.findViewById(R.id.tv_about_version)).setText("版本 " + AppInfoUtils.getVersionName(this));
        return view;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initEvent() {
        // initEvent finds these rows by id on the activity, so the layout must already be in
        // frameLayout by then.
        findViewById(R.id.tv_about_agreement).setOnClickListener(v -> startActivity(new Intent(this, ServiceActivity.class)));
        findViewById(R.id.tv_about_privacy).setOnClickListener(v -> startActivity(new Intent(this, PrivacyWebActivity.class)));
    }
}
