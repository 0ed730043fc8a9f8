/*
 * Loads filtered recommendations page by page into a BaseAdapter. It makes the same model call as
 * the paged variant, getFilteredRecommendList, with the stored filterEnabled flag and category. A
 * non-empty getPlatformMaterialVideoList becomes LOAD_SUCCESS, and a null or empty one becomes
 * LOAD_END. On success no view state changes; only the adapter is updated.
 */
package com.gartevan.mvp.presenter;

import com.gartevan.base.BaseAdapter;
import com.gartevan.base.BaseMvpPresenter;
import com.gartevan.base.ResponseSubscriber2;
import com.gartevan.bean.ElementRecommendBean;
import com.gartevan.contract.ElementFilterContract;
import com.gartevan.utils.ToastUtil2;

/**
 * @Description 推荐视图
 */
public class RecommendPresenter extends BaseMvpPresenter<ElementFilterContract.View2, ElementFilterContract.Model> implements ElementFilterContract.Presenter {

    /**
     * Set once in the constructor; it is the only receiver of page results.
     */
    private BaseAdapter adapter;
    /**
     * Passed with every request and never reassigned, so changing the filter means building a new
     * presenter.
     */
    private boolean filterEnabled;
    private String category;


    public RecommendPresenter(ElementFilterContract.View2 view2, ElementFilterContract.Model model, BaseAdapter adapter, boolean filterEnabled, String category) {
        super(view2, model);
        this.adapter = adapter;
        this.filterEnabled = filterEnabled;
        this.category = category;
    }

    @Override
    public void loadPage(int page, int pageSize) {
        addSubscribe(
                getModel()
                        .getFilteredRecommendList(page, pageSize, filterEnabled, category)
                        .subscribeWith(new ResponseSubscriber2<ElementRecommendBean>(getView()) {
                            @Override
                            public void onSuccess(ElementRecommendBean recommendBean) {
                                // A null bean is dropped with no adapter call, so the adapter gets
                                // neither LOAD_SUCCESS nor LOAD_END for that page.
                                if (recommendBean == null) return;
                                if (recommendBean.getPlatformMaterialVideoList() == null || recommendBean.getPlatformMaterialVideoList().size() == 0) {
                                    // Errors below also use LOAD_END.
                                    adapter.onLoadMoreRequested(recommendBean.getPlatformMaterialVideoList(), BaseAdapter.LOAD_END);
                                } else {
                                    adapter.onLoadMoreRequested(recommendBean.getPlatformMaterialVideoList(), BaseAdapter.LOAD_SUCCESS);
                                }
                            }

                            @Override
                            public void disposeEorCode(String msg, String codeType) {

                                // Errors pass a null list with LOAD_END before the toast.
                                adapter.onLoadMoreRequested(null, BaseAdapter.LOAD_END);

                                ToastUtil2.showToast(getView().getContext(), msg);

                            }
                        })
        );

    }

}
