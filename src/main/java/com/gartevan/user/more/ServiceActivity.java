/*
 * Shows the user agreement page in a WebView below the base toolbar, with JavaScript enabled;
 * tapping the back icon finishes the activity. Every step runs in initView, and the other two
 * lifecycle hooks are empty.
 */
package com.gartevan.user.more;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.gartevan.R;
import com.gartevan.base.BaseActivity;

//用户协议

public class ServiceActivity extends BaseActivity {
    @Override
    protected View initView(Bundle savedInstanceState) {
        View view = View.inflate(this, R.layout.activity_web, null);
        ButterKnife.bind(this);
        setToolbarColor("#FAFAFA");
        setTextColor("#222222","#364EFF");
        mTvTitle.setText("用户协议");
        frameLayout.addView(view);
        Glide.with(this).load(R.mipmap.back1).into(mIvBack);

        // The lookup runs after addView, so the root covers the attached hierarchy. R.id.webView
        // must be a WebView.
        WebView wv = view.getRootView().findViewById(R.id.webView);
        wv.loadUrl("https://www.app-site.example/invite/register_info.html");
        wv.getSettings().setJavaScriptEnabled(true);
        //返回
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        return view;
    }

    /**
     * Left empty because initView already starts loading the agreement page.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {

    }
}
