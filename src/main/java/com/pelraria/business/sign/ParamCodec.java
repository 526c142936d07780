/*
 * Converts parameter maps to and from the encoded forms used by PHP-mode requests. encryptParams
 * serialises a map into a JSON object and passes its text to EncryptUtils. decryptCode decodes the
 * "code" field of a response, and copyParams makes a defensive copy. The two codec methods swallow
 * every failure and return "" instead.
 */
package com.pelraria.business.sign;

import com.pelraria.business.utils.EncryptUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class ParamCodec {

    public static String encryptParams(Map<String, String> paramsMap) {
        String params = "";
        try {
            JSONObject paramsbuilder = new JSONObject();
            Set<String> sets = paramsMap.keySet();
            Iterator<String> iterator = sets.iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                // A null value becomes the four-character string "null" rather than a JSON null,
                // and a null key, which a HashMap allows, is skipped.
                String value = paramsMap.get(key) == null ? "null" : paramsMap.get(key);
                if (key != null) {
                    try {
                        paramsbuilder.put(key, value);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            String encodeStr = paramsbuilder.toString();
            params = EncryptUtils.getShieldedParams(encodeStr);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return params;
    }


    public static String decryptCode(String json) {
        try {
            JSONObject object = new JSONObject(json);
            // optString yields "" when "code" is absent, and that is passed to the decoder as is.
            String code = object.optString("code");
            byte[] decode = EncryptUtils.decodeCommonHttpReq(code);
            // Decodes the bytes with the platform default charset.
            String s = new String(decode);
            return s;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "";
    }


    public static Map<String, String> copyParams(Map<String, String> params) {
        Map<String, String> map = new HashMap<>();
        // Shallow copy that always returns a new mutable HashMap, which is empty for null or empty
        // input.
        if (params != null && !params.isEmpty()) map.putAll(params);
        return map;
    }


}
