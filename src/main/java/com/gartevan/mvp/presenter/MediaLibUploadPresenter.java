/*
 * Uploads a video file and, in a separate request, saves its title and class. loadFilter sends the
 * file with the fixed type "element" and reports the resulting videoId to the view as text.
 * saveFilter packs a videoId, title and worksClass into a FilterBean and submits it. The two calls
 * share no state, so the videoId for saveFilter comes from the caller, for example the value that
 * loadFilter displayed.
 */
package com.gartevan.mvp.presenter;

import com.gartevan.base.BaseMvpPresenter;
import com.gartevan.base.ResponseSubscriber;
import com.gartevan.base.ResponseSubscriber2;
import com.gartevan.bean.FilterBean;
import com.gartevan.bean.UploadingMediaLibBean;
import com.gartevan.contract.MediaFilterContract;
import com.gartevan.utils.ToastUtil2;

/**
 * @Description 分类/标签相关
 */
public class MediaLibUploadPresenter extends BaseMvpPresenter<MediaFilterContract.View2, MediaFilterContract.Model> implements MediaFilterContract.Presenter {

    public MediaLibUploadPresenter(MediaFilterContract.View2 view2, MediaFilterContract.Model model) {
        super(view2, model);
    }

    /**
     * Calls the model's uploadVideo with filePath and the fixed video type "element". The
     * returned int videoId is shown as text, e.g. 42 becomes "42".
     */
    @Override
    public void loadFilter(String filePath) {
        addSubscribe(
                getModel()
                        .uploadVideo(filePath,"element")
                        .subscribeWith(new ResponseSubscriber2<UploadingMediaLibBean>(getView()) {
                            @Override
                            public void onSuccess(UploadingMediaLibBean bean) {

                                getView().showMessage(Integer.toString(bean.getVideoId()));

                            }


                            @Override
                            public void disposeEorCode(String msg, String codeType) {

                                ToastUtil2.showToast(getView().getContext(),msg);
                            }
                        })
        );
    }

    /**
     * Here videoId arrives as a String, unlike the int from getVideoId that loadFilter converts
     * with Integer.toString.
     */
    @Override
    public void saveFilter(String videoId, String title, String worksClass) {
        // A new bean is built and filled field by field on each call, so nothing from an earlier
        // submit carries over.
        FilterBean bean =new FilterBean();
        bean.setVideoId(videoId);
        bean.setTitle(title);
        bean.setWorksClass(worksClass);



        addSubscribe(
                getModel()
                        .submitFilter(bean)
                        .subscribeWith(new ResponseSubscriber<String>(getView()) {
                            @Override
                            public void onSuccess(String bean) {


                                handleFilterResult(bean);
                            }

                            // The server's String reply is discarded; only the fact of success
                            // reaches the view through showFilterSuccess.
                            public void handleFilterResult(String bean) {
                                getView().showFilterSuccess();

                            }

                            @Override
                            public void disposeEorCode(String msg, String codeType) {

                                // Only msg is toasted; codeType is not shown.
                                ToastUtil2.showToast(getView().getContext(),msg);
                            }
                        })
        );
    }




}
