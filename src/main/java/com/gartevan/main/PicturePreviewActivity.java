/*
 * Shows a single image, loaded with Glide from the URL passed in the intent, under a titled bar.
 * The "type" extra chooses whether the bar's right-hand action reads as upload. Back closes the
 * screen, and the right-hand action shows only a toast. Views are bound both against the inflated
 * layout in initView and against the activity in onCreate.
 */
package com.gartevan.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.gartevan.R;
import com.gartevan.base.BaseActivity;

public class PicturePreviewActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "PicturePreviewActivity";
    @BindView(R.id.iv_picture_preview)
    ImageView mPreview;

    @BindView(R.id.iv_picture_rl)
    RelativeLayout ivPictureRl;

    private double alpha = 0F;

    /**
     * Both extras are needed: initView reads "type" and initData reads "pictureUrl".
     */
    public static void start(Context context, String pictureUrl, String type) {
        Intent starter = new Intent(context, PicturePreviewActivity.class);
        starter.putExtra("pictureUrl", pictureUrl);
        starter.putExtra("type", type);
        context.startActivity(starter);
    }


    @Override
    protected View initView(Bundle savedInstanceState) {
        View mView = View.inflate(this, R.layout.activity_picture_preview, null);
        frameLayout.addView(mView);
        ButterKnife.bind(this, mView);
        mTvTitle.setText(getString(R.string.picture_preview));
        String type = getIntent().getStringExtra("type");
        // Any type other than "show", for example "edit", relabels the right-hand action as
        // upload. With "show", it keeps its default text.
        if (!type.equals("show")) {
            mTvMore.setText(getString(R.string.upload));
        }
        return mView;
    }

    @Override
    protected void initData() {
        String pictureUrl = getIntent().getStringExtra("pictureUrl");
        Log.d(TAG, "initData: 1440=  " + pictureUrl);
        // If loading fails, the default background image is shown in place of the picture.
        Glide.with(this).load(pictureUrl).error(R.mipmap.default_background).into(mPreview);


    }

    @Override
    protected void initEvent() {
        mIvBack.setOnClickListener(this);
        mTvMore.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_more:
                // The upload action only shows a toast; nothing is sent.
                Toast.makeText(PicturePreviewActivity.this, "上传", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //绑定view
        ButterKnife.bind(this);
    }
}
