/*
 * Runs the home screen: a pager with a tool page and a user page, kept in step with a bottom tab
 * bar, plus a shoot button that leads to recording. initView inflates the layout into the base
 * activity's frame and binds the views, and initData needs those bound views to build the
 * fragments, tab entities and adapter. initData then wires the tabs and starts a version check and
 * a server check of the user's status. When that check returns a nonzero value, a blocking dialog
 * offers only a path that logs the user out and opens the login screen.
 */
package com.gartevan.main;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gartevan.R;
import com.gartevan.base.BaseActivity;
import com.gartevan.login.Activity.LoginActivity;
import com.gartevan.network.ApiClient2;
import com.gartevan.network.RxCallback;
import com.gartevan.network.UserManager;
import com.gartevan.tab.TabEntity;
import com.gartevan.tool.ToolFragment;
import com.gartevan.user.UserFragment;
import com.gartevan.user.edit.EditDataActivity;
import com.gartevan.utils.CommonParams;
import com.gartevan.utils.PermissionUtils;
import com.gartevan.utils.RxTransformers;
import com.gartevan.utils.ToastUtil;
import com.gartevan.view.NoScrollViewPager;

import java.util.ArrayList;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    private String tag = "MainActivity";
    @BindView(R.id.vp_container)
    NoScrollViewPager mViewPager;
    @BindView(R.id.ctl_bottom_bar)
    CommonTabLayout mCommonTabLayout;
    @BindView(R.id.iv_shoot)
    ImageView mShoot;


    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * tabTitles, tabIconUnselected and tabIconSelected are parallel arrays indexed by tab
     * position. Index 0 is the tool tab and index 1 the user tab, the same order in which initData
     * adds the fragments.
     */
    private String[] tabTitles = {"工具", "用户"};
    // 未选中图标
    private int[] tabIconUnselected = new int[]{R.mipmap.tool_unselect, R.mipmap.user_unselect};

    // 选中图标
    private int[] tabIconSelected = new int[]{R.mipmap.tool_selected, R.mipmap.user_selected};

    ToolFragment toolFragment;
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    /**
     * Built with this activity when the field is initialised; initData calls checkVersion(false)
     * on it.
     */
    private VersionPresenter versionPresenter = new VersionPresenter(this);

    /**
     * Opens the home screen with a plain intent that carries no extras.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, MainActivity.class);
        context.startActivity(starter);
    }


    @Override
    protected View initView(Bundle savedInstanceState) {
        // The layout is inflated without a parent and added to the base class's frameLayout, and
        // the base toolbar is hidden so only this layout's bottom bar and pager show.
        View mView = View.inflate(this, R.layout.activity_main, null);
        ButterKnife.bind(this, mView);
        frameLayout.addView(mView);
        mToolbar.setVisibility(View.GONE);

        UserManager.getInstance().getUserIdString();
        // Removes every entry from the default SPUtils preferences each time this view is built.
        SPUtils.getInstance().clear();
        return mView;

    }

    /**
     * lastBackPressTime holds the time in ms of the last back press that showed the hint, and
     * backPressInterval is the window in which a second press exits.
     */
    long lastBackPressTime = 0;
    long backPressInterval = 2000;

    @Override
    protected void initData() {

        PermissionUtils.requestPermissions(this);


        // The tool fragment is kept in a field as well as added to the list, and list order gives
        // page order: 0 is tools, 1 is user.
        toolFragment = ToolFragment.newInstance();
        fragments.add(toolFragment);
        fragments.add(UserFragment.newInstance());

        // 添加Tab到集合
        for (int i = 0; i < tabTitles.length; i++) {
            tabEntities.add(new TabEntity(tabTitles[i], tabIconSelected[i], tabIconUnselected[i]));
        }


        // The adapter keeps this same fragments list, so the list's size sets the page count.
        MainPagerAdapter pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        mViewPager.setAdapter(pagerAdapter);

        // setupTabs runs after the adapter is set, because it moves the pager to page 0.
        setupTabs();
        versionPresenter.checkVersion(false);
        checkUserStatus();
    }

    @Override
    protected void initEvent() {
        mShoot.setOnClickListener(this);
    }

    private void setupTabs() {
        // The listeners keep the two views in step both ways: choosing a tab jumps the pager
        // without animation, and any page change marks the matching tab.
        mCommonTabLayout.setTabData(tabEntities);
        mCommonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mViewPager.setCurrentItem(position, false);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                mCommonTabLayout.setCurrentTab(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The screen always opens on the tool page.
        mViewPager.setCurrentItem(0);
    }


    @Override
    public void onClick(View v) {
        // An empty nickname sends the user to the profile editor with a hint toast. Otherwise the
        // recorder opens with fixed arguments, including the source "user", the caller "main" and
        // the number 10000.
        String userName = UserManager.getInstance().getUser().getUserName();
        Log.d(tag, "onClick: 1705"+userName);
        if(userName.equals("")){
            ToastUtils.showShort("请先设置昵称");
            EditDataActivity.launch(this);
        }else{
            RecordActivity.start(this, "user", "", "main", "", 0, "", "", 10000);
        }
    }

    @Override
    public void onBackPressed() {
        // The first press always shows the hint, because lastBackPressTime starts at 0. For
        // example, a press at t and another at t+1500 ms gives 1500, which is not over 2000, so
        // the app exits. A second press at t+2500 only shows the hint again and restarts the
        // window.
        if (System.currentTimeMillis() - lastBackPressTime > backPressInterval) {
            ToastUtil.showShort(R.string.back_desk);
            lastBackPressTime = System.currentTimeMillis();
        } else {
            // Finishes every activity that the utility library tracks, not just this one.
            com.blankj.utilcode.util.ActivityUtils.finishAllActivities();
        }
    }

    /**
     * Sends the user id with the common package, time and language parameters. The reply is
     * handled through an RxCallback bound to this activity's lifecycle.
     */
    public void checkUserStatus() {
        String userId = UserManager.getInstance().getUserIdString();

        ApiClient2.api().checkUser(CommonParams.appPackageName, CommonParams.timeStamp, CommonParams.language, userId)

                .compose(RxTransformers.bindActivity(this))
                .subscribe(new RxCallback<Object>(this) {
                    @Override
                    public void onSuccess(Object o, String msg) {
                        final AlertDialog.Builder builder;
                        AlertDialog    dialog;
                        Button btn;
                        // the result reads "{key=value}"; any value other than 0 forces a new login
                        String str = o.toString();
                        // For example, "{state=1}" is trimmed to "state=1" and split into
                        // ["state","1"], so the dialog shows. "{state=0}" gives "0" and nothing
                        // happens. Only the text between the first and second "=" is compared.
                        str = str.substring(1, str.length() - 1);
                        String[] arr = str.split("=");
                        Log.e("zh", arr[1]);
                        if (!arr[1].equals("0")) {
                            builder = new AlertDialog.Builder(MainActivity.this);
                            View     dialogView = View.inflate(MainActivity.this, R.layout.layout_checkuser_dialog, null);
                            btn = dialogView.findViewById(R.id.checkuser_dialog_btn);
                            builder.setView(dialogView);
                            dialog = builder.create();
                            dialog.show();
                            // Touching outside the dialog does not close it, so its button is the
                            // intended way out.
                            dialog.setCanceledOnTouchOutside(false);
                            btn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                    // Logs out before starting the login screen, and finish()
                                    // drops the home screen from the back stack.
                                    UserManager.getInstance().logout();
                                    final Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            });
                        }
                    }
                });
    }
}
