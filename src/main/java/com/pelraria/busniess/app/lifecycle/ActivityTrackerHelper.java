/*
 * Treats closing a page as user activity by refreshing UsageTracker's last-active timestamp.
 */
package com.pelraria.busniess.app.lifecycle;

import android.app.Activity;

import com.pelraria.busniess.app.usage.UsageTracker;

/**
 * 页面关闭时的记录：关闭页面也算一次用户操作。finish 和 onDestroy 都会调用，重复调用无影响。
 */
public class ActivityTrackerHelper {

    public static void trackClose(Activity activity) {
        UsageTracker.recordActivity();
    }
}
