/*
 * Screen for editing a nickname. It pre-fills the field from the "name" extra. The toolbar's save
 * text trims the input and rejects empty input with a toast; otherwise it returns the text under
 * "back_nickname" with result code 0 and finishes. The back icon finishes without setting a
 * result.
 */
package com.gartevan.user.edit;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.gartevan.R;
import com.gartevan.base.BaseActivity;
import com.gartevan.utils.ToastUtil;

public class NicknameActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.et_nickname)
    EditText mNickname;

    /**
     * Its value of 0 equals Activity.RESULT_CANCELED, which is also what the caller gets when back
     * is pressed, so a save can only be told apart by the returned intent carrying
     * "back_nickname".
     */
    private static final int NICKNAME_RESULT_CODE = 0;

    @Override
    protected void initData() {
    }

    @Override
    protected View initView(Bundle savedInstanceState) {
        // The layout is inflated without a parent and added to the base class's frameLayout.
        // ButterKnife then binds mNickname against this content view, and the setText below
        // depends on that binding having run.
        View contentView = View.inflate(this, R.layout.activity_edit_nickname, null);
        frameLayout.addView(contentView);
        ButterKnife.bind(this, contentView);
        setToolbarText("修改昵称", getString(R.string.save));
        setToolbarColor("#FFFFFF");
        setTextColor("#222222", "#364EFF");
        mNickname.setText(getIntent().getStringExtra("name"));//展示原始
        // Moves the cursor to the end of the pre-filled text.
        mNickname.setSelection(mNickname.length());
        Glide.with(this)
                .load(R.mipmap.back1)
                .into(mIvBack);
        return contentView;
    }

    @Override
    protected void initEvent() {
        mIvBack.setOnClickListener(this);
        mTvMore.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back://返回
                finish();
                break;
            case R.id.tv_more:
                saveNickname();
                break;
        }
    }

    private void saveNickname() {
        // Trimming means input made only of spaces counts as empty and is rejected.
        String nickname = mNickname.getText().toString().trim();
        if (TextUtils.isEmpty(nickname)) {
            ToastUtil.showShort(R.string.nickname_cannot_be_empty);
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("back_nickname", nickname);
        setResult(NICKNAME_RESULT_CODE, intent);
        finish();
    }

}
