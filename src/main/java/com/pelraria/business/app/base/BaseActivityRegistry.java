/*
 * Counts started activities across the application to detect foreground and background
 * transitions, and passes each activity's resume and pause to every registered listener. init must
 * run with the Application before the count means anything; listeners may be added before or after
 * it. Foreground fires when the count goes from zero to one. Background fires whenever a stop
 * leaves the count at zero.
 */
package com.pelraria.business.app.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 监听全部 Activity 的生命周期：应用回到前台 / 退到后台时通知 onForeground / onBackground，
 * 每个 Activity 的 onResume / onPause 也转给监听者。
 */
public class BaseActivityRegistry {

    /** 前后台与页面可见的监听，按需覆盖。 */
    public interface AdCallback {
        default void onForeground() {
        }

        default void onBackground() {
        }

        default void onResume() {
        }

        default void onPause() {
        }
    }

    /**
     * Copy-on-write, so listeners can be added while a callback loop runs; that loop keeps
     * iterating the snapshot it started with.
     */
    private static final List<AdCallback> listeners = new CopyOnWriteArrayList<>();

    /**
     * Activities started minus activities stopped, clamped at zero.
     */
    private static int startedCount;

    private static Application initialized;

    public static void init(Application application) {
        // Calling again with the same Application does nothing. A different one resets the count
        // and registers callbacks on that application.
        if (initialized == application) return;
        initialized = application;
        startedCount = 0;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                startedCount++;
                // Only the step from zero to one fires; starting a second activity does not.
                if (startedCount == 1) {
                    for (AdCallback listener : listeners) {
                        listener.onForeground();
                    }
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                for (AdCallback listener : listeners) {
                    listener.onResume();
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                for (AdCallback listener : listeners) {
                    listener.onPause();
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // The clamp keeps a stop with no matching start, such as for an activity started
                // before init, from driving the count negative. In that case the count stays zero
                // and onBackground still fires.
                if (startedCount > 0) startedCount--;
                if (startedCount == 0) {
                    for (AdCallback listener : listeners) {
                        listener.onBackground();
                    }
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public static void addListener(AdCallback listener) {
        // A listener already present by equals is ignored.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static boolean isAppForeground() {
        // Reflects only activities started since init.
        return startedCount > 0;
    }
}
