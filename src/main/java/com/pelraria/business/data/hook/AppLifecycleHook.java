/*
 * Holds the foreground and background callback for BaseActivityRegistry. It keeps AppHolder's
 * background flag up to date and starts WarmSplashActivity when the app comes back from the
 * background.
 */
package com.pelraria.business.data.hook;

import com.pelraria.business.AppHolder;
import com.pelraria.business.app.base.BaseActivityRegistry;
import com.pelraria.busniess.welcome.exposure.WarmSplashActivity;
import com.pelraria.lib.common.utils.IntentUtil;

/**
 * 记录应用在前台还是后台（AppHolder.isInBackground），从后台回到前台时打开热启动开屏。
 */
public class AppLifecycleHook {

    public static BaseActivityRegistry.AdCallback callback = new BaseActivityRegistry.AdCallback() {
        @Override
        public void onForeground() {
            // 从后台回到前台：热启动开屏
            if (AppHolder.isInBackground()) {
                IntentUtil.startActivity(AppHolder.getContext(), WarmSplashActivity.class);
            }
            AppHolder.setInBackground(false);
        }

        @Override
        public void onBackground() {
            AppHolder.setInBackground(true);
        }
    };
}
