// Stand-in for Bugly's CrashReport: keeps the settings and logs caught exceptions locally
// (there is no crash server here).
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {
    private static final String TAG = "CrashReport";
    private static String appId;
    private static String appVersion;
    private static String userId;

    public static void initCrashReport(Context context, String id, boolean isDebug) {
        appId = id;
    }

    public static void setAppVersion(Context context, String version) {
        appVersion = version;
    }

    public static void setUserId(String id) {
        userId = id;
    }

    public static void postCatchedException(Throwable throwable) {
        Log.e(TAG, "app " + appId + " " + appVersion + " user " + userId, throwable);
    }
}
