/*
 * Loads pages of the user's own material videos for one category into a BaseAdapter. loadPage
 * requests page and pageSize with the stored category. A non-empty getUserMaterialVideoList goes
 * to the adapter with LOAD_SUCCESS, and a null or empty one goes with LOAD_END. showLoading2 marks
 * the empty state: it is set true only on an empty first page and false on any page that has
 * items.
 */
package com.gartevan.mvp.presenter;

import com.gartevan.base.BaseAdapter;
import com.gartevan.base.BaseMvpPresenter;
import com.gartevan.base.ResponseSubscriber2;
import com.gartevan.bean.ElementMineBean;
import com.gartevan.contract.ElementMineContract;
import com.gartevan.utils.ToastUtil2;

/**
 * @Description 我的视图
 */

public class MinePresenter extends BaseMvpPresenter<ElementMineContract.View2, ElementMineContract.Model> implements ElementMineContract.Presenter {

    /**
     * Supplied by the caller and set once; it is the only receiver of page results.
     */
    private BaseAdapter adapter;
    private String category;


    public MinePresenter(ElementMineContract.View2 view2, ElementMineContract.Model model, BaseAdapter adapter, boolean filterEnabled, String category) {
        super(view2, model);
        this.adapter = adapter;
        this.category = category;
    }

    @Override
    public void loadPage(int page, int pageSize) {
        addSubscribe(
                getModel()
                        .getMineList(page, pageSize, category)
                        .subscribeWith(new ResponseSubscriber2<ElementMineBean>(getView()) {
                            @Override
                            public void onSuccess(ElementMineBean mineBean) {
                                // A null bean returns before the adapter or view is touched, so
                                // that page sends neither LOAD_END nor LOAD_SUCCESS.
                                if (mineBean == null) return;
                                if (mineBean.getUserMaterialVideoList() == null || mineBean.getUserMaterialVideoList().size() == 0) {

                                    // For example, an empty page 1 shows the empty state, but an
                                    // empty page 2 only sends LOAD_END.
                                    if (page == 1) {
                                        //无数据
                                        getView().showLoading2(true);
                                    }

                                    adapter.onLoadMoreRequested(mineBean.getUserMaterialVideoList(), BaseAdapter.LOAD_END);
                                } else {
                                    getView().showLoading2(false);
                                    adapter.onLoadMoreRequested(mineBean.getUserMaterialVideoList(), BaseAdapter.LOAD_SUCCESS);
                                }
                            }

                            @Override
                            public void disposeEorCode(String msg, String codeType) {

                                // Errors pass a null list with LOAD_END, the same code an empty page
                                // uses.
                                adapter.onLoadMoreRequested(null, BaseAdapter.LOAD_END);

                                ToastUtil2.showToast(getView().getContext(), msg);


                            }
                        }));

    }

}
