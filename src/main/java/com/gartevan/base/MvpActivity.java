/*
 * Activity base that acts as its own MVP view and keeps one presenter, built by createPresenter on
 * first use unless setPresenter supplied one first; onDestroy releases it, and setLoading toggles
 * one reused loading dialog.
 */
package com.gartevan.base;

import android.support.annotation.NonNull;

import com.gartevan.R;
import com.gartevan.dialog.LoadingDialog;

public abstract class MvpActivity<V extends IBase.IView,P extends IBase.IPresenter> extends BaseMvpActivity implements MvpCallBack<V,P>{

    /**
     * 业务逻辑接口
     */
    private P presenter;

    public MvpActivity() {

    }

    /**
     * 获取业务逻辑接口
     */
    @SuppressWarnings("AlibabaClassNamingShouldBeCamel")
    @Override
    @NonNull
    public P getPresenter() {
        if (presenter == null) {
            presenter = createPresenter();
        }
        return presenter;
    }

    @Override
    public void setPresenter(@NonNull P presenter){
        this.presenter=presenter;
    }

    /**
     * 获取View
     */
    @SuppressWarnings("AlibabaClassNamingShouldBeCamel")
    @Override
    @NonNull
    public V getMvpView() {
        // Unchecked cast; the concrete subclass must implement V.
        return (V)this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null means no presenter was ever requested or set.
        if (presenter != null) {
            presenter.release();
        }
    }

    /**
     * 是否显示loding
     * 正在加载网络请求...
     */
    protected void setLoading(boolean enable){
        // The inherited dialog is built once and then reused, and the isShowing checks make a
        // repeated call with the same flag a no-op.
        if (mLoadingDialog == null) {
            mLoadingDialog = LoadingDialog.createLoadingDialog(this, getString(R.string.loading_data), false);
        }
        if (enable) {
            if (!mLoadingDialog.isShowing()) {
                mLoadingDialog.show();
            }
        } else {
            if (mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
        }
    }

}
