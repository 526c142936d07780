/*
 * Parses the polling config response body into a PollingConfigInfo that carries the interval. As
 * side effects it saves the raw body and the share-install and push on/off switches in
 * preferences, initializes push, and sends app event 24.
 */
package com.pelraria.busniess.polling.parser;

import com.pelraria.business.common.storage.prefs.ConfigPreferences;
import com.pelraria.business.app.event.AppEventBus;
import com.pelraria.busniess.polling.bean.PollingConfigInfo;
import com.pelraria.busniess.welcome.init.AppInitializer;

import org.json.JSONObject;

/**
 * Functional description:
 * 轮询配置数据解析
 */
public class PollingConfigParser {

    public PollingConfigInfo parse(String data) {
        // The raw body is saved before parsing, so even a body that is not valid JSON is stored.
        ConfigPreferences.putString("polling_all", data);
        PollingConfigInfo config = new PollingConfigInfo();
        try {
            JSONObject response = new JSONObject(data);
            //轮询时间
            if (response.has("polling_interval")) {
                // The default of 300 applies only when the key exists but its value cannot be read
                // as an int.
                int interval = response.optInt("polling_interval", 300);
                config.setPolling_interval(interval);
            }
            if (response.has("qmxtg_share_install")) {
                String yz_share_install = response.optString("qmxtg_share_install");
                parseYzShareInstall(yz_share_install);
            }

            if (response.has("qmxtg_push_message")) {
                String qmxtg_push_message = response.optString("qmxtg_push_message");
                parseQmxtgPush(qmxtg_push_message);
            }
            // Sent whenever the body parses as JSON; failures in the switch parsers are caught
            // inside them and do not skip the event.
            AppEventBus.getInstance().sendEvent(24);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Always returns an object, never null; if parsing fails, its interval is whatever
        // PollingConfigInfo starts with.
        return config;
    }

    /**
     * 推送配置
     */
    private static void parseQmxtgPush(String info) {
        try {
            JSONObject info_jb = new JSONObject(info);
            // optBoolean returns false when "onoff" is missing or not a boolean, so push is stored
            // as off in that case.
            boolean onoff = info_jb.optBoolean("onoff");
            ConfigPreferences.putBoolean("polling_qmxtg_push_message", onoff);
            // Push initialization runs after the new switch value has been stored.
            AppInitializer.initPush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 分享安装开关配置
     */
    private static void parseYzShareInstall(String info) {
        try {
            // The value comes from optString, so a nested JSON object arrives as its string form
            // and is parsed again here.
            JSONObject info_jb = new JSONObject(info);
            boolean onoff = info_jb.optBoolean("onoff");
            ConfigPreferences.putBoolean("polling_yz_share_install", onoff);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
