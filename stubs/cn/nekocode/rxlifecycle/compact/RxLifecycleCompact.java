// Stand-in for nekocode RxLifecycle's compact.RxLifecycleCompact: the same binding for support
// library fragments; withObservable() ends the stream when the fragment is destroyed.
package cn.nekocode.rxlifecycle.compact;

import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.support.v4.app.Fragment;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.subjects.CompletableSubject;

public class RxLifecycleCompact {

    private final CompletableSubject destroyed = CompletableSubject.create();

    private RxLifecycleCompact(Fragment fragment) {
        if (fragment.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            destroyed.onComplete();
            return;
        }
        fragment.getLifecycle().addObserver((GenericLifecycleObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) destroyed.onComplete();
        });
    }

    public static RxLifecycleCompact bind(Fragment fragment) {
        return new RxLifecycleCompact(fragment);
    }

    public <T> ObservableTransformer<T, T> withObservable() {
        return upstream -> upstream.takeUntil(destroyed.toObservable());
    }
}
