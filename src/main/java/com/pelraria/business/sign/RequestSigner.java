/*
 * Adds a request id and timestamp to a map, encrypts the identifier fields, and has EncryptUtils
 * produce a signed payload. When the signer returns a '#'-separated pair, a new two-field map
 * replaces the parameters. Otherwise the augmented input map is returned and sent as is.
 */
package com.pelraria.business.sign;

import android.text.TextUtils;

import com.pelraria.business.utils.EncryptUtils;
import com.pelraria.lib.common.utils.JsonUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class RequestSigner {

    public static Map<String, String> signParams(Map<String, String> map) {
        Map<String, String> params = new HashMap<>();
        // These puts change the caller's map, so it must be mutable and keeps the added and
        // replaced values.
        map.put("sxid", generateRequestId());
        map.put("ts", System.currentTimeMillis() + "");
        // Only keys that are present are touched, and a null or empty value passes through
        // encryptValue unchanged.
        if (map.containsKey("accid")) {
            String accid = encryptValue(map.get("accid"));
            map.put("accid", accid);
        }
        if (map.containsKey("imei")) {
            String imei = encryptValue(map.get("imei"));
            map.put("imei", imei);
        }

        String json = JsonUtils.mapToString(map);
        String sign = "";
        if (!TextUtils.isEmpty(json)) {
            sign = EncryptUtils.encryptBPSgin(json);
        }
        // the result holds the encrypted payload and the signature separated by '#'
        if (!TextUtils.isEmpty(sign) && sign.contains("#")) {
            // Only the first two parts are used, the first as the payload and the second as the
            // signature.
            String signs[] = sign.split("#");
            String encode = null;
            try {
                encode = URLEncoder.encode(signs[0], "utf-8");
                // Encoding twice turns '+' into "%2B" and then "%252B", and Retrofit's own form
                // encoding escapes it once more on the wire.
                encode = URLEncoder.encode(encode, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            params.put("rOSwHu", encode + "");
            params.put("sign", signs[1] + "");
            return params;
        }
        // Without a usable signature, the map now holding sxid and ts goes out in plain form.
        return map;
    }


    private static String encryptValue(String value) {
        if (TextUtils.isEmpty(value)) return value;
        return EncryptUtils.encryptParam(value);
    }


    private static String generateRequestId() {
        // A UUID string has 36 characters including four hyphens, so removing them leaves 32 hex
        // characters.
        String sxid = String.valueOf(UUID.randomUUID());
        if (!TextUtils.isEmpty(sxid) && sxid.contains("-")) {
            sxid = sxid.replaceAll("-", "");
        }
        sxid = nullIfEmpty(sxid);
        return sxid;
    }


    private static String nullIfEmpty(String value) {
        // An empty value maps to the literal string "null", not to a Java null.
        if (TextUtils.isEmpty(value)) {
            return "null";
        }
        return value;
    }


}
