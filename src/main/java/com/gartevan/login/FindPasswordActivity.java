/*
 * Password-reset screen. It inflates its layout into the base activity's frameLayout, binds views
 * against it, and sets the toolbar title. Both button clicks go to ResetPasswordPresenter, which
 * receives the input fields themselves rather than their text. The back arrow finishes the screen.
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
import com.gartevan.presenter.ResetPasswordPresenter;

public class FindPasswordActivity extends BaseActivity {
    @BindView(R.id.et_find_phone_number)
    EditText mPhoneNumber;//手机号
    @BindView(R.id.et_find_auth_code)
    EditText mEtAuthCode;//验证码
    @BindView(R.id.et_find_new_password)
    EditText mPassword;//新密码
    @BindView(R.id.tv_find_auth_code)
    TextView mAuthCode;//获取验证码
    /**
     * Built in an instance initializer, so it exists before initView runs.
     */
    private ResetPasswordPresenter presenter;

    {
        presenter = new ResetPasswordPresenter(this);
    }

    @Override
    protected View initView(final Bundle savedInstanceState) {
        View view = View.inflate(this, R.layout.activity_find_passwords, null);
        frameLayout.addView(view);
        // Binding against the inflated view rather than the window limits the lookups to this
        // layout, which is already attached to frameLayout.
        ButterKnife.bind(this, view);

        mTvTitle.setText(getString(R.string.find_password));
        return view;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
        mIvBack.setOnClickListener(this::onBackClicked);
    }

    private void onBackClicked(View view) {
        finish();
    }

    /**
     * Starts the screen with a plain Intent; no extras are read.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, FindPasswordActivity.class);
        context.startActivity(intent);
    }

    @OnClick({R.id.tv_find_auth_code, R.id.btn_finish})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_find_auth_code: // 获取验证码
                // The presenter gets the phone field and the get-code view, so it reads the number
                // itself.
                presenter.requestCode(mPhoneNumber, mAuthCode);
                break;
            case R.id.btn_finish: //点击完成修改，提交
                // Submission passes phone, code and new password fields together; any checks
                // happen in the presenter.
                presenter.onFormSubmit(mPhoneNumber, mEtAuthCode, mPassword);
                break;
        }
    }
}
