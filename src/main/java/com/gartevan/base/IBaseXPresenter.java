/*
 * Presenter contract for detaching its view and checking whether one is still attached.
 */
package com.gartevan.base;

public interface IBaseXPresenter {

    /**
     * 解绑View
     *
     */
    void detachView();

    /**
     * 判断是否有与View创建连接
     */
    boolean isViewAttach();
}
