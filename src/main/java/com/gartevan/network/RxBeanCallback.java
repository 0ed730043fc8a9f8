/*
 * Base RxJava observer for API calls whose beans carry their own string return code. Subscribing
 * shows a spinner HUD over the activity. onNext parses the code of known bean types and routes 0
 * to onSuccess, -1 to the login path and any other value to onFailure. Network and parsing errors
 * are turned into ErrorType toasts. Either terminal event calls onFinish with whether a success
 * arrived, and the default onFinish dismisses the HUD.
 */
package com.gartevan.network;

import android.app.Activity;
import android.util.Log;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.gartevan.R;
import com.gartevan.bean.HomepageVideoListBean;
import com.gartevan.bean.HotSearcgKeyBean;
import com.gartevan.bean.LoadVideoBean;
import com.gartevan.bean.MusicListBean;
import com.gartevan.bean.NewWorksVideo;
import com.gartevan.bean.PlatformMaterialVideoBean;
import com.gartevan.bean.SearchVideoBean;
import com.gartevan.bean.SharingVideoAddBean;
import com.gartevan.bean.UserMaterialBean;
import com.gartevan.bean.VideoViewBean;
import com.gartevan.utils.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;

import retrofit2.HttpException;

public abstract class RxBeanCallback<T> implements Observer<T> {
    private String TAG = "RxCallbackNew";
    /**
     * Held weakly so a pending request does not keep a finished activity alive. onError checks for
     * null, but onSubscribe dereferences it and needs the activity still reachable.
     */
    private WeakReference<Activity> mActivity;
    /**
     * Built on the first subscription and reused afterwards, so it keeps the mCancelable value
     * from that moment.
     */
    private KProgressHUD mKProgressHUD;
    private boolean mShowProgress = true;
    private boolean mCancelable = false;

    /**
     * Starts true and turns false only when a bean with return code 0 is handled. So
     * onFinish(true) means no success was seen, whether through an error, a failure code or an
     * unlisted type.
     */
    private boolean hasError = true;

    public RxBeanCallback(Activity activity) {
        mActivity = new WeakReference<>(activity);
    }

    /**
     * onStart runs before the HUD is shown, so a subclass can call setShowProgress(false) there to
     * suppress it.
     */
    @Override
    public void onSubscribe(Disposable d) {
        onStart();
        if (mShowProgress) {
            if (mKProgressHUD == null) {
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
    public void onNext(T t) {
        // Each branch parses the string return code with Integer.parseInt: "0" calls onSuccess,
        // "-1" calls elseWhereLogin, and "3" passes the return message to onFailure. A type not
        // listed here triggers no callback and leaves hasError true. A non-numeric code makes
        // parseInt throw NumberFormatException.
        if (t instanceof HomepageVideoListBean) {

            HomepageVideoListBean homepageVideoListBean = (HomepageVideoListBean) t;

            if (Integer.parseInt(homepageVideoListBean.getReturnCode()) == 0) {
                hasError = false;
                onSuccess(t);
            } else if (Integer.parseInt(homepageVideoListBean.getReturnCode()) == -1) {
                elseWhereLogin();
            } else {
                onFailure(homepageVideoListBean.getReturnMessage());
            }
        } else  if (t instanceof HotSearcgKeyBean) {
            HotSearcgKeyBean hotSearcgKeyBean = (HotSearcgKeyBean) t;
            if (Integer.parseInt(hotSearcgKeyBean.getReturnCode()) == 0) {
                hasError = false;
                onSuccess(t);
            } else if (Integer.parseInt(hotSearcgKeyBean.getReturnCode()) == -1) {
                elseWhereLogin();
            } else {
                onFailure(hotSearcgKeyBean.getReturnMessage());
            }
        }else  if (t instanceof SearchVideoBean) {
            SearchVideoBean searchVideoBean = (SearchVideoBean) t;
            if (Integer.parseInt(searchVideoBean.getReturnCode()) == 0) {
                hasError = false;
                onSuccess(t);
            } else if (Integer.parseInt(searchVideoBean.getReturnCode()) == -1) {
                elseWhereLogin();
            } else {
                onFailure(searchVideoBean.getReturnMessage());
            }
        }else  if (t instanceof VideoViewBean) {
            VideoViewBean videoViewBean = (VideoViewBean) t;
            if (Integer.parseInt(videoViewBean.getReturnCode()) == 0) {
                hasError = false;
                onSuccess(t);
            } else if (Integer.parseInt(videoViewBean.getReturnCode()) == -1) {
                elseWhereLogin();
            } else {
                onFailure(videoViewBean.getReturnMessage());
            }
        }else  if (t instanceof LoadVideoBean) {
            LoadVideoBean loadVideoBean = (LoadVideoBean) t;
            if (Integer.parseInt(loadVideoBean.getReturnCode()) == 0) {
                hasError = false;
                onSuccess(t);
            } else if (Integer.parseInt(loadVideoBean.getReturnCode()) == -1) {
                elseWhereLogin();
            } else {
                onFailure(loadVideoBean.getReturnMessage());
            }
        }else  if (t instanceof PlatformMaterialVideoBean) {
            PlatformMaterialVideoBean platformMaterialVideoBean = (PlatformMaterialVideoBean) t;
            if (Integer.parseInt(platformMaterialVideoBean.getReturnCode()) == 0) {
                hasError = false;
                onSuccess(t);
            } else if (Integer.parseInt(platformMaterialVideoBean.getReturnCode()) == -1) {
                elseWhereLogin();
            } else {
                onFailure(platformMaterialVideoBean.getReturnMessage());
            }
        }else  if (t instanceof UserMaterialBean) {
            UserMaterialBean userMaterialBean = (UserMaterialBean) t;
            if (Integer.parseInt(userMaterialBean.getReturnCode()) == 0) {
                hasError = false;
                onSuccess(t);
            } else if (Integer.parseInt(userMaterialBean.getReturnCode()) == -1) {
                elseWhereLogin();
            } else {
                onFailure(userMaterialBean.getReturnMessage());
            }
        }else  if (t instanceof NewWorksVideo) {
            NewWorksVideo newWorksVideo = (NewWorksVideo) t;
            if (Integer.parseInt(newWorksVideo.getReturnCode()) == 0) {
                hasError = false;
                onSuccess(t);
            } else if (Integer.parseInt(newWorksVideo.getReturnCode()) == -1) {
                elseWhereLogin();
            } else {
                onFailure(newWorksVideo.getReturnMessage());
            }
        }else  if (t instanceof SharingVideoAddBean) {
            SharingVideoAddBean sharingVideoAddBean = (SharingVideoAddBean) t;
            if (Integer.parseInt(sharingVideoAddBean.getReturnCode()) == 0) {
                hasError = false;
                onSuccess(t);
            } else if (Integer.parseInt(sharingVideoAddBean.getReturnCode()) == -1) {
                elseWhereLogin();
            } else {
                onFailure(sharingVideoAddBean.getReturnMessage());
            }
        }else  if (t instanceof MusicListBean) {
            MusicListBean musicListBean = (MusicListBean) t;
            if (Integer.parseInt(musicListBean.getReturnCode()) == 0) {
                hasError = false;
                onSuccess(t);
            } else if (Integer.parseInt(musicListBean.getReturnCode()) == -1) {
                elseWhereLogin();
            } else {
                onFailure(musicListBean.getReturnMessage());
            }
        }
    }

    /**
     * Reached on return code -1 and delegates to toLogin.
     */
    private void elseWhereLogin() {
        toLogin();
    }

    private void toLogin() {
    }

    /**
     * Checks run in order and the first matching type wins. An ApiException shows its own message
     * rather than a fixed ErrorType text. onFinish follows in every case, with hasError still true
     * unless an earlier onNext succeeded.
     */
    @Override
    public void onError(Throwable e) {
        Log.e(TAG, "onError: " + e);
        if (e instanceof SocketTimeoutException) {
            onError(e, ErrorType.HTTP_TIMEOUT);
        } else if (e instanceof ConnectException ||
                e instanceof UnknownHostException) {
            onError(e, ErrorType.HTTP_UNCONNECTED);
        } else if (e instanceof HttpException) {
            onError(e, ErrorType.HTTP_EXCEPTION);
        } else if (e instanceof JSONException) {
            onError(e, ErrorType.DATA_EXCEPTION);
        } else if (e instanceof ApiException) {
            ApiException apiException = (ApiException) e;
            onError(apiException.getCode(), apiException.getMessage());
        } else {
            onError(e, ErrorType.OTHER_EXCEPTION);
        }
        onFinish(hasError);
    }

    /**
     * Shows the toast on the calling thread, unlike the ErrorType overload, which posts its toast
     * to the UI thread.
     */
    private void onError(int code, String msg) {
        ToastUtil.showShort(msg);
    }

    /**
     * The stack trace is printed even when the activity is gone; only the toast is skipped then.
     */
    private void onError(Throwable e, ErrorType type) {
        if (e != null) {
            e.printStackTrace();
        }
        Activity activity = mActivity.get();
        if (activity != null) {
            activity.runOnUiThread(() -> ToastUtil.showShort(type.getMessage()));
        }
    }

    /**
     * RxJava delivers at most one terminal event, onComplete or onError, so onFinish runs once per
     * subscription.
     */
    @Override
    public void onComplete() {
        onFinish(hasError);
    }

    public void onStart() {
    }

    /**
     * Called only for beans whose return code parses to 0.
     */
    public abstract void onSuccess(T data);

    /**
     * By default shows the server message as a short toast; an override replaces that.
     */
    public void onFailure(String message) {
        ToastUtil.showShort(message);
    }

    /**
     * An override should call super or dismissProgress itself, or the HUD stays on screen.
     */
    public void onFinish(boolean hasError) {
        dismissProgress();
    }
    /**
     * Does nothing when the HUD was never created, as when progress display was turned off.
     */
    public void dismissProgress() {
        if (mKProgressHUD != null) {
            mKProgressHUD.dismiss();
        }
    }
    public void onTokenExpired() {

    }


    /**
     * Must be set before subscription, or in onStart, because onSubscribe reads it once.
     */
    protected void setShowProgress(boolean showProgress) {
        mShowProgress = showProgress;
    }

    /**
     * Read only when the HUD is first built, so later changes do not affect an existing HUD.
     */
    public void setCancelable(boolean cancelable) {
        mCancelable = cancelable;
    }
}
