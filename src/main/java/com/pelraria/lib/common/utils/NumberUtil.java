/*
 * String helpers: emptiness checks, a phone-number pattern, lenient int and long parsing that
 * never throws, and query parameter appending.
 */
package com.pelraria.lib.common.utils;

import android.text.TextUtils;

/**
 * 文本与数字的转换和校验。转换失败时取默认值 0（或给定值）。
 */
public class NumberUtil {

    public static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }

    /** 空、空白或文本 "null" 都算空。 */
    public static boolean isNullOrEmpty(String s) {
        // The value is trimmed before comparing, so " NULL " also counts as empty.
        return s == null || s.trim().length() == 0 || "null".equalsIgnoreCase(s.trim());
    }

    /** 1 开头的 11 位数字。 */
    public static boolean isPhoneNumber(String phone) {
        return phone != null && phone.matches("^1\\d{10}$");
    }

    public static int parseInt(String s) {
        return parseInt(s, 0);
    }

    public static int parseInt(String s, int defValue) {
        try {
            // Trimming accepts " 42 ". Null throws inside the try and gives defValue, like "4.2"
            // or an out-of-range "99999999999".
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return defValue;
        }
    }

    public static int toInt(String s) {
        return parseInt(s, 0);
    }

    public static long parseLong(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (Exception e) {
            return 0L;
        }
    }

    /** 给 url 追加一个查询参数。 */
    public static String appendParam(String url, String param) {
        if (url == null) return null;
        // The param is appended as given, with no encoding. E.g. ("a?x=1", "y=2") gives
        // "a?x=1&y=2", and ("a", "y=2") gives "a?y=2".
        return url + (url.contains("?") ? "&" : "?") + param;
    }
}
