/*
 * Stores the anti-addiction status string in ConfigPreferences under one fixed key, through a
 * singleton that is created lazily under a class lock.
 */
package com.pelraria.busniess.indulge;

import com.pelraria.business.common.storage.prefs.ConfigPreferences;
import com.xm.xmantiaddiction.bean.AntiAddictionMsg;

/**
 * 保存防沉迷 SDK 返回的实名认证状态（"1"-"5"）
 */
public class IndulgeStatusManager {

    private static final String KEY_STATUS = "anti_addiction_status";

    private static IndulgeStatusManager instance;

    public static synchronized IndulgeStatusManager getInstance() {
        if (instance == null) {
            instance = new IndulgeStatusManager();
        }
        return instance;
    }

    public void update(AntiAddictionMsg msg) {
        if (msg == null) {
            // A null message leaves the stored status as it was.
            return;
        }
        ConfigPreferences.putString(KEY_STATUS, msg.getStatus());
    }

    public String getStatus() {
        // Returns an empty string when no status has been saved yet.
        return ConfigPreferences.getString(KEY_STATUS, "");
    }
}
