/*
 * Initialises the TTAdSdk once per process behind a class lock. The configuration sets
 * texture-view playback, the app name from resources, asynchronous init and single-process mode.
 */
package android.support.shadow.loader;

import android.content.Context;
import android.support.shadow.AdConfig;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.welvilia.qmxtg.R;

public class TTAdInitializer {
    private static boolean initialized = false;

    /**
     * If TTAdSdk.init throws, the flag stays false and the next call tries again.
     */
    public static void init(Context context) {
        if (!initialized) {
            synchronized (TTAdInitializer.class) {
                if (!initialized) {
                    try {
                        TTAdSdk.init(context, buildConfig(context));
                        initialized = true;
                    } catch (Exception e) {
                        initialized = false;
                    }
                }
            }
        }
    }

    public static TTAdManager getAdManager(Context context) {
        // Returns the SDK's manager whether or not init has succeeded.
        return TTAdSdk.getAdManager();
    }

    private static TTAdConfig buildConfig(Context context) {

        TTAdConfig config = new TTAdConfig.Builder()
                .appId("YOUR_TT_APP_ID")
                .useTextureView(true)
                .appName(AdConfig.getString(R.string.app_name))
                .titleBarTheme(0)
                .allowShowNotify(true)
                .directDownloadNetworkType(4,
                        5,
                        3)
                .supportMultiProcess(false)
                .allowShowPageWhenScreenLock(false)
                .asyncInit(true)
                .build();
        return config;
    }

}
