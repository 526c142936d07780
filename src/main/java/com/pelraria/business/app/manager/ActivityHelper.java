/*
 * Tracks live activities in registration order under the class lock; the last one registered
 * counts as the top, whether or not it is visible. Each activity must be unregistered on destroy,
 * because the list holds strong references to it.
 */
package com.pelraria.business.app.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity 栈：各 Activity 在创建时 register、销毁时 unregister，栈顶为当前 Activity。
 */
public class ActivityHelper {

    private static final List<Activity> activities = new ArrayList<>();

    public static synchronized void register(Activity activity) {
        // Null and already-present activities are ignored, so registering again does not move an
        // activity to the top.
        if (activity != null && !activities.contains(activity)) {
            activities.add(activity);
        }
    }

    /** 进入页面前的准备：加入 Activity 栈。 */
    public static void prepare(Activity activity) {
        register(activity);
    }

    public static synchronized void unregister(Activity activity) {
        activities.remove(activity);
    }

    public static void removeActivity(Activity activity) {
        unregister(activity);
    }

    public static synchronized Activity getTopActivity() {
        // Null when no activity is registered.
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public static Activity getCurrentActivity() {
        return getTopActivity();
    }

    /** 关闭并移出栈。 */
    public static void finishActivity(Activity activity) {
        if (activity == null) return;
        // The activity leaves the list before finishing, so it stops counting as top while its
        // finish is pending. finish is skipped if it is already under way.
        unregister(activity);
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    /** 栈中是否有该类名（getCanonicalName）的 Activity。 */
    public static synchronized boolean isActivityExist(String className) {
        for (Activity activity : activities) {
            // Compares fully qualified names such as "com.example.MainActivity".
            if (activity.getClass().getCanonicalName().equals(className)) {
                return true;
            }
        }
        return false;
    }
}
