/*
 * Lets the user type one label on the nickname layout. The field is prefilled from the name extra,
 * and back finishes without setting a result. Save returns the trimmed text under name with result
 * code 0, or shows a toast and stays on the screen when the text is empty.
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

/**
 * 添加标签
 */
public class EditLabelsActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Sent as the result code on save; 0 is the same number as RESULT_CANCELED.
     */
    private static final int RESULT_CODE = 0;

    @BindView(R.id.et_nickname)
    EditText mNickname;

    @Override
    protected View initView(Bundle savedInstanceState) {
        View view = View.inflate(this, R.layout.activity_edit_nickname, null);
        frameLayout.addView(view);
        ButterKnife.bind(this, view);
        setToolbarText("添加新标签", getString(R.string.save));
        setToolbarColor("#FFFFFF");
        setTextColor("#222222", "#364EFF");
        mNickname.setText(getIntent().getStringExtra("name"));
        // Puts the cursor after the prefilled text.
        mNickname.setSelection(mNickname.length());
        Glide.with(this).load(R.mipmap.back1).into(mIvBack);
        return view;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
        mIvBack.setOnClickListener(this);
        mTvMore.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_more:
                submitLabel();
                break;
        }
    }

    private void submitLabel() {
        // Trimmed first, so whitespace-only input counts as empty and gets the toast.
        String label = mNickname.getText().toString().trim();
        if(TextUtils.isEmpty(label)){
            ToastUtil.showShort(R.string.nickname_cannot_be_empty);
        }else{
            Intent intent = new Intent();
            intent.putExtra("name",label);
            setResult(RESULT_CODE,intent);
            finish();
        }
    }
}
