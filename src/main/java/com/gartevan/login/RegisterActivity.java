/*
 * Hosts the registration form inside the base activity's frame. initView inflates the layout, sets
 * the title and binds the fields, and initEvent makes the back icon close the screen. The register
 * button passes the phone, code and password fields to an AccountPresenter. The go-login link
 * finishes back to the caller, and the social icons and the rules link show a coming-soon toast.
 */
package com.gartevan.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gartevan.R;
import com.gartevan.base.BaseActivity;
import com.gartevan.presenter.AccountPresenter;
import com.gartevan.utils.ToastUtil;

public class RegisterActivity extends BaseActivity {
    private String tag = "RegisterActivity";
    @BindView(R.id.et_register_phone_number)
    EditText mPhoneNumber;
    @BindView(R.id.et_auth_code)
    EditText mAuthCode;
    @BindView(R.id.et_phone_password)
    EditText mPassword;
    @BindView(R.id.tv_get_auth_code)
    TextView authCode;

    private AccountPresenter registerPresenter;

    /**
     * The presenter is built in the constructor, before onCreate, so it holds the activity before
     * any view exists.
     */
    public RegisterActivity() {
        registerPresenter = new AccountPresenter(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected View initView(Bundle savedInstanceState) {
        View view = View.inflate(this, R.layout.activity_registers, null);
        frameLayout.addView(view);
        mTvTitle.setText(getString(R.string.register));
        // Binding has to come after inflation, because the bound ids are looked up inside the
        // inflated view passed here.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initEvent() {
        // The back icon is wired by hand, since it belongs to the base activity's layout rather
        // than the bound view.
        mIvBack.setOnClickListener(view -> onBackClick(view));
    }

    private void onBackClick(View view) {
        finish();
    }

    @OnClick({R.id.tv_get_auth_code, R.id.btn_password_register, R.id.tv_go_login, R.id.iv_qq, R.id.iv_weibo, R.id.iv_wechat, R.id.tv_rule})
    public void click(View v) {
         if (v.getId() == R.id.btn_password_register) {
            registerPresenter.onFormSubmitted(mPhoneNumber, mAuthCode, mPassword);
        } else if (v.getId() == R.id.tv_go_login) {
            finish();
        } else if (v.getId() == R.id.iv_wechat) {
             ToastUtil.showShort(R.string.comming_soon);
         } else if (v.getId() == R.id.tv_rule) {
             ToastUtil.showShort(R.string.comming_soon);
         } else if (v.getId() == R.id.iv_qq) {
            ToastUtil.showShort(R.string.comming_soon);
        } else if (v.getId() == R.id.iv_weibo) {
             ToastUtil.showShort(R.string.comming_soon);
         }
    }

    /**
     * The login fragment calls this with its activity as the context.
     */
    public static void start(Context mainActivity) {
        Intent intent = new Intent(mainActivity, RegisterActivity.class);
        mainActivity.startActivity(intent);
    }
}
