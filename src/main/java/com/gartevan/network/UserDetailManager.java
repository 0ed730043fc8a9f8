package com.gartevan.network;

import android.content.Context;

import com.gartevan.bean.UserDetailInfoBean;
import com.gartevan.db.DaoMaster;
import com.gartevan.db.DaoMaster.DevOpenHelper;
import com.gartevan.db.UserDetailInfoBeanDao;

import org.greenrobot.greendao.query.QueryBuilder;

public class UserDetailManager {

    private static UserDetailManager instance;
    private String tag = UserManager.class.getSimpleName();
    private UserDetailInfoBeanDao dao;
    private UserDetailInfoBean userDetailInfo;

    public UserDetailManager(Context context) {
        DevOpenHelper helper = new DevOpenHelper(context, "userinfo.db");
        dao = new DaoMaster(helper.a()).newSession().getUserDetailInfoBeanDao();

    }

    public static void init(Context context) {
        instance = new UserDetailManager(context);
    }

    public void saveUserDetailInfo(UserDetailInfoBean userDetailInfo) {
        dao.l();
        dao.e(userDetailInfo);
    }

    public UserDetailInfoBean getUserDetailInfo() {
        QueryBuilder<UserDetailInfoBean> builder = dao.queryBuilder();
        UserDetailInfoBean user = builder.m();
        return user;
    }

    public void updateUserDetailInfo(UserDetailInfoBean userDetailInfo) {
        dao.l(userDetailInfo);
    }

    public static UserDetailManager getInstance() {
        return instance;
    }
}
