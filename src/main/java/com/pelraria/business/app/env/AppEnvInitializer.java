/*
 * Moves the previous launch timestamp into last_stat and records the current epoch milliseconds as
 * this_stat. The read must come before the overwrite. On the first launch last_stat becomes "".
 */
package com.pelraria.business.app.env;

import android.content.Context;

import com.pelraria.business.common.storage.prefs.ConfigPreferences;

/**
 * 启动统计：上次启动时间移到 last_stat，本次启动时间记为 this_stat（公共参数 laststat / thisstat）。
 */
public class AppEnvInitializer {

    public static void init(Context context) {
        ConfigPreferences.putString("last_stat", ConfigPreferences.getString("this_stat", ""));
        ConfigPreferences.putString("this_stat", String.valueOf(System.currentTimeMillis()));
    }
}
