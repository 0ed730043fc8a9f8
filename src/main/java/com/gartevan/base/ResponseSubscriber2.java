/*
 * Variant of the response subscriber whose element type is the Response subclass itself: onNext
 * hands the whole response to onSuccess when its code is the success code and sends every other
 * code to disposeEorCode, with no separate token-failure case. Loading turns on at start and off
 * on success, error or completion, and onError maps throwables to string codes.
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

public abstract class ResponseSubscriber2<T extends Response> extends ResourceSubscriber<T>{
    private final String SUCESS = "0000";
    private final String FATAL_EOR = "500";
    private final String TOKEN_FAILURE = "4004";

    private final String TAG = "ResponseSubscriber";

    private IBase.IView mView;
    private String errorMsg;

    //构造函数
    public ResponseSubscriber2(IBase.IView view) {
        // A null view is allowed; each loading and toast call is guarded.
        mView = view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mView != null) mView.showLoading(true);
    }

    @Override
    public void onNext(T response) {

        // The response and its code must be non-null. Unlike the Response<T> variant, the whole
        // object, not just its data, reaches onSuccess.
        if (response.getCode().equals(SUCESS)) {
            if (mView != null) {
                mView.showLoading(false);
            }
            onSuccess(response);
        } else {
            LogUtils.logMessage("errorCodes", response.getCode());
            onFailure(response.getCode(), response.getMsg());
        }
    }

    @Override
    public final void onError(Throwable e) {
        if (mView != null) mView.showLoading(false);
        // Stays for UnknownHostException and for throwables that match no branch, such as an
        // Error.
        String errorCode = "-1111";
        // Tested first because HttpException extends RuntimeException; a 503 response yields
        // errorCode "503".
        if (e instanceof HttpException) {//httpException
            errorCode = ((HttpException) e).code() + "";
        } else if (e instanceof SocketTimeoutException) {//响应超时

            errorCode = FATAL_EOR;
            errorMsg = "连接超时";

        } else if (e instanceof ConnectException) {//无法连接到服务器

            errorCode = FATAL_EOR;

        } else if (e instanceof UnknownHostException) {

            //主机名解析异常，保留默认错误码

        } else if (e instanceof RuntimeException) {

            // Any other unchecked exception also shows a centered toast when a view exists.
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
        // Reorders the pair for disposeEorCode, which expects the message before the code.
        disposeEorCode(errorMsg, errorCode);
    }

    /**
     * 定义抽象方法
     */
    public abstract void onSuccess(T data);

    public abstract void disposeEorCode(String errorMsg, String errorCode);
}
