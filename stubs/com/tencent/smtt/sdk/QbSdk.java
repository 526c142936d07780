package com.tencent.smtt.sdk;

import android.content.Context;

import java.util.Map;

/**
 * Stand-in for the X5 (TBS) SDK entry. The real SDK downloads its browser core from its maker's
 * servers at start-up; here there is no X5 core, so the init reports that the system WebView is used.
 */
public class QbSdk {

    public interface PreInitCallback {
        void onViewInitFinished(boolean x5Core);

        void onCoreInitFinished();
    }

    public static void initTbsSettings(Map<String, Object> settings) {
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        }
    }
}
