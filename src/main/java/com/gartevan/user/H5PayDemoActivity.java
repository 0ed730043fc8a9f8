package com.gartevan.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.gartevan.R;

/**
 * 
 * H5支付示例,使用H5PayCallback来做回调
 *
 */
public class H5PayDemoActivity extends Activity {
	
	/**
	 * 用于加载H5携带支付宝支付功能的webview
	 */
	private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		// Finishes at once when the intent carries no extras or reading them throws.
		Bundle bundle = null;
		try {
			// 获得接收数据
			Intent data = getIntent();
			// extras对象
			bundle = data.getExtras();
			if (bundle == null) {
				finish();
				return;
			}
		} catch (Exception e) {
			finish();
			return;
		}

		String url;
		try {
			// 获得URl
			url = bundle.getString("url");
		} catch (Exception e) {
			finish();
			return;
		}

        // With an empty url, an error dialog is shown, and it finishes the activity only when
        // confirmed.
        if (TextUtils.isEmpty(url)) {
            new AlertDialog.Builder(this).setTitle(R.string.error)
                            .setMessage(R.string.error_missing_h5_pay_url)
                            .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            }).show();
        }

		// Must run before setContentView; Android throws if a window feature is requested after
		// content is added.
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);

		// 动态生成一个LinearLayout
		LinearLayout layout = new LinearLayout(getApplicationContext());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		layout.setOrientation(LinearLayout.VERTICAL);

		setContentView(layout, params);
		// 动态生成一个webView
		webView = new WebView(getApplicationContext());
		// A weight of 1 lets the WebView take all the space in the vertical layout.
		params.weight = 1;
		webView.setVisibility(View.VISIBLE);
		layout.addView(webView, params);

        // 开启JavaScript支持
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

		CookieManager.getInstance().setAcceptCookie(true);

		// setAcceptThirdPartyCookies exists only from API 21 (Lollipop).
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
		}

		webSettings.setDomStorageEnabled(true);

        // 启用H5携带支付宝支付功能
        webView.setVerticalScrollbarOverlay(true);
        webView.setWebViewClient(new PayWebViewClient());
        webView.loadUrl(url);

        if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

    }


    /**
     * 增加对页面的回退处理，如果点击返回键，触发了webview的Back事件，finish掉webview
     */
    @Override
    public void onBackPressed() {
        // Back walks the WebView history first and closes the screen only when there is nothing
        // left to go back to.
        if (webView.canGoBack()) {
        	webView.goBack();
        } else {
        	finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * 销毁Activity,统一销毁webView
     */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Any error from destroy is swallowed, and the field is nulled so later callbacks find no
		// WebView.
		if (webView != null) {
			webView.removeAllViews();
			try {
				// 调用webview的destroy方法
				webView.destroy();
			} catch (Throwable e) {
			}
			webView = null;
		}
	}

    /**
     * 自定义WebViewClient
     *
     */
	private class PayWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean isIntercepted = false;

            // Returning true stops the WebView from loading anything that does not start with
            // "http".
            if (!url.startsWith("http") && !url.startsWith("https")) {
                return true;
            }

            PayTask task = new PayTask(H5PayDemoActivity.this);
            // PayTask sees every http(s) URL first. Its result URL is loaded through
            // runOnUiThread, since WebView calls must run on the UI thread.
            isIntercepted = task.payInterceptorWithUrl(url, true, new H5PayCallback() {
                @Override
                public void onPayResult(final H5PayResultModel result) {
                    final String url = result.getReturnUrl();
                    // 支付宝支付结果回调
                    if (!TextUtils.isEmpty(url)) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                view.loadUrl(url);
                            }
                        });
                    }
                }
            });

            // 未被支付宝拦截时正常加载
            if (!isIntercepted) {
                view.loadUrl(url);
            }
            // Always true: the WebView never navigates by itself, and every load goes through
            // loadUrl here.
            return true;
        }
	}
}
