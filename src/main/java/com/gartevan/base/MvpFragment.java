/*
 * Fragment counterpart of the activity base: it acts as its own view, builds its presenter lazily
 * through createPresenter unless one was set, and owns its own loading dialog. Because it
 * implements the raw MvpCallBack, the untyped setPresenter bridges to the typed one. onDestroy
 * dismisses a showing dialog, runs the superclass teardown, then releases the presenter.
 */
package com.gartevan.base;

import android.app.Dialog;
import android.support.annotation.NonNull;
import android.util.Log;

import com.gartevan.R;
import com.gartevan.dialog.LoadingDialog;

public abstract class MvpFragment<V extends IBase.IView,P extends BaseMvpPresenter> extends BaseMvpFragment implements MvpCallBack{

    /**
     * Created by the first setLoading call and dismissed in onDestroy if still showing.
     */
    protected Dialog mLoadingDialog;
    /**
     * 业务逻辑接口
     */
    private P presenter;

    public MvpFragment() {

    }

    /**
     * 创建业务逻辑接口，getPresenter()在尚未设置时调用
     */
    @NonNull
    public abstract P createPresenter();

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
    public void setPresenter(@NonNull IBase.IPresenter presenter){
        // The cast checks only against BaseMvpPresenter, the erasure of P. Any other presenter
        // throws ClassCastException here. The argument is statically typed P, so this calls the
        // typed overload rather than recursing into this method.
        setPresenter((P) presenter);
    }

    public void setPresenter(@NonNull P presenter){
        this.presenter=presenter;
    }

    /**
     * 获取View
     */
    @SuppressWarnings("AlibabaClassNamingShouldBeCamel")
    @Override
    public V getMvpView() {
        // Works only when the concrete fragment implements V, because the cast is not checked
        // here.
        return (V)this;
    }

    @Override
    public void onDestroy() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        super.onDestroy();
        if (presenter != null) {
            // Released only if getPresenter or setPresenter ran before.
            presenter.release();
        }
       Log.d("onDestroy","onDestroy");
    }

    /**
     * 是否显示loding
     * "正在加载网络请求..."
     */
    protected void setLoading(boolean enable){
        // Needs the fragment attached: getActivity() supplies the dialog's context and getString
        // reads the message from resources.
        if (mLoadingDialog == null) {
            mLoadingDialog = LoadingDialog.createLoadingDialog(getActivity(), getString(R.string.loading_data), false);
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
