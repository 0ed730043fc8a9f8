/*
 * Plays the one video handed over in the launching intent and lets the viewer like it, open the
 * uploader's home page and share it. initView inflates the layout, binds the views and builds the
 * share popup once. initData reads the serialized video bean, stores it in preferences, starts
 * full-screen playback and fills the title and labels. onResume then asks the server for the
 * uploader name and the view and like counts each time the screen returns. The VideoBean field
 * feeds every request, click handler and share action, so it must be set before any of them runs,
 * and a successful share ends in the bean-reward request made by addxidou.
 */
package com.gartevan.recommend;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.Jzvd;
import cn.jzvd.JZDataSource;

import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.gartevan.R;
import com.gartevan.base.BaseActivity;
import com.gartevan.base.BaseApplication;
import com.gartevan.bean.HomepageVideoListBean;
import com.gartevan.bean.UserShareBean;
import com.gartevan.bean.VideoViewBean;
import com.gartevan.network.ApiClient2;
import com.gartevan.network.RxBeanCallback;
import com.gartevan.network.RxCallback;
import com.gartevan.network.UserManager;
import com.gartevan.user.UserHomeActivity;
import com.gartevan.utils.CommonParams;
import com.gartevan.utils.RxTransformers;
import com.gartevan.utils.SharedPrefsUtil2;
import com.gartevan.view.CustomJzvd;

import java.io.IOException;
import java.util.HashMap;

public class PlayVideoActivity extends BaseActivity {

    @BindView(R.id.play_video_iv)
    ImageView playVideoIv;
    @BindView(R.id.play_video_likeNumber_text)
    TextView playVideoLikeNumberText;
    @BindView(R.id.play_video_beansNumber_tv)
    TextView playVideoBeansNumberTv;
    @BindView(R.id.play_video_botton_ll)
    LinearLayout playVideoBottonLl;
    @BindView(R.id.play_video_cj)
    CustomJzvd playVideoCj;
    @BindView(R.id.play_video2_back)
    ImageView playVideo2Back;
    @BindView(R.id.play_video_downloading)
    TextView playVideoDownloading;
    @BindView(R.id.play_video_usernaem_text1)
    TextView playVideoUsernaemText1;
    @BindView(R.id.play_video_usernaem_text)
    TextView playVideoUsernaemText;
    @BindView(R.id.play_video_browseNumber_text)
    TextView playVideoBrowseNumberText;
    @BindView(R.id.play_video_label_text)
    TextView playVideoLabelText;
    @BindView(R.id.play_video_label_text1)
    TextView playVideoLabelText1;
    @BindView(R.id.play_video_videoName_text)
    TextView playVideoVideoNameText;
    @BindView(R.id.play_video_bg_img)
    RoundedImageView playVideoBgImg;
    @BindView(R.id.play_video_bg_img2)
    RoundedImageView playVideoBgImg2;
    @BindView(R.id.play_newshare)
    ImageView playNewshare;
    //是否点赞
    private int like = 0;

    /**
     * Root of the share popup layout, inflated once in showPopwindow; it holds the exit text and
     * the two share images whose listeners are set there.
     */
    private View contentView;
    /**
     * Created in showPopwindow from initView; openPopWindow calls it without a null check and
     * needs it to exist, while onKeyDown does check for null.
     */
    private PopupWindow popupWindow;
    /**
     * Video picked by the caller, read from the "videoBean" extra in initData; the view, like and
     * share requests all take their id, url, title and owner from here.
     */
    private HomepageVideoListBean.homePageVideoListBean VideoBean;

    /**
     * Thumbnail url attached to every share card, used instead of the video's own cover image for
     * the card picture.
     */
    private String thumbPath = "http://www.videoshare.example/invite/logo.png";


    @Override
    protected View initView(Bundle savedInstanceState) {
        // Inflated without a parent; the same view is added to the base frameLayout below and also
        // returned.
        View view = View.inflate(this, R.layout.activity_play_video, null);
        // Binds the annotated fields and onViewClicked against this inflated view, so the fields
        // can be used from the next lines on.
        ButterKnife.bind(this, view);
        //设置标题栏不可见
        mToolbar.setVisibility(View.GONE);
        //判断点赞是否点亮
        if (like == 0) {
            //没有点亮
            playVideoIv.setImageResource(R.mipmap.like);
            // Unliked look uses the shape2 background and white count text; requsetVideoLike
            // switches to the shape1 background and liked colour after a successful request.
            playVideoLikeNumberText.setBackgroundResource(R.drawable.sel_video_like_text_shape2);
            playVideoLikeNumberText.setTextColor(getResources().getColor(R.color.white));
        } else {
            //已经点亮
            playVideoIv.setImageResource(R.mipmap.like2);
            playVideoLikeNumberText.setBackgroundResource(R.drawable.sel_video_like_text_shape1);
            playVideoLikeNumberText.setTextColor(getResources().getColor(R.color.sel_video_bg));
        }
        frameLayout.addView(view);
        // Builds the popup here, ahead of any tap, so openPopWindow only has to show it.
        showPopwindow();
        return view;
    }

    @Override
    protected void initData() {
        // Opens a bundled mp4 as a player data source, sets its title and closes the descriptor;
        // an IOException here is only printed, so the setup below still runs.
        try {
            AssetFileDescriptor fd = this.getAssets().openFd("TXVideo_20191118_122701.mp4");
            JZDataSource asset = new JZDataSource(fd);
            asset.title = "lalalalal";
            fd.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The extra must be present and of type homePageVideoListBean; if it is missing VideoBean
        // is null and the toString call on the next line throws.
        VideoBean = (HomepageVideoListBean.homePageVideoListBean)getIntent().getSerializableExtra("videoBean");
        Log.e("zh111",VideoBean.toString());
        // Persists the current bean under key "videoBean" in the "videoInfo" preference store.
        SharedPrefsUtil2.putObject(this ,"videoBean", VideoBean,"videoInfo");
        // An empty url falls back to a fixed sample clip with seekToInAdvance set to 20; any other
        // url is passed through the application's proxy and the player loads the url it returns. A
        // null url throws on equals.
        if (VideoBean.getVideoUrl().equals("")) {
            playVideoCj.setUp("http://jzvd.nathen.cn/342a5f7ef6124a4a8faf00e738b8bee4/cf6d9db0bd4d41f59d09ea0a81e918fd-5287d2089db37e62345123a1be272f8b.mp4"
                    , "", Jzvd.SCREEN_WINDOW_FULLSCREEN);
            playVideoCj.seekToInAdvance = 20;
        } else {
            String proxyUrl = BaseApplication.getProxy(PlayVideoActivity.this).getProxyUrl(VideoBean.getVideoUrl());
            playVideoCj.setUp(proxyUrl, "", Jzvd.SCREEN_WINDOW_FULLSCREEN);
        }
        // Starts playback at once, in the full-screen mode chosen in setUp above.
        playVideoCj.startVideo();
        playVideoVideoNameText.setText(VideoBean.getTitle());
        // An empty tag hides the second label, yet its text is still set on the next line: an
        // empty tag gives "##" on a hidden view, while "cat" shows "#cat#".
        if (VideoBean.getVideoTags().equals("") || VideoBean.getVideoTags().isEmpty()) {
            playVideoLabelText1.setVisibility(View.GONE);
        }
        playVideoLabelText1.setText("#" + VideoBean.getVideoTags() + "#");
        // Maps the class id to a fixed label; "faceswap" and "composite" reuse the background
        // label, an unknown id leaves the label's layout text as it is, and a null id throws in
        // the switch.
        switch (VideoBean.getClassId()) {
            case "recommend":
                playVideoLabelText.setText("#推荐#");
                break;
            case "element":
                playVideoLabelText.setText("#元素#");
                break;
            case "background":
                playVideoLabelText.setText("#背景#");
                break;
            case "faceswap":
                playVideoLabelText.setText("#背景#");
                break;
            case "composite":
                playVideoLabelText.setText("#背景#");
                break;
        }
        //点击昵称前往此人的用户主页
        playVideoUsernaemText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The user id is turned into a string with + "", so UserHomeActivity gets string
                // extras for both "uid" and "focusState".
                Intent intent = new Intent(PlayVideoActivity.this, UserHomeActivity.class);
                intent.putExtra("uid", VideoBean.getVideoUserId() + "");
                intent.putExtra("focusState", "0");
                startActivity(intent);
            }
        });


    }

    @Override
    protected void onResume() {
        // Runs on every return to the screen, so the counts are fetched again after coming back
        // from the user home page or a share.
        super.onResume();
        //初始化请求视频信息
        initInformation();
    }

    /**
     * 请求视频信息
     */
    private void initInformation() {
        // Builds a JSON body from the common app id, timestamp and language plus the user and
        // video ids, posts it to newVideoView and copies the reply into three views.
        String userId = UserManager.getInstance().getUserIdString();
        Gson gson = new Gson();
        HashMap<Object, Object> map = new HashMap<>();
        map.put("appID", CommonParams.appPackageName);
        map.put("timeStamp", CommonParams.timeStamp);
        map.put("langID", CommonParams.language);
        map.put("userId", userId);
        map.put("videoId", VideoBean.getVideoId());

        String json = gson.toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        ApiClient2.api().newVideoView(body).compose(RxTransformers.bindActivity(this)).subscribe(new RxBeanCallback<VideoViewBean>(this) {
            @Override
            public void onSuccess(VideoViewBean videoViewBean) {
                // A null reply leaves the name and counts showing whatever they held before.
                if (videoViewBean == null) {
                    return;
                }
                //视频信息
                playVideoUsernaemText.setText(videoViewBean.getUserName());
                playVideoBrowseNumberText.setText(videoViewBean.getViewCount());
                // The like count is kept only as view text; requsetVideoLike later reads it back
                // with Integer.parseInt, so it must arrive as a plain integer string.
                playVideoLikeNumberText.setText(videoViewBean.getLikeNumber());


            }
        });
    }


    /**
     * 点赞
     */
    private void requsetVideoLike() {
        // Sends the same body shape as initInformation, but to newVideoLike; only the success path
        // changes any state.
        String userId = UserManager.getInstance().getUserIdString();
        Gson gson = new Gson();
        HashMap<Object, Object> map = new HashMap<>();
        map.put("appID", CommonParams.appPackageName);
        map.put("timeStamp", CommonParams.timeStamp);
        map.put("langID", CommonParams.language);
        map.put("userId", userId);
        map.put("videoId", VideoBean.getVideoId());

        String json = gson.toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        ApiClient2.api().newVideoLike(body).compose(RxTransformers.bindActivity(this)).subscribe(new RxCallback<Object>(this) {
            @Override
            public void onSuccess(Object o, String msg) {
                // Setting like to 1 makes onViewClicked skip further like requests for the rest of
                // this activity's life; the lines below then apply the liked look.
                like = 1;
                playVideoIv.setImageResource(R.mipmap.like2);
                playVideoLikeNumberText.setBackgroundResource(R.drawable.sel_video_like_text_shape1);
                playVideoLikeNumberText.setTextColor(getResources().getColor(R.color.sel_video_bg));
                // Raises the shown count locally instead of asking the server again, e.g. "12"
                // becomes "13"; an empty or non-numeric count makes parseInt throw
                // NumberFormatException.
                int i = Integer.parseInt(playVideoLikeNumberText.getText().toString());
                playVideoLikeNumberText.setText("" + (i + 1));


            }
        });
    }


    @Override
    protected void initEvent() {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases every Jzvd player when the screen leaves the foreground; onResume only
        // refreshes the counts and does not call startVideo again.
        Jzvd.releaseAllVideos();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated fields against the activity's own window, in addition to the bind
        // against the inflated view in initView.
        ButterKnife.bind(this);

    }


    /**
     * Only the like icon, back arrow and share icon reach here. A like request goes out only while
     * like is 0, so taps after a successful like do nothing.
     */
    @OnClick({R.id.play_video_iv, R.id.play_video2_back, R.id.play_newshare})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.play_video_iv:
                //点赞
                if (like == 0) {
                    requsetVideoLike();
                }
                break;
            case R.id.play_video2_back:
                finish();
                break;
            case R.id.play_newshare:
                //分享
                openPopWindow();
                break;
        }
    }

    /**
     * popwindow
     */
    private void showPopwindow() {

        // The popup spans the full width and wraps its content height; focusable,
        // outside-touchable and a background drawable are set together below so it can receive
        // taps and close on an outside touch.
        contentView = LayoutInflater.from(this).inflate(R.layout.pop_share_layout, null);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置  popwindow可点击焦点
        popupWindow.setFocusable(true);
        //给popwindow复制一个背景。
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        //启动外部点击事件
        popupWindow.setOutsideTouchable(true);
        //启动 popwindow的点击事件
        popupWindow.setTouchable(true);
        //设置弹出流程
        popupWindow.setAnimationStyle(R.style.mypopwindow_ainm_style);
        final TextView exit = contentView.findViewById(R.id.pop_exit_text);
        ImageView wxshare = contentView.findViewById(R.id.pop_preview_wx);
        ImageView pyq = contentView.findViewById(R.id.pop_preview_pyq);
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        wxshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares the current video's title, url, owner name and cover with the fixed
                // thumbPath and a fixed description; the outcome arrives in umShareListener.
                umVideo(PlayVideoActivity.this, VideoBean.getTitle(), VideoBean.getVideoUrl(), VideoBean.getVideoUserName(), thumbPath, VideoBean.getCoverUrl(), "作品", SHARE_MEDIA.WEIXIN);
            }
        });


        pyq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same share as above, sent to WEIXIN_CIRCLE instead of WEIXIN.
                umVideo(PlayVideoActivity.this, VideoBean.getTitle(), VideoBean.getVideoUrl(), VideoBean.getVideoUserName(), thumbPath, VideoBean.getCoverUrl(), "作品", SHARE_MEDIA.WEIXIN_CIRCLE);
            }
        });
    }

    /**
     * 返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back first closes an open share popup and consumes the key; with no popup showing it
        // finishes the activity. Other keys, and a back press that finishes, return false.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
                return true;
            } else {
                finish();
            }
        }
        return false;

    }

    /**
     * Shows the prepared popup at the bottom of the decor view; popupWindow must already have been
     * created in initView.
     */
    public void openPopWindow() {
        //在指定位置显示 popwindow
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    //增加分享后的息豆
    public void addxidou() {
        // Reports a finished share to getUserShare with the common fields and the user id only; no
        // video id is sent.
        String userId = UserManager.getInstance().getUserIdString();
        Gson gson = new Gson();
        HashMap<Object, Object> map = new HashMap<>();
        map.put("appID", CommonParams.appPackageName);
        map.put("timeStamp", CommonParams.timeStamp);
        map.put("langID", CommonParams.language);
        map.put("userId", userId);

        String json = gson.toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        ApiClient2.api().getUserShare(body).compose(RxTransformers.bindActivity(this)).subscribe(new RxBeanCallback<UserShareBean>(this) {
            @Override
            public void onNext(UserShareBean userShareBean) {
                // super.onNext runs first, so the base callback's own handling of the reply still
                // happens before the toast logic below.
                super.onNext(userShareBean);
                if (userShareBean != null){
                    // Only the exact success text from the server gives the fixed success toast;
                    // any other returnMessage, even an empty one, is shown to the user as is.
                    if ("服务处理成功".equals(userShareBean.getReturnMessage())){
                        Toast.makeText(PlayVideoActivity.this, "分享作品成功", Toast.LENGTH_SHORT).show();

                    }else {
                        Toast.makeText(PlayVideoActivity.this,""+userShareBean.getReturnMessage(),Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onStart() {
                Log.e("xxxx","请求开始");
                super.onStart();
            }

            @Override
            public void onSuccess(UserShareBean userShareBean) {
                // Unlike onNext, reads the message and code without a null check on the bean.
                Log.e("xxxx", userShareBean.getReturnMessage()+"----"+userShareBean.getReturnCode());

            }

            @Override
            public void onError(Throwable e) {
                // Keeps the base callback's error handling and adds only a log line.
                super.onError(e);
                Log.e("xxxx","请求失败");
            }

        });

    }


    /**
     * 微信分享
     * title 分享的标题
     */
    public void umVideo(final Activity context, String title, String VideoUrl, String VideoUserName,String thumb, String CoverUrl, String VideoDesc, SHARE_MEDIA type) {

        // Builds the share page link from four query parameters, each passed through Uri.encode so
        // that spaces, ampersands or non-ASCII text cannot break the query; a title "a&b" is sent
        // as "a%26b".
        UMWeb web = new UMWeb("http://www.videoshare.example/cs/fx.html?VideoUrl=" + Uri.encode(VideoUrl) + "&title=" + Uri.encode(title) + "&name=" + Uri.encode(VideoUserName) + "&coverUrl=" + Uri.encode(CoverUrl));
        web.setTitle(title);//标题
        web.setThumb(new UMImage(context, thumb));
        web.setDescription(VideoDesc);//描述
        // Posts the card to the chosen platform; the result reaches umShareListener, where only
        // onResult leads on to addxidou.
        new ShareAction(context).withMedia(web).setPlatform(type).setCallback(umShareListener).share();
    }

    /**
     * 获取视频的缩略图
     * path 视频的地址
     */
    public static Bitmap getVideoThumb(String path) {
        // Loads the file or url in path and returns a frame as a bitmap; an invalid path makes
        // setDataSource throw IllegalArgumentException.
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        media.setDataSource(path);
        return media.getFrameAtTime();

    }

    /**
     * Share callbacks: start is ignored, a result awards beans through addxidou, and an error or
     * cancellation shows a toast naming the platform.
     */
    UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {

            // A reported share result leads to the reward request, whose reply is shown to the
            // user in its own toast.
            addxidou();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(PlayVideoActivity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(PlayVideoActivity.this, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };
}
