/*
 * Listens for package-added broadcasts. When the added package matches a fixed target package
 * name, it logs an analytics event and notifies UpdateManager. Broadcasts with a null intent,
 * another action or no data URI are ignored, and any exception is caught and printed.
 */
package com.pelraria.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.pelraria.business.analytics.log.ActivityLogger;
import com.pelraria.business.update.manager.UpdateManager;

public class InstalledReceiver extends BroadcastReceiver {

    String targetPackage = "com.jd.jrapp";

    @Override
    public void onReceive(Context context, Intent intent) {

        try {
            if (intent == null) return;
            String action = intent.getAction();
            if (!TextUtils.equals(Intent.ACTION_PACKAGE_ADDED, action)) return;
            if (intent.getData() == null) return;

            // For package broadcasts the data URI has the form package:<name>, so the
            // scheme-specific part is the bare package name.
            String packageFullName = intent.getData().getSchemeSpecificPart();
            if (targetPackage.equals(packageFullName)) {
                ActivityLogger.report("1000305", "page", "qmxtg", "", "", "show");
                UpdateManager.getInstance().onTargetAppInstalled();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
