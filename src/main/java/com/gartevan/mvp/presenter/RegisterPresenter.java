/*
 * Handles sign-up. requestRegisterCode asks the Model to send a code to a phone, and registerUser
 * submits phone, code and password together. Each call subscribes a ResponseSubscriber bound to
 * the view and registers it through addSubscribe. Success reports back through onRegisterCodeSent
 * or showRegisterSuccess, and errors show the server message as a toast. The presenter keeps no
 * state, so it does not check that a code was requested before registerUser runs.
 */
package com.gartevan.mvp.presenter;

import com.gartevan.base.BaseMvpPresenter;
import com.gartevan.base.ResponseSubscriber;
import com.gartevan.bean.RegisterBean;
import com.gartevan.contract.RegisterContract;
import com.gartevan.utils.ToastUtil2;

/**
 * @Description 注册相关p层
 */
public class RegisterPresenter extends BaseMvpPresenter<RegisterContract.View2, RegisterContract.Model> implements RegisterContract.Presenter {

    public RegisterPresenter(RegisterContract.View2 view2, RegisterContract.Model model) {
        super(view2, model);
    }

    /**
     * Arguments reach the model in the order phone, code, password, which differs from the login
     * model call's order of phone, password, code.
     */
    @Override
    public void registerUser(String phone, String code,String password) {

        addSubscribe(
                getModel()
                        .register(phone, code,password)
                        .subscribeWith(new ResponseSubscriber<RegisterBean>(getView()) {
                            @Override
                            public void onSuccess(RegisterBean o) {
                                handleRegisterSuccess(o);
                            }


                            public void handleRegisterSuccess(RegisterBean obj) {
                                getView().showRegisterSuccess(obj);
                            }

                            @Override
                            public void disposeEorCode(String msg, String codeType) {

                                ToastUtil2.showToast(getView().getContext(),msg);

                            }
                        })
        );

    }

    @Override
    public void requestRegisterCode(String phone) {
        addSubscribe(
                getModel()
                        .sendRegisterCode(phone)
                        .subscribeWith(new ResponseSubscriber<String>(getView()) {
                            @Override
                            public void onSuccess(String codeMsg) {
                                handleCodeResult(codeMsg);
                            }

                            // The returned text is ignored; the view is told only that sending
                            // succeeded.
                            public void handleCodeResult(String obj) {
                                getView().onRegisterCodeSent();
                            }

                            @Override
                            public void disposeEorCode(String msg, String codeType) {
                                ToastUtil2.showToast(getView().getContext(), msg);

                            }
                        })
        );

    }



}
