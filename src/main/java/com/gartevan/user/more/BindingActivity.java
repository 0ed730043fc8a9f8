package com.gartevan.user.more;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.umeng.socialize.UMShareAPI;
import com.gartevan.R;
import com.gartevan.base.BaseActivity;
import com.gartevan.presenter.BindingPresenter;

/**
 * Account binding: shows the saved phone and whether WeChat, Weibo and QQ are bound; tapping a
 * row signs in with that platform and binds its openid (BindingPresenter, types "2", "3", "4").
 */
public class BindingActivity extends BaseActivity {

    private BindingPresenter presenter;

    /**
     * Clears any open binding screen above the caller, so reopening it after a bind refreshes the
     * labels instead of stacking a second screen.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, BindingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected View initView(Bundle savedInstanceState) {
        View view = View.inflate(this, R.layout.activity_binding, null);
        frameLayout.addView(view);
        setToolbarColor("#FAFAFA");
        setTextColor("#222222", "#364EFF");
        mTvTitle.setText("账号绑定");
        Glide.with(this).load(R.mipmap.back1).into(mIvBack);
        presenter = new BindingPresenter(this);
        return view;
    }

    @Override
    protected void initData() {
        ((TextView) findViewById(R.id.tv_binding_phone)).setText("手机号 " + presenter.getSavedPhone());
        presenter.loadBindingStatus(findViewById(R.id.tv_binding_weibo), findViewById(R.id.tv_binding_qq),
                findViewById(R.id.tv_binding_weixin));
    }

    @Override
    protected void initEvent() {
        findViewById(R.id.ll_binding_weixin).setOnClickListener(v -> presenter.bindPlatform("2"));
        findViewById(R.id.ll_binding_weibo).setOnClickListener(v -> presenter.bindPlatform("3"));
        findViewById(R.id.ll_binding_qq).setOnClickListener(v -> presenter.bindPlatform("4"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.dismissLoading();
    }
}
