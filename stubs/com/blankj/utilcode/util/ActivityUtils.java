// Stand-in for blankj utilcode's ActivityUtils: starts an activity from the top activity (or the
// application) and finishes running activities by class or all of them.
package com.blankj.utilcode.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

public final class ActivityUtils {

    private ActivityUtils() {
    }

    public static void startActivity(Intent intent) {
        Context context = Utils.getApp();
        if (!Utils.ACTIVITIES.isEmpty()) context = Utils.ACTIVITIES.get(Utils.ACTIVITIES.size() - 1);
        else intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void finishActivity(Class<? extends Activity> type) {
        Utils.getApp();
        for (Activity activity : new ArrayList<>(Utils.ACTIVITIES)) {
            if (activity.getClass() == type) activity.finish();
        }
    }

    public static void finishAllActivities() {
        Utils.getApp();
        ArrayList<Activity> activities = new ArrayList<>(Utils.ACTIVITIES);
        for (int i = activities.size() - 1; i >= 0; i--) activities.get(i).finish();
    }
}
