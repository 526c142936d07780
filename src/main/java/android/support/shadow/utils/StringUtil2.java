/*
 * String helpers for building report parameters. Empty text becomes the word "null", numbers
 * become decimal text and booleans become "1" or "0".
 */
package android.support.shadow.utils;

import android.text.TextUtils;

public class StringUtil2 {

    public static String nullIfEmpty(final String value) {
        // Returns the four-letter text "null" for both null and "", so a report field is never
        // blank.
        return TextUtils.isEmpty(value) ? "null" : value;
    }

    public static String intToString(final int value) {
        return value + "";
    }

    public static String longToString(final long value) {
        return value + "";
    }

    public static String toParam(final String value) {
        return nullIfEmpty(value);
    }

    public static String toParam(final long value) {
        return longToString(value);
    }

    public static boolean isHttpUrl(final String url) {
        // Only the prefix is checked, and every "https" string also starts with "http".
        return !TextUtils.isEmpty(url) && (url.startsWith("http") || url.startsWith("https"));
    }

    public static String boolToString(final boolean b) {
        return b ? "1" : "0";
    }

}
