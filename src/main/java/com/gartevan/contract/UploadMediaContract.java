/*
 * Declares the MVP contract for uploading media: the presenter uploads a video or an image for a
 * class id and submits the file's details, the model turns each into a Flowable request, and the
 * view receives an int code per upload and a notice once file info is submitted.
 */
package com.gartevan.contract;

import com.gartevan.base.IBase;
import com.gartevan.bean.Response;
import com.gartevan.bean.SubmitMediaLibFileBean;
import com.gartevan.bean.UploadingImgBean;
import com.gartevan.bean.UploadingMediaLibBean;

import io.reactivex.Flowable;

public interface UploadMediaContract {

    interface View2 extends IBase.IView {

        void showUploadingFileMediaLib(int code);

        void showUploadingImgMediaLib(int code);

        void showUploadMediaFileInfo();

    }

    /**
     * In ApiModel, uploadFile, uploadTxt and uploadVideo post to one upload endpoint and differ
     * only in the form's videoType, dataName and postProcess fields.
     */
    interface Model extends IBase.IModel {

        Flowable<UploadingMediaLibBean<String>> uploadFile(String filePath, String classId, String videoType, String dataName);

        Flowable<UploadingMediaLibBean<String>> uploadTxt(String filePath, String classId, String videoType, String dataName);

        Flowable<UploadingMediaLibBean<String>> uploadVideo(String filePath, String classId);

        Flowable<Response<UploadingImgBean>> uploadImage(String filePath, String classId, String format);

        Flowable<Response<String>> submitMediaFile(SubmitMediaLibFileBean submitMediaLibFileBean);
    }

    // 定义用户行为相关接口
    interface Presenter extends IBase.IPresenter {

        void uploadVideo(String filePath,String classId);

        void uploadImage(String filePath, String classId,String format);

        void submitMediaFile(SubmitMediaLibFileBean submitMediaLibFileBean);
    }
}
