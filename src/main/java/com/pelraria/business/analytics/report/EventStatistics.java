/*
 * Sends one fire-and-forget event per call: id and msg go under keys of the same names through
 * RequestSender. Both callback methods are empty, so neither the reply nor a failure comes back to
 * the caller.
 */
package com.pelraria.business.analytics.report;

import com.pelraria.business.ApiUrls;
import com.pelraria.business.network.HttpCallback;
import com.pelraria.business.network.RequestSender;

import java.util.HashMap;
import java.util.Map;

/**
 * H5 打点：事件 id 和内容 POST 到 buttonLogUrl。
 */
public class EventStatistics {

    public static void onEvent(String id, String msg) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("msg", msg);
        RequestSender.postRequest(ApiUrls.buttonLogUrl, params, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onFailure(String msg) {
            }
        });
    }
}
