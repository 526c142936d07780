/*
 * Every public method ends in logDot, which copies its six arguments under fixed keys into a new
 * map and posts it through RequestSender to ApiUrls.activityLogUrl. log, report, logEvent and
 * track forward their arguments in the same order and add nothing, so all five methods send
 * identical requests. Both callback methods have empty bodies, so the caller never learns whether
 * the post succeeded.
 */
package com.pelraria.business.analytics.log;

import com.pelraria.business.ApiUrls;
import com.pelraria.business.network.HttpCallback;
import com.pelraria.business.network.RequestSender;

import java.util.HashMap;
import java.util.Map;

/**
 * 活动 / 页面事件日志：六个字段随公共参数 POST 到 activityLogUrl，结果不处理。
 * 调用形如 (actEntryId, "page"|"entry"|"actclick", "qmxtg", "", materialId, "show"|"click"|"close")。
 */
public class ActivityLogger {

    /**
     * Argument position decides the key: event_name, page_name, param_key, param_value,
     * event_type, event_val; null arguments are stored as null map values.
     */
    public static void logDot(String eventName, String pageName, String paramKey, String paramValue, String eventType, String eventVal) {
        Map<String, String> params = new HashMap<>();
        params.put("event_name", eventName);
        params.put("page_name", pageName);
        params.put("param_key", paramKey);
        params.put("param_value", paramValue);
        params.put("event_type", eventType);
        params.put("event_val", eventVal);
        RequestSender.postRequest(ApiUrls.activityLogUrl, params, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onFailure(String msg) {
            }
        });
    }

    /**
     * Alias of logDot with the same parameters and the same request.
     */
    public static void log(String eventName, String pageName, String paramKey, String paramValue, String eventType, String eventVal) {
        logDot(eventName, pageName, paramKey, paramValue, eventType, eventVal);
    }

    public static void report(String eventName, String pageName, String paramKey, String paramValue, String eventType, String eventVal) {
        logDot(eventName, pageName, paramKey, paramValue, eventType, eventVal);
    }

    public static void logEvent(String eventName, String pageName, String paramKey, String paramValue, String eventType, String eventVal) {
        logDot(eventName, pageName, paramKey, paramValue, eventType, eventVal);
    }

    public static void track(String eventName, String pageName, String paramKey, String paramValue, String eventType, String eventVal) {
        logDot(eventName, pageName, paramKey, paramValue, eventType, eventVal);
    }
}
