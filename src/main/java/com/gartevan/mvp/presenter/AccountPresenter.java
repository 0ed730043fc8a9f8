/*
 * Binds the given View2 and Model through the base constructor and adds no requests or state of
 * its own.
 */
package com.gartevan.mvp.presenter;

import com.gartevan.base.BaseMvpPresenter;
import com.gartevan.contract.PasswordContract;

/**
 * @Description 账号相关p层
 */
public class AccountPresenter extends BaseMvpPresenter<PasswordContract.View2, PasswordContract.Model> implements PasswordContract.Presenter {

    public AccountPresenter(PasswordContract.View2 view2, PasswordContract.Model model) {
        super(view2, model);
    }

}
