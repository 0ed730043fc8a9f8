/*
 * Satisfies the base element contract with empty bodies: loadPage requests nothing and release
 * clears nothing, so neither call reaches the model or view.
 */
package com.gartevan.mvp.presenter;

import com.gartevan.base.BaseMvpPresenter;
import com.gartevan.contract.ElementBaseContract;

public class StubPresenter extends BaseMvpPresenter<ElementBaseContract.View2,ElementBaseContract.Model> implements ElementBaseContract.Presenter {

    public StubPresenter(ElementBaseContract.View2 view2, ElementBaseContract.Model model) {
        super(view2, model);
    }

    @Override
    public void loadPage(int page, int pageSize) {
    }

    @Override
    public void release() {

    }
}
