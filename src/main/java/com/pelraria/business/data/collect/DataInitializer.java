/*
 * Startup data step: calls AppCommonParams.getMuid() and discards the result, then writes the
 * current time to first_run_time only when that key is absent, so the first value written is kept.
 */
package com.pelraria.business.data.collect;

import com.pelraria.business.app.params.AppCommonParams;
import com.pelraria.business.common.storage.prefs.ConfigPreferences;

/**
 * 启动后续任务里的数据准备：确保设备标识存在，记下首次运行时间。
 */
public class DataInitializer {

    public static void init() {
        AppCommonParams.getMuid();
        if (!ConfigPreferences.contains("first_run_time")) {
            ConfigPreferences.putLong("first_run_time", System.currentTimeMillis());
        }
    }
}
