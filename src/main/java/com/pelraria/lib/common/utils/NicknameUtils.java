/*
 * Cleans a nickname by walking it one code point at a time rather than one char at a time.
 */
package com.pelraria.lib.common.utils;

/**
 * 第三方昵称清理：去掉表情等四字节字符和首尾空白，null 变为 ""。
 */
public class NicknameUtils {

    public static String filter(String nickname) {
        if (nickname == null) return "";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < nickname.length(); ) {
            int cp = nickname.codePointAt(i);
            // Supplementary code points lie above U+FFFF and take two chars. E.g. "Tom" followed
            // by an emoji and a space becomes "Tom".
            if (!Character.isSupplementaryCodePoint(cp)) {
                sb.appendCodePoint(cp);
            }
            // Advancing by charCount steps over both halves of a surrogate pair.
            i += Character.charCount(cp);
        }
        return sb.toString().trim();
    }
}
