/*
 * Preview screen that shows the image at the "FILE_PATH" extra using Glide. The back control
 * finishes without a result. The next button finishes with result code 3, the code
 * SelectPhotoActivity waits for before returning the path to its own caller.
 */
package com.gartevan.user.edit;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.gartevan.R;
import com.gartevan.base.BaseMvpActivity;

public class ShowCompilePhotoActivity extends BaseMvpActivity {


    @BindView(R.id.imgShow)
    ImageView imgShow;
    private String filePath;
    private static final int RESULT_CONFIRMED = 3;

    @Override
    protected int getContentView() {
        return R.layout.activity_show_compile_photo;
    }
    @Override
    protected void init() {

        // Expects an extras bundle that contains FILE_PATH.
        filePath=getIntent().getExtras().getString("FILE_PATH");
        Log.e("urlPath",filePath);

        Glide.with(this).load(filePath).into(imgShow);

    }



    @OnClick({R.id.tvBack, R.id.butNext})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvBack:
                finish();
                break;
            case R.id.butNext:
                // The intent carries no data, because the caller already holds the path.
                setResult(RESULT_CONFIRMED, new Intent());
                finish();
                break;
        }
    }
}
