/*
 * Host contract for creating, injecting and fetching a presenter and for returning the MVP view.
 */
package com.gartevan.base;

import io.reactivex.annotations.NonNull;

public interface MvpCallBack<V extends IBase.IView, P extends IBase.IPresenter> {

    /**
     * 获取业务逻辑接口
     */
    P getPresenter();

    void setPresenter(P presenter);

    /**
     * 获取View
     */
    V getMvpView();

    @NonNull
    public P createPresenter();
}
