/*
 * Shows one material item from the serialized bean passed in the "bean" extra, either as an image
 * loaded with Glide or as a video that starts playing at once. The "username" extra picks the
 * mode: "1" shows the signed-in user's name with delete and download buttons, and any other value
 * shows that value as the name and hides both buttons. Delete asks for confirmation, sends a JSON
 * request to deleteUserVideo, and on return code "0000" posts an event and closes the screen.
 * Download creates a folder under the pending path and shows a progress dialog while
 * FileDownloader runs. Leaving the foreground releases every player.
 */
package com.gartevan.user.works;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.google.gson.Gson;
import com.gartevan.R;
import com.gartevan.bean.Success;
import com.gartevan.bean.UserMaterialVideoBean;
import com.gartevan.config.StorageConfig;
import com.gartevan.network.ApiClient2;
import com.gartevan.network.UserDetailManager;
import com.gartevan.network.UserManager;
import com.gartevan.utils.CommonParams;
import com.gartevan.utils.EditTypeNames;
import com.gartevan.utils.EventBusUtil;
import com.gartevan.utils.FileDownloader;
import com.gartevan.utils.FileUtil2;
import com.gartevan.utils.ImageUtil;
import com.gartevan.utils.RxTransformers;
import com.gartevan.utils.ToastUtil;
import com.gartevan.view.CustomJzvd;
import com.gartevan.view.SelectVideoDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.HashMap;

public class UserMaterialVideoDetailsActivity extends AppCompatActivity {
    @BindView(R.id.select_video_cj)
    CustomJzvd selectVideoCj;
    @BindView(R.id.tv_works_class)
    TextView   tvWorksClass;
    @BindView(R.id.tv_name)
    TextView   tvName;
    @BindView(R.id.tv_view)
    TextView   tvView;
    @BindView(R.id.img_newshare)
    ImageView  imgShare;
    @BindView(R.id.tv_like)
    TextView   tvLike;
    @BindView(R.id.tv_title)
    TextView   tvTitle;
    @BindView(R.id.rl_like)
    RelativeLayout rlLike;
    @BindView(R.id.image)
    ImageView      image;
    @BindView(R.id.img_del)
    ImageView img_del;
    @BindView(R.id.img_down)
    ImageView img_down;

    /**
     * Shown in the name label with a leading "@".
     */
    String userName = "";

    /**
     * Read from the "bean" extra in onCreate. It must be present, because getVideoUrl is called on
     * it right away.
     */
    UserMaterialVideoBean.UserMaterialVideoListBean videoBean;

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //隐藏 title
        getSupportActionBar().hide();
        //状态栏透明
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // The light status bar flag exists only from API 23 (M), so older devices get just the
        // translucent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        //竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_worksdetail);
        ButterKnife.bind(this);
        // "1" marks the item as the signed-in user's. An absent extra also takes the first branch,
        // since "1".equals(null) is false. userName is then null and the label shows "@null".
        if (!"1".equals(getIntent().getStringExtra("username"))){
            userName = getIntent().getStringExtra("username");
            img_del.setVisibility(View.GONE);
            img_down.setVisibility(View.GONE);
        }else {
            userName = UserDetailManager.getInstance().getUserDetailInfo().getUserName();
            img_del.setVisibility(View.VISIBLE);
            img_down.setVisibility(View.VISIBLE);
        }
        videoBean = (UserMaterialVideoBean.UserMaterialVideoListBean) getIntent().getSerializableExtra("bean");

        // Image paths hide the player and show the ImageView. Any other URL is handed to the video
        // player.
        if (ImageUtil.isImagePath(videoBean.getVideoUrl())) {
            selectVideoCj.setVisibility(View.GONE);
            image.setVisibility(View.VISIBLE);
            Glide.with(UserMaterialVideoDetailsActivity.this).load(videoBean.getVideoUrl()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(image);
        } else {
            selectVideoCj.setUp(videoBean.getVideoUrl(), "", Jzvd.SCREEN_WINDOW_FULLSCREEN);
            //强制填满，不留黑边
            selectVideoCj.thumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            //自动播放
            selectVideoCj.startVideo();
        }
        tvName.setText("@" + userName);
        // The class id is mapped to a display name and wrapped in "#", so a name X shows as "#X#".
        tvWorksClass.setText("#" + EditTypeNames.getEditTypeName(videoBean.getClassId()) + "#");
        tvTitle.setText(videoBean.getTitle());
        //隐藏一些控件
        rlLike.setVisibility(View.GONE);
        tvView.setVisibility(View.GONE);
        imgShare.setVisibility(View.GONE);
        rlLike.setVisibility(View.GONE);
    }

    @OnClick(R.id.ig_back)
    public void onViewClicked() {
        this.finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing every player here keeps playback from continuing after the activity leaves the
        // foreground.
        Jzvd.releaseAllVideos();
    }

    /**
     * Sends the delete request for one video id on behalf of the signed-in user, with classType
     * "material". The server reply decides between the success path and the failure toast.
     */
    private void deleteVideo(String id) {
        String userId = UserManager.getInstance().getUserIdString();
        Gson gson = new Gson();
        HashMap<String, String> bodyMap = new HashMap<>();
        bodyMap.put("appID", CommonParams.appPackageName);
        bodyMap.put("timeStamp", CommonParams.timeStamp);
        bodyMap.put("langID", CommonParams.language);
        bodyMap.put("userId", userId);
        bodyMap.put("videoId", id);
        bodyMap.put("classType", "material");
        String json = gson.toJson(bodyMap);
        // The map is sent as a JSON object body, one key per entry above.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        ApiClient2.api().deleteUserVideo(body)
                .compose(RxTransformers.bindActivity(this))
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        // Each emission is cast to Success, so a reply of any other type would
                        // throw ClassCastException here.
                        handleSuccess((Success) o);
                    }

                    public void handleSuccess(Success success) {
                        Log.e("TAG", "onNext:" + success.getReturnCode());
                        // Only "0000" counts as success. In that case the event is posted before
                        // finish(), and the toast still uses this activity as its context.
                        if (success.getReturnCode().equals("0000")){
                            EventBusUtil.postInfoEvent(33,"0x0021");
                            UserMaterialVideoDetailsActivity.this.finish();
                            Toast.makeText(UserMaterialVideoDetailsActivity.this,"删除成功",Toast.LENGTH_SHORT).show();
                        }else {
                            Toast.makeText(UserMaterialVideoDetailsActivity.this,"删除失败",Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are logged and the failure toast shows.
                        Log.e("TAG", "onError:" + e);
                        Toast.makeText(UserMaterialVideoDetailsActivity.this,"删除失败",Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @OnClick({R.id.img_del, R.id.img_down})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_del:
                SelectVideoDialog dialog = new SelectVideoDialog(this);
                // The dialog's download button is relabeled as the confirm action. Its click
                // performs the delete, and cancel only closes the dialog.
                dialog.setDownloadText(getResources().getString(R.string.confirm));
                        dialog.setMessage(getResources().getString(R.string.confirm_delete))
                        .setDownloadDialogListener(new SelectVideoDialog.DownloadDialogListener() {
                            @Override
                            public void onDownloadClick() {
                                // Appending "" turns the video id into the String that deleteVideo
                                // expects.
                                deleteVideo(videoBean.getVideoId()+"");
                                dialog.dismiss();
                            }

                            @Override
                            public void cancelBnClick() {
                                dialog.dismiss();
                            }
                        }).show();
                break;
            case R.id.img_down:
                // Files go to pendingPath/<videoId>, so id 42 saves under pendingPath/42. The
                // download starts only when makeDirectory returns true; otherwise the click does
                // nothing and gives no feedback.
                if (FileUtil2.getInstance().makeDirectory(StorageConfig.pendingPath + File.separator + videoBean.getVideoId())) {
                    downloadVideo(videoBean.getVideoUrl(), StorageConfig.pendingPath + File.separator + videoBean.getVideoId());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows a dialog that cannot be cancelled, then starts the download. The listener moves the
     * progress bar and closes the dialog with a toast on success or failure.
     */
    private void downloadVideo(String url, String savePath) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.download_loading);
        builder.setCancelable(false);
        View view = View.inflate(this, R.layout.dialog_upload, null);
        builder.setView(view);
        ProgressBar progressBar = view.findViewById(R.id.pb_preview_dialog);
        NumberProgressBar npb_upload_video_dialog = view.findViewById(R.id.npb_upload_video_dialog);
        // Progress values are measured against a max of 100, so a reported 50 shows the bar half
        // full.
        progressBar.setMax(100);
        AlertDialog dialog = builder.show();
        FileDownloader.getInstance().download(url, savePath, new FileDownloader.DownloadListener() {
            @Override
            public void onDownloadSuccess(String savePath) {
                dialog.dismiss();
                ToastUtil.showShort(R.string.works_download_successfully);
            }

            @Override
            public void onDownloading(int progress) {
                progressBar.setProgress(progress);
            }

            @Override
            public void onDownloadFailed() {
                dialog.dismiss();
                ToastUtil.showShort(R.string.works_download_err);
            }
        });
    }
}
