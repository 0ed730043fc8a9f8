/*
 * Declares the MVP interfaces for the user's own element list: the model fetches one page for a
 * class id, the view toggles a loader, and paging comes from PageLoadPresenter.
 */
package com.gartevan.contract;

import com.gartevan.base.IBase;
import com.gartevan.bean.ElementMineBean;
import com.gartevan.mvp.presenter.PageLoadPresenter;

import io.reactivex.Flowable;

public interface ElementMineContract {

    interface View2 extends IBase.IView {

        void showLoading2(boolean isLoad);
    }

    interface Model extends IBase.IModel {

        Flowable<ElementMineBean<String>> getMineList(int page, int lines, String class_id);

    }

    // 定义用户行为相关接口
    interface Presenter  extends PageLoadPresenter {


    }
}
