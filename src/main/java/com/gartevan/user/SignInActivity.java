/*
 * Shows a monthly sign-in calendar and the user's bean balance, and lets the user sign in for
 * today. When the view is built, the presenter is asked for this month's history. It calls back
 * into showSignInHistory, which fills signInHistories with one entry per day and draws the
 * calendar. A tap on the sign-in button runs submitSignIn, whose success handler marks today in
 * that same list and redraws, so history must arrive before a sign-in can mark a day. Other taps
 * open related screens or the file picker, or finish with a result code.
 */
package com.gartevan.user;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.mm.opensdk.utils.Log;
import com.gartevan.R;
import com.gartevan.callback.SignInHistoryCallback;
import com.gartevan.base.BaseActivity;
import com.gartevan.bean.AddSignIn;
import com.gartevan.bean.SignInBean;
import com.gartevan.bean.SignInHistory;
import com.gartevan.bean.UserDetailInfoBean;
import com.gartevan.config.FileSelector;
import com.gartevan.network.ApiClient2;
import com.gartevan.network.RxBeanCallback;
import com.gartevan.network.UserDetailManager;
import com.gartevan.network.UserManager;
import com.gartevan.presenter.SignInPresenter;
import com.gartevan.user.calendar.SelectCalendar;
import com.gartevan.utils.CommonParams;
import com.gartevan.utils.RxTransformers;
import com.gartevan.utils.StatusBarUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SignInActivity extends BaseActivity implements SignInHistoryCallback {

    /**
     * The presenter gets this activity both as its context and as the SignInHistoryCallback that
     * showSignInHistory implements.
     */
    private SignInPresenter presenter = new SignInPresenter(this, this);

    @BindView(R.id.mSelectCalendar)
    SelectCalendar mSelectCalendar;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.tv_beans)
    TextView tvBeans;
    @BindView(R.id.ll)
    LinearLayout ll;

    /**
     * Read in initView; submitSignIn adds to its balance only for display and never writes the new
     * total back.
     */
    private UserDetailInfoBean userInfo;
    @BindView(R.id.signin_share)
    RelativeLayout signin_share;
    /**
     * Returned by a signin_share tap so the caller can tell that this finish came from a share
     * request; it equals Activity.RESULT_FIRST_USER.
     */
    private static final int RESULT_SHARED = 1;

    @Override
    protected View initView(Bundle savedInstanceState) {
        // The layout goes into the base class's frameLayout rather than becoming the content view,
        // so views are bound against this inflated root.
        View view = View.inflate(this, R.layout.activity_signin, null);
        frameLayout.addView(view);
        ButterKnife.bind(this, view);
        mToolbar.setVisibility(View.GONE);

        // The top padding equals the status bar height so content starts below it, e.g. a 24px
        // status bar gives 24px of padding.
        int statusHeight = StatusBarUtil.getStatusBarHeight(this);
        ll.setPadding(0,statusHeight,0,0);

        // Assumes the user detail cache is filled, since the next line dereferences it.
        userInfo = UserDetailManager.getInstance().getUserDetailInfo();
        tvBeans.setText(userInfo.getBeansBalance() + "枚");
        // The month key is yyyy-MM, formatted in the device's default locale and time zone.
        presenter.loadSignInHistory(new SimpleDateFormat("yyyy-MM").format(new Date(System.currentTimeMillis())));
        return view;
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.image_back, R.id.tv_ok, R.id.tv_bean, R.id.tv_sucai, R.id.tv_share_wx,R.id.signin_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.tv_ok:
                submitSignIn();
                break;
            case R.id.tv_bean:
                startActivity(new Intent(this, BeanDetailedActivity.class));
                break;
            case R.id.tv_sucai:
                // Opens the picker with multi-select, camera, preview and cropping, accepting 1 to
                // 2 items, with request code 1.
                FileSelector.getInstance()
                        .setMultiSelect(true)
                        .setShowCamera(true)
                        .setShowPreview(true)
                        .setMinCount(1).setCrop(true)
                        .setTitle("element")
                        .setMaxCount(2)
                        .start(this, 1);
                break;
            case R.id.tv_share_wx:
                startActivity(new Intent(this, ShareActivity.class));
                break;
            case R.id.signin_share:
                // The result is set before finish so it reaches a caller that started this screen
                // for a result.
                setResult(RESULT_SHARED);
                finish();
                break;
        }

    }

    /**
     * Calls the sign-in endpoint with the shared common parameters and the current user id; the
     * bindActivity transformer ties the request to this activity's lifecycle. Success is detected
     * only by an exact match of the return message text, and any other message is shown as a
     * toast.
     */
    public void submitSignIn() {
        final String userId = UserManager.getInstance().getUserIdString();
        ApiClient2.api()
                .getSignInNew(CommonParams.appPackageName, CommonParams.timeStamp, CommonParams.language, userId)
                .compose(RxTransformers.<AddSignIn>bindActivity(this))
                .subscribe(new RxBeanCallback<AddSignIn>(this) {
                    @Override
                    public void onNext(AddSignIn addSignIn) {
                        super.onNext(addSignIn);
                        // equals is called on the message, so a null return message would throw
                        // here.
                        if (addSignIn.getReturnMessage().equals("服务处理成功")) {
                            Log.e("zhifu222", CommonParams.appPackageName + "--" + CommonParams.timeStamp + "--" + CommonParams.language + "--" + userId);
                            tvOk.setClickable(false);
                            tvOk.setText("已签到");
                            // The shown total is the cached balance plus the continuous-day count
                            // from the reply, e.g. a balance of 10 and 3 days shows "13枚".
                            int beans = userInfo.getBeansBalance() + addSignIn.getContinuesDays();
                            tvBeans.setText(beans + "枚");
                            tvOk.setTextColor(Color.parseColor("#E189FC"));
                            // Day of month without padding, e.g. "5", which matches the unpadded
                            // dates that showSignInHistory stores in each entry.
                            String today = Calendar.getInstance().get(Calendar.DATE) + "";
                            // Depends on signInHistories already being filled; if history has not
                            // arrived, the list is empty and the calendar is not redrawn.
                            for (int i = 0; i < signInHistories.size(); i++) {
                                if (signInHistories.get(i).getDate().equals(today)) {
                                    signInHistories.get(i).setSelect("1");
                                    mSelectCalendar.showCalendar(SignInActivity.this, signInHistories);
                                }
                            }

                        } else {
                            Toast.makeText(SignInActivity.this, addSignIn.getReturnMessage() + "", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onSuccess(AddSignIn addSignIn) {
                    }
                });
    }

    /**
     * Shared by showSignInHistory, which appends one entry per day, and the sign-in success
     * handler, which marks today's entry.
     */
    List<SignInHistory> signInHistories = new ArrayList<>();

    @Override
    public void showSignInHistory(List<SignInBean.SignInHistoryBean> signInDays) {
        Calendar cd = Calendar.getInstance();
        int today = cd.get(Calendar.DATE); //获取当天日期
        String paddedToday = today < 10 ? "0" + today : today + "";
        int maxDate = cd.getActualMaximum(Calendar.DAY_OF_MONTH); //返回当月份的天数
        for (int i = 1; i < maxDate + 1; i++) {
            SignInHistory signInHistory = new SignInHistory();
            signInHistory.setDate(i + "");
            signInHistory.setOverdue("0");
            signInHistory.setSelect("0");
            // Days before today get overdue "0", and today and later get "1", e.g. with today 15,
            // days 1 to 14 are "0" and 15 onward are "1".
            if (today > i) {  // 设置过期日期
                signInHistory.setOverdue("0");
            } else {
                signInHistory.setOverdue("1");
            }
            // With a null list every day stays unselected, but the calendar is still drawn.
            if (signInDays != null) {
                for (int j = 0; j < signInDays.size(); j++) {
                    // A date with fewer than two '-' separators throws
                    // ArrayIndexOutOfBoundsException here.
                    String signedDay = signInDays.get(j).getDate().split("-")[2];//取出 yyyy-MM-dd 中的日
                    if (signedDay.equals(paddedToday)) {//如果当天签到了  那么设置签到按钮已签到状态
                        tvOk.setClickable(false);
                        tvOk.setText("已签到");
                        tvOk.setTextColor(Color.parseColor("#E189FC"));
                    }
                    String dayStr = i < 10 ? "0" + i : i + "";
                    if (dayStr.equals(signedDay)) { // 设置已签到日期
                        signInHistory.setSelect("1");
                    }
                }
            }
            signInHistories.add(signInHistory);
        }
        android.util.Log.e("list", signInHistories.toString());
        mSelectCalendar.showCalendar(this, signInHistories);
    }
}
