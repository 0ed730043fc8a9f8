package com.gartevan.base;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Holds the view and model of one screen. Requests added with addSubscribe are disposed on
 * release, together with the model.
 */
public abstract class BaseMvpPresenter<V extends IBase.IView, M extends IBase.IModel> implements IBase.IPresenter {

    private V view;
    private M model;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public BaseMvpPresenter(V view, M model) {
        this.view = view;
        this.model = model;
    }

    protected V getView() {
        return view;
    }

    protected M getModel() {
        return model;
    }

    protected void addSubscribe(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    public void release() {
        disposables.clear();
        if (model != null) {
            model.release();
        }
    }
}
