package com.gartevan.login.Activity;

import android.os.Handler;

import com.baidu.mobstat.StatService;
import com.gartevan.base.BaseMvpActivity;
import com.gartevan.login.SplashActivity;
import com.gartevan.network.UserManager;
import com.gartevan.utils.ActivityStarter;
import com.gartevan.utils.AppInfoUtils;
import com.gartevan.utils.SharedPrefsUtil;
import com.gartevan.xiba.home.HomePageActivity;

/**
 * Entry screen with no layout of its own. It routes the user to HomePageActivity when logged in,
 * otherwise to the guide or login screen, and always finishes itself.
 */
public class AdvertisingActivity extends BaseMvpActivity {

    @Override
    protected int getContentView() {
        return 0;
    }

    @Override
    protected void init() {
        // 应用在后台时不统计
        if (!AppInfoUtils.isAppInBackground(this)) {
            // 开启百度统计
            StatService.start(this);
        }

        if (UserManager.getInstance().isLoggedIn()) { // 1：登录的

            ActivityStarter.startActivity(this, HomePageActivity.class, null);
        // 2：没有登录
        } else {
            // 通过Handler投递跳转, 不额外延迟
            // A zero delay still defers navigateToNext until after init returns, so it runs after
            // finish() below has been called. This activity is still used to start the next
            // screen.
            new Handler().postDelayed(() -> navigateToNext(), 0);
        }
        // 关闭启动界面,防止返回键回到启动界面
        finish();
    }

    //3:没有登录的且判断读取是引导页还是登录页面
    private void navigateToNext() {

        // A null isFirstOpen leads to SplashActivity. The flag is written only after this check,
        // so the value read here comes from an earlier run.
        if (null == SharedPrefsUtil.getString2(AdvertisingActivity.this, "isFirstOpen")) {

            ActivityStarter.startActivity(AdvertisingActivity.this, SplashActivity.class, null);
            finish();
        } else {

            ActivityStarter.startActivity(AdvertisingActivity.this, LoginActivity.class, null);
            finish();
        }
        // 将"isFirstOpen"标志存储到本地,下次打开时判断是否需要显示引导页
        SharedPrefsUtil.putString(this, "isFirstOpen", "firstOpen");
    }
}
