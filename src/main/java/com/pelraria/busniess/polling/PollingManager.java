/*
 * Starts both polling tasks together and, through callback, asks each task to poll on foreground
 * if its interval has passed.
 */
package com.pelraria.busniess.polling;

import com.pelraria.business.app.base.BaseActivityRegistry;

public class PollingManager {

    /**
     * Each start call is guarded by the task's started flag, so repeated calls do not add timers.
     */
    public static void startAll() {
        QueuePollingManager.getInstance().start();
        AdPollingManager.getInstance().start();
    }

    private static void refreshAll() {
        QueuePollingManager.getInstance().pollIfDue();
        AdPollingManager.getInstance().pollIfDue();
    }

    /**
     * Register with the activity registry so that foreground events call refreshAll; background
     * events do nothing.
     */
    public static BaseActivityRegistry.AdCallback callback = new BaseActivityRegistry.AdCallback() {
        @Override
        public void onForeground() {
            refreshAll();
        }

        @Override
        public void onBackground() {

        }
    };

}
