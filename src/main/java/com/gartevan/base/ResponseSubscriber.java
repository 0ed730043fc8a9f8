/*
 * RxJava subscriber for Response<T> streams that turns on the view's loading state at start and
 * turns it off on success, error or completion. onNext sorts by response code: the TOKEN_FAILURE
 * code is only logged, the success code passes the payload to onSuccess, and any other code goes
 * to disposeEorCode. onError turns the throwable into a string error code and reaches the same
 * failure callback.
 */
package com.gartevan.base;

import com.gartevan.bean.Response;
import com.gartevan.utils.LogUtils;
import com.gartevan.utils.ToastUtil2;

import io.reactivex.subscribers.ResourceSubscriber;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;

import retrofit2.HttpException;

public abstract class ResponseSubscriber<T> extends ResourceSubscriber<Response<T>>{
    private final String SUCESS = "0000";
    private final String FATAL_EOR = "500";
    private final String TOKEN_FAILURE = "4004";

    private final String TAG = "ResponseSubscriber";

    private IBase.IView mView;
    private String errorMsg;

    //构造函数
    public ResponseSubscriber(IBase.IView view) {
        // The view may be null; every loading and toast call checks for that.
        mView = view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mView != null) mView.showLoading(true);
    }

    @Override
    public void onNext(Response<T> response) {

        // The code must not be null, since equals is called on it. A token failure returns with no
        // callback and leaves loading on until onComplete or onError.
        if (response.getCode().equals(TOKEN_FAILURE)) {
            LogUtils.logMessage(TAG, "Token失效");
            return;
        }
        if (response.getCode().equals(SUCESS)) {
            if (mView != null) {
                mView.showLoading(false);
            }
            onSuccess(response.getData());
        } else {
            LogUtils.logMessage("errorCodes", response.getCode());
            onFailure(response.getCode(), response.getMsg());
        }
    }

    @Override
    public final void onError(Throwable e) {
        if (mView != null) mView.showLoading(false);
        // Kept for UnknownHostException and for throwables that match no branch.
        String errorCode = "-1111";
        // HttpException is a RuntimeException, so it must be tested before that branch; a 404
        // response gives errorCode "404".
        if (e instanceof HttpException) {//httpException
            errorCode = ((HttpException) e).code() + "";
        } else if (e instanceof SocketTimeoutException) {//响应超时

            // The only branch that sets errorMsg, which stays null unless this branch has run.
            errorCode = FATAL_EOR;
            errorMsg = "连接超时";

        } else if (e instanceof ConnectException) {//无法连接到服务器

            errorCode = FATAL_EOR;

        } else if (e instanceof UnknownHostException) {

            //主机名解析异常，保留默认错误码

        } else if (e instanceof RuntimeException) {

            errorCode = FATAL_EOR;
            //运行时异常
            if (mView != null) ToastUtil2.showCenteredToast(mView.getContext(), "连接超时");
            LogUtils.logMessage(TAG, "onError11" + e.getMessage());
        } else if (e instanceof UnknownHostException) {

            errorCode = FATAL_EOR;
            //网络连接异常
        } else if (e instanceof UnknownServiceException) {

            errorCode = FATAL_EOR;
            //未知服务异常
        } else if (e instanceof IOException) {

            errorCode = FATAL_EOR;
            //IO异常
        }
        LogUtils.logError("errorCode" + errorCode + "errorMsg" + errorMsg);
        onFailure(errorCode, errorMsg);
    }


    @Override
    public void onComplete() {
        if (mView != null) mView.showLoading(false);
        LogUtils.logInfo("onComplete");
    }

    /**
     * 执行失败方法
     */
    private void onFailure(String errorCode, String errorMsg) {
        // Swaps the argument order, because disposeEorCode takes the message first and then the
        // code.
        disposeEorCode(errorMsg, errorCode);
    }

    /**
     * 定义抽象方法
     */
    public abstract void onSuccess(T data);

    public abstract void disposeEorCode(String errorMsg, String errorCode);
}
