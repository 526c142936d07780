/*
 * Runs app startup through a Tinker application delegate. When the base context is attached, it
 * installs MultiDex and, in the main process, initializes JLibrary. On create, it configures
 * patching in every process, then runs the app and coin-reward initializers in the main process
 * only.
 */
package com.pelraria;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.multidex.MultiDex;

import com.bun.miitmdid.core.JLibrary;
import com.welvilia.qmxtg.CoinRewardHelper;
import com.pelraria.busniess.welcome.init.AppInitializer;
import com.pelraria.business.utils.ProcessUtils;
import com.tencent.tinker.entry.DefaultApplicationLike;

public class BaseApplicationLike extends DefaultApplicationLike {
    public BaseApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Application application = getApplication();
        Context context = application.getApplicationContext();
        // Called before the process check, so patch support is configured in secondary processes
        // too.
        TinkerHelper.init(this, context);
        if (!ProcessUtils.isMainProcess(context)) {
            return;
        }
        AppInitializer.init(application);
        CoinRewardHelper.init(application);
    }
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        // Installed first so that classes in secondary dex files can load before instllMiit or
        // later startup code touches them.
        MultiDex.install(base);
        instllMiit(base);
    }
    private void instllMiit(Context base){
        if (!ProcessUtils.isMainProcess(base)) {
            return;
        }
        // Runs only on API level 29 and above. Any Throwable from InitEntry is swallowed, so a
        // failure there cannot stop app startup.
        if (Build.VERSION.SDK_INT >= 29) {
            try {
                JLibrary.InitEntry(base);
            } catch (Throwable exception) {
            }
        }
    }
}
