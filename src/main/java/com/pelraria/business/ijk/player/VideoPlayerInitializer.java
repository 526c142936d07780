/*
 * Keeps the application context of the first non-null context passed to init. Later calls and null
 * arguments are ignored, and isInitialized reports whether a context has been stored.
 */
package com.pelraria.business.ijk.player;

import android.content.Context;

/**
 * 视频播放器初始化：记下应用 Context，只做一次。本构建不带 ijk 播放器的原生库。
 */
public class VideoPlayerInitializer {

    private static Context appContext;

    public static synchronized void init(Context context) {
        if (appContext != null || context == null) return;
        appContext = context.getApplicationContext();
    }

    public static boolean isInitialized() {
        return appContext != null;
    }
}
