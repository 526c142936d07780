/*
 * Debounces clicks with one process-wide timestamp shared by every caller; all three public
 * methods run the same synchronized check.
 */
package com.pelraria.lib.common.utils;

import android.os.SystemClock;

/**
 * 防重复点击：距上次允许的点击不足 500 ms 的点击不放行。
 */
public class FastClickUtils {

    private static final long MIN_INTERVAL = 500;

    private static long lastClickTime;

    public static synchronized boolean isClickAllowed() {
        // elapsedRealtime is monotonic, so changes to the wall clock do not affect the interval.
        long now = SystemClock.elapsedRealtime();
        // Zero means no click yet, so the first click passes. E.g. clicks at 1000, 1300 and 1600
        // ms give true, false, true, because a refused click does not move lastClickTime.
        if (lastClickTime != 0 && now - lastClickTime < MIN_INTERVAL) {
            return false;
        }
        lastClickTime = now;
        return true;
    }

    public static boolean isValidClick() {
        return isClickAllowed();
    }

    public static boolean canClick() {
        return isClickAllowed();
    }
}
