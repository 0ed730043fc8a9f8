/*
 * Persists a single user detail record in the "userinfo.db" greenDAO database and reads it back.
 * init must run once before getInstance returns anything but null.
 */
package com.gartevan.network;

import android.content.Context;

import com.gartevan.bean.UserDetailInfoBean;
import com.gartevan.db.AppDatabase;
import com.gartevan.db.AppDatabase.DevOpenHelper;
import com.gartevan.db.UserDetailInfoBeanDao;

import org.greenrobot.greendao.query.QueryBuilder;

public class UserDetailManager {

    private static UserDetailManager instance;
    private String tag = UserManager.class.getSimpleName();
    private UserDetailInfoBeanDao dao;
    private UserDetailInfoBean userDetailInfo;

    public UserDetailManager(Context context) {
        DevOpenHelper helper = new DevOpenHelper(context, "userinfo.db");
        dao = new AppDatabase(helper.getWritableDb()).newSession().getUserDetailInfoBeanDao();

    }

    public static void init(Context context) {
        instance = new UserDetailManager(context);
    }

    /**
     * Deleting first keeps at most one row, which getUserDetailInfo relies on.
     */
    public void saveUserDetailInfo(UserDetailInfoBean userDetailInfo) {
        dao.deleteAll();
        dao.insert(userDetailInfo);
    }

    public UserDetailInfoBean getUserDetailInfo() {
        QueryBuilder<UserDetailInfoBean> builder = dao.queryBuilder();
        // greenDAO's unique() returns null when the table is empty and throws if more than one row
        // matches.
        return builder.unique();
    }

    public UserDetailInfoBean getUserDetail() {
        return getUserDetailInfo();
    }

    /**
     * Updates by primary key, so the bean must already be stored.
     */
    public void updateUserDetailInfo(UserDetailInfoBean userDetailInfo) {
        dao.update(userDetailInfo);
    }

    public static UserDetailManager getInstance() {
        return instance;
    }
}
