// Stand-in for nekocode RxLifecycle's RxLifecycle: binds a stream to the lifecycle of an activity
// or a (framework) fragment; withObservable() gives a transformer that ends the stream when the
// host is destroyed.
package cn.nekocode.rxlifecycle;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

public class RxLifecycle {

    private final Observable<?> end;

    private RxLifecycle(Observable<?> end) {
        this.end = end;
    }

    public static RxLifecycle bind(Activity activity) {
        return bind(activity.getFragmentManager());
    }

    public static RxLifecycle bind(Fragment fragment) {
        return bind(fragment.getChildFragmentManager());
    }

    public static RxLifecycle bind(FragmentManager fragmentManager) {
        LifecyclePublisher publisher = (LifecyclePublisher) fragmentManager.findFragmentByTag(LifecyclePublisher.TAG);
        if (publisher == null) {
            publisher = new LifecyclePublisher();
            fragmentManager.beginTransaction().add(publisher, LifecyclePublisher.TAG).commitAllowingStateLoss();
        }
        return bind(publisher);
    }

    public static RxLifecycle bind(LifecyclePublisher publisher) {
        return new RxLifecycle(publisher.onDestroyed());
    }

    public <T> ObservableTransformer<T, T> withObservable() {
        return upstream -> upstream.takeUntil(end);
    }
}
