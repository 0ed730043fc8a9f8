/*
 * Groups empty view, model and presenter interfaces; the presenter only inherits page loading from
 * PageLoadPresenter.
 */
package com.gartevan.contract;

import com.gartevan.base.IBase;
import com.gartevan.mvp.presenter.PageLoadPresenter;

public interface ElementBaseContract {

    interface View2 extends IBase.IView {


    }


    interface Model extends IBase.IModel {

    }

    // 定义用户行为相关接口
    interface Presenter  extends PageLoadPresenter {


    }
}
