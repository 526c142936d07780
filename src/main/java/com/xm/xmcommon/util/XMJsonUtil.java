/*
 * Converts JSON text to typed objects and string maps to JSON text, using shared Gson instances or
 * an org.json JSONObject. Errors are printed and turned into a null or partial result instead of
 * thrown, so callers must check what comes back.
 */
package com.xm.xmcommon.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Map;

import org.json.JSONObject;

/**
 * json转换工具
 */
public class XMJsonUtil {

    private static Gson mGson = new Gson();
    /**
     * Unlike the default instance, this one leaves HTML-sensitive characters such as <, > and &
     * unescaped.
     */
    private static Gson mGsonNoHtmlEscaping = new GsonBuilder().disableHtmlEscaping().create();

    public static <T> T jsonToObj(String strJson, Class<T> cls) {
        try {
            return mGson.fromJson(strJson, cls);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null covers any parse or type failure.
        return null;
    }

    /**
     * 避免gson转义
     */
    public static <T>String mapToJsonNoHtmlEscaping(Map<String, T> strJson) {
        try {
            return mGsonNoHtmlEscaping.toJson(strJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String toJsonString(Map<String, String> httpParam) {
        JSONObject result = new JSONObject();
        // A null or empty map yields "{}", never null.
        if (httpParam == null || httpParam.isEmpty()) {
            return result.toString();
        }
        try {
            for (Map.Entry<String, String> entry : httpParam.entrySet()) {
                String key = entry.getKey();
                // Null values become "" so the key is kept; for example {a=null} gives {"a":""}.
                String value = entry.getValue() == null ? "" : entry.getValue();
                if (key != null) {
                    try {
                        // A failing entry is skipped while the remaining entries are still added.
                        result.put(key, value);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception err) {
            err.printStackTrace();
        }

        return result.toString();
    }
}
