/*
 * On Android 9 and later, gives each non-main process its own WebView data directory, keyed by the
 * process name.
 */
package com.pelraria.business.app.init;

import android.app.Application;
import android.os.Build;
import android.webkit.WebView;

import com.pelraria.business.utils.ProcessUtils;

/**
 * 多进程：9.0 起非主进程的 WebView 使用单独的数据目录。
 */
public class ProcessInitializer {

    private static final ProcessInitializer instance = new ProcessInitializer();

    public static ProcessInitializer getInstance() {
        return instance;
    }

    public void init(Application app) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && !ProcessUtils.isMainProcess(app)) {
            // Must run before any WebView is created in this process, because the platform rejects
            // the call after that. A null process name becomes the suffix "null".
            WebView.setDataDirectorySuffix(String.valueOf(ProcessUtils.getProcessName(app)));
        }
    }
}
