/*
 * Declares empty view, model and presenter interfaces that only extend the IBase MVP types.
 */
package com.gartevan.contract;

import com.gartevan.base.IBase;

public interface PasswordContract {

    interface View2 extends IBase.IView {

    }

    interface Model extends IBase.IModel {

    }

    // 定义用户行为相关接口
    interface Presenter extends IBase.IPresenter {

    }
}
