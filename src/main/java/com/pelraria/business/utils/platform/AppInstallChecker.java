/*
 * Reports whether the package in WECHAT_PACKAGE is installed, and holds the package-presence check
 * that AppAvailabilityChecker also calls.
 */
package com.pelraria.business.utils.platform;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 微信是否已安装。
 */
public class AppInstallChecker {

    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    private final Context context;

    private AppInstallChecker(Context context) {
        this.context = context.getApplicationContext();
    }

    public static AppInstallChecker getInstance(Context context) {
        // Creates a new checker on every call.
        return new AppInstallChecker(context);
    }

    public boolean isInstalled() {
        return isPackageInstalled(context, WECHAT_PACKAGE);
    }

    /**
     * Gives the same result as isInstalled.
     */
    public boolean isWeChatInstalled() {
        return isInstalled();
    }

    /**
     * A package counts as installed when getPackageInfo returns without throwing;
     * NameNotFoundException maps to false, and any other exception propagates to the caller.
     */
    static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
