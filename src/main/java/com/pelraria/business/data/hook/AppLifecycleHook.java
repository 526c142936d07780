package com.pelraria.business.data.hook;

import com.pelraria.business.AppHolder;
import com.pelraria.business.app.base.BaseActivityRegistry;

/**
 * 记录应用在前台还是后台（AppHolder.isInBackground）。
 */
public class AppLifecycleHook {

    public static BaseActivityRegistry.AdCallback callback = new BaseActivityRegistry.AdCallback() {
        @Override
        public void onForeground() {
            AppHolder.setInBackground(false);
        }

        @Override
        public void onBackground() {
            AppHolder.setInBackground(true);
        }
    };
}
