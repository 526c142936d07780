// Stand-in for the TT ad SDK's TTAdManager: hands out ad loaders for the current app id and name.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    private volatile String appId;
    private volatile String name;

    TTAdManager() {
    }

    public TTAdManager setName(String name) {
        this.name = name;
        return this;
    }

    public TTAdManager setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public TTAdNative createAdNative(Context context) {
        return new AdNativeImpl(context, appId, name);
    }
}
