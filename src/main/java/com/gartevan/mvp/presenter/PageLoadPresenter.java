package com.gartevan.mvp.presenter;

import com.gartevan.base.IBase;

/**
 * 分页加载的基础接口
 */
public interface PageLoadPresenter extends IBase.IPresenter{
    /**
     * 分页加载
     * @param pageOffset 页码
     * @param pageRow 页行数
     */
    void loadPage(int pageOffset, int pageRow);
}
