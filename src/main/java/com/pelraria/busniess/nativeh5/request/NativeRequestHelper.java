/*
 * Proxies HTTP requests from the page or game through RequestSender. Callers can use request
 * (numeric method plus params as a JSON string), requestV2 (a JSON object with nested params) or
 * requestV3 (reuses requestV2 for a JsCallback). All of them reach send(), which takes a flat
 * string map, chooses plain or encrypted sending, and hands every outcome to deliver(). Success
 * bodies are optionally decrypted by ParamCodec before delivery.
 */
package com.pelraria.busniess.nativeh5.request;

import android.text.TextUtils;

import com.pelraria.business.network.HttpCallback;
import com.pelraria.business.network.RequestSender;
import com.pelraria.business.sign.ParamCodec;
import com.pelraria.busniess.nativeh5.dsbridge.JsCallback;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * H5/游戏发起的服务端代理请求。结果以字符串交回；给了回调名时包成 "javascript:回调名('结果')"。
 * 失败时结果为 {"code":-1,"message":...}
 */
public class NativeRequestHelper {

    /**
     * @param method 1:GET 2:POST
     * @param params JSON 对象字符串
     */
    public static void request(int method, boolean needDecrypt, String url, String params, String callbackName, NativeRequestCallback callback) {
        // Starts empty, so a missing or unparseable params string still sends the request with no
        // parameters; a parse error is only logged.
        Map<String, String> map = new HashMap<>();
        try {
            if (!TextUtils.isEmpty(params)) {
                map = toMap(new JSONObject(params));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Any method value other than 2 is sent as GET, and this path never encrypts.
        send(method == 2 ? "POST" : "GET", url, map, false, needDecrypt, callbackName, callback);
    }

    /**
     * object: {"callback":"", "params":{"url":"", "method":"get|post", "data":{}, "encrypt":false, "needDecrypt":false}}
     */
    public static void requestV2(JSONObject object, NativeRequestCallback callback) {
        JSONObject params = object.optJSONObject("params");
        // Accepts the fields either nested under "params" or at the top level; "callback" is
        // always read from the outer object.
        if (params == null) {
            params = object;
        }
        // Only "post", in any letter case, selects POST; a missing or other value gives GET.
        String method = "post".equalsIgnoreCase(params.optString("method")) ? "POST" : "GET";
        // A missing "data" object gives toMap(null), an empty map.
        send(method, params.optString("url"), toMap(params.optJSONObject("data")), params.optBoolean("encrypt"),
                params.optBoolean("needDecrypt"), object.optString("callback"), callback);
    }

    /**
     * 与 requestV2 相同，结果经 JsCallback 交给页面执行
     */
    public static void requestV3(JSONObject object, final JsCallback callback) {
        requestV2(object, new NativeRequestCallback() {
            @Override
            public void onResult(String result) {
                callback.onError(result);
            }
        });
    }

    private static void send(String method, String url, Map<String, String> params, boolean encrypt, final boolean needDecrypt,
                             final String callbackName, final NativeRequestCallback callback) {
        HttpCallback httpCallback = new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // Decryption applies only to the success body; the failure JSON below is never
                // decrypted.
                deliver(callbackName, needDecrypt ? ParamCodec.decryptCode(result) : result, callback);
            }

            @Override
            public void onFailure(String errorMsg) {
                // quote escapes the text, and String.valueOf turns a null message into "null";
                // e.g. the empty-url case yields {"code":-1,"message":"url is empty"}.
                deliver(callbackName, "{\"code\":-1,\"message\":" + JSONObject.quote(String.valueOf(errorMsg)) + "}", callback);
            }
        };
        // An empty url fails right away through the same callback, so the caller still gets the -1
        // result without any network call.
        if (TextUtils.isEmpty(url)) {
            httpCallback.onFailure("url is empty");
            return;
        }
        if (encrypt) {
            RequestSender.sendRequestEncrypted(method, url, params, "encrypt_type_php", httpCallback);
        } else {
            RequestSender.sendRequest(method, url, params, httpCallback);
        }
    }

    private static void deliver(String callbackName, String result, NativeRequestCallback callback) {
        // Without a callback the result is dropped.
        if (callback == null) {
            return;
        }
        if (TextUtils.isEmpty(callbackName)) {
            callback.onResult(result);
        } else {
            // quote wraps the result in double quotes and escapes it, so result {"a":1} with
            // callback cb becomes javascript:cb("{\"a\":1}") and the page receives a string
            // argument.
            callback.onResult("javascript:" + callbackName + "(" + JSONObject.quote(result) + ")");
        }
    }

    private static Map<String, String> toMap(JSONObject object) {
        Map<String, String> map = new HashMap<>();
        if (object != null) {
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Every value is flattened through optString, so numbers, booleans and nested
                // objects arrive as text, e.g. 5 becomes "5".
                map.put(key, object.optString(key));
            }
        }
        return map;
    }
}
