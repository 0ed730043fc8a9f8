/*
 * Screen for merging faces. It inflates its layout into the base activity's frame, sets the title
 * and closes on the shared back button. It also reacts to the merge and exchange buttons, which
 * ButterKnife binds by id to click. Each of those two buttons shows a short toast.
 */
package com.gartevan.tool.change.face;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gartevan.R;
import com.gartevan.base.BaseActivity;

public class MergeFaceActivity extends BaseActivity {
    @Override
    protected View initView(Bundle mBundle) {
        View contentView = View.inflate(this, R.layout.activity_merge_face, null);

        frameLayout.addView(contentView);
        // Binding here also wires click() to btn_merge_face and iv_exchange.
        ButterKnife.bind(this, contentView);

        mTvTitle.setText(getString(R.string.merge_change_face));
        return contentView;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
        // mIvBack comes from BaseActivity, so it is wired by hand here rather than through
        // @OnClick.
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @OnClick({R.id.btn_merge_face, R.id.iv_exchange})
    public void click(View view) {
        // Only the two ids listed in @OnClick reach this switch.
        switch (view.getId()) {
            //合并
            case R.id.btn_merge_face:
                Toast.makeText(this, "合并", Toast.LENGTH_SHORT).show();
                break;
            //交换
            case R.id.iv_exchange:
                Toast.makeText(this, "交换", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    public static void launch(Context context) {
        context.startActivity(new Intent(context, MergeFaceActivity.class));
    }
}
