// Part of the blankj utilcode stand-in: finds the running Application (the app never calls an
// init) and keeps the list of its live activities, oldest first, for ActivityUtils.
package com.blankj.utilcode.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Activities that are resumed or started are not moved to the end of the list here, so
 * ActivityUtils treats the most recently created live activity as the top one, whereas utilcode
 * moves an activity to the top whenever it starts or resumes.
 */
final class Utils {

    private static Application app;
    static final List<Activity> ACTIVITIES = new ArrayList<>();

    private Utils() {
    }

    static Application getApp() {
        if (app == null) {
            try {
                Class<?> thread = Class.forName("android.app.ActivityThread");
                app = (Application) thread.getMethod("currentApplication").invoke(null);
                seedActivities(thread);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("no running Application", e);
            }
            app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    if (!ACTIVITIES.contains(activity)) ACTIVITIES.add(activity);
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    ACTIVITIES.remove(activity);
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }
            });
        }
        return app;
    }

    /** Adds the activities that were already running before the first call. */
    private static void seedActivities(Class<?> thread) {
        try {
            Object current = thread.getMethod("currentActivityThread").invoke(null);
            Field field = thread.getDeclaredField("mActivities");
            field.setAccessible(true);
            for (Object record : ((Map<?, ?>) field.get(current)).values()) {
                Field activityField = record.getClass().getDeclaredField("activity");
                activityField.setAccessible(true);
                Activity activity = (Activity) activityField.get(record);
                if (activity != null && !activity.isFinishing()) ACTIVITIES.add(activity);
            }
        } catch (ReflectiveOperationException | RuntimeException e) {
            // Not readable here: only activities created from now on are known.
        }
    }
}
