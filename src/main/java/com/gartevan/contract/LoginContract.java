/*
 * Declares the login MVP contract: the presenter requests SMS codes and logs in by password or by
 * code, the model returns each call as a Flowable of Response, and the view hears when a code was
 * sent or when login produced a UserBean.
 */
package com.gartevan.contract;

import com.gartevan.base.IBase;
import com.gartevan.bean.Response;
import com.gartevan.bean.UserBean;

import io.reactivex.Flowable;

public interface LoginContract {

    interface View2 extends IBase.IView {

        void onLoginCodeSent();

        void showLoginSuccess(UserBean userBean);


    }

    interface Model extends IBase.IModel {

        Flowable<Response<UserBean>> login(String phone, String password, String verifyCode);

        Flowable<Response<String>> sendLoginCode(String phone);
    }

    // 定义用户行为相关接口
    interface Presenter extends IBase.IPresenter {

        void loginUser(String phone, String password, String verifyCode);

        void requestLoginCode(String phone);

        void loginWithPassword(String phone, String password);

        void loginWithCode(String phone, String code);
    }
}
