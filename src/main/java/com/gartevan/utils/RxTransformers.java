/*
 * Reusable RxJava 2 transformers that subscribe upstream on the io scheduler and deliver results
 * on the Android main thread. Some also bind the stream to an Activity or Fragment lifecycle
 * through rxlifecycle. Most public bind, bindLifecycle, bindToLifecycle and forActivity overloads
 * just delegate to bindActivity, bindFragment or bindSupportFragment. The helpers ending in
 * Lifecycle return only the lifecycle binding, with no thread switching. applySchedulers is the
 * Flowable form, with thread switching and no lifecycle binding.
 */
package com.gartevan.utils;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Build;
import android.support.annotation.RequiresApi;

import cn.nekocode.rxlifecycle.LifecyclePublisher;
import cn.nekocode.rxlifecycle.RxLifecycle;
import cn.nekocode.rxlifecycle.compact.RxLifecycleCompact;
import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import org.reactivestreams.Publisher;

public class RxTransformers {

    /**
     * 切换订阅线程与观察线程
     */
    public static <T> FlowableTransformer<T, T> applySchedulers() {
        // Raw types let the lambda return the Publisher from applySchedulersFlowable for any
        // element type.
        return flowable -> applySchedulersFlowable(flowable);
    }

    private static Publisher applySchedulersFlowable(Flowable flowable) {
        // observeOn comes last so every downstream operator and subscriber runs on the main
        // thread.
        return flowable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private static ObservableSource applyActivity(Activity activity, Observable observable) {
        // The lifecycle binding is applied first, then the io and main-thread scheduling, as in
        // the fragment variants below.
        return observable
                .compose(bindActivityLifecycle(activity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> ObservableTransformer<T, T> bindActivity(Activity activity) {
        return observable -> applyActivity(activity, observable);
    }

    private static ObservableSource applyFragment(Fragment fragment, Observable observable) {
        return observable.compose(bindFragmentLifecycle(fragment))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Needs API 17 (JELLY_BEAN_MR1) or higher, the same as bindFragmentLifecycle, which it relies
     * on.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static <T> ObservableTransformer<T, T> bindFragment(Fragment fragment) {
        return observable -> applyFragment(fragment, observable);
    }

    private static ObservableSource applySupportFragment(android.support.v4.app.Fragment fragment, Observable observable) {
        return observable.compose(bindSupportFragmentLifecycle(fragment))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> ObservableTransformer<T, T> bindSupportFragment(android.support.v4.app.Fragment fragment) {
        return observable -> applySupportFragment(fragment, observable);
    }

    /**
     * Alias for bindActivity.
     */
    public static <T> ObservableTransformer<T, T> forActivity(Activity activity) {
        return bindActivity(activity);
    }

    /**
     * Alias for bindActivity; the Activity and support Fragment overloads are chosen at compile
     * time by argument type.
     */
    public static <T> ObservableTransformer<T, T> bindLifecycle(Activity activity) {
        return bindActivity(activity);
    }

    /**
     * Alias for bindSupportFragment.
     */
    public static <T> ObservableTransformer<T, T> bindLifecycle(android.support.v4.app.Fragment fragment) {
        return bindSupportFragment(fragment);
    }

    /**
     * Alias for bindActivity.
     */
    public static <T> ObservableTransformer<T, T> bindToLifecycle(Activity activity) {
        return bindActivity(activity);
    }

    /**
     * Alias for bindSupportFragment.
     */
    public static <T> ObservableTransformer<T, T> bindToLifecycle(android.support.v4.app.Fragment fragment) {
        return bindSupportFragment(fragment);
    }

    /**
     * Overloads the platform-Fragment bindFragment; this support-Fragment form carries no
     * API-level requirement.
     */
    public static <T> ObservableTransformer<T, T> bindFragment(android.support.v4.app.Fragment fragment) {
        return bindSupportFragment(fragment);
    }

    /**
     * Returns only the lifecycle binding; unlike bindActivity, it does not switch threads.
     */
    public static <T> ObservableTransformer<T, T> bindActivityLifecycle(Activity activity) {
        return RxLifecycle.bind(activity).withObservable();
    }

    private static <T> ObservableTransformer<T, T> bindFragmentManager(FragmentManager manager) {
        // Binds the stream to lifecycle events coming from a platform FragmentManager.
        return RxLifecycle.bind(manager).withObservable();
    }

    private static <T> ObservableTransformer<T, T> bindLifecycleEvent(LifecyclePublisher event) {
        return RxLifecycle.bind(event).withObservable();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    private static <T> ObservableTransformer<T, T> bindFragmentLifecycle(Fragment fragment) {
        return RxLifecycle.bind(fragment).withObservable();
    }

    private static <T> ObservableTransformer<T, T> bindSupportFragmentLifecycle(android.support.v4.app.Fragment fragment) {
        // Support fragments go through RxLifecycleCompact, not RxLifecycle.
        return RxLifecycleCompact.bind(fragment).withObservable();
    }

}
