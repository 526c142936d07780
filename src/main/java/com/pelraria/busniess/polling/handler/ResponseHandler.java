/*
 * Parses an ad polling response: a top-level "adv_polling_interval" is passed to the listener's
 * onTick, and an "advs" object is handed to AdUtils.parseAdConfig. Keys that were expected but
 * missing are collected in a comma-separated list, which is kept in result.
 */
package com.pelraria.busniess.polling.handler;

import android.support.shadow.utils.AdUtils;

import com.pelraria.busniess.polling.listener.PollingTickListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Functional description:
 * 轮询返回的解析
 */

public class ResponseHandler {

    /**
     * Reused across calls and cleared at the start of each handle; it holds names of missing keys,
     * each followed by a comma.
     */
    private StringBuilder pending;
    private static final String TAG = "a";
    private PollingTickListener callback;
    private String result;

    public ResponseHandler(PollingTickListener callback) {
        pending = new StringBuilder();
        this.callback = callback;
    }

    public void handle(String d) {
        pending.setLength(0);
        JSONObject response;
        try {
            // On invalid JSON the method returns before flush, so result keeps the previous call's
            // value.
            response = new JSONObject(d);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        try {
            if (hasKey(response, "adv_polling_interval")) {
                long interval = response.optLong("adv_polling_interval");
                // optLong returns 0 for a value that is not a number, and onTick then ignores it
                // because it is below 300.
                callback.onTick(interval);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        handleAdvs(response);
        flush();
    }

    private void handleAdvs(JSONObject response) {
        try {
            if (hasKey(response, "advs")) {
                JSONObject advs = response.optJSONObject("advs");
                if (advs != null) {
                    AdUtils.parseAdConfig(advs);
                    // Returning here skips appendMissing, so "advs" is recorded as missing only
                    // when the key is absent or its value is not a JSON object.
                    return;
                }
            }
            appendMissing("advs");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void flush() {
        // Removes the trailing comma, so "advs," becomes "advs"; an empty buffer gives an empty
        // result.
        if (pending.length() > 0 && pending.toString().endsWith(",")) {
            pending.deleteCharAt(pending.length() - 1);
        }
        result = pending.toString();
    }

    private boolean hasKey(JSONObject response, String key) {
        if (response == null) {
            return false;
        }
        return response.has(key);
    }


    private void appendMissing(String key) {
        pending.append(key).append(",");
    }

}
