/*
 * Turns a JSON string from a game into form fields and posts them through RequestSender to one of
 * two log URLs, ignoring the reply and any failure. Both public methods share send and differ only
 * in the URL.
 */
package com.pelraria.business.analytics.log;

import com.pelraria.business.ApiUrls;
import com.pelraria.business.network.HttpCallback;
import com.pelraria.business.network.RequestSender;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 游戏日志上传：游戏传来的 JSON 字段随公共参数 POST。
 * upload 为对局日志（userRoundLogUrl），uploadNormal 为普通游戏日志（gameDetailLogUrl）。
 */
public class GameLogUploader {

    public static void upload(String gameData) {
        send(ApiUrls.userRoundLogUrl, gameData);
    }

    public static void uploadNormal(String gameData) {
        send(ApiUrls.gameDetailLogUrl, gameData);
    }

    private static void send(String url, String gameData) {
        Map<String, String> params = new HashMap<>();
        try {
            // The constructor either parses the whole string or throws before any key is copied,
            // so the fallback map holds data alone.
            JSONObject object = new JSONObject(gameData);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Only top-level keys are copied, and optString turns numbers and nested values
                // into text; for example, {"score":12,"level":"3"} gives score="12" and level="3".
                params.put(key, object.optString(key));
            }
        } catch (Exception e) {
            // 不是 JSON 对象时原样放在 data 里
            params.put("data", gameData);
        }
        RequestSender.postRequest(url, params, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onFailure(String msg) {
            }
        });
    }
}
