/*
 * Reports whether the package in QQ_PACKAGE is installed, reusing AppInstallChecker's shared
 * package check.
 */
package com.pelraria.business.utils.platform;

import android.content.Context;

/**
 * QQ 是否已安装。
 */
public class AppAvailabilityChecker {

    private static final String QQ_PACKAGE = "com.tencent.mobileqq";

    private final Context context;

    private AppAvailabilityChecker(Context context) {
        // Stores the application context rather than the one passed in.
        this.context = context.getApplicationContext();
    }

    public static AppAvailabilityChecker getInstance(Context context) {
        // Builds a new checker on every call; nothing is cached.
        return new AppAvailabilityChecker(context);
    }

    public boolean isInstalled() {
        return AppInstallChecker.isPackageInstalled(context, QQ_PACKAGE);
    }
}
