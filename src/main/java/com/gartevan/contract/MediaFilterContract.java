/*
 * Declares the MVP contract for filtering media: the presenter loads a file and saves a filter
 * with a video id, title and class, while the model submits a FilterBean or uploads a video, and
 * the view gets success or a message.
 */
package com.gartevan.contract;

import com.gartevan.base.IBase;
import com.gartevan.bean.FilterBean;
import com.gartevan.bean.Response;
import com.gartevan.bean.UploadingMediaLibBean;

import io.reactivex.Flowable;

public interface MediaFilterContract {

    interface View2 extends IBase.IView {

        void showFilterSuccess();

        void showMessage(String str);
    }

    interface Model extends IBase.IModel {
        Flowable<Response<String>> submitFilter(FilterBean filterBean);

        Flowable<UploadingMediaLibBean<String>> uploadVideo(String filePath, String classId);

    }

    // 定义用户行为相关接口
    interface Presenter  extends IBase.IPresenter {

        void loadFilter(String filePath);

        void saveFilter(String videoId,String title,String worksClass);


    }
}
