/*
 * Shows a form for the old password, the new password and its repeat, under a toolbar whose action
 * text is the save string. Tapping that action passes the three EditText views to
 * PasswordPresenter.changePassword, and tapping the back icon closes the screen.
 */
package com.gartevan.user.more;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.gartevan.R;
import com.gartevan.base.BaseActivity;
import com.gartevan.presenter.PasswordPresenter;

//修改密码
public class UpdatePasswordActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.et_old_pwd)
    EditText etOldPwd;
    @BindView(R.id.et_new_pwd)
    EditText etNewPwd;
    @BindView(R.id.et_next_new_pwd)
    EditText etNextNewPwd;
    private PasswordPresenter presenter = new PasswordPresenter(this);

    @Override
    protected View initView(Bundle savedInstanceState) {
        View view = View.inflate(this, R.layout.activity_update_password, null);
        // Sets the title and the action text; the action view is mTvMore, which initEvent wires to
        // this activity.
        setToolbarText("修改密码", getString(R.string.save));
        setToolbarColor("#FAFAFA");
        setTextColor("#222222","#364EFF");
        frameLayout.addView(view);
        // Binds against the inflated view after addView, so the three fields are set before any
        // click can reach onClick.
        ButterKnife.bind(this,view);
        Glide.with(this).load(R.mipmap.back1).into(mIvBack);
        return view;
    }

    @Override
    protected void initData() {

    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, UpdatePasswordActivity.class));
    }

    @Override
    protected void initEvent() {
        // Both views use this activity as their listener, and onClick tells them apart by id.
        mIvBack.setOnClickListener(this);
        mTvMore.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // These cases rely on the toolbar's back icon and action text carrying the ids iv_back
            // and tv_more; any other id falls to default and does nothing.
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_more:
                // The EditText views themselves are passed, not their text.
                presenter.changePassword(etOldPwd,etNewPwd,etNextNewPwd);
                break;
            default: break;
        }
    }
}
