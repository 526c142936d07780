/*
 * Application-wide startup. It runs shared app setup, a process-level init on Android Q and later,
 * and the first-open flag. It then sets up the environment, third-party SDKs, activity lifecycle
 * listeners, and the startup and component managers. After that come a traffic-source report, a
 * low-priority background thread, toasts and finally push. Push setup is posted to the main
 * handler, so it runs after init returns, and pushInitialized links initPush and unbindPush.
 */
package com.pelraria.busniess.welcome.init;

import android.app.Application;
import android.os.Build;
import android.support.shadow.AppInstalledReceiver;

import com.my.sdk.stpush.STPushManager;
import com.my.sdk.stpush.StPushConfig;
import com.my.sdk.stpush.open.Tag;
import com.pelraria.business.AppHolder;
import com.pelraria.business.ConfigStrings;
import com.pelraria.business.app.base.BaseActivityRegistry;
import com.pelraria.business.app.init.AppComponentInitializer;
import com.pelraria.business.app.init.ProcessInitializer;
import com.pelraria.business.app.env.AppEnvInitializer;
import com.pelraria.business.app.env.AppLaunchState;
import com.pelraria.business.app.params.AppCommonParams;
import com.pelraria.business.app.env.BackgroundInitializer;
import com.pelraria.business.data.hook.AppLifecycleHook;
import com.pelraria.business.common.storage.prefs.ConfigPreferences;
import com.pelraria.business.common.promotion.AdvLocationCache;
import com.pelraria.business.common.promotion.HistoryRegionCache;
import com.pelraria.business.common.promotion.TrafficSourceReporter;
import com.pelraria.business.common.toast.ToastHelper;
import com.pelraria.business.startup.StartupManager;
import com.pelraria.busniess.polling.AdFixManager;
import com.pelraria.busniess.polling.PollingManager;
import com.pelraria.busniess.welcome.util.PushServices;
import com.pelraria.common.receiver.NetChangeReceiver;
import com.pelraria.lib.common.utils.MainHandler;
import com.pelraria.lib.common.utils.PreloadManager;

/**
 * Application startup setup; init runs the steps in a fixed order.
 */
public class AppInitializer {

    /**
     * Set once push setup is attempted, before the SDK calls, so a failed attempt is not retried;
     * unbindPush acts only when it is true.
     */
    public static boolean pushInitialized;

    public static void init(Application app) {
        com.pelraria.common.init.AppInitializer.initApp(app);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Any Throwable from the process initializer is caught so the remaining steps still
            // run.
            try {
                ProcessInitializer.getInstance().init(app);
            } catch (Throwable e) {}
        }

        initFirstOpenFlag();

        AppEnvInitializer.init(app.getApplicationContext());

        SdkInitializer.init(app);

        initBaseComponents(app);

        StartupManager.getInstance().init(app);
        AppComponentInitializer.getInstance().init(app);

        new TrafficSourceReporter().report();

        startBackgroundInit();

        ToastHelper.init();

        initPush();
    }

    /**
     * Runs on the main thread via MainHandler. It acts only when the "polling_qmxtg_push_message"
     * preference is true (default false) and push is not yet set up, so a call after a successful
     * setup does nothing.
     */
    public static void initPush() {
        MainHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                Application app = AppHolder.getApplication();
                if (ConfigPreferences.getBoolean("polling_qmxtg_push_message", false) && !pushInitialized) {
                    pushInitialized = true;
                    try {
                        // SDK logging follows AppHolder.isInitialized.
                        StPushConfig.enablePushLog(AppHolder.isInitialized());
                        STPushManager.getInstance().init(app);
                        STPushManager.getInstance().registerPushIntentService(app, PushServices.class);
                        // Two tags are set: "v" plus the secondary config string, and the push tag
                        // turned into text by string concatenation.
                        Tag tag = new Tag("v" + ConfigStrings.getSecondary());
                        Tag channelTag = new Tag(AppCommonParams.getPushTag() + "");
                        STPushManager.getInstance().setTag(app, tag, channelTag);
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    public static void unbindPush() {
        try {
            if (pushInitialized) {
                STPushManager.getInstance().unBindAlias(AppHolder.getContext());
            }
        } catch (Exception e) {
        }
    }

    /**
     * The default of true means the very first run reads true and writes false, and later runs
     * read false. AppLaunchState receives the value read before the write, so it is true on that
     * first launch.
     */
    private static void initFirstOpenFlag() {
        boolean isFirstOpen = ConfigPreferences.getBoolean("is_app_first_open", true);
        if (isFirstOpen) {
            ConfigPreferences.putBoolean("is_app_first_open", false);
        }
        AppLaunchState.setFirstOpen(isFirstOpen);
    }

    /**
     * Registers the network-change receiver and initializes the activity registry before attaching
     * six lifecycle listeners to it, then registers the app-installed receiver.
     */
    private static void initBaseComponents(Application app) {
        NetChangeReceiver.register(app.getApplicationContext());
        BaseActivityRegistry.init(app);
        BaseActivityRegistry.addListener(android.support.shadow.utils.AdUtils.adTagCallback);
        BaseActivityRegistry.addListener(AppLifecycleHook.callback);
        BaseActivityRegistry.addListener(PollingManager.callback);
        BaseActivityRegistry.addListener(HistoryRegionCache.getInstance().listener);
        BaseActivityRegistry.addListener(AdFixManager.getInstance().listener);
        BaseActivityRegistry.addListener(AdvLocationCache.getInstance().listener);

        AppInstalledReceiver.register(app);
    }

    /**
     * 在低优先级后台线程中执行剩余初始化
     */
    private static void startBackgroundInit() {
        // Preload and background init run one after the other on this thread. init does not wait
        // for them, so later steps in init cannot rely on their results.
        Thread t = new Thread() {
            @Override
            public void run() {
                PreloadManager.preload();
                BackgroundInitializer.init();
            }
        };
        t.setPriority(Thread.MIN_PRIORITY);
        t.start();
    }
}
