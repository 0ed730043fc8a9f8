/*
 * Builds the home recommendation area: a tab strip over a six-page ViewPager, plus a search bar, a
 * beans-balance counter and a QR scan button. fetchData fills the pager and wires the tab styling
 * and one-time guide overlays, and SharedPreferences keys record which overlays have been shown.
 * selectTab is updated on each tab selection and handed to the search screen. Butter Knife binding
 * and EventBus registration happen in onCreateView and are undone in onDestroyView, so the bound
 * view fields can be null after that. User details are fetched on each resume and on a matching
 * event, then cached and shown as the balance.
 */
package com.gartevan.recommend;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import butterknife.Unbinder;

import com.example.qrcode.ScannerActivity;
import com.google.gson.Gson;
import com.gartevan.R;
import com.gartevan.bean.InfoEvent;
import com.gartevan.bean.UserDetailInfoBean;
import com.gartevan.bean.UserInfoBean;
import com.gartevan.login.Activity.LoginActivity;
import com.gartevan.login.Activity.ScanCodeActivity;
import com.gartevan.login.Activity.ScanCodeActivity2;
import com.gartevan.network.ApiClient2;
import com.gartevan.network.UserDetailManager;
import com.gartevan.network.UserManager;
import com.gartevan.recommend.background.BackgroundFragment;
import com.gartevan.recommend.background.EmojFragment;
import com.gartevan.recommend.changeface.ChangeFaceFragment;
import com.gartevan.recommend.element.ElementFragment;
import com.gartevan.recommend.play.Playfragment;
import com.gartevan.recommend.recommended.LibRecommendFragment;
import com.gartevan.recommend.search.SearchActivity;
import com.gartevan.user.SignInActivity;
import com.gartevan.user.UserPagerAdapter;
import com.gartevan.utils.CommonParams;
import com.gartevan.utils.EventBusUtil;
import com.gartevan.utils.RxTransformers;
import com.gartevan.utils.SharedPrefsUtil;
import com.gartevan.view.LazyFragment;
import com.gartevan.xiba.home.HomePageActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The lint suppression covers the constructor that takes the activity as an argument.
 */
@SuppressLint("ValidFragment")
public class RecommendFragment extends LazyFragment implements View.OnClickListener {

    @BindView(R.id.recommend_stl)
    TabLayout recommendStl;
    @BindView(R.id.recommend_vp)
    ViewPager recommendVp;
    @BindView(R.id.recommend_search_text)
    TextView recommendSearchText;
    @BindView(R.id.recommend_search_ll)
    LinearLayout recommendSearchLl;
    /**
     * Set in onCreateView and used in onDestroyView to clear the bound fields and listeners.
     */
    Unbinder unbinder;
    @BindView(R.id.recommend_beansBalance_text)
    TextView recommendBeansBalanceText;
    @BindView(R.id.recommend_beansBalance_ll)
    LinearLayout recommendBeansBalanceLl;
    @BindView(R.id.home_scan)
    ImageView home_scan;
    /**
     * Guide overlay whose picture is set as the background of homepage_bg; tabs 3 and 4 use it.
     */
    @BindView(R.id.Re_video_bg)
    RelativeLayout Re_video_bg;
    /**
     * Second guide overlay whose picture is set with setImageResource on homepage_bg2; tabs 1 and
     * 2 use it, and a tap set in initView hides it.
     */
    @BindView(R.id.Re_video_bg2)
    RelativeLayout Re_video_bg2;
    @BindView(R.id.homepage_bg)
    ImageView homepage_bg;
    @BindView(R.id.homepage_bg2)
    ImageView homepage_bg2;
    //权限
    private final int REQUEST_PERMISION_CODE_CAMARE = 0;
    /*扫一扫*/
    private final int RESULT_REQUEST_CODE = 1;
    /**
     * Child pages in tab order; fetchData appends six of them, and their index matches mTitles.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    public UserPagerAdapter mAdapter;
    /**
     * Activity that shows the first guide mask; the constructor sets it, or onAttach fills it in
     * if it is still null.
     */
    public HomePageActivity activity;

    /**
     * One title per page, with the same index as the page in mFragments.
     */
    private final String[] mTitles = {"推荐", "元素", "背景", "转场", "剧本", "贴图"};

    @SuppressLint("ValidFragment")
    public RecommendFragment(HomePageActivity activity) {
        this.activity = activity;
    }

    /**
     * No-argument constructor; in this case onAttach supplies the activity reference.
     */
    public RecommendFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fills activity only when the host is a HomePageActivity; otherwise it stays null.
        if (activity == null && context instanceof HomePageActivity) {
            activity = (HomePageActivity) context;
        }
    }


    @Override
    protected int getLayout() {
        return R.layout.recommend_fragment_layout;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

        // Search taps go to onClick below, which opens the search screen.
        recommendSearchLl.setOnClickListener(this);

        // Waits one second on a background thread, then posts the first-open guide mask to the UI
        // thread.
        new Thread(() -> {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            Activity host = getActivity();
            // The fragment may have been detached during the wait, so there may be no host to post
            // to.
            if (host == null) {
                return;
            }
            host.runOnUiThread(() -> {
                // Checked again on the UI thread because onDestroyView's unbind sets recommendStl
                // to null.
                if (getActivity() == null || recommendStl == null) {
                    return;
                }
                // A null value means the mask has never been marked as shown. The mark is saved
                // only when the user is logged in, so a logged-out user sees the mask again on
                // later opens until a logged-in open records it.
                if (SharedPrefsUtil.getString2(getActivity(), "isFirstOpenHomeMask1") == null) {
                    if (UserManager.getInstance().isLoggedIn()) {
                        activity.showGuideMask(recommendStl, 1);
                        SharedPrefsUtil.putString(getActivity(), "isFirstOpenHomeMask1", "isFirstOpenHomeMask1");
                    } else {
                        activity.showGuideMask(recommendStl, 1);
                    }
                }
            });
        }).start();

        // Tapping the second overlay dismisses it.
        Re_video_bg2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Re_video_bg2.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the user details and balance every time the fragment resumes.
        getUserInfo();
    }

    @Override
    public void fetchData() {
        // The order must match mTitles, because tab i shows mTitles[i] over page i.
        mFragments.add(new LibRecommendFragment());
        mFragments.add(new ElementFragment());
        mFragments.add(new BackgroundFragment());
        mFragments.add(new EmojFragment());
        mFragments.add(new Playfragment());
        mFragments.add(new ChangeFaceFragment());
        mAdapter = new UserPagerAdapter(getChildFragmentManager(), mFragments, mTitles);

        recommendVp.setAdapter(mAdapter);
        // setupWithViewPager builds the tabs from the adapter, so the custom tab views can only be
        // applied after this call.
        recommendStl.setupWithViewPager(recommendVp);
        // Every tab gets the custom layout and its title. Tab 0 starts styled as selected with x54
        // text, textColor4 and its icon left visible; the other tabs hide their icon.
        for (int i = 0; i < mAdapter.getCount(); i++) {
            TabLayout.Tab tabAt = recommendStl.getTabAt(i);
            tabAt.setCustomView(R.layout.widget_choose_icon_tab_layout);
            TextView title = tabAt.getCustomView().findViewById(R.id.widget_choose_icon_tab_text);
            title.setText(mTitles[i]);
            title.setTextColor(getActivity().getResources().getColor(R.color.home_textColor2));
            if (i == 0) {
                tabAt.getCustomView().findViewById(R.id.widget_choose_icon_tab_text).setSelected(true);
                TextView tabSe = tabAt.getCustomView().findViewById(R.id.widget_choose_icon_tab_text);
                tabSe.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelOffset(R.dimen.x54));
                tabSe.setTextColor(getActivity().getResources().getColor(R.color.home_textColor4));
            } else {
                ImageView tabIcon = tabAt.getCustomView().findViewById(R.id.widget_choose_icon_tab_img);
                tabIcon.setVisibility(View.INVISIBLE);
            }
        }
        // On selection the title is enlarged and recoloured, the icon is shown, the pager moves
        // and selectTab is recorded. For tabs 1 to 4, a logged-in user also gets that tab's
        // one-time guide overlay.
        recommendStl.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tab.getCustomView().findViewById(R.id.widget_choose_icon_tab_text).setSelected(true);
                tab.getCustomView().findViewById(R.id.widget_choose_icon_tab_img).setSelected(true);
                TextView tabSe = tab.getCustomView().findViewById(R.id.widget_choose_icon_tab_text);
                ImageView tabIcon = tab.getCustomView().findViewById(R.id.widget_choose_icon_tab_img);
                tabIcon.setVisibility(View.VISIBLE);
                tabSe.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelOffset(R.dimen.x54));
                tabSe.setTextColor(getActivity().getResources().getColor(R.color.home_textColor4));
                recommendVp.setCurrentItem(tab.getPosition());
                selectTab = tab.getPosition();

                //元素蒙板
                if (selectTab == 1 && UserManager.getInstance().isLoggedIn()) {
                    // On the first logged-in visit the key is null, so the element picture is
                    // shown on Re_video_bg2 and the key is saved. Later visits only keep
                    // Re_video_bg hidden.
                    if (
                            SharedPrefsUtil.getString2(getActivity(), "isFirstOpenElement") == null
                    ) {
                        //元素蒙板
                        Re_video_bg.setVisibility(View.GONE);
                        Re_video_bg2.setVisibility(View.VISIBLE);
                        homepage_bg2.setImageResource(R.mipmap.select_element_mask1);
                        SharedPrefsUtil.putString(getActivity(), "isFirstOpenElement", "isFirstOpenElement");
                    } else {
                        Re_video_bg.setVisibility(View.GONE);
                    }
                    // Re_video_bg gets a dismiss-on-tap listener on every logged-in visit to this
                    // tab.
                    Re_video_bg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Re_video_bg.setVisibility(View.GONE);
                        }
                    });
                }

                //背景蒙板
                if (selectTab == 2 && UserManager.getInstance().isLoggedIn()) {
                    // Same flow as tab 1, with its own key and the background-tab picture.
                    if (
                            SharedPrefsUtil.getString2(getActivity(), "isFirstOpenBg3") == null
                    ) {
                        //背景蒙板第3步
                        Re_video_bg.setVisibility(View.GONE);
                        Re_video_bg2.setVisibility(View.VISIBLE);
                        homepage_bg2.setImageResource(R.mipmap.select_bg_mask3);
                        SharedPrefsUtil.putString(getActivity(), "isFirstOpenBg3", "isFirstOpenBg3");
                    } else {
                        Re_video_bg.setVisibility(View.GONE);
                    }
                    Re_video_bg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Re_video_bg.setVisibility(View.GONE);
                        }
                    });
                }

                //转场蒙板
                if (selectTab == 3 && UserManager.getInstance().isLoggedIn()) {
                    if (SharedPrefsUtil.getString2(getActivity(), "isFirstOpenScence") == null
                    ) {
                        //转场蒙板2
                        Re_video_bg2.setVisibility(View.GONE);
                        Re_video_bg.setVisibility(View.VISIBLE);
                        homepage_bg.setBackgroundResource(R.mipmap.scence_mask1);
                        SharedPrefsUtil.putString(getActivity(), "isFirstOpenScence", "isFirstOpenScence");
                    } else {
                        Re_video_bg.setVisibility(View.GONE);
                    }
                    Re_video_bg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Re_video_bg.setVisibility(View.GONE);
                        }
                    });
                }

                //剧本蒙板
                if (selectTab == 4 && UserManager.getInstance().isLoggedIn()) {
                    // Same flow as tab 3, with its own key and picture.
                    if (
                            SharedPrefsUtil.getString2(getActivity(), "isFirstOpenChart") == null
                    ) {
                        //剧本蒙板
                        Re_video_bg2.setVisibility(View.GONE);
                        Re_video_bg.setVisibility(View.VISIBLE);
                        homepage_bg.setBackgroundResource(R.mipmap.chart_mask1);
                        SharedPrefsUtil.putString(getActivity(), "isFirstOpenChart", "isFirstOpenChart");
                    } else {
                        Re_video_bg.setVisibility(View.GONE);
                    }
                    Re_video_bg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Re_video_bg.setVisibility(View.GONE);
                        }
                    });
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.getCustomView().findViewById(R.id.widget_choose_icon_tab_text).setSelected(false);
                tab.getCustomView().findViewById(R.id.widget_choose_icon_tab_img).setSelected(false);
                TextView tabUn = tab.getCustomView().findViewById(R.id.widget_choose_icon_tab_text);
                ImageView tabIcon = tab.getCustomView().findViewById(R.id.widget_choose_icon_tab_img);
                tabIcon.setVisibility(View.INVISIBLE);
                tabUn.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelOffset(R.dimen.x46));
                tabUn.setTextColor(getActivity().getResources().getColor(R.color.home_textColor2));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Camera permission is requested through the fragment, so the answer arrives in this
        // fragment's onRequestPermissionsResult. If permission is already granted, the scanner
        // opens at once.
        home_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //权限
                if (ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.CAMERA)
                        == PackageManager.PERMISSION_GRANTED) {
                    goScanner();
                } else {
                    requestPermissions(
                            new String[]{Manifest.permission.CAMERA},
                            REQUEST_PERMISION_CODE_CAMARE);
                }

            }
        });
    }

    /**
     * Variant that goes through ActivityCompat: it shows a toast when a rationale is due instead
     * of asking. Its request result is delivered to the host activity, not to this fragment.
     */
    private void requestPermission() {
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            //若用户没有允许该权限
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    getActivity(), Manifest.permission.CAMERA)) {
                Toast.makeText(getActivity(), "二维码扫码需要相机权限", Toast.LENGTH_SHORT).show();
            } else {
                //申请相机权限
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.CAMERA},
                        REQUEST_PERMISION_CODE_CAMARE);
            }
        } else {
            goScanner();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the camera request code is handled.
        switch (requestCode) {
            case REQUEST_PERMISION_CODE_CAMARE:
                // An empty array means the request was interrupted; a denial just leaves the
                // scanner closed.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //允许
                    goScanner();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Opens the scanner with startActivityForResult; RESULT_REQUEST_CODE lets onActivityResult
     * recognise the reply.
     */
    private void goScanner() {
        Intent intent = new Intent(getActivity(), ScannerActivity.class);
        intent.putExtra("is_enable_scan_from_pic", true);
        //请求识别二维码的界面
        startActivityForResult(intent, RESULT_REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //先判断是否成功返回并且是否是扫描二维码的返回
        if (resultCode == Activity.RESULT_OK && requestCode == RESULT_REQUEST_CODE) {
            //判断数据意图是否为空
            if (data == null) {
                return;
            }
            //接受传回的扫描类型
            data.getStringExtra("result_code_type");
            //接受传回的扫描结果
            String content = data.getStringExtra("result_content");
            // A null or empty scan result opens nothing.
            if (content != null && !"".equals(content)) {
                //判断
                if (content.startsWith("uuid") && content.length() > 4) {
                    String cont = content.substring(5, content.length());
                    Intent intent = new Intent(getActivity(), ScanCodeActivity.class);
                    intent.putExtra("content", "" + cont);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), ScanCodeActivity2.class);
                    startActivity(intent);
                }

            }
        }
    }

    /**
     * Index of the last selected tab; it starts at 2 until a tab is selected and is sent to the
     * search screen.
     */
    private int selectTab = 2;

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(getActivity(), SearchActivity.class);
        intent.putExtra("selectTab", selectTab);
        startActivity(intent);
    }

    private String TAG = "RecommendFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        //绑定ButterKnife
        unbinder = ButterKnife.bind(this, view);
        // This registration is paired with the unregister in onDestroyView.
        EventBusUtil.register(this);


        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(InfoEvent baseEvent) {
        // Only events with this id refresh the user info; others are ignored.
        if (baseEvent.id == 39256) {
            getUserInfo();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound view fields to null, which is why the asynchronous callbacks
        // check them first.
        unbinder.unbind();
        EventBusUtil.unregister(this);

    }

    @OnClick(R.id.recommend_beansBalance_ll)
    public void onViewClicked() {
        // A balance tap sends logged-in users to SignInActivity and everyone else to
        // LoginActivity.
        if (UserManager.getInstance().isLoggedIn()) {
            startActivity(new Intent(getActivity(), SignInActivity.class));
        } else {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }
    }

    //获取用户信息
    public void getUserInfo() {
        // Does nothing when logged out, so the balance text keeps whatever it showed before.
        if (UserManager.getInstance().isLoggedIn()) {
            String userId = UserManager.getInstance().getUserIdString();
            Gson gson = new Gson();
            // The request body is a JSON object with appID, timeStamp, langID and userId, sent as
            // UTF-8 JSON.
            Map<String, Object> map = new HashMap<>();
            map.put("appID", CommonParams.appPackageName);
            map.put("timeStamp", CommonParams.timeStamp);
            map.put("langID", CommonParams.language);
            map.put("userId", userId);
            String json = gson.toJson(map);
            RequestBody requestBody = RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"), json);
            ApiClient2.api().getUserDetailInfo(
                    requestBody)
                    .compose(RxTransformers.bindActivity(getActivity()))
                    .subscribe(new Observer<UserInfoBean>() {
                        @Override
                        public void onError(Throwable e) {
                            // Errors are only logged; the balance and the cached details stay
                            // unchanged.
                            Log.d("TAG", "e:" + e);
                        }

                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(UserInfoBean userInfoBean) {
                            // A response without a detail object is ignored.
                            if (userInfoBean != null && userInfoBean.getUserDetailInfo() != null) {
                                // The view may already be unbound if the response arrives after
                                // onDestroyView.
                                if (recommendBeansBalanceText != null) {
                                    recommendBeansBalanceText.setText("" + userInfoBean.getUserDetailInfo().getBeansBalance());
                                }
                                // Copies each field into a new bean and saves it through
                                // UserDetailManager, so the stored details match this response.
                                UserDetailInfoBean bean = new UserDetailInfoBean();
                                bean.setUserId(userInfoBean.getUserDetailInfo().getUserId());
                                bean.setAdvantage(userInfoBean.getUserDetailInfo().getAdvantage());
                                bean.setAvatarUrl(userInfoBean.getUserDetailInfo().getAvatarUrl());
                                bean.setBeansBalance(userInfoBean.getUserDetailInfo().getBeansBalance());
                                bean.setBirthday(userInfoBean.getUserDetailInfo().getBirthday());
                                bean.setCity(userInfoBean.getUserDetailInfo().getCity());
                                bean.setFans(userInfoBean.getUserDetailInfo().getFans());
                                bean.setFocus(userInfoBean.getUserDetailInfo().getFocus());
                                bean.setHits(userInfoBean.getUserDetailInfo().getHits());
                                bean.setHomeBackgroundUrl(userInfoBean.getUserDetailInfo().getHomeBackgroundUrl());
                                bean.setInviteCode(userInfoBean.getUserDetailInfo().getInviteCode());
                                bean.setInviteQRCodeUrl(userInfoBean.getUserDetailInfo().getInviteQRCodeUrl());
                                bean.setIsQQ(userInfoBean.getUserDetailInfo().getIsQQ());
                                bean.setIsWeibo(userInfoBean.getUserDetailInfo().getIsWeibo());
                                bean.setIsWeixin(userInfoBean.getUserDetailInfo().getIsWeixin());
                                bean.setLike(userInfoBean.getUserDetailInfo().getLike());
                                bean.setProvince(userInfoBean.getUserDetailInfo().getProvince());
                                bean.setSex(userInfoBean.getUserDetailInfo().getSex());
                                bean.setSign(userInfoBean.getUserDetailInfo().getSign());
                                bean.setUserName(userInfoBean.getUserDetailInfo().getUserName());
                                bean.setVipClass(userInfoBean.getUserDetailInfo().getVipClass());
                                bean.setVipExpireDate(userInfoBean.getUserDetailInfo().getVipExpireDate());
                                bean.setPhone(userInfoBean.getUserDetailInfo().getPhone());
                                UserDetailManager.getInstance().saveUserDetailInfo(bean);

                                if (recommendBeansBalanceText != null) {
                                    recommendBeansBalanceText.setText("" + userInfoBean.getUserDetailInfo().getBeansBalance());
                                }
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }


}
