/*
 * Declares the MVP interfaces for the recommended element list: the model fetches one page for a
 * class id, and the presenter takes its paging from PageLoadPresenter.
 */
package com.gartevan.contract;

import com.gartevan.base.IBase;
import com.gartevan.bean.ElementRecommendBean;
import com.gartevan.mvp.presenter.PageLoadPresenter;

import io.reactivex.Flowable;

public interface ElementRecommendContract {

    interface View2 extends IBase.IView {

        void showLoading3(boolean isLoad);
    }

    interface Model extends IBase.IModel {
        Flowable<ElementRecommendBean<String>> getRecommendList(int page,int lines,String class_id);
    }

    // 定义用户行为相关接口
    interface Presenter  extends PageLoadPresenter {

    }
}
