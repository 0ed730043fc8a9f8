/*
 * Shows a web page in a WebView, taking the address and toolbar title from the "url" and "title"
 * extras that start sets. initData turns on JavaScript and a layout that fits the screen width. It
 * keeps link navigation inside the view and ties a progress bar to loading progress. On a
 * host-lookup or unsupported-scheme error it swaps the page for an empty view. The back key steps
 * through the view's history before closing the screen, while the toolbar back icon closes it at
 * once.
 */
package com.gartevan.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gartevan.R;
import com.gartevan.base.BaseActivity;

public class WebViewActivity extends BaseActivity {


    @BindView(R.id.wv_banner)
    WebView mWebView;
    @BindView(R.id.pb_web_view)
    ProgressBar progressBar;
    @BindView(R.id.fl_root_web_view)
    FrameLayout mRootView;
    private String TAG = "WebViewActivity";

    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected View initView(Bundle savedInstanceState) {
        View view = View.inflate(this, R.layout.activity_web_view, null);
        frameLayout.addView(view);
        ButterKnife.bind(this, view);
        // The title extra goes straight to the toolbar, so a missing extra leaves the toolbar
        // title empty.
        String title = getIntent().getStringExtra("title");
        mTvTitle.setText(title);
        return view;
    }

    @Override
    protected void initData() {
        String url = getIntent().getStringExtra("url");


        mWebView.getSettings().setJavaScriptEnabled(true);
        // A wide viewport with overview mode starts the page zoomed out to the screen width.
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setSupportZoom(true);

        // Pinch zoom stays on, and the built-in controls keep their on-screen buttons hidden.
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setDisplayZoomControls(false);

        // Loading each clicked URL in this same view and returning true keeps navigation here
        // instead of handing it to another app.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //使用WebView加载显示url
                view.loadUrl(url);
                //返回true
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                Log.d(TAG, "1336errorCode=" + errorCode);
                // Only these two codes hide the page and bar and add an empty view. Other errors
                // leave the page as it is, and each matching error adds another empty view.
                if (errorCode == WebViewClient.ERROR_HOST_LOOKUP || errorCode == WebViewClient.ERROR_UNSUPPORTED_SCHEME) {
                    progressBar.setVisibility(View.GONE);
                    mWebView.setVisibility(View.GONE);
                    View emptyView = View.inflate(WebViewActivity.this, R.layout.empty_view, null);
                    mRootView.addView(emptyView);
                }

            }
        });
        // Reaching 100 hides the bar, and any lower value shows it again, so a new page load
        // brings the bar back.
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                //newProgress 0-100
                if (newProgress == 100) {
                    //加载完毕
                    progressBar.setVisibility(View.GONE);
                } else {
                    //加载中
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }
        });

        mWebView.loadUrl(url);
    }

    @Override
    protected void initEvent() {
        // The toolbar back icon finishes at once and skips the web history that the back key walks
        // through.
        mIvBack.setOnClickListener(v -> onBackClick(v));

    }

    private void onBackClick(View v) {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Returning true consumes the key, so the activity closes only once the view has no
        // earlier page.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            // 是否有可以返回的网页 有就返回上一个网页
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
