package com.gartevan.base;

import java.lang.ref.WeakReference;

/**
 * Presenter bound to a view V and handling results of type T. The view is held weakly and is
 * dropped by detachView.
 */
public abstract class BasePresenter<V extends IBaseView, T> implements IBaseXPresenter {

    private WeakReference<V> viewRef;

    public BasePresenter(V view) {
        viewRef = new WeakReference<>(view);
    }

    protected V getView() {
        return viewRef == null ? null : viewRef.get();
    }

    @Override
    public void detachView() {
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
    }

    @Override
    public boolean isViewAttach() {
        return viewRef != null && viewRef.get() != null;
    }
}
