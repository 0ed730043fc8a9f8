/*
 * Only passes the View2 and Model to the base constructor; it declares no requests, fields or
 * callbacks of its own.
 */
package com.gartevan.mvp.presenter;

import com.gartevan.base.BaseMvpPresenter;
import com.gartevan.contract.VerifyContract;

/**
 * @Description 作品相关p层
 */
public class WorksPresenter extends BaseMvpPresenter<VerifyContract.View2, VerifyContract.Model> implements VerifyContract.Presenter {

    public WorksPresenter(VerifyContract.View2 view2, VerifyContract.Model model) {
        super(view2, model);
    }

}
