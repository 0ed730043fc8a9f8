package com.gartevan.contract;

import com.gartevan.base.IBase;
import com.gartevan.bean.Response;
import com.gartevan.bean.UserBean;

import io.reactivex.Flowable;

public interface LoginContract {

    interface View2 extends IBase.IView {

        void onLoginFailed();

        void showLoginSuccess(UserBean userBean);


    }

    interface Model extends IBase.IModel {

        Flowable<Response<UserBean>> login(String name, String password, String source);

        Flowable<Response<String>> sendLoginCode(String phone);
    }

    // 定义用户行为相关接口
    interface Presenter extends IBase.IPresenter {

        void loginUser(String userName, String password, String source);

        void requestLoginCode(String phone);

        void checkLoginCode(String phone, String code);

        void resetPassword(String phone, String code);
    }
}
