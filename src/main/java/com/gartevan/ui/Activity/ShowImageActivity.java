/*
 * Shows an edited image from the FILE_PATH extra using Glide and hides the next button. Only back,
 * which finishes the screen, does anything.
 */
package com.gartevan.ui.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.gartevan.R;
import com.gartevan.base.BaseMvpActivity;

/**
 * 编辑后图片预览页面
 */
public class ShowImageActivity extends BaseMvpActivity {

    @BindView(R.id.imgShow)
    ImageView imgShow;
    @BindView(R.id.butNext)
    Button butNext;

    private String filePath;

    @Override
    protected int getContentView() {
        return R.layout.activity_show_image;
    }

    @Override
    protected void init() {

        // The launching intent must carry extras with FILE_PATH, because filePath is dereferenced
        // right after.
        filePath = getIntent().getExtras().getString("FILE_PATH");
        // Paths containing ".gif" load through asGif() with DiskCacheStrategy.SOURCE. All other paths
        // load with defaults.
        if (filePath.indexOf(".gif")!=-1){
            Glide
                    .with(this)
                    .load(filePath)
                    .asGif()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(imgShow);
        }else {
            Glide.with(this).load(filePath).into(imgShow);
        }
        // The button is hidden, and its click case is empty.
        butNext.setVisibility(View.GONE);

    }


    @OnClick({R.id.imgBack, R.id.butNext})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imgBack:
                finish();
                break;
            case R.id.butNext:
                break;
        }
    }
}
