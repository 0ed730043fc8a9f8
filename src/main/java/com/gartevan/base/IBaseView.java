/*
 * Extends IBaseXView's Activity lookup with loading and toast display.
 */
package com.gartevan.base;

public interface IBaseView extends IBaseXView{

    void showLoading();

    void showToast(String msg);

    void hideLoading();
}
