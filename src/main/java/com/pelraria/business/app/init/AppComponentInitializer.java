/*
 * Registers a runtime receiver for package-install broadcasts on the Application context, where it
 * stays registered for the life of the process.
 */
package com.pelraria.business.app.init;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;

import com.pelraria.common.receiver.InstalledReceiver;

/**
 * 代码里注册的组件：应用安装广播（8.0 起清单里的接收器收不到 PACKAGE_ADDED）。
 */
public class AppComponentInitializer {

    private static final AppComponentInitializer instance = new AppComponentInitializer();

    public static AppComponentInitializer getInstance() {
        return instance;
    }

    public void init(Application app) {
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        // PACKAGE_ADDED intents carry a package: data URI; without this scheme the filter matches
        // none of them.
        filter.addDataScheme("package");
        // Each init call registers another receiver, so a second call would deliver every
        // broadcast twice.
        app.registerReceiver(new InstalledReceiver(), filter);
    }
}
