/*
 * Turns a bitmap into PNG bytes and then into one Base64 line; a null bitmap gives null.
 */
package com.pelraria.busniess.nativeh5.cache;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Base64 编码（单行，可直接放进 JS 字符串或表单参数）
 */
public class ImageEncoder {

    public static String toBase64(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return encode(out.toByteArray());
    }

    public static String encode(byte[] data) {
        // NO_WRAP drops the line breaks that the default flag adds every 76 characters.
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
