/*
 * Shows one video work passed in the intent under "bean": it plays it full screen at once and
 * fills in the name, view count, like count and title. When the intent carries a non-empty
 * "username", the page shows another user's work and the delete and download buttons are hidden.
 * Otherwise the logged-in user's details supply the name and both buttons are shown. All button
 * clicks go through onViewClicked, which can delete the work on the server after a confirm dialog,
 * like it, open the bottom share popup, or download the file into a folder for that video. A
 * successful share only sets the shared flag; onResume then clears it and calls reportShare, so
 * one report is sent per successful share when the page returns to the foreground.
 */
package com.gartevan.user.works;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.google.gson.Gson;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.gartevan.R;
import com.gartevan.base.BaseActivity;
import com.gartevan.bean.Success;
import com.gartevan.bean.UserDetailInfoBean;
import com.gartevan.bean.UserShareBean;
import com.gartevan.bean.WorksBean;
import com.gartevan.config.StorageConfig;
import com.gartevan.network.ApiClient2;
import com.gartevan.network.RxBeanCallback;
import com.gartevan.network.RxCallback;
import com.gartevan.network.UserDetailManager;
import com.gartevan.network.UserManager;
import com.gartevan.utils.CommonParams;
import com.gartevan.utils.EventBusUtil;
import com.gartevan.utils.FileDownloader;
import com.gartevan.utils.FileUtil2;
import com.gartevan.utils.RxTransformers;
import com.gartevan.utils.ToastUtil;
import com.gartevan.view.CustomJzvd;
import com.gartevan.view.SelectVideoDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 作品详情页
 */
public class WorksDetailActivity extends BaseActivity{


    private static final String TAG = "WorksDetailActivity";
    @BindView(R.id.select_video_cj)
    CustomJzvd selectVideoCj;
    @BindView(R.id.tv_works_class)
    TextView tvWorksClass;
    //视频，作品详情信息
    WorksBean.DataBean.UserWorksVideoListBean videoBean;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_view)
    TextView tvView;
    @BindView(R.id.tv_like)
    TextView tvLike;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_like)
    RelativeLayout rlLike;
    @BindView(R.id.play_video_iv)
    ImageView playVideoIv;
    @BindView(R.id.img_newshare)
    ImageView imgNewshare;
    @BindView(R.id.img_del)
    ImageView img_del;
    @BindView(R.id.img_down)
    ImageView img_down;


    /*********弹窗和分享相关弹窗********/
    private PopupWindow sharePopup;
    private View popupView;
    //分享用的logo图片地址
    private String logoUrl = "http://www.videoapp.example/invite/logo.png";
    UMShareListener shareCallback;
    //上次用户执行了分享动作
    private Boolean shared = false;


    /*************用户信息**********/
    private UserDetailInfoBean userInfo;
    /**
     * Stays empty unless the intent supplies a non-empty "username"; when filled it marks the page
     * as showing another user's work.
     */
    private String username = "";


    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the fields against the window; initView binds them again to the layout it inflates
        // itself.
        ButterKnife.bind(this);
    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected void initData() {

    }

    /**
     * Builds the page content and returns it after adding it to the base class's frameLayout; it
     * also creates the share popup that showSharePopup relies on.
     */
    @Override
    protected View initView(Bundle savedInstanceState) {
        View view = View.inflate(this, R.layout.activity_worksdetail, null);
        ButterKnife.bind(this, view);

        Log.e("username-2", "" + getIntent().getStringExtra("username"));

        mToolbar.setVisibility(View.GONE);
        // The "bean" extra must be present, because the next lines dereference videoBean straight
        // away.
        videoBean = (WorksBean.DataBean.UserWorksVideoListBean) getIntent().getSerializableExtra("bean");

        // Sets up the player with an empty title in full-screen mode; startVideo then begins
        // playback without waiting for a tap.
        selectVideoCj.setUp(videoBean.getVideoUrl(), "", Jzvd.SCREEN_WINDOW_FULLSCREEN);
        selectVideoCj.thumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        selectVideoCj.startVideo();

        // A missing extra and an empty string are treated alike; both fall into the else branch
        // and show the logged-in user's own work.
        if (!"".equals(getIntent().getStringExtra("username")) && getIntent().getStringExtra("username") != null) {
            username = getIntent().getStringExtra("username");
            tvName.setText("@" + username);
            img_del.setVisibility(View.GONE);
            img_down.setVisibility(View.GONE);
        } else {
            // For the user's own work the name comes from the stored user detail info, and delete
            // and download become available.
            userInfo = UserDetailManager.getInstance().getUserDetailInfo();
            tvName.setText("@" + userInfo.getUserName());
            img_del.setVisibility(View.VISIBLE);
            img_down.setVisibility(View.VISIBLE);
        }


        // Blank or missing counts fall back to zero; for example "25" shows as "25次浏览" and null
        // shows as "0次浏览".
        if (!TextUtils.isEmpty(videoBean.getViewNumber())) {
            tvView.setText(videoBean.getViewNumber() + "次浏览");
        } else {
            tvView.setText("0次浏览");
        }

        // Defaulting to "0" keeps the like text numeric, which likeWork needs when it parses the
        // text and adds one.
        if (!TextUtils.isEmpty(videoBean.getLikedNumber())) {
            tvLike.setText(videoBean.getLikedNumber());
        } else {
            tvLike.setText("0");
        }

        tvTitle.setText(videoBean.getTitle());
        frameLayout.addView(view);
        initSharePopup();
        // The like area is hidden on this page whether or not the work belongs to the user.
        rlLike.setVisibility(View.GONE);
        return view;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops and releases every player when the page loses focus; onResume does not restart
        // playback.
        Jzvd.releaseAllVideos();
    }


    /**
     * Sends a JSON body with app id, timestamp, language, user id, video id and classType "works"
     * to the delete endpoint. Only a success return code has any effect; errors and other codes
     * leave the page open with no message.
     */
    private void deleteVideo(final String videoId) {

        String userId = UserManager.getInstance().getUserIdString();

        Gson gson = new Gson();
        Map<String, String> params = new HashMap<>();
        params.put("appID", CommonParams.appPackageName);
        params.put("timeStamp", CommonParams.timeStamp);
        params.put("langID", CommonParams.language);
        params.put("userId", userId);
        params.put("videoId", videoId);
        params.put("classType", "works");
        String json = gson.toJson(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        ApiClient2.api().deleteUserVideo(body).compose(RxTransformers.<Success>bindActivity(WorksDetailActivity.this)).subscribe(new Observer<Success>() {
            @Override
            public void onNext(Success mSuccess) {
                onDeleteResult(mSuccess);
            }

            @Override
            public void onSubscribe(Disposable d) {

            }
            // On the success code it posts an event, closes this page and then shows a toast.
            public void onDeleteResult(Success success){
                if (success.getReturnCode().equals("0000")) {

                    EventBusUtil.postInfoEvent(32, "0x0020");
                    finish();
                    Toast.makeText(WorksDetailActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }


    /************ OnClick functions **************/
    @OnClick({R.id.ig_back, R.id.rl_like, R.id.img_del, R.id.img_newshare, R.id.img_down})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.ig_back:
                this.finish();
                break;
            case R.id.rl_like:
                likeWork();
                break;
            case R.id.img_del:
                // Deletion runs only from the dialog's confirm button; cancelling just dismisses
                // the dialog.
                final SelectVideoDialog dialog = new SelectVideoDialog(this);
                dialog.setDownloadText(getResources().getString(R.string.confirm));
                dialog.setMessage(getResources().getString(R.string.confirm_delete))
                        .setDownloadDialogListener(new SelectVideoDialog.DownloadDialogListener() {
                            @Override
                            public void onDownloadClick() {
                                // The numeric video id becomes a string by concatenation, for
                                // example 42 becomes "42".
                                deleteVideo("" + videoBean.getVideoId());
                                dialog.dismiss();
                            }

                            @Override
                            public void cancelBnClick() {
                                dialog.dismiss();
                            }
                        })
                        .show();
                break;
            case R.id.img_newshare:
                showSharePopup();
                break;
            case R.id.img_down:
                // The download goes into pendingPath/<videoId>, for example pendingPath + "/42"
                // for id 42, and starts only if makeDirectory reports success.
                if(FileUtil2.getInstance().makeDirectory(StorageConfig.pendingPath + File.separator + videoBean.getVideoId())){
                    downloadVideo(videoBean.getVideoUrl(),StorageConfig.pendingPath + File.separator + videoBean.getVideoId());
                }
                break;

        }
    }

    /**
     * Posts the same common fields plus the video id to the like endpoint. The reply body is
     * ignored; on success the icon and text style switch to the liked state, and the count goes up
     * by parsing the displayed text, so "7" becomes "8".
     */
    private void likeWork() {

        String userId = UserManager.getInstance().getUserIdString();

        Gson gson = new Gson();
        Map<String, String> params = new HashMap<>();
        params.put("appID", CommonParams.appPackageName);
        params.put("timeStamp", CommonParams.timeStamp);
        params.put("langID", CommonParams.language);
        params.put("userId", userId);
        params.put("videoId", videoBean.getVideoId() + "");
        String json = gson.toJson(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        ApiClient2.api().newVideoLike(body).compose(RxTransformers.bindActivity(WorksDetailActivity.this)).subscribe(new RxCallback<Object>(this) {
            @Override
            public void onSuccess(Object o, String returnMessage) {

                playVideoIv.setImageResource(R.mipmap.like2);
                tvLike.setBackgroundResource(R.drawable.sel_video_like_text_shape1);
                tvLike.setTextColor(getResources().getColor(R.color.sel_video_bg));
                int likeNumber = Integer.parseInt(tvLike.getText().toString());
                likeNumber++;
                tvLike.setText(likeNumber + "");
            }
        });
    }

    /**
     * Relies on initSharePopup having created sharePopup.
     */
    public void showSharePopup() {
        //  设置界面位置
        sharePopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * The back key first closes an open share popup and consumes the event; with no popup showing
     * it finishes the page. Other keys return false so default handling still applies.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // 处理按下了返回键之后的逻辑

            if (sharePopup != null && sharePopup.isShowing()) {
                sharePopup.dismiss();
                return true;
            }
            finish();
        }
        return false;
    }

    /**
     * The popup is built once and reused. The background drawable is set together with outside
     * touch so that a tap outside the popup closes it.
     */
    private void initSharePopup() {
        popupView = LayoutInflater.from(this).inflate(R.layout.pop_share_layout, null);
        sharePopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置可以获取焦点
        sharePopup.setFocusable(true);
        //  设置背景
        sharePopup.setBackgroundDrawable(new BitmapDrawable());
        //设置可以点击外部关闭窗口
        sharePopup.setOutsideTouchable(true);
        //设置窗口可以点击
        sharePopup.setTouchable(true);
        //设置动画
        sharePopup.setAnimationStyle(R.style.mypopwindow_ainm_style);

        //初始化弹窗元素
        TextView exitText = popupView.findViewById(R.id.pop_exit_text);
        ImageView wxView = popupView.findViewById(R.id.pop_preview_wx);
        ImageView pyqView = popupView.findViewById(R.id.pop_preview_pyq);
        //  设置 Popup 点击监听器
        exitText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePopup.dismiss();
            }
        });

        // The two share targets differ only in platform, WEIXIN here and WEIXIN_CIRCLE below. Both
        // send the same page with the description "作品" and the logged-in user's name, not the
        // username shown on screen.
        wxView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareWebPage(WorksDetailActivity.this, videoBean.getTitle(), videoBean.getVideoUrl(), UserManager.getInstance().getUser().getUserName(), logoUrl, videoBean.getCoverUrl(), "作品", SHARE_MEDIA.WEIXIN);
            }
        });

        pyqView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareWebPage(WorksDetailActivity.this, videoBean.getTitle(), videoBean.getVideoUrl(), UserManager.getInstance().getUser().getUserName(), logoUrl, videoBean.getCoverUrl(), "作品", SHARE_MEDIA.WEIXIN_CIRCLE);
            }
        });
    }

    /**
     * Reports a share with only app id, timestamp, language and user id; no video id is sent. The
     * toast text depends on the reply: if the return message equals a fixed success text, a local
     * success message is shown, otherwise the server's message is shown. onSuccess only logs.
     */
    public void reportShare() {
        String userId = UserManager.getInstance().getUserIdString();

        Gson gson = new Gson();
        Map<String, String> params = new HashMap<>();
        params.put("appID", CommonParams.appPackageName);
        params.put("timeStamp", CommonParams.timeStamp);
        params.put("langID", CommonParams.language);
        params.put("userId", userId);
        String json = gson.toJson(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        ApiClient2.api().getUserShare(body)
                .compose(RxTransformers.<UserShareBean>bindActivity(WorksDetailActivity.this))
                .subscribe(new RxBeanCallback<UserShareBean>(this) {
                    @Override
                    public void onNext(UserShareBean bean) {
                        super.onNext(bean);
                        if (bean != null) {
                            if ("服务处理成功".equals(bean.getReturnMessage())) {
                                Toast.makeText(WorksDetailActivity.this, "分享作品成功", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(WorksDetailActivity.this, bean.getReturnMessage() + "", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onStart() {
                        Log.e("xxxx", "请求开始");
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(UserShareBean userShareBean) {
                        Log.e("xxxx", userShareBean.getReturnMessage() + "----" + userShareBean.getReturnCode());

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e("xxxx", "请求失败");
                    }
                });
    }


    /**
     * 下载作品
     */
    private void downloadVideo(String videoUrl,String outputPath) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle(R.string.download_loading);
        dialogBuilder.setCancelable(false);
        View view = View.inflate(this, R.layout.dialog_upload, null);
        dialogBuilder.setView(view);
        ProgressBar pbPreviewDialog = view.findViewById(R.id.pb_preview_dialog);
        NumberProgressBar npbUploadVideoDialog = view.findViewById(R.id.npb_upload_video_dialog);
        pbPreviewDialog.setMax(100);
        AlertDialog dialog = dialogBuilder.show();

        FileDownloader.getInstance().download(videoUrl, outputPath, new FileDownloader.DownloadListener() {
            @Override
            public void onDownloadSuccess(String path) {
                dialog.dismiss();
                ToastUtil.showShort(R.string.works_download_successfully);
            }

            @Override
            public void onDownloading(int progress) {
                pbPreviewDialog.setProgress(progress);
            }

            @Override
            public void onDownloadFailed() {
                dialog.dismiss();
                ToastUtil.showShort(R.string.works_download_err);
            }
        });
    }

    /**
     * Builds the link to the share page with the video url, title, user name and cover url as
     * query values. Uri.encode turns "a b" into "a%20b". logoUrl is used only as the thumbnail,
     * and the cover travels only inside the link.
     */
    public void shareWebPage(Activity act, String title, String url, String userName, String logoUrl, String coverUrl, String desc, SHARE_MEDIA platform) {
        // Title, link, user name and cover go into the query string percent-encoded.
        UMWeb web = new UMWeb("http://www.videoapp.example/cs/fx.html?VideoUrl=" + Uri.encode(url)+"&title="+Uri.encode(title)+"&name="+Uri.encode(userName)+"&coverUrl="+Uri.encode(coverUrl));
        web.setTitle(title);
        web.setThumb(new UMImage(act, logoUrl));
        web.setDescription(desc);

        new ShareAction(act).withMedia(web).setPlatform(platform)
                .setCallback(logShareListener).share();
    }

    /**
     * Only onResult changes state: it sets shared so that onResume sends the share report. Start,
     * error and cancel are only logged.
     */
    UMShareListener logShareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
            Log.e(TAG,"onStart!");
        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.e(TAG,"onResult!");
            shared = true;
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Log.e(TAG,"onError!");
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Log.e(TAG,"onCancel!");
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the result on to the share library, which needs it to finish shares that returned
        // from another app.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e(TAG,"onResume");
        // The flag is cleared before reporting, so a single successful share produces a single
        // report even if onResume runs again.
        if (shared) {
            shared = false;
            reportShare();
        }
    }
}
