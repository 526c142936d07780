/*
 * Watches package-added broadcasts for the whole app process and passes each newly added package
 * name to DownloadHistoryStore.removeRecordAndReport. register should be called once: each call
 * adds one more receiver instance, and each instance receives every broadcast.
 */
package android.support.shadow;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.shadow.download.DownloadHistoryStore;

/**
 * 监听应用安装，安装了广告下载的应用时上报安装完成
 */
public class AppInstalledReceiver extends BroadcastReceiver {

    public static void register(Application application) {
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        // Package broadcasts carry a package: data URI, and a filter without this scheme would not
        // match them.
        filter.addDataScheme("package");
        application.registerReceiver(new AppInstalledReceiver(), filter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getData() == null || !Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
            return;
        }
        // For a package: URI, the scheme-specific part is the bare package name.
        DownloadHistoryStore.removeRecordAndReport(intent.getData().getSchemeSpecificPart());
    }
}
