/*
 * Fetches one month of sign-in history for the user whose id UserManager currently holds, through
 * ApiClient2 with the common package, timestamp and language values. The request is bound to the
 * Activity passed as context, so that context must be an Activity.
 */
package com.gartevan.presenter;

import android.app.Activity;
import android.content.Context;

import com.gartevan.bean.SignInBean;
import com.gartevan.callback.SignInHistoryCallback;
import com.gartevan.callback.StringCallback;
import com.gartevan.network.ApiClient2;
import com.gartevan.network.UserManager;
import com.gartevan.utils.CommonParams;
import com.gartevan.utils.RxTransformers;

import io.reactivex.Observer;

/**
 * Requests the current user's sign-in history for month and hands the returned history to the view.
 * Errors and completion are ignored, so a failed request leaves the view as it was.
 */
public class SignInPresenter implements StringCallback {

    private SignInHistoryCallback view;
    private Context context;

    public SignInPresenter(Context context, SignInHistoryCallback view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void loadSignInHistory(String month) {

        String userId = UserManager.getInstance().getUserIdString();

        ApiClient2.api().getSignInHistory(CommonParams.appPackageName, CommonParams.timeStamp, CommonParams.language, userId, month)
                .compose(RxTransformers.bindActivity((Activity) context))
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                    }

                    @Override
                    public void onNext(Object o) {
                        // Each emitted value is cast to SignInBean; a value of another type throws
                        // ClassCastException.
                        showSignInHistory((SignInBean) o);
                    }

                    public void showSignInHistory(SignInBean signInBean) {

                        // Only the history list reaches the view, not the rest of the bean.
                        view.showSignInHistory(signInBean.getSignInHistory());
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
