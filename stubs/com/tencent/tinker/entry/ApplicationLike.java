// Stand-in for Tinker's ApplicationLike (com.tencent.tinker.entry): the object that holds the
// app's start-up code, created and driven by TinkerApplication. No patch is loaded here, so of
// its start-up arguments only the Application is kept.
package com.tencent.tinker.entry;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

public abstract class ApplicationLike {
    private final Application application;

    public ApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
                           long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }

    /** Hooks forwarded by TinkerApplication; subclasses override what they need. */
    public void onBaseContextAttached(Context base) {
    }

    public void onCreate() {
    }

    public void onLowMemory() {
    }

    public void onTrimMemory(int level) {
    }

    public void onTerminate() {
    }
}
