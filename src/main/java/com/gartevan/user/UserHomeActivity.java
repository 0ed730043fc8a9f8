/*
 * Shows another user's profile page and lets the signed-in user follow or unfollow that person.
 * onCreate sets up a translucent, portrait window and binds the views. It then posts a JSON
 * request for the profile named by the "uid" intent extra. A successful reply fills the header,
 * builds a two-tab pager (works and material), styles the tabs and switches the toolbar title on
 * collapse. The follow button opens a confirmation dialog chosen by the shared focusStatus field,
 * and a second request updates the button, focusStatus and the shown fan count locally.
 */
package com.gartevan.user;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.maple.msdialog.AlertDialog;
import com.gartevan.R;
import com.gartevan.bean.Success;
import com.gartevan.bean.UserInfoBean;
import com.gartevan.network.ApiClient2;
import com.gartevan.network.UserManager;
import com.gartevan.user.works.TotalMaterialFragment2;
import com.gartevan.user.works.WorksFragment2;
import com.gartevan.utils.AgeUtil;
import com.gartevan.utils.CommonParams;
import com.gartevan.utils.RxTransformers;
import com.gartevan.utils.StatusBarUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户主页
 */
public class UserHomeActivity extends AppCompatActivity {

    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.app_bar)
    AppBarLayout appBar;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.img_message)
    ImageView imgMessage;
    @BindView(R.id.img_setting)
    ImageView imgSetting;
    @BindView(R.id.img_share)
    ImageView imgShare;
    @BindView(R.id.img_vip)
    ImageView imgVip;

    @BindView(R.id.cl)
    CollapsingToolbarLayout cl;
    @BindView(R.id.img_home)
    ImageView imgHome;
    @BindView(R.id.avatar)
    RoundedImageView avatar;
    @BindView(R.id.tv_focusType)
    TextView tvFocusType;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.img_gender)
    ImageView imgGender;
    @BindView(R.id.tv_sign)
    TextView tvSign;
    @BindView(R.id.tv_hits)
    TextView tvHits;
    @BindView(R.id.tv_focus)
    TextView tvFocus;
    @BindView(R.id.tv_fans)
    TextView tvFans;
    @BindView(R.id.tv_like)
    TextView tvLike;
    @BindView(R.id.tv_beansBalance)
    TextView tvBeansBalance;
    @BindView(R.id.ll_signin)
    LinearLayout llSignin;
    @BindView(R.id.ll_vip)
    LinearLayout llVip;
    @BindView(R.id.ll_follow)
    LinearLayout llFollow;
    @BindView(R.id.ll_fans)
    LinearLayout llFans;
    @BindView(R.id.ll_like)
    LinearLayout llLike;
    /**
     * The tab strip and pager are linked only in showUserInfo through setupWithViewPager; until a
     * successful profile reply arrives, the pager has no adapter and the strip has no tabs.
     */
    @BindView(R.id.tabLayout)
    TabLayout recommendStl;
    @BindView(R.id.vp)
    ViewPager recommendVp;
    @BindView(R.id.tv_add_label)
    TextView tvAddLabel;

    @BindView(R.id.mtoolbar)
    Toolbar mtoolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_label)
    LinearLayout llLabel;
    @BindView(R.id.tv_label1)
    TextView tvLabel1;
    @BindView(R.id.tv_label2)
    TextView tvLabel2;
    @BindView(R.id.tv_label3)
    TextView tvLabel3;
    @BindView(R.id.fl_user)
    FrameLayout flUser;
    /**
     * Created only inside showUserInfo on a "0000" reply; it is null before that and after a
     * failed load.
     */
    private UserPagerAdapter adapter;
    /**
     * Each successful load appends two fragments, works then material, in the same order as
     * tabTitles.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Tab labels "works" and "material"; index i labels fragment i, and the custom-tab loop reads
     * them by the same index.
     */
    private final String[] tabTitles = {"作品", "素材"};
    /**
     * Profile owner's id from the "uid" extra; it is the target of follow and unfollow requests.
     */
    private String userId;
    /**
     * Holds "true" when the viewer follows this user. Until the profile loads it is "", so a click
     * then opens the add-follow dialog.
     */
    private String focusStatus = "";
    /**
     * Both are filled only when the reply carries a non-empty user name.
     */
    private String nickname = "";
    private int fans = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With false this call adds no window flag; it never clears FLAG_FULLSCREEN either.
        setFullScreen(false);
        getSupportActionBar().hide();//隐藏掉整个ActionBar
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);


        // On API 23 and above the content is drawn under the status bar with dark icons; the
        // toolbar padding set below keeps it clear of that bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //布局延伸到状态栏并使用深色状态栏图标
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        //强制为竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The layout must be set before ButterKnife.bind, which looks the annotated ids up in it.
        setContentView(R.layout.activity_userhome);
        ButterKnife.bind(this);

        userId = getIntent().getStringExtra("uid");
        // Starts the asynchronous profile request; its callback writes into the views bound just
        // above.
        initData();

        int statusBarHeight = StatusBarUtil.getStatusBarHeight(this);
        // Top padding equal to the status bar height pushes toolbar content below the translucent
        // bar the layout now extends under.
        mtoolbar.setPadding(0, statusBarHeight, 0, 0);

        tvFocusType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the exact string "true" opens the unfollow dialog; "", "false" or null
                // opens the follow dialog, and each dialog's confirm button sends the matching
                // operation.
                if ("true".equals(focusStatus)) {
                    new AlertDialog(UserHomeActivity.this).setCancelable(false)
                            .setTitle("取消关注")
                            .setMessage("是否取消关注")
                            .setLeftButton("取消", null)
                            .setRightButton("确认", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    //调用取消关注的接口
                                    updateFollowStatus(userId, "cancel");
                                }
                            }).show();
                } else {
                    new AlertDialog(UserHomeActivity.this).setCancelable(false)
                            .setTitle("增加关注")
                            .setMessage("是否增加关注")
                            .setLeftButton("取消", null)
                            .setRightButton("确认", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    //调用增加关注的接口
                                    updateFollowStatus(userId, "add");
                                }
                            }).show();
                }

            }
        });
    }

    /**
     * Reads the same "uid" extra that onCreate stored in userId and passes it on to the profile
     * request.
     */
    private void initData() {
        String uid = getIntent().getStringExtra("uid");
        loadUserInfo(uid);
    }

    /**
     * Adds FLAG_FULLSCREEN only when asked; a false argument leaves the window flags as they are.
     */
    protected void setFullScreen(boolean isFullScreen) {
        if (isFullScreen) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

    }

    /**
     * Sends a JSON body with app id, timestamp, language, the profile user's id and the signed-in
     * user's id. The "" + prefix turns a null id into the text "null", not a missing field.
     */
    private void loadUserInfo(String uid) {
        Gson gs = new Gson();
        Map<String, Object> map = new HashMap<>();
        map.put("appID", CommonParams.appPackageName);
        map.put("timeStamp", CommonParams.timeStamp);
        map.put("langID", CommonParams.language);
        map.put("userId", uid);
        map.put("loginUserId", "" + UserManager.getInstance().getUserIdString());
        String json = gs.toJson(map);
        RequestBody mBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        //获取用户主页信息
        ApiClient2.api().getUserDetailInfo(mBody)
                .compose(RxTransformers.bindActivity(this))
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object value) {
                        UserInfoBean bean = (UserInfoBean) value;
                        showUserInfo(bean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged, so the page keeps its layout defaults and gets
                        // no tabs.
                        Log.d("TAG", "e:" + e);
                    }

                    @Override
                    public void onComplete() {

                    }

                    // Fills the page from a reply whose return code is "0000"; any other code only
                    // shows the server's message in a toast.
                    public void showUserInfo(UserInfoBean bean) {
                        String returnCode = bean.getReturnCode();
                        if (returnCode.equals("0000")) {//0000为成功
                            if (bean != null) {
                                // Both fragments get the profile id and user name; their order
                                // must match tabTitles, since the adapter and the tab loop read by
                                // index.
                                fragments.add(WorksFragment2.newInstance(uid, bean.getUserDetailInfo().getUserName()));
                                fragments.add(TotalMaterialFragment2.newInstance(uid, bean.getUserDetailInfo().getUserName()));

                                adapter = new UserPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
                                recommendVp.setAdapter(adapter);
                                // setupWithViewPager creates one tab per adapter page, so it must
                                // run before the custom-view loop below, which calls getTabAt on
                                // those tabs.
                                recommendStl.setupWithViewPager(recommendVp);

                                UserInfoBean.UserDetailInfoBean userDetailInfo = bean.getUserDetailInfo();
                                // Name and the five counters are set together; if the name is null
                                // or empty, none of the counts are shown either.
                                if (userDetailInfo.getUserName() != null && !TextUtils.isEmpty(userDetailInfo.getUserName())) {
                                    nickname = bean.getUserDetailInfo().getUserName();
                                    fans = userDetailInfo.getFans();
                                    tvNickname.setText(userDetailInfo.getUserName());
                                    tvHits.setText(userDetailInfo.getHits() + "");
                                    tvFocus.setText(userDetailInfo.getFocus() + "");
                                    tvFans.setText(userDetailInfo.getFans() + "");
                                    tvLike.setText(userDetailInfo.getLike() + "");
                                    tvBeansBalance.setText(userDetailInfo.getBeansBalance() + "");
                                }

//                        关注状态
                                focusStatus = userDetailInfo.getFocusStatus();
                                // Only the exact string "true" gets the cancel style, and any
                                // other or missing status gets the follow style. This matches the
                                // click handler, which also tests for "true".
                                if (!"true".equals(userDetailInfo.getFocusStatus())) {
                                    tvFocusType.setText("关注");
                                    tvFocusType.setTextColor(Color.parseColor("#ffffff"));
                                    tvFocusType.setBackgroundResource(R.drawable.fans_round_share);
                                } else {
                                    tvFocusType.setText("取消关注");
                                    tvFocusType.setTextColor(Color.parseColor("#222222"));
                                    tvFocusType.setBackgroundResource(R.drawable.follow_round_share);
                                }

//                        会员标识
                                if (userDetailInfo.getVipClass() != null && !TextUtils.isEmpty(userDetailInfo.getVipClass())) {
                                    String vip = userDetailInfo.getVipClass() + "";
                                    if (vip.equals("vip") || vip.equals("permanent")) {
                                        imgVip.setVisibility(View.VISIBLE);
                                    }
                                }

//                        头像
                                if (userDetailInfo.getAvatarUrl() != null && !TextUtils.isEmpty(userDetailInfo.getAvatarUrl())) {
                                    Glide.with(UserHomeActivity.this)
                                            .load(userDetailInfo.getAvatarUrl())
                                            .asBitmap()
                                            .placeholder(R.mipmap.my_head)
                                            .into(avatar);
                                }

                                // A non-empty background URL is loaded with my_bg as the error
                                // image; without a URL, my_bg itself is shown.
                                if (userDetailInfo.getHomeBackgroundUrl() != null && !TextUtils.isEmpty(userDetailInfo.getHomeBackgroundUrl())) {
                                    Glide.with(UserHomeActivity.this)
                                            .load(userDetailInfo.getHomeBackgroundUrl())
                                            .error(R.mipmap.my_bg)
                                            .into(imgHome);
                                } else {
                                    Glide.with(UserHomeActivity.this)
                                            .load(R.mipmap.my_bg)
                                            .error(R.mipmap.my_bg)
                                            .into(imgHome);
                                }
                                if (userDetailInfo.getSign() != null && !TextUtils.isEmpty(userDetailInfo.getSign())) {
                                    tvSign.setText(userDetailInfo.getSign());
                                }
                                // The icon is shown for any non-empty sex value: "女" (female)
                                // picks the girl icon and every other value the boy icon.
                                if (userDetailInfo.getSex() != null && !TextUtils.isEmpty(userDetailInfo.getSex())) {
                                    imgGender.setVisibility(View.VISIBLE);
                                    if (userDetailInfo.getSex().equals("女")) {
                                        Glide.with(UserHomeActivity.this)
                                                .load(R.mipmap.my_girl_icon)
                                                .into(imgGender);
                                    } else {
                                        Glide.with(UserHomeActivity.this)
                                                .load(R.mipmap.my_boy_icon)
                                                .into(imgGender);
                                    }
                                }
                                if (userDetailInfo.getCity() != null && !TextUtils.isEmpty(userDetailInfo.getCity())) {
                                    // City and age are each prefixed with "· " so they read as a
                                    // run after the name, for example "· Beijing".
                                    tvCity.setText("· " + userDetailInfo.getCity());
                                }
                                if (userDetailInfo.getBirthday() != null && !TextUtils.isEmpty(userDetailInfo.getBirthday())) {
                                    // The age text comes from AgeUtil, which is given the birthday
                                    // string exactly as the server sent it.
                                    String age = AgeUtil.calculateAge(userDetailInfo.getBirthday());
                                    tvAge.setText("· " + age);
                                }
//                        添加擅长标签
                                if (userDetailInfo.getAdvantage() != null && !TextUtils.isEmpty(userDetailInfo.getAdvantage())) {
                                    llLabel.setVisibility(View.VISIBLE);
                                    tvAddLabel.setVisibility(View.GONE);
                                    List<TextView> mList = new ArrayList<>();
                                    String str = userDetailInfo.getAdvantage();
                                    String[] split = str.split(" ");
                                    mList.add(tvLabel1);
                                    mList.add(tvLabel2);
                                    mList.add(tvLabel3);

                                    // Labels beyond the token count are not touched; with "a b"
                                    // the third label keeps its layout visibility.
                                    for (int i = 0; i < split.length && i < mList.size(); i++) {
                                        mList.get(i).setText(split[i]);
                                        mList.get(i).setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    // With no advantage text, the label row is hidden and the "add
                                    // label" prompt is shown instead.
                                    llLabel.setVisibility(View.GONE);
                                    tvAddLabel.setVisibility(View.VISIBLE);
                                }

//                                滑动后头部title
                                appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

                                    @Override
                                    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                                        // Collapse fraction from the offset. With a scroll range
                                        // of 500, an offset of -400 gives 0.8 and the collapsed
                                        // look (dark back icon, name title), while -399 gives
                                        // 0.798 and the expanded look with an empty title.
                                        float percent = Math.abs(verticalOffset * 1.0f) / appBarLayout.getTotalScrollRange();
                                        if (percent >= 0.8) {
                                            imgBack.setImageResource(R.mipmap.back1);
                                            tvTitle.setText(bean.getUserDetailInfo().getUserName());
                                            tvTitle.setTextColor(Color.parseColor("#222222"));
                                        } else {
                                            imgBack.setImageResource(R.mipmap.back);
                                            tvTitle.setText("");
                                            tvTitle.setTextColor(Color.parseColor("#222222"));
                                        }

                                    }
                                });


                                // Gives each of the two tabs the custom layout. Tab 0 starts with
                                // its text selected and in the highlight color; the other tab's
                                // indicator image is hidden, and tab 0's image keeps its layout
                                // visibility.
                                for (int i = 0; i < adapter.getCount(); i++) {
                                    TabLayout.Tab tab = recommendStl.getTabAt(i);

                                    tab.setCustomView(R.layout.follow_choose_tab_layout);
                                    TextView tab_text = tab.getCustomView().findViewById(R.id.widget_choose_icon_tab_text);
                                    tab_text.setText(tabTitles[i]);
                                    tab_text.setTextColor(getResources().getColor(R.color.home_textColor2));
                                    if (i == 0) {
                                        tab.getCustomView().findViewById(R.id.widget_choose_icon_tab_text).setSelected(true);
                                        TextView tab_selected_text = tab.getCustomView().findViewById(R.id.widget_choose_icon_tab_text);
                                        tab_selected_text.setTextColor(getResources().getColor(R.color.home_textColor4));
                                    } else {
                                        ((ImageView) tab.getCustomView().findViewById(R.id.widget_choose_icon_tab_img)).setVisibility(View.INVISIBLE);
                                    }
                                }
                                // Selection styling is set by hand on the custom views: the
                                // selected tab gets highlight text and a visible image and moves
                                // the pager, while the unselected one reverts both.
                                recommendStl.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                                    @Override
                                    public void onTabSelected(TabLayout.Tab tab) {
                                        if (tab != null) {
                                            tab.getCustomView().findViewById(R.id.widget_choose_icon_tab_text).setSelected(true);
                                        }
                                        tab.getCustomView().findViewById(R.id.widget_choose_icon_tab_img).setSelected(true);
                                        TextView textView = tab.getCustomView().findViewById(R.id.widget_choose_icon_tab_text);
                                        ((ImageView) tab.getCustomView().findViewById(R.id.widget_choose_icon_tab_img)).setVisibility(View.VISIBLE);
                                        textView.setTextColor(getResources().getColor(R.color.home_textColor4));
                                        // Keeps the pager in step with the tab; setupWithViewPager
                                        // links the two as well, so setting the same page again
                                        // does not change it.
                                        recommendVp.setCurrentItem(tab.getPosition());

                                    }

                                    @Override
                                    public void onTabUnselected(TabLayout.Tab tab) {
                                        // Reverses every change made in onTabSelected, so a tab's
                                        // look depends only on whether it is the current tab.
                                        tab.getCustomView().findViewById(R.id.widget_choose_icon_tab_text).setSelected(false);
                                        tab.getCustomView().findViewById(R.id.widget_choose_icon_tab_img).setSelected(false);
                                        TextView textView = tab.getCustomView().findViewById(R.id.widget_choose_icon_tab_text);
                                        textView.setTextColor(getResources().getColor(R.color.home_textColor2));
                                        ((ImageView) tab.getCustomView().findViewById(R.id.widget_choose_icon_tab_img)).setVisibility(View.INVISIBLE);

                                    }

                                    @Override
                                    public void onTabReselected(TabLayout.Tab tab) {

                                    }
                                });
                            }
                        } else {
                            Toast.makeText(UserHomeActivity.this, bean.getReturnMessage() + "", Toast.LENGTH_SHORT).show();
                        }

                    }
                });
    }


    @OnClick(R.id.img_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }


    /**
     * The signed-in user, read from UserManager, is the one whose relation changes; otherUserId is
     * the profile owner, and operation is "add" or "cancel" as chosen by the dialogs.
     */
    private void updateFollowStatus(String otherUserId, String operation) {
        String id = UserManager.getInstance().getUserIdString();
        Gson gson = new Gson();
        Map<String,Object> map = new HashMap<>();
        map.put("appID", CommonParams.appPackageName);
        map.put("timeStamp", CommonParams.timeStamp);
        map.put("langID", CommonParams.language);
        map.put("userId", id);//需要操作好友关系的userID
        map.put("otherUserId", otherUserId);//其他用户ID
        map.put("operation", operation);//新增添加：add 取消操作：cancel
        String json = gson.toJson(map);
        RequestBody mBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        //提交关注状态变更
        ApiClient2.api().newFocus(mBody)
                .compose(RxTransformers.bindActivity(this))
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object value) {
                        // The reply is cast to Success; failed requests are only logged and leave
                        // the button and count unchanged.
                        handleFollowResult((Success) value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("TAG", "e:" + e);
                    }


                    @Override
                    public void onComplete() {

                    }

                    // On "0000" the button is switched and the fan count adjusted from its shown
                    // text rather than reloaded: "12" becomes "11" on cancel or "13" on add. Any
                    // other code changes nothing and shows no message.
                    public void handleFollowResult(Success success) {
                        if (success.getReturnCode().equals("0000")) {
                            if (operation.equals("cancel")) {
                                tvFocusType.setText("关注");
                                tvFocusType.setTextColor(Color.parseColor("#ffffff"));
                                tvFocusType.setBackgroundResource(R.drawable.fans_round_share);
                                int i = Integer.parseInt(tvFans.getText().toString()) - 1;
                                tvFans.setText(i + "");
                                // Updating focusStatus here makes the next click open the opposite
                                // dialog without reloading the profile.
                                focusStatus = "false";
                            } else {
                                int i = Integer.parseInt(tvFans.getText().toString()) + 1;
                                tvFans.setText(i + "");
                                tvFocusType.setText("取消关注");
                                // Set together with the cancel-style button, so the text, colors
                                // and status stay matched with what showUserInfo sets for a
                                // followed user.
                                focusStatus = "true";
                                tvFocusType.setTextColor(Color.parseColor("#222222"));
                                tvFocusType.setBackgroundResource(R.drawable.follow_round_share);
                            }
                        }

                    }
                });

    }
}
