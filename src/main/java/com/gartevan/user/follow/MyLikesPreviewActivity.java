/*
 * Plays one liked video full screen and shows its details. onCreate hides the action bar, draws
 * under a translucent status bar and locks the screen to portrait. It then reads the row that
 * MyLikesActivity put in the "bean" extra, starts playback with the CustomJzvd player, and fills
 * the name, views, likes, category and title labels. Leaving the screen stops all playback in
 * onPause, and the close button finishes the activity.
 */
package com.gartevan.user.follow;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.gartevan.R;
import com.gartevan.bean.LikeVideo;
import com.gartevan.utils.EditTypeNames;
import com.gartevan.view.CustomJzvd;

public class MyLikesPreviewActivity extends AppCompatActivity {

    @BindView(R.id.select_video_cj)
    CustomJzvd selectVideoCj;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_view)
    TextView tvView;
    @BindView(R.id.tv_like)
    TextView tvLike;
    @BindView(R.id.tv_works_class)
    TextView tvWorksClass;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Dark status bar icons on a light background need API 23, so older versions only get the
        // translucent flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 23
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_mylikes_preview);
        ButterKnife.bind(this);
        // The bean comes from MyLikesActivity's item click, and every line below reads from it.
        LikeVideo.DataBean.LikeVideoListBean bean= (LikeVideo.DataBean.LikeVideoListBean) getIntent().getSerializableExtra("bean");

        selectVideoCj.setUp("http://203.0.113.10/"+bean.getVideoUrl(),"", Jzvd.SCREEN_WINDOW_FULLSCREEN);
        selectVideoCj.thumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        selectVideoCj.startVideo();

        tvName.setText("@"+bean.getUserName());
        tvView.setText(bean.getViewNumber()+"次浏览");
        tvLike.setText(bean.getLikedNumber());
        // EditTypeNames turns the category code into a name, which is then wrapped in # marks.
        tvWorksClass.setText("#"+EditTypeNames.getEditTypeName(bean.getWorksClass()) +"#");
        tvTitle.setText(bean.getTitle());

    }
    @OnClick(R.id.iv_close)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases every Jzvd player, so playback stops whenever the activity is paused, not only
        // when it is closed.
        Jzvd.releaseAllVideos();
    }
}
