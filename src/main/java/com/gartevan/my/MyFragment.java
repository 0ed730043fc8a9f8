/*
 * Shows the signed-in user's profile header, counters, membership state and label chips, and a
 * two-tab pager of the user's material and works. Profile data reaches the views by two paths that
 * run the same binding steps. bindCachedUserInfo reads the copy held by UserDetailManager whenever
 * the fragment becomes visible with its views bound. loadUserInfo, run from onResume, posts a JSON
 * request and, on a response, stores a fresh copy in UserDetailManager and shared preferences
 * before binding it. fetchData builds the pager and its custom tabs, and onViewClicked routes taps
 * to other screens, sending signed-out users to login for most targets.
 */
package com.gartevan.my;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.gartevan.R;
import com.gartevan.bean.UserDetailInfoBean;
import com.gartevan.bean.UserInfoBean;
import com.gartevan.network.ApiClient2;
import com.gartevan.network.UserDetailManager;
import com.gartevan.network.UserManager;
import com.gartevan.login.Activity.LoginActivity;
import com.gartevan.tool.TaskActivity;
import com.gartevan.user.ShareActivity;
import com.gartevan.user.SignInActivity;
import com.gartevan.user.UserPagerAdapter;
import com.gartevan.user.VipActivity;
import com.gartevan.user.edit.EditDataActivity;
import com.gartevan.user.follow.FollowActivity;
import com.gartevan.user.follow.MyLikesActivity;
import com.gartevan.user.more.MessageNoticeActivity;
import com.gartevan.user.more.MoreActivity;
import com.gartevan.user.works.TotalMaterialFragment;
import com.gartevan.user.works.WorksFragment;
import com.gartevan.utils.CommonParams;
import com.gartevan.utils.SharedPrefsUtil;
import com.gartevan.utils.RxTransformers;
import com.gartevan.utils.AgeUtil;
import com.gartevan.view.LazyFragment;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyFragment extends LazyFragment {


    @BindView(R.id.img_message)
    ImageView imgMessage;
    @BindView(R.id.avatar)
    RoundedImageView avatar;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_sign)
    TextView tvSign;
    @BindView(R.id.img_gender)
    ImageView imgGender;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.tv_label1)
    TextView tvLabel1;
    @BindView(R.id.tv_label2)
    TextView tvLabel2;
    @BindView(R.id.tv_label3)
    TextView tvLabel3;
    @BindView(R.id.tv_add_label)
    TextView tvAddLabel;
    @BindView(R.id.ll_label)
    LinearLayout llLabel;
    @BindView(R.id.tv_beansBalance)
    TextView tvBeansBalance;
    @BindView(R.id.ll_signin)
    LinearLayout llSignin;
    @BindView(R.id.img_vip)
    ImageView imgVip;
    @BindView(R.id.tv_hits)
    TextView tvHits;
    @BindView(R.id.tv_focus)
    TextView tvFocus;
    @BindView(R.id.tv_fans)
    TextView tvFans;
    @BindView(R.id.tv_like)
    TextView tvLike;
    @BindView(R.id.ll_follow)
    LinearLayout llFollow;
    @BindView(R.id.ll_fans)
    LinearLayout llFans;
    @BindView(R.id.ll_like)
    LinearLayout llLike;
    @BindView(R.id.tabLayout)
    TabLayout recommendStl;
    @BindView(R.id.vp)
    ViewPager recommendVp;
    @BindView(R.id.img_setting)
    ImageView imgSetting;
    @BindView(R.id.img_share)
    ImageView imgShare;
    @BindView(R.id.tv_huiyuan)
    TextView tvHuiyuan;
    @BindView(R.id.ll_vip)
    LinearLayout llVip;
    @BindView(R.id.ll_setting)
    LinearLayout llSetting;
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.img_home)
    ImageView imgHome;
    @BindView(R.id.app_bar)
    AppBarLayout appBar;
    @BindView(R.id.cl)
    CollapsingToolbarLayout cl;
    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.fl_user)
    FrameLayout flUser;
    @BindView(R.id.img_task)
    ImageView imgTask;
    Unbinder unbinder;


     /**
      * Adapter over fragments and tabTitles, created in fetchData.
      */
     private UserPagerAdapter pagerAdapter;


      /**
       * Last avatar URL bound by either path; it is passed to MoreActivity from the settings tap
       * and stays null until a non-empty avatar has been bound.
       */
      private String avatarUrl;
       /**
        * Last non-empty user name bound by either path, also passed to MoreActivity; null until a
        * profile with a name has been bound.
        */
       private String userName;
       private String logTag="MyFragment";
    /**
     * Collapse listener currently registered on appBar, shared by both binding paths; kept so each
     * rebind can remove the old one before adding a new one, leaving at most one registered.
     */
    private AppBarLayout.OnOffsetChangedListener offsetListener;

    /**
     * Filled by fetchData with the material fragment first and the works fragment second, so
     * indexes 0 and 1 line up with tabTitles.
     */
    private ArrayList<Fragment>fragments = new ArrayList<>();//素材和作品页面的fragment
    private final String[] tabTitles = {"素材", "作品"};//tab标题

    @Override
    protected int getLayout() {
        return R.layout.my_fragment_layout;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Marks the fragment visible before the parent runs; onCreateView has already set
        // viewBound by this point in the fragment lifecycle, so the override below binds the
        // cached profile on first display.
        setUserVisibleHint(true);
        super.onActivityCreated(savedInstanceState);

    }


    /**
     * True only between view binding in onCreateView and onDestroyView; setUserVisibleHint checks
     * it so a visibility change with no bound views never writes into the view fields.
     */
    private boolean viewBound = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent inflates the view, and binding must follow so the @BindView fields point into
        // this hierarchy.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        unbinder = ButterKnife.bind(this, view);
        viewBound = true;  // UI 初始化完畢

        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Visibility hints can arrive before onCreateView or after onDestroyView, hence the
        // viewBound check below; each visible hint with bound views rebinds the cached profile, so
        // returning to the tab shows the latest stored data without a network call.
        super.setUserVisibleHint(isVisibleToUser);


        // 當 Fragment 對用戶可見 且 UI 已初始化過
        if (viewBound && isVisibleToUser) {
            //更新个人中心信息
            bindCachedUserInfo();

        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Shows the avatar URL saved by the last successful bind right away, before the request
        // below completes; an absent or empty value skips the load and leaves the current image.
        String successAvatar= SharedPrefsUtil.getString2(getActivity(),"successAvatar");
        Log.e(logTag,"onResume="+successAvatar);
        if (successAvatar!=null&&!successAvatar.equals("")){
            // If the saved URL fails to load, the bundled default head image is shown instead.
            Glide.with(this)
                    .load(successAvatar)
                    .error(R.mipmap.my_head)
                    .into(avatar);
        }

        // Refreshes from the server each time the fragment resumes; the response overwrites the
        // cached values just shown.
        loadUserInfo();

    }




    @Override
    public void onStart() {
        super.onStart();

    }

    /**
     * Does nothing when signed out. Otherwise posts appID, timeStamp, langID and userId as one
     * JSON object and hands the UserInfoBean to handleUserInfo; binding happens only when the
     * response arrives, not during this call.
     */
    private void loadUserInfo() {

        if (UserManager.getInstance().isLoggedIn()) {
            String userId = UserManager.getInstance().getUserIdString();
            Gson gson = new Gson();
            Map<String, String> map = new HashMap<>();
            map.put("appID", CommonParams.appPackageName);
            map.put("timeStamp", CommonParams.timeStamp);
            map.put("langID", CommonParams.language);
            map.put("userId", userId);
            // Gson serialises the map as a flat JSON object of four string fields; HashMap gives
            // no fixed key order.
            String jsonData = gson.toJson(map);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonData);

            ApiClient2.api().getUserDetailInfo(body)
                    .compose(RxTransformers.bindFragment(this))
                    .subscribe(new Observer<UserInfoBean>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(UserInfoBean value) {

                            handleUserInfo(value);

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Failures are only logged, so the views keep whatever the cache path
                            // or an earlier response put there.
                            Log.d("TAG", "e:" + e);
                        }

                        @Override
                        public void onComplete() {


                        }

                        // Copies every field from the nested detail object into a new
                        // UserDetailInfoBean, saves it so later bindCachedUserInfo calls see it,
                        // then binds it the same way bindCachedUserInfo does. Each view is updated
                        // only when its source value is non-empty, so an empty field leaves the
                        // earlier text in place rather than clearing it.
                        private void handleUserInfo(UserInfoBean bean) {

                            if (bean != null) {
                                // 创建 UserDetailInfoBean 对象并将数据映射过去
                                UserDetailInfoBean detailInfo = new UserDetailInfoBean();
                                detailInfo.setUserId(bean.getUserDetailInfo().getUserId());
                                detailInfo.setAdvantage(bean.getUserDetailInfo().getAdvantage());
                                detailInfo.setAvatarUrl(bean.getUserDetailInfo().getAvatarUrl());
                                detailInfo.setBeansBalance(bean.getUserDetailInfo().getBeansBalance());
                                detailInfo.setBirthday(bean.getUserDetailInfo().getBirthday());
                                detailInfo.setCity(bean.getUserDetailInfo().getCity());
                                detailInfo.setFans(bean.getUserDetailInfo().getFans());
                                detailInfo.setFocus(bean.getUserDetailInfo().getFocus());
                                detailInfo.setHits(bean.getUserDetailInfo().getHits());
                                detailInfo.setHomeBackgroundUrl(bean.getUserDetailInfo().getHomeBackgroundUrl());
                                detailInfo.setInviteCode(bean.getUserDetailInfo().getInviteCode());
                                detailInfo.setInviteQRCodeUrl(bean.getUserDetailInfo().getInviteQRCodeUrl());
                                detailInfo.setIsQQ(bean.getUserDetailInfo().getIsQQ());
                                detailInfo.setIsWeibo(bean.getUserDetailInfo().getIsWeibo());
                                detailInfo.setIsWeixin(bean.getUserDetailInfo().getIsWeixin());
                                detailInfo.setLike(bean.getUserDetailInfo().getLike());
                                detailInfo.setProvince(bean.getUserDetailInfo().getProvince());
                                detailInfo.setSex(bean.getUserDetailInfo().getSex());
                                detailInfo.setSign(bean.getUserDetailInfo().getSign());
                                detailInfo.setUserName(bean.getUserDetailInfo().getUserName());
                                detailInfo.setVipClass(bean.getUserDetailInfo().getVipClass());
                                detailInfo.setVipExpireDate(bean.getUserDetailInfo().getVipExpireDate());
                                detailInfo.setPhone(bean.getUserDetailInfo().getPhone());

                                // Saving before binding means a visibility change during or after
                                // this call reads the fresh copy.
                                UserDetailManager.getInstance().saveUserDetailInfo(detailInfo);

                                // The counters and beans balance are written only when the user
                                // name is present; string concatenation turns each value into
                                // text, so a balance of 120 shows as "120".
                                if (detailInfo.getUserName() != null && !TextUtils.isEmpty(detailInfo.getUserName())) {
                                    userName = detailInfo.getUserName();
                                    tvNickname.setText(detailInfo.getUserName());
                                    tvHits.setText(detailInfo.getHits() + "");
                                    tvFocus.setText(detailInfo.getFocus() + "");
                                    tvFans.setText(detailInfo.getFans() + "");
                                    tvLike.setText(detailInfo.getLike() + "");
                                    tvBeansBalance.setText(detailInfo.getBeansBalance() + "");
                                    Log.e(logTag,detailInfo.getBeansBalance() + "---");
                                }

                                if (detailInfo.getVipClass() != null && !TextUtils.isEmpty(detailInfo.getVipClass())) {
                                    String vipClass = detailInfo.getVipClass();

                                    // Only "vip" and "permanent" count as members and show the
                                    // badge; any other non-empty class, such as "expired", hides
                                    // it and shows the join prompt. A missing class leaves both
                                    // views as they were.
                                    if (!vipClass.equals("vip") && !vipClass.equals("permanent")) {
                                        imgVip.setVisibility(View.GONE);
                                        tvHuiyuan.setText("成为会员,体验更高级玩法");
                                    } else {
                                        imgVip.setVisibility(View.VISIBLE);
                                        tvHuiyuan.setText("查看我的会员状态");
                                    }
                                }


                                if (detailInfo.getAvatarUrl() != null && !TextUtils.isEmpty(detailInfo.getAvatarUrl())) {

                                    avatarUrl = detailInfo.getAvatarUrl();
                                    Log.e(logTag,"avatarStr="+avatarUrl);
                                    // Stored under successAvatar so the next onResume can show
                                    // this avatar before its request returns.
                                    SharedPrefsUtil.putString(getActivity(), "successAvatar",avatarUrl);
                                    Glide.with(getActivity())
                                            .load(detailInfo.getAvatarUrl())
                                            .asBitmap()
                                            .placeholder(R.mipmap.my_head)
                                            .into(avatar);
                                }

                                // A missing background URL still loads the bundled default, so an
                                // earlier custom background is replaced; a URL that fails to load
                                // falls back to the same default.
                                if (detailInfo.getHomeBackgroundUrl() != null && !TextUtils.isEmpty(detailInfo.getHomeBackgroundUrl())) {
                                    Glide.with(getActivity()).load(detailInfo.getHomeBackgroundUrl()).error(R.mipmap.my_bg).into(imgHome);
                                }else
                                {
                                    Glide.with(getActivity()).load(R.mipmap.my_bg).into(imgHome);
                                }

                                if (detailInfo.getSign() != null && !TextUtils.isEmpty(detailInfo.getSign())) {
                                    tvSign.setText(detailInfo.getSign());
                                }

                                if (detailInfo.getSex() != null && !TextUtils.isEmpty(detailInfo.getSex())) {
                                    imgGender.setVisibility(View.VISIBLE);
                                    // Only the exact value "女" selects the girl icon; any other
                                    // non-empty value gets the boy icon.
                                    if (detailInfo.getSex().equals("女")) {
                                        Glide.with(getActivity()).load(R.mipmap.my_girl_icon).into(imgGender);
                                    } else {
                                        Glide.with(getActivity()).load(R.mipmap.my_boy_icon).into(imgGender);
                                    }
                                }

                                if (detailInfo.getCity() != null && !TextUtils.isEmpty(detailInfo.getCity())) {
                                    tvCity.setText("· " + detailInfo.getCity());
                                }

                                // Age comes from AgeUtil applied to the stored birthday string and
                                // is shown after a middle-dot separator, as the city is above.
                                if (detailInfo.getBirthday() != null && !TextUtils.isEmpty(detailInfo.getBirthday())) {
                                    tvAge.setText("· " + AgeUtil.calculateAge(detailInfo.getBirthday()));
                                }

                                // Advantage is split on single spaces and the first three words
                                // fill the three label views in order, extra words being dropped;
                                // for "calm bold kind funny", labels one to three show calm, bold
                                // and kind. With fewer words the remaining label views keep their
                                // earlier text and visibility.
                                if (detailInfo.getAdvantage() != null && !TextUtils.isEmpty(detailInfo.getAdvantage())) {
                                    llLabel.setVisibility(View.VISIBLE);
                                    tvAddLabel.setVisibility(View.GONE);
                                    List<TextView> list = new ArrayList<>();
                                    String[] split = detailInfo.getAdvantage().split(" ");
                                    list.add(tvLabel1);
                                    list.add(tvLabel2);
                                    list.add(tvLabel3);
                                    for (int i = 0; i < split.length && i < list.size(); i++) {
                                        list.get(i).setText(split[i]);
                                        list.get(i).setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    llLabel.setVisibility(View.GONE);
                                    tvAddLabel.setVisibility(View.VISIBLE);
                                }


                                // Removing the previous listener before adding this one stops
                                // listeners from piling up when the profile is bound again; the
                                // new one captures this detailInfo, so the collapsed title shows
                                // the latest name.
                                if (offsetListener != null) appBar.removeOnOffsetChangedListener(offsetListener);
                                appBar.addOnOffsetChangedListener(offsetListener = new AppBarLayout.OnOffsetChangedListener() {
                                    //verticalOffset表示y方向偏移量
                                    @Override
                                    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                                        float v = verticalOffset * 1.0f;
                                        // Dividing the offset's magnitude by the scroll range
                                        // gives the collapse fraction, and only exactly 1 counts
                                        // as collapsed: with a range of 300, an offset of -300
                                        // gives 1.0 and shows the name, while -150 gives 0.5 and
                                        // clears the title. A range of 0 gives 0/0, which is NaN
                                        // and takes the else branch.
                                        if (Math.abs(v) / appBarLayout.getTotalScrollRange() == 1) {
                                            //折叠状态
                                            tvTitle.setText(detailInfo.getUserName());
                                            tvTitle.setTextColor(Color.parseColor("#222222"));
                                            llSetting.setVisibility(View.GONE);
                                        } else {
                                            //未完全折叠
                                            tvTitle.setText("");
                                            tvTitle.setTextColor(Color.parseColor("#222222"));
                                            llSetting.setVisibility(View.VISIBLE);
                                        }
                                    }
                                });

                            }

                        }
                    });


        }


    }

    /**
     * 绑定已缓存的用户信息
     */
    private void bindCachedUserInfo() {

        // Runs the same binding as handleUserInfo but from the copy held by UserDetailManager,
        // with no network call and without saving the copy back; signed-out users get no changes.
        if (UserManager.getInstance().isLoggedIn()) {

            UserDetailInfoBean detailInfo = UserDetailManager.getInstance().getUserDetailInfo();
            // Counters are written only when the cached name is present, matching the network
            // path.
            if (detailInfo.getUserName() != null && !TextUtils.isEmpty(detailInfo.getUserName())) {
                userName = detailInfo.getUserName();
                tvNickname.setText(detailInfo.getUserName());
                tvHits.setText(detailInfo.getHits() + "");
                tvFocus.setText(detailInfo.getFocus() + "");
                tvFans.setText(detailInfo.getFans() + "");
                tvLike.setText(detailInfo.getLike() + "");
                tvBeansBalance.setText(detailInfo.getBeansBalance() + "");
                Log.e(logTag,detailInfo.getBeansBalance() + "---");
            }

            if (detailInfo.getVipClass() != null && !TextUtils.isEmpty(detailInfo.getVipClass())) {
                String vipClass = detailInfo.getVipClass();

                if (!vipClass.equals("vip") && !vipClass.equals("permanent")) {
                    imgVip.setVisibility(View.GONE);
                    tvHuiyuan.setText("成为会员,体验更高级玩法");
                } else {
                    imgVip.setVisibility(View.VISIBLE);
                    tvHuiyuan.setText("查看我的会员状态");
                }
            }


            if (detailInfo.getAvatarUrl() != null && !TextUtils.isEmpty(detailInfo.getAvatarUrl())) {

                avatarUrl = detailInfo.getAvatarUrl();
                Log.e(logTag,"avatarStr="+avatarUrl);
                // Re-saving the cached URL keeps successAvatar in step with the stored detail
                // copy.
                SharedPrefsUtil.putString(getActivity(), "successAvatar",avatarUrl);
                Glide.with(getActivity())
                        .load(detailInfo.getAvatarUrl())
                        .asBitmap()
                        .placeholder(R.mipmap.my_head)
                        .into(avatar);
            }

            // Uses this fragment as the Glide context, where the network path passes
            // getActivity(); the fallback rules for the background are the same.
            if (detailInfo.getHomeBackgroundUrl() != null && !TextUtils.isEmpty(detailInfo.getHomeBackgroundUrl())) {
                Glide.with(this).load(detailInfo.getHomeBackgroundUrl()).error(R.mipmap.my_bg).into(imgHome);
            }else
            {
                Glide.with(this).load(R.mipmap.my_bg).into(imgHome);
            }

            if (detailInfo.getSign() != null && !TextUtils.isEmpty(detailInfo.getSign())) {
                tvSign.setText(detailInfo.getSign());
            }

            if (detailInfo.getSex() != null && !TextUtils.isEmpty(detailInfo.getSex())) {
                imgGender.setVisibility(View.VISIBLE);
                if (detailInfo.getSex().equals("女")) {
                    Glide.with(getActivity()).load(R.mipmap.my_girl_icon).into(imgGender);
                } else {
                    Glide.with(getActivity()).load(R.mipmap.my_boy_icon).into(imgGender);
                }
            }

            if (detailInfo.getCity() != null && !TextUtils.isEmpty(detailInfo.getCity())) {
                tvCity.setText("· " + detailInfo.getCity());
            }

            if (detailInfo.getBirthday() != null && !TextUtils.isEmpty(detailInfo.getBirthday())) {
                tvAge.setText("· " + AgeUtil.calculateAge(detailInfo.getBirthday()));
            }

            if (detailInfo.getAdvantage() != null && !TextUtils.isEmpty(detailInfo.getAdvantage())) {
                llLabel.setVisibility(View.VISIBLE);
                tvAddLabel.setVisibility(View.GONE);
                List<TextView> list = new ArrayList<>();
                String[] split = detailInfo.getAdvantage().split(" ");
                list.add(tvLabel1);
                list.add(tvLabel2);
                list.add(tvLabel3);
                // At most three labels are written, matching the three label views; surplus words
                // are ignored.
                for (int i = 0; i < split.length && i < list.size(); i++) {
                    list.get(i).setText(split[i]);
                    list.get(i).setVisibility(View.VISIBLE);
                }
            } else {
                llLabel.setVisibility(View.GONE);
                tvAddLabel.setVisibility(View.VISIBLE);
            }


            if (offsetListener != null) appBar.removeOnOffsetChangedListener(offsetListener);
            // Replaces the listener set by the network path as well, since both paths share
            // offsetListener.
            appBar.addOnOffsetChangedListener(offsetListener = new AppBarLayout.OnOffsetChangedListener() {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    float v = verticalOffset * 1.0f;
                    // Same collapse test as the network path: only a fraction of exactly 1 shows
                    // the name and hides the settings row.
                    if (Math.abs(v) / appBarLayout.getTotalScrollRange() == 1) {
                        //折叠状态
                        tvTitle.setText(detailInfo.getUserName());
                        tvTitle.setTextColor(Color.parseColor("#222222"));
                        llSetting.setVisibility(View.GONE);
                    } else {
                        //未完全折叠
                        tvTitle.setText("");
                        tvTitle.setTextColor(Color.parseColor("#222222"));
                        llSetting.setVisibility(View.VISIBLE);
                    }
                }
            });

        }

    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared before unbinding so visibility hints after this point skip bindCachedUserInfo.
        viewBound = false;  // UI 即將銷毀
        unbinder.unbind();

    }


    /**
     * 加载数据
     */
    @Override
    public void fetchData() {


        //根据登录与否初始化fragment
        if (UserManager.getInstance().isLoggedIn()) {
            // Signed-in users get both fragments created with their id; signed-out users get the
            // same two fragments with an empty id.
            String userId = UserManager.getInstance().getUserIdString();
            fragments.add(TotalMaterialFragment.newInstance(userId));
            fragments.add(WorksFragment.newInstance(userId));
        } else {
            fragments.add(TotalMaterialFragment.newInstance(""));
            fragments.add(WorksFragment.newInstance(""));
        }
        //推荐fragment的adapter
        pagerAdapter = new UserPagerAdapter(getChildFragmentManager(), fragments, tabTitles);
        // Setting the adapter before setupWithViewPager lets the TabLayout create one tab per
        // page, so getTabAt(i) below finds a tab for each index below getCount().
        recommendVp.setAdapter(pagerAdapter);
        recommendStl.setupWithViewPager(recommendVp);
        // Each tab gets the custom layout; tab 0 starts with its text selected and the highlight
        // colour, the others start with their icon hidden and the plain colour, matching the
        // pager's first page.
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            TabLayout.Tab tab = recommendStl.getTabAt(i);
            tab.setCustomView(R.layout.follow_choose_tab_layout);
            TextView tabTitle = tab.getCustomView().findViewById(R.id.widget_choose_icon_tab_text);
            tabTitle.setText(tabTitles[i]);
            tabTitle.setTextColor(getActivity().getResources().getColor(R.color.home_textColor2));
            if (i == 0) {
                tab.getCustomView().findViewById(R.id.widget_choose_icon_tab_text).setSelected(true);
                ((TextView) tab.getCustomView().findViewById(R.id.widget_choose_icon_tab_text)).setTextColor(getActivity().getResources().getColor(R.color.home_textColor4));
            } else
                ((ImageView) tab.getCustomView().findViewById(R.id.widget_choose_icon_tab_img)).setVisibility(View.INVISIBLE);
        }
        // Keeps each tab's selected state, icon visibility and colour in step with the selection
        // and moves the pager to the chosen tab; reselecting the current tab does nothing.
        recommendStl.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab != null) {
                    tab.getCustomView().findViewById(R.id.widget_choose_icon_tab_text).setSelected(true);
                }
                tab.getCustomView().findViewById(R.id.widget_choose_icon_tab_img).setSelected(true);
                TextView tabTitle = tab.getCustomView().findViewById(R.id.widget_choose_icon_tab_text);
                ((ImageView) tab.getCustomView().findViewById(R.id.widget_choose_icon_tab_img)).setVisibility(View.VISIBLE);
                tabTitle.setTextColor(getActivity().getResources().getColor(R.color.home_textColor4));
                recommendVp.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Undoes what onTabSelected set: clears the selected state, hides the icon and
                // restores the plain colour.
                tab.getCustomView().findViewById(R.id.widget_choose_icon_tab_text).setSelected(false);
                tab.getCustomView().findViewById(R.id.widget_choose_icon_tab_img).setSelected(false);
                TextView tabTitle = tab.getCustomView().findViewById(R.id.widget_choose_icon_tab_text);
                ((ImageView) tab.getCustomView().findViewById(R.id.widget_choose_icon_tab_img)).setVisibility(View.INVISIBLE);
                tabTitle.setTextColor(getActivity().getResources().getColor(R.color.home_textColor2));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {


            }
        });

    }


    /**
     * The listed ids are the views wired to this handler; the switch below decides by view id, and
     * a tapped id with no matching case does nothing.
     */
    @OnClick({2131296743, 2131296742, 2131296927, 2131296931, 2131296738, 2131296926, 2131296943, 2131296939,
            2131296746, 2131297230, 2131296921, 2131296930})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Most targets need a signed-in user and send signed-out users to LoginActivity
            // instead; the task, follow, fans and like cases open their screens without that
            // check.
            case R.id.ll:
                if (UserManager.getInstance().isLoggedIn())
                    startActivity(new Intent(getActivity(), EditDataActivity.class));
                else startActivity(new Intent(getActivity(), LoginActivity.class));
                break;
            case R.id.img_message:
                if (UserManager.getInstance().isLoggedIn())
                    startActivity(new Intent(getActivity(), MessageNoticeActivity.class));
                else startActivity(new Intent(getActivity(), LoginActivity.class));
                break;
            case R.id.ll_label:
                if (UserManager.getInstance().isLoggedIn())
                    startActivity(new Intent(getActivity(), EditDataActivity.class));
                else startActivity(new Intent(getActivity(), LoginActivity.class));
                break;
            // Opened for a result with request code 1, which onActivityResult uses to switch the
            // pager.
            case R.id.ll_signin:
                if (UserManager.getInstance().isLoggedIn())
                    startActivityForResult(new Intent(getActivity(), SignInActivity.class), 1);
                else startActivity(new Intent(getActivity(), LoginActivity.class));
                break;
            case R.id.img_share:
                if (UserManager.getInstance().isLoggedIn())
                    startActivity(new Intent(getActivity(), ShareActivity.class));
                else startActivity(new Intent(getActivity(), LoginActivity.class));
                break;
            case R.id.img_setting:
                if(UserManager.getInstance().isLoggedIn()) {
                    // Passes the last bound avatar URL and name, either of which may be null if no
                    // profile has been bound yet.
                    Intent intent = new Intent(getActivity(), MoreActivity.class);
                    intent.putExtra("avatar", avatarUrl);
                    intent.putExtra("name", userName);
                    startActivity(intent);
                }else startActivity(new Intent(getActivity(), LoginActivity.class));

                break;

            case R.id.img_task:
                TaskActivity.open(getActivity());
                break;

            case R.id.rl:
                if (UserManager.getInstance().isLoggedIn())
                    startActivity(new Intent(getActivity(), EditDataActivity.class));
                else startActivity(new Intent(getActivity(), LoginActivity.class));
                break;
            case R.id.ll_vip:
                if (UserManager.getInstance().isLoggedIn())
                    startActivity(new Intent(getActivity(), VipActivity.class));
                else startActivity(new Intent(getActivity(), LoginActivity.class));
                break;
            case R.id.ll_follow:
            case R.id.ll_fans:
                // Follow and fans share one screen and differ only by the type extra: 1 for
                // follow, 2 for fans.
                startActivity(new Intent(getActivity(), FollowActivity.class).putExtra("type", view.getId() == R.id.ll_follow ? 1 : 2));
                break;
            case R.id.ll_like:
                startActivity(new Intent(getActivity(), MyLikesActivity.class));
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from sign-in moves the pager to index 1, the works tab, whatever the
        // resultCode; other request codes change nothing.
        if (requestCode == 1)//签到界面返回
            recommendVp.setCurrentItem(1);
    }
}
