/*
 * Keeps the logged-in user both in the "user.db" greenDAO table and in an in-memory copy loaded at
 * construction. Saving and logging out replace or clear the table and the copy together. The
 * setters change the copy and persist it through updateUser, but only while a user is logged in.
 * init must be called before getInstance, and the static login checks depend on it.
 */
package com.gartevan.network;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;

import com.gartevan.bean.UserBean;
import com.gartevan.db.AppDatabase;
import com.gartevan.db.AppDatabase.DevOpenHelper;
import com.gartevan.db.UserBeanDao;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

public class UserManager {

    private static UserManager instance;
    private String tag = UserManager.class.getSimpleName();
    private UserBeanDao dao;
    private UserBean user;

    /**
     * Loads the first stored row, if any, as the current user, so a saved login is restored when
     * the manager is created.
     */
    public UserManager(Context context) {
        DevOpenHelper helper = new DevOpenHelper(context, "user.db");
        dao = new AppDatabase(helper.getWritableDb()).newSession().getUserBeanDao();
        QueryBuilder<UserBean> builder = dao.queryBuilder();
        List<UserBean> list = builder.list();
        if (list != null && !list.isEmpty()) {
            user = list.get(0);
        }
    }

    public static void init(Context context) {
        instance = new UserManager(context);
    }

    /**
     * Clears the table before inserting, so at most one user row exists.
     */
    public void saveUser(UserBean user) {
        dao.deleteAll();
        dao.insert(user);
        Log.d(tag, "login:1607 ");
        this.user = user;
    }

    public void logout() {
        dao.deleteAll();
        this.user = null;
    }

    /**
     * String.valueOf gives "null" for a null object, so this fallback runs only when the id's text
     * is empty. It then copies the id from the cached user, which must be present.
     */
    public void updateUser(UserBean user) {
        if (TextUtils.isEmpty(String.valueOf(user.getUserId()))) {
            user.setUserId(this.user.getUserId());
        }
        dao.update(user);
        this.user = user;
    }

    public void setAvatar(String avatar) {
        if (!isLoggedIn()) return;
        user.setAvatar(avatar);
        updateUser(user);
    }


    public void setIsVip(String isVip) {
        if (!isLoggedIn()) return;
        user.setIsVip(isVip);
        updateUser(user);
    }

    public void setVipEndTime(String vipEndTime) {
        if (!isLoggedIn()) return;
        user.setVipEndTime(vipEndTime);
        updateUser(user);
    }


    public void setUserName(String name) {
        if (!isLoggedIn()) return;
        user.setUserName(name);
        updateUser(user);
    }

    /**
     * Requires a cached user; check isLoggedIn first.
     */
    public String getAvatar() {
        return user.getAvatar();
    }

    public UserBean getUser() {
        return user;
    }

    public static UserManager getInstance() {
        return instance;
    }

    public boolean isLoggedIn() {
        // Logged in means a cached user whose id, as text, is not empty.
        return !(user == null || TextUtils.isEmpty(String.valueOf(user.getUserId())));
    }

    public boolean isLogin() {
        return isLoggedIn();
    }

    public String getUserId() {
        return getUserIdString();
    }

    /**
     * Without a cached user this returns the fixed string "4" rather than null.
     */
    public String getUserIdString() {
        if (user != null) {
            return String.valueOf(user.getUserId()) ;
        }
        return "4";
    }

    /**
     * Depends only on the singleton's state, so init must have run.
     */
    public static boolean isActivityLoggedIn(Activity activity) {
        if (!getInstance().isLoggedIn()) {
            return false;
        }
        return true;
    }

    public static boolean isFragmentLoggedIn(Fragment fragment) {
        if (!getInstance().isLoggedIn()) {
            return false;
        }
        return true;
    }

    /**
     * Unlike setUserName, this checks only for a cached user, not for a non-empty id. It persists
     * with save, which inserts or updates by key.
     */
    public void saveUserName(String userName) {
        if (user != null) {
            user.setUserName(userName);
            dao.save(user);
        }
    }
}
