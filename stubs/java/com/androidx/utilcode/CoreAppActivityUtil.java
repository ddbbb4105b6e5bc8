// Stand-in for the ad SDK's activity stack utility (com.androidx.utilcode.CoreAppActivityUtil):
// a real stack of the app's open activities; popAllActivity finishes them all.
package com.androidx.utilcode;

import android.app.Activity;

import java.util.Stack;

public class CoreAppActivityUtil {
    private static final CoreAppActivityUtil INSTANCE = new CoreAppActivityUtil();
    private final Stack<Activity> activities = new Stack<>();

    public static CoreAppActivityUtil getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activities.push(activity);
    }

    // Drops the activity from the stack and finishes it unless it is already going away.
    public void finishActivity(Activity activity) {
        activities.remove(activity);
        if (!activity.isFinishing() && !activity.isDestroyed()) activity.finish();
    }

    public void popAllActivity() {
        while (!activities.isEmpty()) {
            finishActivity(activities.peek());
        }
    }
}
