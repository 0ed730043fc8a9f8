/*
 * Loads recommended platform material videos page by page into a BaseAdapter, optionally filtered.
 * loadPage passes page and pageSize to getFilteredRecommendList, together with the filterEnabled
 * flag and category fixed at construction. A non-empty list is reported with LOAD_SUCCESS and a
 * null or empty one with LOAD_END. Unlike the other list presenters, it changes no loading or
 * empty-state view, so only the adapter and the error toast react. release does nothing.
 */
package com.gartevan.mvp.presenter;

import com.gartevan.base.BaseAdapter;
import com.gartevan.base.BaseMvpPresenter;
import com.gartevan.base.ResponseSubscriber2;
import com.gartevan.bean.ElementRecommendBean;
import com.gartevan.contract.ElementFilterContract;
import com.gartevan.utils.ToastUtil2;

/**
 * @Description 精选分页列表
 */
public class PagedRecommendPresenter extends BaseMvpPresenter<ElementFilterContract.View2, ElementFilterContract.Model> implements ElementFilterContract.Presenter {

    /**
     * Sent unchanged with every page request; it stays fixed for the life of the presenter because
     * nothing reassigns it.
     */
    private boolean filterEnabled;
    private String category;
    private BaseAdapter adapter;

    public PagedRecommendPresenter(ElementFilterContract.View2 view2, ElementFilterContract.Model model, BaseAdapter adapter, boolean filterEnabled, String category) {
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
                                // A failed request also passes LOAD_END, with a null list.
                                if (recommendBean.getPlatformMaterialVideoList() == null || recommendBean.getPlatformMaterialVideoList().size() == 0) {
                                    // The early return stops an empty page from also being
                                    // reported as LOAD_SUCCESS on the following line.
                                    adapter.onLoadMoreRequested(recommendBean.getPlatformMaterialVideoList(), BaseAdapter.LOAD_END);
                                    return;
                                }
                                adapter.onLoadMoreRequested(recommendBean.getPlatformMaterialVideoList(), BaseAdapter.LOAD_SUCCESS);
                            }

                            @Override
                            public void disposeEorCode(String msg, String codeType) {

                                // The adapter is told before the toast, using the same LOAD_END as
                                // an empty page.
                                adapter.onLoadMoreRequested(null, BaseAdapter.LOAD_END);

                                ToastUtil2.showToast(getView().getContext(), msg);

                            }
                        })
        );
    }

    /**
     * Empty body: the presenter holds nothing beyond its constructor fields for this to clear.
     */
    @Override
    public void release() {

    }
}
