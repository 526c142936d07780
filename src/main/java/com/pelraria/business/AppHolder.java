/*
 * Keeps process-wide static references to the Application and a Context, plus two flags, through
 * plain getters and setters with no synchronization. Until a setter runs, the references read null
 * and the flags read false.
 */
package com.pelraria.business;

import android.app.Application;
import android.content.Context;

public class AppHolder {
    private static Application application;
    private static Context context;
    private static boolean initialized;
    private static boolean inBackground;

    public static Application getApplication() {
        return application;
    }

    public static void setApplication(Application application) {
        AppHolder.application = application;
    }

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        AppHolder.context = context;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void setInitialized(boolean initialized) {
        AppHolder.initialized = initialized;
    }

    /**
     * Stores the value as given with no listener, so readers see a change only when they next call
     * isInBackground.
     */
    public static void setInBackground(boolean inBackground) {
        AppHolder.inBackground = inBackground;
    }

    public static boolean isInBackground() {
        return inBackground;
    }
}
