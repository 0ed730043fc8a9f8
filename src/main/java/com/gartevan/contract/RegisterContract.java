/*
 * Declares the registration MVP contract: the presenter asks for a code by phone and registers a
 * user, the model wraps both requests as Flowables of Response, and the view learns when the code
 * was sent or a RegisterBean returned.
 */
package com.gartevan.contract;

import com.gartevan.base.IBase;
import com.gartevan.bean.RegisterBean;
import com.gartevan.bean.Response;

import io.reactivex.Flowable;

public interface RegisterContract {

    interface View2 extends IBase.IView {

        void showRegisterSuccess(RegisterBean registerBean);

        void onRegisterCodeSent();
    }

    interface Model extends IBase.IModel {

        Flowable<Response<RegisterBean>> register(String user_id, String verify_code, String password);

        Flowable<Response<String>> sendRegisterCode(String phone);

    }

    // 定义用户行为相关接口
    interface Presenter extends IBase.IPresenter {

        void registerUser(String userName, String password, String code);

        void requestRegisterCode(String phone);
    }
}
