/*
 * Keeps one process-wide timestamp, in milliseconds, for the last recorded user action.
 */
package com.pelraria.busniess.app.usage;

/**
 * 记录用户最近一次操作（页面恢复、点击）的时间
 */
public class UsageTracker {

    /**
     * Zero until recordActivity first runs.
     */
    private static long lastActiveTime;

    public static void recordActivity() {
        lastActiveTime = System.currentTimeMillis();
    }

    public static long getLastActiveTime() {
        return lastActiveTime;
    }
}
