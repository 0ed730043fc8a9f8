/*
 * Shows one published material item: it posts a JSON query for the item's details, fills in the
 * title, author, view count, price and avatar, reads a text body from the item's video URL on a
 * worker thread, and shows either a video player or up to three images from the attachment list.
 * Whether the body is cut to five lines and the buy panel is shown depends on three things:
 * whether the viewer is the publisher, has a VIP class, or has bought the item. The buy button
 * opens a confirm dialog. Its confirm action posts a purchase order and, on the expected success
 * message, unlocks the full text. The worker thread passes its text to the main thread through the
 * shared content field and a handler message.
 */
package com.gartevan.recommend.play;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.gartevan.R;
import com.gartevan.base.BaseMvpActivity;
import com.gartevan.bean.HomepageVideoListBean;
import com.gartevan.bean.Playdetail;
import com.gartevan.network.ApiClient2;
import com.gartevan.network.RxBeanCallback;
import com.gartevan.network.RxCallback;
import com.gartevan.network.UserDetailManager;
import com.gartevan.network.UserManager;
import com.gartevan.utils.CommonParams;
import com.gartevan.utils.RxTransformers;
import com.gartevan.view.CustomJzvd;
import com.gartevan.view.SelectVideoDialog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class PlaydetailpageActivity extends BaseMvpActivity implements View.OnClickListener {


    @BindView(R.id.playdetail_back)
    ImageView playdetail_back;
    @BindView(R.id.play_userimg)
    ImageView play_userimg;
    @BindView(R.id.play_video_cj)
    CustomJzvd play_video_cj;
    @BindView(R.id.playdetail_content)
    TextView playdetail_content;
    @BindView(R.id.playdetail_num)
    TextView playdetail_num;
    @BindView(R.id.play_price)
    TextView play_price;

    @BindView(R.id.play_name)
    TextView play_name;
    @BindView(R.id.playdetail_time)
    TextView playdetail_time;
    @BindView(R.id.play_title)
    TextView play_title;
    @BindView(R.id.play_img1)
    ImageView play_img1;
    @BindView(R.id.play_img2)
    ImageView play_img2;
    @BindView(R.id.play_img3)
    ImageView play_img3;
    @BindView(R.id.is_buy)
    LinearLayout is_buy;
    @BindView(R.id.play_isbtn)
    Button play_isbtn;

    private HomepageVideoListBean.homePageVideoListBean mDatas;
    /**
     * Holds the last detail response that had a non-empty list. The purchase dialog reads its
     * price from here, so this must be set before the buy button is used.
     */
    Playdetail playdetail2;

    /**
     * Holds the attachment URLs of the first list item, split on commas. Arrays.asList returns a
     * fixed-size list, so nothing can be added to it.
     */
    List<String> list = new ArrayList<>();

    /**
     * User id sent with the detail query. It starts as the signed-in user and may be replaced by
     * the publisher id for one retry.
     */
    private String uid = "";
    /**
     * Publisher id from the "userid" extra. It is also sent as sellerUserId when buying.
     */
    private String userid = "";
    /**
     * Item id from the "videoid" extra, used by both the detail query and the order.
     */
    private String userMaterialVideosId = "";

    /**
     * Written by fetchContent on the worker thread before it sends message 0x111. It is read only
     * when that message reaches the handler.
     */
    String content = "";

    /**
     * The extras and the signed-in id must be read before getinit, because the request body is
     * built from these fields.
     */
    @Override
    protected void init() {
        getSupportActionBar().hide();//隐藏标题栏
        userid = getIntent().getStringExtra("userid");
        userMaterialVideosId = getIntent().getStringExtra("videoid");

        uid = UserManager.getInstance().getUserIdString();

        playdetail_back.setOnClickListener(this);
        play_isbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //展示购买确认对话框
                DeficiencyDialog();
            }
        });

        getinit();
    }

    /**
     * Builds the query as a flat JSON object of string values (first page, 20 lines, class script)
     * and posts it. The request is bound to this activity through RxTransformers.bindActivity, and
     * the response is handled in onNext.
     */
    public void getinit() {
        //获取视频详情
        Gson gson = new Gson();
        HashMap<String, String> maps = new HashMap<>();
        maps.put("appID", CommonParams.appPackageName);
        maps.put("timeStamp", CommonParams.timeStamp);
        maps.put("langID", CommonParams.language);
        maps.put("userId", uid + "");
        maps.put("videoId", userMaterialVideosId);
        maps.put("page", "1");
        maps.put("lines", "20");
        maps.put("classId", "script");
        String json = gson.toJson(maps);
        RequestBody requestBody =
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        ApiClient2.api().getUserMaterialVideoPc(requestBody)
                .compose(RxTransformers.bindActivity(this))
                .subscribe(new RxBeanCallback<Playdetail>(this) {
                    @Override
                    public void onSuccess(Playdetail bean) {

                    }

                    @Override
                    public void onNext(Playdetail playdetail) {
                        super.onNext(playdetail);
                        // Return code 0000 is treated as success. Any other code toasts the server
                        // message and hides the buy panel.
                        if (playdetail.getReturnCode().equals("0000")) {
                            //获取成功
                            if (playdetail.getUserMaterialVideoList().size() == 0) {
                                //为空则改用发布者帐号重新查询
                                is_buy.setVisibility(View.VISIBLE);
                                // An empty list leaves the text cut to five lines with the buy
                                // panel visible. If the query used an id other than the
                                // publisher's, it is repeated with the publisher id. After uid is
                                // set equal to userid this guard fails, so the retry happens at
                                // most once.
                                playdetail_content.setMaxLines(5);//设置最大行数
                                playdetail_content.setEllipsize(TextUtils.TruncateAt.END);
                                if (!TextUtils.equals(uid, userid)) {
                                    uid = userid;
                                    getinit();
                                }
                            } else {
                                // Every field below is read from the first list item only.
                                playdetail2 = playdetail;
                                play_title.setText("" + playdetail.getUserMaterialVideoList().get(0).getTitle());
                                play_name.setText("" + playdetail.getUserMaterialVideoList().get(0).getUserName());
                                playdetail_num.setText("" + playdetail.getUserMaterialVideoList().get(0).getView());
                                play_price.setText("" + playdetail.getUserMaterialVideoList().get(0).getPrice());
                                Glide.with(PlaydetailpageActivity.this).load("" + playdetail.getUserMaterialVideoList().get(0).getAvataUrl()).into(play_userimg);

                                // The item's video URL is read as a text document, and its
                                // contents become the body text.
                                fetchContent("" + playdetail.getUserMaterialVideoList().get(0).getVideoUrl());

                                // When the viewer is the publisher this block is skipped, so the
                                // line limit and the buy panel keep their current state.
                                if (!UserManager.getInstance().getUserIdString().equals(userid)) {
                                    //非本人发布的视频
                                    Log.e(TAG, "getVipClass：" + UserDetailManager.getInstance().getUserDetailInfo().getVipClass());
                                    // A null or empty VIP class counts as non-VIP. Such a viewer
                                    // sees five lines unless ifBuy is the string true, in which
                                    // case all lines show and the buy panel is hidden. A VIP
                                    // viewer gets the full text here.
                                    if (UserDetailManager.getInstance().getUserDetailInfo().getVipClass() == null || TextUtils.isEmpty(UserDetailManager.getInstance().getUserDetailInfo().getVipClass())) {
                                        //非vip会员
                                        playdetail_content.setMaxLines(5);//设置最大行数
                                        playdetail_content.setEllipsize(TextUtils.TruncateAt.END);
                                        //判断是否购买
                                        if (playdetail.getUserMaterialVideoList().get(0).getIfBuy().equals("true")) {
                                            // A limit of 100000 lines works as no limit; the
                                            // ellipsis only matters when text is cut.
                                            playdetail_content.setMaxLines(100000);//设置最大行数
                                            playdetail_content.setEllipsize(TextUtils.TruncateAt.END);
                                            //是否显示购买按钮
                                            is_buy.setVisibility(View.GONE);
                                        } else {
                                            playdetail_content.setMaxLines(5);//设置最大行数
                                            playdetail_content.setEllipsize(TextUtils.TruncateAt.END);
                                            is_buy.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        playdetail_content.setMaxLines(100000);//设置最大行数
                                        playdetail_content.setEllipsize(TextUtils.TruncateAt.END);
                                    }
                                }


                                // An empty attachment string skips the media section. Otherwise
                                // only the last three characters of the first URL decide between
                                // video and images. For example, a first URL ending in clip.mp4
                                // yields mp4 and is played, while a.jpg,b.jpg gives two entries,
                                // so img1 and img2 show and img3 is hidden.
                                if (!"".equals(playdetail.getUserMaterialVideoList().get(0).getAttachmentUrlList())) {
                                    list = Arrays.asList(playdetail.getUserMaterialVideoList().get(0).getAttachmentUrlList().split(","));
                                    Log.e("play---", "" + list.get(0).toString().substring(list.get(0).toString().length() - 3, list.get(0).toString().length()));
                                    //是否为视频
                                    if (list.get(0).toString().substring(list.get(0).toString().length() - 3, list.get(0).toString().length()).equals("mp4")) {
                                        // In video mode all three image views are hidden, so only
                                        // the player shows.
                                        play_video_cj.setVisibility(View.VISIBLE);
                                        play_img1.setVisibility(View.GONE);
                                        play_img2.setVisibility(View.GONE);
                                        play_img3.setVisibility(View.GONE);
                                        play_video_cj.setUp("" + list.get(0).toString(), "", 1);
                                        play_video_cj.startVideo();
                                    } else {
                                        play_video_cj.setVisibility(View.GONE);
                                        //按图片张数显示
                                        if (list.size() == 1) {
                                            play_img1.setVisibility(View.VISIBLE);
                                            play_img2.setVisibility(View.GONE);
                                            play_img3.setVisibility(View.GONE);
                                            Glide.with(PlaydetailpageActivity.this).load("" + list.get(0).toString()).into(play_img1);
                                        } else if (list.size() == 2) {
                                            play_img1.setVisibility(View.VISIBLE);
                                            play_img2.setVisibility(View.VISIBLE);
                                            play_img3.setVisibility(View.GONE);
                                            Glide.with(PlaydetailpageActivity.this).load("" + list.get(0).toString()).into(play_img1);
                                            Glide.with(PlaydetailpageActivity.this).load("" + list.get(1).toString()).into(play_img2);
                                        } else if (list.size() == 3) {
                                            play_img1.setVisibility(View.VISIBLE);
                                            play_img2.setVisibility(View.VISIBLE);
                                            play_img3.setVisibility(View.VISIBLE);
                                            Glide.with(PlaydetailpageActivity.this).load("" + list.get(0).toString()).into(play_img1);
                                            Glide.with(PlaydetailpageActivity.this).load("" + list.get(1).toString()).into(play_img2);
                                            Glide.with(PlaydetailpageActivity.this).load("" + list.get(2).toString()).into(play_img3);

                                        }
                                    }
                                }
                            }
                        } else {
                            Toast.makeText(PlaydetailpageActivity.this, "" + playdetail.getReturnMessage(), Toast.LENGTH_SHORT).show();
                            is_buy.setVisibility(View.GONE);
                        }
                    }
                });
    }


    //在子线程中读取文本内容，读完后通知主线程显示
    private void fetchContent(final String path) {
        new Thread() {

            @Override
            public void run() {
                super.run();
                try {
                    URL url = new URL("" + path);
                    BufferedReader reader = new BufferedReader(new InputStreamReader(url.openStream()));
                    StringBuilder stringBuilder = new StringBuilder();
                    try {
                        String line;
                        // Each line gets a trailing newline, so a two-line body a, b becomes
                        // "a\nb\n".
                        while ((line = reader.readLine()) != null) {
                            stringBuilder.append(line + "\n");
                        }
                    } finally {
                        // Closing in finally releases the stream even when a read throws.
                        reader.close();
                    }
                    Log.e("playyy", "" + stringBuilder.toString());
                    content = "" + stringBuilder.toString();
                    // Message 0x111 tells the handler that content is ready. On IOException no
                    // message is sent and the view keeps its earlier text.
                    handler.sendEmptyMessage(0x111);
                } catch (IOException e) {
                }
            }
        }.

                start();

    }

    /**
     * This handler is created while the activity is constructed on the main thread. The
     * no-argument constructor therefore ties it to the main looper, which lets handleMessage
     * update views.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only message 0x111 updates the text; other codes are ignored.
            if (msg.what == 0x111) {
                playdetail_content.setText("" + content);
            }
        }
    };


    @Override
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.playdetail_back:
                onBackPressed();
                break;
        }
    }


    /**
     * The message shows the price from playdetail2. Confirm places the order and closes the
     * dialog. Cancel keeps the content locked to five lines with the buy panel showing.
     */
    private void DeficiencyDialog() {
        SelectVideoDialog dialog = new SelectVideoDialog(this);
        dialog.setDownloadText("查看");
        dialog.setMessage("查看完整版将消耗您" + playdetail2.getUserMaterialVideoList().get(0).getPrice() + "来豆").setDownloadDialogListener(new SelectVideoDialog.DownloadDialogListener() {

                    @Override
                    public void onDownloadClick() {
                        buyOrder();
                        dialog.dismiss();
                    }

                    @Override
                    public void cancelBnClick() {
                        is_buy.setVisibility(View.VISIBLE);
                        playdetail_content.setMaxLines(5);//设置最大行数
                        playdetail_content.setEllipsize(TextUtils.TruncateAt.END);
                        dialog.dismiss();
                    }
                }

        ).show();
    }

    //购买完整内容
    private void buyOrder() {
        // The buyer is the signed-in user and the seller is the publisher. The price is the text
        // in play_price, which getinit filled from the first list item.
        String userId = UserManager.getInstance().getUserIdString();

        Gson gson = new Gson();
        HashMap<String, String> maps = new HashMap<>();
        maps.put("appID", CommonParams.appPackageName);
        maps.put("timeStamp", CommonParams.timeStamp);
        maps.put("langID", CommonParams.language);
        maps.put("userId", userId);
        maps.put("videoId", userMaterialVideosId);
        maps.put("sellerUserId", userid);
        maps.put("price", play_price.getText().toString());
        String json = gson.toJson(maps);
        RequestBody requestBody =
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        ApiClient2.api().newMaterialOrder(requestBody)
                .compose(RxTransformers.bindActivity(this))
                .subscribe(new RxCallback<Object>(this) {
                    @Override
                    public void onSuccess(Object o, String msg) {
                        // Success is decided by comparing the message to a fixed server text, not
                        // by a return code. On success the full text is shown. Otherwise the
                        // message is toasted and the text stays cut to five lines. The buy panel
                        // is hidden in both cases.
                        if (msg.equals("服务处理成功")) {
                            playdetail_content.setMaxLines(10000);//设置最大行数
                            playdetail_content.setEllipsize(TextUtils.TruncateAt.END);
                            is_buy.setVisibility(View.GONE);
                            Toast.makeText(PlaydetailpageActivity.this, "购买成功", Toast.LENGTH_SHORT).show();
                        } else {
                            is_buy.setVisibility(View.GONE);
                            playdetail_content.setMaxLines(5);//设置最大行数
                            playdetail_content.setEllipsize(TextUtils.TruncateAt.END);
                            Toast.makeText(PlaydetailpageActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void onBackPressed() {
        super.onBackPressed();
        // The player is stopped through onCompletion only while it is visible, which means the
        // first attachment was a video. The field is null once unbind has cleared it.
        if (play_video_cj != null && play_video_cj.getVisibility() == View.VISIBLE) {
            play_video_cj.onCompletion();
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_playdetailpage;
    }
}
