/*
 * Shows the list of feedback categories and opens EditFeedbackActivity for the row that was
 * tapped. Each row passes a display label and a code from "0" to "4". The label appears on the
 * next screen, and the code is sent to the server as feedType.
 */
package com.gartevan.user.more;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.gartevan.R;
import com.gartevan.base.BaseActivity;

public class FeedbackActivity extends BaseActivity {


    @Override
    protected View initView(Bundle savedInstanceState) {
        View inflate = View.inflate(this, R.layout.activity_feedbacks, null);
        frameLayout.addView(inflate);
        ButterKnife.bind(this, inflate);
        setToolbarColor("#FAFAFA");
        setTextColor("#222222","#364EFF");
        mTvTitle.setText(getString(R.string.feedback));
        Glide.with(this).load(R.mipmap.back1).into(mIvBack);
        return inflate;
    }

    @Override
    protected void initEvent() {
        mIvBack.setOnClickListener(v->onBackClick(v));
    }

    @Override
    protected void initData() {

    }

    private void onBackClick(View v) {
        finish();
    }

    /**
     * The view id picks the pair; for the VIP row the label is "VIP" and the code is "2". An id
     * outside these five matches no case and does nothing.
     */
    @OnClick({R.id.rl_product_advice,R.id.rl_function,R.id.rl_vip,R.id.rl_about_account,R.id.rl_other})
    public void click(View v){
        switch (v.getId()){
            case R.id.rl_product_advice:
                //产品建议
                EditFeedbackActivity.start(this,"产品建议","0");

                break;
            case R.id.rl_function:
                //功能
                EditFeedbackActivity.start(this,"功能","1");
                break;
            case R.id.rl_vip:
                //VIP
                EditFeedbackActivity.start(this,"VIP","2");

                break;
            case R.id.rl_about_account:
                //账号相关

                EditFeedbackActivity.start(this,"账号相关","3");

                break;
            case R.id.rl_other:

                //其他
                EditFeedbackActivity.start(this,"其他","4");
                break;
        }
    }

    /**
     * Opens the category list; it takes no extras.
     */
    public static void start(Context context){
        Intent intent = new Intent(context, FeedbackActivity.class);
        context.startActivity(intent);
    }
}
