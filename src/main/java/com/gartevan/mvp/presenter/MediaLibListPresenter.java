/*
 * Loads pages of platform material videos for one category into a BaseAdapter supplied by the
 * caller. loadPage asks the Model for the given page and pageSize, using the category fixed at
 * construction. It then hands the list to adapter.onLoadMoreRequested, with LOAD_SUCCESS when the
 * list has items and LOAD_END when it is null or empty. The view's showLoading3 flag is set only
 * from this result: true for an empty first page and false whenever items arrive.
 */
package com.gartevan.mvp.presenter;

import android.util.Log;

import com.gartevan.base.BaseAdapter;
import com.gartevan.base.BaseMvpPresenter;
import com.gartevan.base.ResponseSubscriber2;
import com.gartevan.bean.ElementRecommendBean;
import com.gartevan.contract.ElementRecommendContract;
import com.gartevan.utils.ToastUtil2;

/**
 * @Description 素材推荐
 */

public class MediaLibListPresenter extends BaseMvpPresenter<ElementRecommendContract.View2, ElementRecommendContract.Model> implements ElementRecommendContract.Presenter {

    /**
     * Receives every page result and every end-of-loading signal; it is set once in the
     * constructor.
     */
    private BaseAdapter adapter;
    private String category;


    public MediaLibListPresenter(ElementRecommendContract.View2 view2, ElementRecommendContract.Model model, BaseAdapter adapter, boolean filterEnabled, String category) {
        super(view2, model);
        this.adapter = adapter;
        this.category = category;
    }

    @Override
    public void loadPage(int page, int pageSize) {
        addSubscribe(
                getModel()
                        .getRecommendList(page, pageSize, category)
                        .subscribeWith(new ResponseSubscriber2<ElementRecommendBean>(getView()) {
                            @Override
                            public void onSuccess(ElementRecommendBean recommendBean) {
                                if (recommendBean == null) return;
                                // Logs the list on every success; the "" + prefix prints "null"
                                // rather than throwing when the list is missing.
                                Log.e("getMediaLibLists", "" + recommendBean.getPlatformMaterialVideoList());
                                if (recommendBean.getPlatformMaterialVideoList() == null || recommendBean.getPlatformMaterialVideoList().size() == 0) {

                                    // Only the first page switches on the empty state. For
                                    // example, an empty page 1 calls showLoading3(true) and then
                                    // LOAD_END, while an empty page 3 sends only LOAD_END.
                                    if (page == 1) {
                                        //无数据
                                        getView().showLoading3(true);
                                    }

                                    adapter.onLoadMoreRequested(recommendBean.getPlatformMaterialVideoList(), BaseAdapter.LOAD_END);
                                } else {
                                    getView().showLoading3(false);
                                    adapter.onLoadMoreRequested(recommendBean.getPlatformMaterialVideoList(), BaseAdapter.LOAD_SUCCESS);
                                }
                            }

                            @Override
                            public void disposeEorCode(String msg, String codeType) {

                                // Errors pass a null list with LOAD_END, matching an empty page, and
                                // then show msg as a toast.
                                adapter.onLoadMoreRequested(null, BaseAdapter.LOAD_END);

                                ToastUtil2.showToast(getView().getContext(), msg);


                            }
                        }));

    }
}
