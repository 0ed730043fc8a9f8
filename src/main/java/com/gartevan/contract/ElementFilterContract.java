/*
 * Declares the MVP interfaces for a filtered element list: the model fetches one page of
 * recommended elements as a Flowable, and the presenter inherits its paging from
 * PageLoadPresenter.
 */
package com.gartevan.contract;

import com.gartevan.base.IBase;
import com.gartevan.bean.ElementRecommendBean;
import com.gartevan.mvp.presenter.PageLoadPresenter;

import io.reactivex.Flowable;

public interface ElementFilterContract {

    interface View2 extends IBase.IView {


    }

    interface Model extends IBase.IModel {
        //过滤
        Flowable<ElementRecommendBean<String>> getFilteredRecommendList(int page, int lines, boolean isPublic, String class_id);

    }

    // 定义用户行为相关接口
    interface Presenter  extends PageLoadPresenter  {


    }
}
