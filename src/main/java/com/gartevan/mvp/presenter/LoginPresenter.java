/*
 * Drives the login and login-code requests. Each public method asks the Model for an observable,
 * attaches a ResponseSubscriber bound to the view, and registers it with addSubscribe. All three
 * login methods end in the same model call, login(phone, password, code), and differ only in which
 * argument is blanked with an empty string. Results go back to the view through showLoginSuccess
 * or onLoginCodeSent, and each error callback shows the server message as a toast on the view's
 * context. The presenter keeps no state between calls, so the methods may be called in any order.
 */
package com.gartevan.mvp.presenter;

import com.gartevan.base.BaseMvpPresenter;
import com.gartevan.base.ResponseSubscriber;
import com.gartevan.bean.UserBean;
import com.gartevan.contract.LoginContract;
import com.gartevan.utils.ToastUtil2;

/**
 * @Description 登录相关p层
 */
public class LoginPresenter extends BaseMvpPresenter<LoginContract.View2, LoginContract.Model> implements LoginContract.Presenter {

    public LoginPresenter(LoginContract.View2 view2, LoginContract.Model model) {
        super(view2, model);
    }

    /**
     * Logs in by password alone: the verify code goes to the model as an empty string, so the call is
     * login(phone, password, "").
     */
    @Override
    public void loginWithPassword(String phone, String password) {

        // subscribeWith returns the same subscriber object it was given, and that object is what
        // addSubscribe receives.
        addSubscribe(
                getModel()
                        .login(phone, password,"")
                        .subscribeWith(new ResponseSubscriber<UserBean>(getView()) {
                            @Override
                            public void onSuccess(UserBean o) {
                                handleLoginSuccess(o);
                            }

                            // The bean is handed to the view unchanged, with no fields read or
                            // checked here, so whatever the subscriber delivers is what
                            // showLoginSuccess sees.
                            public void handleLoginSuccess(UserBean bean) {
                                getView().showLoginSuccess(bean);
                            }

                            @Override
                            public void disposeEorCode(String msg, String codeType) {
                                // Only msg is shown and codeType is ignored, so different kinds of
                                // error produce the same kind of toast.
                                ToastUtil2.showToast(getView().getContext(), msg);
                            }
                        })
        );


    }

    /**
     * Sends phone, password and verify code together. It is the same model call as loginWithPassword,
     * and only the verify code argument differs.
     */
    @Override
    public void loginUser(String phone, String password, String verifyCode) {
        addSubscribe(
                getModel()
                        .login(phone, password, verifyCode)
                        .subscribeWith(new ResponseSubscriber<UserBean>(getView()) {
                            @Override
                            public void onSuccess(UserBean o) {
                                handleLoginSuccess(o);
                            }

                            public void handleLoginSuccess(UserBean bean) {
                                getView().showLoginSuccess(bean);
                            }

                            @Override
                            public void disposeEorCode(String msg, String codeType) {
                                ToastUtil2.showToast(getView().getContext(), msg);
                            }
                        })
        );
    }

    /**
     * Code login sends the password argument as an empty string, so the call is login(phone, "",
     * code), the reverse of loginWithPassword.
     */
    @Override
    public void loginWithCode(String phone, String code) {
        addSubscribe(
                getModel()
                        .login(phone, "",code)
                        .subscribeWith(new ResponseSubscriber<UserBean>(getView()) {
                            @Override
                            public void onSuccess(UserBean o) {
                                handleLoginSuccess(o);
                            }

                            public void handleLoginSuccess(UserBean bean) {
                                getView().showLoginSuccess(bean);
                            }

                            @Override
                            public void disposeEorCode(String msg, String codeType) {
                                ToastUtil2.showToast(getView().getContext(), msg);

                            }
                        })
        );
    }
    /**
     * Asks the model to send a login code to phone, then signals the view once the request
     * succeeds.
     */
    @Override
    public void requestLoginCode(String phone) {
        addSubscribe(
                getModel()
                        .sendLoginCode(phone)
                        .subscribeWith(new ResponseSubscriber<String>(getView()) {
                            @Override
                            public void onSuccess(String codeMsg) {
                                handleCodeResult(codeMsg);
                            }

                            // The returned String is discarded; the view only learns that sending
                            // succeeded.
                            public void handleCodeResult(String obj) {
                                getView().onLoginCodeSent();
                            }

                            @Override
                            public void disposeEorCode(String msg, String codeType) {
                                ToastUtil2.showToast(getView().getContext(), msg);

                            }
                        })
        );
    }



}
