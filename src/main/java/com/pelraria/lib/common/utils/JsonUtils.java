/*
 * Converts between JSON and objects through one shared Gson instance; parse errors are printed and
 * turned into null.
 */
package com.pelraria.lib.common.utils;

import com.google.gson.Gson;

import java.util.Map;

/**
 * JSON 转换（Gson）。解析失败返回 null。
 */
public class JsonUtils {

    private static final Gson gson = new Gson();

    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            // Gson also returns null for null or empty input, so null does not always mean an
            // error.
            return gson.fromJson(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    /**
     * Gives the same result as toJson for the map.
     */
    public static String mapToString(Map<String, String> map) {
        return gson.toJson(map);
    }
}
