/*
 * Builds the settings screen. It shows the nickname and avatar passed in the launching intent, the
 * total cache size, and rows that open sub-screens, clear the cache or log out after a
 * confirmation. Each time the screen resumes, an avatar URL stored in shared preferences replaces
 * the intent's avatar, and the user's detail record is fetched from the server and copied into
 * UserDetailManager. Clicks on the seven annotated rows all reach click, while the password row
 * and the back icon are wired by hand in initEvent. Cache clearing and logout are handed to a
 * MorePresenter built with this activity.
 */
package com.gartevan.user.more;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.maple.msdialog.AlertDialog;
import com.gartevan.R;
import com.gartevan.base.BaseActivity;
import com.gartevan.bean.UserDetailInfoBean;
import com.gartevan.bean.UserInfoBean;
import com.gartevan.main.VersionPresenter;
import com.gartevan.network.ApiClient2;
import com.gartevan.network.UserDetailManager;
import com.gartevan.network.UserManager;
import com.gartevan.presenter.MorePresenter;
import com.gartevan.user.edit.EditDataActivity;
import com.gartevan.utils.CommonParams;
import com.gartevan.utils.DataCleanUtils;
import com.gartevan.utils.RxTransformers;
import com.gartevan.utils.SharedPrefsUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;

/**
 * 用户设置界面
 * 功能:编辑资料、清除缓存、消息通知、意见反馈、关于我们、账号绑定、退出登录
 */

public class MoreActivity extends BaseActivity {

    @BindView(R.id.tv_cache)
    TextView tvCache;
    @BindView(R.id.img_avatar)
    ImageView imgAvatar;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    /**
     * Log tag used for the avatar trace in onResume.
     */
    private String tag = "MoreActivity";
    /**
     * Created while the field initialisers run, before onCreate, with this activity passed in;
     * click uses it for the cache dialog and for logout.
     */
    MorePresenter cacheHelper = new MorePresenter(this);
    private VersionPresenter presenter = new VersionPresenter(this);

    @Override
    protected View initView(Bundle savedInstanceState) {
        // The view is inflated without a parent, so it shows only after addView places it in the
        // base class's frameLayout below.
        View view = View.inflate(this, R.layout.activity_mores, null);
        // Binds against the inflated view rather than the window, so the lookups succeed even
        // before the view is attached.
        ButterKnife.bind(this, view);
        setToolbarColor("#FAFAFA");
        setTextColor("#222222", "#364EFF");
        mTvTitle.setText("设置");
        frameLayout.addView(view);
        Glide.with(this).load(R.mipmap.back1).into(mIvBack);
        // The nickname comes only from the intent's "name" extra; when the extra is missing,
        // setText(null) leaves the label empty.
        tvNickname.setText(getIntent().getStringExtra("name"));
        // The avatar is loaded only when the "avatar" extra is present and not empty; otherwise
        // the layout's default image stays, and a failed load shows my_head.
        if (getIntent().getStringExtra("avatar") != null) {
            if (!TextUtils.isEmpty(getIntent().getStringExtra("avatar"))) {
                Glide.with(this).load(getIntent().getStringExtra("avatar")).error(R.mipmap.my_head).into(imgAvatar);
            }
        }
        return view;
    }

    @Override
    protected void initData() {
        try {

            // The text is whatever DataCleanUtils formats; any exception keeps the label at its
            // layout default and only prints the trace.
            String cacheSize = DataCleanUtils.getTotalCacheSize(this);
            tvCache.setText(cacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void initEvent() {
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The password row is wired here and is absent from the @OnClick list, so click never sees
        // its id.
        findViewById(R.id.rl_update_password).setOnClickListener(v -> UpdatePasswordActivity.start(this));
    }


    @OnClick({R.id.btn_logout, R.id.rl_clear_cache, R.id.rl_about_us, R.id.rl_message_notice, R.id.rl_edit_user, R.id.rl_feedback, R.id.rl_account_binding})
    public void click(View view) {
        // Dispatches by view id; only the seven ids in the annotation can reach this switch.
        switch (view.getId()) {
            case R.id.rl_edit_user:
                startActivity(new Intent(this, EditDataActivity.class));
                break;
            case R.id.rl_feedback:
                FeedbackActivity.start(this);
                break;
            case R.id.rl_clear_cache:
                cacheHelper.showClearCacheDialog(tvCache);
                break;
            case R.id.rl_about_us:
                AboutUsActivity.start(this);
                break;
            case R.id.rl_message_notice:
                MessageNoticeActivity.start(this);
                break;
            // The confirmation dialog is created non-cancelable. Only the right button has a
            // listener, and only that listener calls logout.
            case R.id.btn_logout:
                // 退出前弹窗确认
                new AlertDialog(this).setCancelable(false).setTitle("退出当前账号")
                        .setMessage("退出可能会使你现有记录归零，确定退出？")
                        .setLeftButton("取消", null).setRightButton("确认退出", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cacheHelper.logout();
                    }
                }).show();
                break;
            case R.id.rl_account_binding:
                BindingActivity.start(this);
                break;
        }
    }

    /**
     * Launches with no extras, so the nickname and the intent avatar stay blank; the avatar can
     * still come from preferences in onResume.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, MoreActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // After the base setup, this binds a second time with the activity as source, which
        // searches the whole window's decor view, reassigns the same three fields and attaches new
        // click listeners.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The key is read on every resume, so a value stored while another screen was on top shows
        // up on return.
        String mAvatar = SharedPrefsUtil.getString2(this, "successAvatar");
        Log.e(tag, "mAvatar=" + mAvatar);
        // A null or empty value keeps whatever image is already shown.
        if (mAvatar != null){
            if (!mAvatar.equals("")){
                Glide.with(this).load(mAvatar).error(R.mipmap.my_head).into(imgAvatar);
            }
        }

        // Runs on every resume, including the first one after creation.
        loadUserInfo();
    }


    /**
     * The key names form the request sent to getUserInfo. "timeStamp" carries
     * CommonParams.timeStamp as it stands.
     */
    private void loadUserInfo() {
        Gson gson = new Gson();
        String userId = UserManager.getInstance().getUserIdString();
        HashMap<String, Object> stringObjectMap = new HashMap<>();
        stringObjectMap.put("appID", CommonParams.appPackageName);
        stringObjectMap.put("timeStamp", CommonParams.timeStamp);
        stringObjectMap.put("langID", CommonParams.language);
        stringObjectMap.put("userId", userId);

        String json = gson.toJson(stringObjectMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        // The request is tied to the activity through RxTransformers; a response is only stored by
        // saveUserInfo and nothing on this screen is redrawn from it.
        ApiClient2.api().getUserDetailInfo(body).compose(RxTransformers.bindActivity(this)).subscribe(new Observer<UserInfoBean>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(UserInfoBean userInfoBeans) {
                saveUserInfo(userInfoBeans);
            }


            @Override
            public void onError(Throwable throwable) {
                // Failures are only logged, so the record held by UserDetailManager stays as it
                // was.
                Log.d("TAG", "e:" + throwable);
            }

            @Override
            public void onComplete() {

            }

            // Copies each field of the response's detail object into a new UserDetailInfoBean and
            // passes it to UserDetailManager.saveUserDetailInfo; a null bean saves nothing.
            public void saveUserInfo(UserInfoBean bean) {
                if (bean != null) {
                    UserDetailInfoBean userDetailInfoBean = new UserDetailInfoBean();
                    userDetailInfoBean.setUserId(bean.getUserDetailInfo().getUserId());
                    userDetailInfoBean.setAdvantage(bean.getUserDetailInfo().getAdvantage());
                    userDetailInfoBean.setAvatarUrl(bean.getUserDetailInfo().getAvatarUrl());
                    userDetailInfoBean.setBeansBalance(bean.getUserDetailInfo().getBeansBalance());
                    userDetailInfoBean.setBirthday(bean.getUserDetailInfo().getBirthday());
                    userDetailInfoBean.setCity(bean.getUserDetailInfo().getCity());
                    userDetailInfoBean.setFans(bean.getUserDetailInfo().getFans());
                    userDetailInfoBean.setFocus(bean.getUserDetailInfo().getFocus());
                    userDetailInfoBean.setHits(bean.getUserDetailInfo().getHits());
                    userDetailInfoBean.setHomeBackgroundUrl(bean.getUserDetailInfo().getHomeBackgroundUrl());
                    userDetailInfoBean.setInviteCode(bean.getUserDetailInfo().getInviteCode());
                    userDetailInfoBean.setInviteQRCodeUrl(bean.getUserDetailInfo().getInviteQRCodeUrl());
                    userDetailInfoBean.setIsQQ(bean.getUserDetailInfo().getIsQQ());
                    userDetailInfoBean.setIsWeibo(bean.getUserDetailInfo().getIsWeibo());
                    userDetailInfoBean.setIsWeixin(bean.getUserDetailInfo().getIsWeixin());
                    userDetailInfoBean.setLike(bean.getUserDetailInfo().getLike());
                    userDetailInfoBean.setProvince(bean.getUserDetailInfo().getProvince());
                    userDetailInfoBean.setSex(bean.getUserDetailInfo().getSex());
                    userDetailInfoBean.setSign(bean.getUserDetailInfo().getSign());
                    userDetailInfoBean.setUserName(bean.getUserDetailInfo().getUserName());
                    userDetailInfoBean.setVipClass(bean.getUserDetailInfo().getVipClass());
                    userDetailInfoBean.setVipExpireDate(bean.getUserDetailInfo().getVipExpireDate());
                    userDetailInfoBean.setPhone(bean.getUserDetailInfo().getPhone());
                    UserDetailManager.getInstance().saveUserDetailInfo(userDetailInfoBean);


                }
            }
        });
    }






}
