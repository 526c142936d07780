/*
 * Copies plain text to the system clipboard and reports any failure as false instead of throwing.
 */
package com.pelraria.lib.common.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * 剪贴板。
 */
public class ClipboardUtil {

    /** 复制文本，成功返回 true。 */
    public static boolean copyText(Context context, String text) {
        try {
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (cm == null) return false;
            // A null text becomes an empty clip; "text" is only the clip's label.
            cm.setPrimaryClip(ClipData.newPlainText("text", text == null ? "" : text));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Behaves like copyText but drops the result.
     */
    public static void setText(Context context, String text) {
        copyText(context, text);
    }
}
