package com.pelraria.business.utils;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Request / reply codec shared by the app (ParamCodec, RequestSigner, RequestEncryptor) and the server
 * stand-in. One plain reversible codec: Base64 (NO_WRAP) of the UTF-8 text. The "sign" of
 * encryptBPSgin is the MD5 hex of the encoded payload.
 */
public class EncryptUtils {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public static String encode(String text) {
        if (text == null) return "";
        return Base64.encodeToString(text.getBytes(UTF_8), Base64.NO_WRAP);
    }

    public static String decode(String text) {
        return new String(decodeCommonHttpReq(text), UTF_8);
    }

    /** Encodes the JSON of the php-style params ("params" field / "code" field of the reply). */
    public static String getShieldedParams(String json) {
        return encode(json);
    }

    /** Decodes a field written by getShieldedParams. */
    public static byte[] decodeCommonHttpReq(String code) {
        if (code == null || code.length() == 0) return new byte[0];
        return Base64.decode(code, Base64.NO_WRAP);
    }

    /** Encodes one value (accid, imei). */
    public static String encryptParam(String value) {
        return encode(value);
    }

    /** Returns "payload#sign": payload is the encoded JSON, sign the MD5 hex of the payload. */
    public static String encryptBPSgin(String json) {
        String payload = encode(json);
        return payload + "#" + md5(payload);
    }

    public static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(text.getBytes(UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
