/*
 * RxJava observer for API calls wrapped in BaseResponse; it unwraps the payload for subclasses.
 * The lifecycle matches the bean-based callback: onSubscribe runs onStart and shows a spinner HUD,
 * and onNext routes on the integer return code (0 to onSuccess with data and message, -1 to the
 * login path, others to onFailure). Errors become ErrorType toasts, and either terminal event
 * calls onFinish, whose default dismisses the HUD.
 */
package com.gartevan.network;

import android.app.Activity;
import android.util.Log;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.gartevan.R;
import com.gartevan.base.BaseResponse;
import com.gartevan.utils.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;

import retrofit2.HttpException;

/**
 * Observes BaseResponse<T> but hands subclasses only T and the message.
 */
public abstract class RxCallback<T> implements Observer<BaseResponse<T>> {
    private String TAG = RxCallback.class.getSimpleName();
    private WeakReference<Activity> mActivity;
    private KProgressHUD mKProgressHUD;
    private boolean mShowProgress = true;
    private boolean mCancelable = false;

    /**
     * Becomes false only when a response with return code 0 arrives; onFinish receives its value.
     */
    private boolean hasError = true;



    public RxCallback(Activity activity) {
        mActivity = new WeakReference<>(activity);
    }

    @Override
    public void onSubscribe(Disposable d) {
        onStart();
        if (mShowProgress) {
            if (mKProgressHUD == null) {
                // Built once, using mCancelable as it is at the first subscription, and needs the
                // activity still reachable.
                mKProgressHUD = KProgressHUD.create(mActivity.get())
                        .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                        .setAnimationSpeed(2)
                        .setDimAmount(0.5f)
                        .setLabel(mActivity.get().getString(R.string.loading))
                        .setCancellable(mCancelable);
            }
            mKProgressHUD.show();
        }
    }

    @Override
    public void onNext(BaseResponse<T> response) {
        // The code is already an int, so no parsing is needed: 0 calls onSuccess, -1 goes to
        // elseWhereLogin, and 5 calls onFailure with the return message.
        if (response.getReturnCode() == 0) {
            hasError = false;
            // Logs the payload and the code at error level for each successful response.
            Log.e("------",response.getData()+"------"+response.getReturnCode());
            onSuccess(response.getData(),response.getReturnMessage());
        } else if (response.getReturnCode() == -1) {

            elseWhereLogin();
        } else {
            onFailure(response.getReturnMessage());
        }

    }

    private void elseWhereLogin() {
        toLogin();
    }

    private void toLogin() {
    }

    @Override
    public void onError(Throwable e) {
        Log.e(TAG, "onError: " + e);
        if (e instanceof SocketTimeoutException) {
            onError(e, ErrorType.HTTP_TIMEOUT);
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            onError(e, ErrorType.HTTP_UNCONNECTED);
        } else if (e instanceof HttpException) {
            onError(e, ErrorType.HTTP_EXCEPTION);
        } else if (e instanceof JSONException) {
            onError(e, ErrorType.DATA_EXCEPTION);
        } else if (e instanceof ApiException) {
            // Its own message is toasted directly instead of an ErrorType text.
            ApiException apiException = (ApiException) e;
            onError(apiException.getCode(), apiException.getMessage());
        } else {
            onError(e, ErrorType.OTHER_EXCEPTION);
        }
        // Runs after every error branch, with hasError still true unless a success arrived
        // earlier.
        onFinish(hasError);
    }

    private void onError(int code, String msg) {
        ToastUtil.showShort(msg);
    }

    private void onError(Throwable e, ErrorType type) {
        if (e != null) {
            e.printStackTrace();
        }
        Activity activity = mActivity.get();
        // If the activity has been collected, no toast is shown, though the stack trace above is
        // still printed.
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> ToastUtil.showShort(type.getMessage()));
    }

    @Override
    public void onComplete() {
        onFinish(hasError);
    }

    public void onStart() {

    }

    /**
     * Receives the unwrapped data and the server's return message, for code 0 only.
     */
    public abstract void onSuccess(T data, String message);

    public void onFailure(String message) {
        ToastUtil.showShort(message);
    }

    /**
     * An override that skips super leaves the HUD showing.
     */
    public void onFinish(boolean hasError) {
        dismissProgress();
    }
    public void dismissProgress() {
        if (mKProgressHUD != null) {
            mKProgressHUD.dismiss();
        }
    }
    public void onTokenExpired() {

    }


    protected void setShowProgress(boolean showProgress) {
        mShowProgress = showProgress;
    }

    public void setCancelable(boolean cancelable) {
        mCancelable = cancelable;
    }

}
