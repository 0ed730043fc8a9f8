// Stand-in for nekocode RxLifecycle's LifecyclePublisher: a headless fragment added to an
// activity or fragment that announces when its host is destroyed.
package cn.nekocode.rxlifecycle;

import android.app.Fragment;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

public class LifecyclePublisher extends Fragment {

    static final String TAG = "cn.nekocode.rxlifecycle.LifecyclePublisher";

    private final BehaviorSubject<Boolean> destroyed = BehaviorSubject.create();

    /** Emits once the host is destroyed (at once if it already is). */
    Observable<Boolean> onDestroyed() {
        return destroyed.filter(Boolean::booleanValue).take(1);
    }

    @Override
    public void onDestroy() {
        destroyed.onNext(true);
        super.onDestroy();
    }
}
