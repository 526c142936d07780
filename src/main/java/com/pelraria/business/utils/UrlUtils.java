/*
 * Derives a page key by cutting a URL before its query or fragment.
 */
package com.pelraria.business.utils;

/**
 * 网址处理。
 */
public class UrlUtils {

    /** 页面的键：去掉查询串和锚点后的网址。 */
    public static String getKey(String url) {
        if (url == null) return "";
        int end = url.length();
        int query = url.indexOf('?');
        if (query >= 0) end = query;
        int hash = url.indexOf('#');
        // Whichever of '?' and '#' comes first wins: for "p#x?y" the key is "p".
        if (hash >= 0 && hash < end) end = hash;
        return url.substring(0, end);
    }
}
