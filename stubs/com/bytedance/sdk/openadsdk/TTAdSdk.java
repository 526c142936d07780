// Stand-in for the TT ad SDK's entry point. init keeps the configuration; loads fail until it has
// run. interactionType is what each ad built here reports (3 opens a page, 4 downloads an app).
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    public static volatile int interactionType = 3;

    private static volatile TTAdConfig config;
    private static final TTAdManager manager = new TTAdManager();

    public static TTAdManager init(Context context, TTAdConfig adConfig) {
        config = adConfig;
        manager.setAppId(adConfig.appId).setName(adConfig.appName);
        return manager;
    }

    public static TTAdManager getAdManager() {
        return manager;
    }

    static boolean isInitialized() {
        return config != null;
    }
}
