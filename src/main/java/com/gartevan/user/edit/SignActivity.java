/*
 * Screen for editing a signature. It pre-fills the field from the "sign" extra and limits input by
 * a weighted length, where characters above U+00FF count as two. On save it trims the text,
 * rejects empty input with a toast, and returns the text under "back_sign" with result code 1. The
 * back icon finishes without a result. Views are bound in onCreate against the window and again in
 * initView against the inflated content.
 */
package com.gartevan.user.edit;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.gartevan.R;
import com.gartevan.base.BaseActivity;
import com.gartevan.utils.ToastUtil;

public class SignActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.et_sign)
    EditText mSign;
    @BindView(R.id.tv_length)
    TextView tvLength;

    /**
     * 1 is the value of Activity.RESULT_FIRST_USER.
     */
    private static final int SIGN_RESULT_CODE = 1;

    @Override
    protected void initData() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected View initView(Bundle savedInstanceState) {
        View contentView = View.inflate(this, R.layout.activity_sign, null);
        frameLayout.addView(contentView);
        ButterKnife.bind(this, contentView);
        setToolbarText(getString(R.string.set_sign), getString(R.string.save));
        setToolbarColor("#FFFFFF");
        setTextColor("#222222", "#364EFF");
        mSign.setText(getIntent().getStringExtra("sign"));
        mSign.setSelection(mSign.length());
        Glide.with(this)
                .load(R.mipmap.back1)
                .into(mIvBack);

        // The filter weighs the whole current text plus the insertion, without subtracting any
        // range being replaced. If the total is 30 or less, returning null accepts the insertion
        // unchanged.
        mSign.setFilters(new InputFilter[]{new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                if (countChars(dest.toString()) + countChars(source.toString()) > 30) {

                    // Over the limit: an existing weight of 10 or more rejects the insertion.
                    // Otherwise only a prefix of the insertion is kept, sized from the existing
                    // weight w. For w = 0 it keeps 5 chars, for w = 4 (even) it keeps 5 - 2 = 3,
                    // and for w = 7 (odd) it keeps 5 - (3 + 1) = 1.
                    if (countChars(dest.toString()) >= 10) {
                        return "";
                    } else if (countChars(dest.toString()) == 0) {
                        //最大字符
                        return source.toString().substring(0, 5);
                    } else if (countChars(dest.toString()) % 2 == 0) {
                        return source.toString().substring(0, 5 - countChars(dest.toString()) / 2);
                    } else {
                        return source.toString().substring(0, 5 - (countChars(dest.toString()) / 2 + 1));
                    }
                }
                return null;
            }
        }});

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
                saveSign();
                break;
        }
    }

    // characters above U+00FF count as two
    public int countChars(String s) {
        // For example, "ab" weighs 2, "a" followed by one CJK character weighs 3, and an empty
        // string weighs 0.
        int count = 0;
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) > 255)
                count += 2;
            else
                count++;
        }
        return count;
    }

    private void saveSign() {
        // Trimmed here as well, so input made only of spaces shows the toast and nothing is
        // returned.
        String sign = mSign.getText().toString().trim();
        if (TextUtils.isEmpty(sign)) {
            ToastUtil.showShort("签名不能为空");
            return;
        }

        Intent intent = new Intent();
        intent.putExtra("back_sign", sign);
        setResult(SIGN_RESULT_CODE, intent);
        finish();
    }
}
