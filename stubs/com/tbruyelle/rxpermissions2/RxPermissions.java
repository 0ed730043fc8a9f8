// Stand-in for RxPermissions2's RxPermissions: asks the platform for runtime permissions when the
// returned Observable is subscribed. Permissions already held are answered at once; the rest go
// to the system dialog through a headless fragment, whose result is emitted.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.ReplaySubject;

public class RxPermissions {

    private static final String TAG = "com.tbruyelle.rxpermissions2.RxPermissions";

    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    /** Emits true once if every permission is granted, else false. */
    public Observable<Boolean> request(String... permissions) {
        return requestEach(permissions).all(permission -> permission.granted).toObservable();
    }

    /** Emits one Permission per requested permission. */
    public Observable<Permission> requestEach(String... permissions) {
        // No permissions at all gives an empty stream here, so request then emits true, whereas
        // RxPermissions throws IllegalArgumentException.
        return Observable.defer(() -> {
            List<Permission> held = new ArrayList<>();
            List<String> missing = new ArrayList<>();
            for (String name : permissions) {
                if (ContextCompat.checkSelfPermission(activity, name) == PackageManager.PERMISSION_GRANTED) {
                    held.add(new Permission(name, true, false));
                } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    held.add(new Permission(name, false, false));
                } else {
                    // A permission revoked by policy is asked for here, while RxPermissions
                    // answers it denied without asking.
                    missing.add(name);
                }
            }
            if (missing.isEmpty()) return Observable.fromIterable(held);
            // Held permissions are emitted before the asked ones, whereas RxPermissions keeps the
            // order of the arguments.
            return Observable.concat(Observable.fromIterable(held),
                    fragment().ask(missing.toArray(new String[0])));
        });
    }

    private PermissionsFragment fragment() {
        FragmentManager manager = activity.getFragmentManager();
        PermissionsFragment fragment = (PermissionsFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new PermissionsFragment();
            manager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            manager.executePendingTransactions();
        }
        return fragment;
    }

    /** Headless fragment that puts the system permission request and receives its result. */
    public static class PermissionsFragment extends Fragment {

        private final SparseArray<ReplaySubject<Permission>> pending = new SparseArray<>();
        private final SparseArray<String[]> asked = new SparseArray<>();
        private int nextCode = 1;

        public PermissionsFragment() {
            setRetainInstance(true);
        }

        Observable<Permission> ask(String[] permissions) {
            ReplaySubject<Permission> subject = ReplaySubject.create();
            int code = nextCode++;
            pending.put(code, subject);
            asked.put(code, permissions);
            requestPermissions(permissions, code);
            return subject;
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            ReplaySubject<Permission> subject = pending.get(requestCode);
            String[] names = asked.get(requestCode);
            if (subject == null) return;
            pending.remove(requestCode);
            asked.remove(requestCode);
            for (int i = 0; i < names.length; i++) {
                boolean granted = i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
                subject.onNext(new Permission(names[i], granted,
                        !granted && ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), names[i])));
            }
            subject.onComplete();
        }
    }
}
