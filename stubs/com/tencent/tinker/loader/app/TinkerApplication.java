// Stand-in for Tinker's TinkerApplication: the manifest's Application creates the named
// ApplicationLike by reflection and forwards its lifecycle to it. No patch is ever loaded here.
package com.tencent.tinker.loader.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.tencent.tinker.entry.ApplicationLike;

public abstract class TinkerApplication extends Application {
    private final int tinkerFlags;
    private final String delegateClassName;
    private ApplicationLike applicationLike;

    protected TinkerApplication(int tinkerFlags, String delegateClassName) {
        this.tinkerFlags = tinkerFlags;
        this.delegateClassName = delegateClassName;
    }

    private ApplicationLike createDelegate() {
        try {
            Class<?> delegateClass = Class.forName(delegateClassName, false, getClassLoader());
            return (ApplicationLike) delegateClass.getConstructor(Application.class, int.class, boolean.class,
                    long.class, long.class, Intent.class)
                    .newInstance(this, tinkerFlags, false, SystemClock.elapsedRealtime(),
                            System.currentTimeMillis(), new Intent());
        } catch (Exception e) {
            throw new RuntimeException("createDelegate failed: " + delegateClassName, e);
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Tinker runs its patch loader at this point and hands the delegate the loader's result
        // intent. This stub loads no patch, passes an empty Intent, and always sets the verify
        // flag to false.
        applicationLike = createDelegate();
        applicationLike.onBaseContextAttached(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (applicationLike == null) {
            applicationLike = createDelegate();
        }
        applicationLike.onCreate();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (applicationLike != null) {
            applicationLike.onLowMemory();
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        if (applicationLike != null) {
            applicationLike.onTrimMemory(level);
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        if (applicationLike != null) {
            applicationLike.onTerminate();
        }
    }
}
