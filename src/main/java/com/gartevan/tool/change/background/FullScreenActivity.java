/*
 * Screen in the background-changing flow that inflates its own layout into the base activity's
 * frame and relabels the shared title bar with a title and a next-step text. It also reacts to the
 * bar's back and next buttons. BaseActivity supplies frameLayout and the title-bar views, and
 * calls initView, initData and initEvent; launch opens the screen from any Context.
 */
package com.gartevan.tool.change.background;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.gartevan.R;
import com.gartevan.base.BaseActivity;

/**
 * 更换背景--全景
 */
public class FullScreenActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected View initView(Bundle mBundle) {
        View contentView = View.inflate(this, R.layout.activity_full_screen, null);

        frameLayout.addView(contentView);
        // Binds annotated members against the inflated content view only, not the whole window.
        ButterKnife.bind(this, contentView);

        mIvBack.setImageResource(R.mipmap.back);
        mTvTitle.setText(getString(R.string.change_background));
        mTvMore.setText(getString(R.string.next_step));

        return contentView;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initEvent() {
        mIvBack.setOnClickListener(this);
        // The activity itself handles both clicks; onClick tells them apart by view id.
        mTvMore.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //后退
            case R.id.iv_back:
                // Closes this screen and returns to whatever started it.
                finish();
                break;
            //下一步
            case R.id.tv_more:
                Toast.makeText(this, "下一步", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    public static void launch(Context context) {
        // No extras are put in the Intent, so the screen starts with no input.
        context.startActivity(new Intent(context, FullScreenActivity.class));
    }
}
