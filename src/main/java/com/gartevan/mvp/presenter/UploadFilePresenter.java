/*
 * Uploads media-library files and submits their details through the Model, reporting results to
 * the view. Each of the four upload methods maps to a different model call: uploadVideo to
 * uploadVideo, uploadFile to uploadTxt, the four-argument uploadImage to uploadFile, and the
 * three-argument uploadImage to uploadImage. The videoId from each upload goes to
 * showUploadingFileMediaLib or showUploadingImgMediaLib. submitMediaFile sends a
 * SubmitMediaLibFileBean and calls showUploadMediaFileInfo on success. Errors in every flow are
 * toasted, and only the three-argument image upload adds codeType.
 */
package com.gartevan.mvp.presenter;

import android.util.Log;

import com.gartevan.base.BaseMvpPresenter;
import com.gartevan.base.ResponseSubscriber;
import com.gartevan.base.ResponseSubscriber2;
import com.gartevan.bean.SubmitMediaLibFileBean;
import com.gartevan.bean.UploadingImgBean;
import com.gartevan.bean.UploadingMediaLibBean;
import com.gartevan.contract.UploadMediaContract;
import com.gartevan.utils.GsonUtil;
import com.gartevan.utils.LogUtils;
import com.gartevan.utils.ToastUtil2;

/**
 * @Description 素材库上传
 */
public class UploadFilePresenter extends BaseMvpPresenter<UploadMediaContract.View2, UploadMediaContract.Model> implements UploadMediaContract.Presenter {

    public UploadFilePresenter(UploadMediaContract.View2 view2, UploadMediaContract.Model model) {
        super(view2, model);
    }

    @Override
    public void uploadVideo(String filePath, String classId) {

        addSubscribe(
                getModel()
                        .uploadVideo(filePath,classId)
                        .subscribeWith(new ResponseSubscriber2<UploadingMediaLibBean>(getView()) {
                            @Override
                            public void onSuccess(UploadingMediaLibBean bean) {

                                // getVideoId is passed through as it is, unlike the media-filter
                                // presenter, which turns it into a String first.
                                getView().showUploadingFileMediaLib(bean.getVideoId());
                            }


                            @Override
                            public void disposeEorCode(String msg, String codeType) {

                                ToastUtil2.showToast(getView().getContext(),msg);
                            }
                        })
        );

    }


    /**
     * Sends the text file through the model's uploadTxt with classId, videoType and dataName, and
     * reports its id to the same view callback as a video upload.
     */
    public void uploadFile(String filePath,String classId, String videoType, String dataName) {//txt
        addSubscribe(
                getModel()
                        .uploadTxt(filePath,classId,videoType,dataName)
                        .subscribeWith(new ResponseSubscriber2<UploadingMediaLibBean>(getView()) {
                            @Override
                            public void onSuccess(UploadingMediaLibBean bean) {

                                getView().showUploadingFileMediaLib(bean.getVideoId());

                            }


                            @Override
                            public void disposeEorCode(String msg, String codeType) {

                                ToastUtil2.showToast(getView().getContext(),msg);
                            }
                        })
        );
    }

    /**
     * Overloads the three-argument uploadImage below. This one calls the model's uploadFile, but
     * both paths report through showUploadingImgMediaLib.
     */
    public void uploadImage(String filePath,String classId, String videoType,String dataName) {
        addSubscribe(
                getModel()
                        .uploadFile(filePath,classId,videoType,dataName)
                        .subscribeWith(new ResponseSubscriber2<UploadingMediaLibBean>(getView()) {
                            @Override
                            public void onSuccess(UploadingMediaLibBean bean) {

                                getView().showUploadingImgMediaLib(bean.getVideoId());
                            }


                            @Override
                            public void disposeEorCode(String msg, String codeType) {

                                ToastUtil2.showToast(getView().getContext(),msg);
                            }
                        })
        );
    }


    @Override
    public void uploadImage(String filePath, String classId,String format) {
        addSubscribe(
                getModel()
                        .uploadImage(filePath,classId,format)
                        .subscribeWith(new ResponseSubscriber<UploadingImgBean>(getView()) {
                            @Override
                            public void onSuccess(UploadingImgBean o) {
                                handleUploadImgSuccess(o);
                            }

                            public void handleUploadImgSuccess(UploadingImgBean obj) {

                                // Logs the whole bean as JSON before its id is reported.
                                LogUtils.print("uploadingImgMediaLibs", GsonUtil.toJson2(obj));

                                getView().showUploadingImgMediaLib(obj.getVideoId());
                            }

                            @Override
                            public void disposeEorCode(String msg, String codeType) {

                                // Shows both parts joined by four dashes; for example, msg
                                // "timeout" and codeType "E1" give "timeout----E1".
                                ToastUtil2.showToast(getView().getContext(),msg+"----"+codeType);
                            }
                        })
        );
    }



    @Override
    public void submitMediaFile(SubmitMediaLibFileBean uploadMediaFileInfoBean) {
        // Logs the bean's toString before the request, so the bean must not be null.
        Log.e("TAG","uploadMediaFileInfo="+uploadMediaFileInfoBean.toString());
        addSubscribe(
                getModel()
                        .submitMediaFile(uploadMediaFileInfoBean)
                        .subscribeWith(new ResponseSubscriber<String>(getView()) {
                            @Override
                            public void onSuccess(String o) {
                                handleSubmitResult(o);
                            }

                            // The server's String is only logged; the view gets a bare success
                            // signal.
                            public void handleSubmitResult(String obj) {
                                Log.e("TAG","onSuccess="+obj);
                                getView().showUploadMediaFileInfo();
                            }

                            @Override
                            public void disposeEorCode(String msg, String codeType) {

                                ToastUtil2.showToast(getView().getContext(),msg);

                            }
                        })
        );

    }



}
