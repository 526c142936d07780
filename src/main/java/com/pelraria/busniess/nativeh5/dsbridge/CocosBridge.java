/*
 * Routes JSON calls from the Cocos side to public methods of the CocosApi created in
 * attachActivity, answering with a {code, message, data} JSON string. A CocosApi method taking
 * (JSONObject, ResultCallback) runs later on the main thread and replies through sendToCocos under
 * the caller's callback id. A method taking only JSONObject runs at once, and its return value
 * becomes "data". attachActivity must run before dispatch, and release calls destory on the API
 * and drops it.
 */
package com.pelraria.busniess.nativeh5.dsbridge;

import android.app.Activity;
import android.content.Context;

import com.pelraria.busniess.nativeh5.dsbridge.api.CocosApi;
import com.pelraria.busniess.xxl.activity.AppActivity;
import com.pelraria.lib.common.utils.MainHandler;

import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Des: Cocos web jsbridge assist tool class
 */
public class CocosBridge {
    private Context context;
    private CocosApi cocosApi;

    /**
     * Each call builds a new CocosApi, which adds itself as an AppEventBus observer until its
     * destory runs.
     */
    public void attachActivity(Activity act) {
        context = act;
        cocosApi = new CocosApi(act);
    }

    /**
     * Passes a result string to the Cocos side under the given function id.
     *
     * @param funcId   int       Cocos function id
     * @param params   String    Result, JSON format
     * @param isRemove boolean   Passed through to callCocos
     */
    public void sendToCocos(int funcId, String params, boolean isRemove) {
        if (AppActivity.mThis != null) {
            AppActivity.mThis.callCocos(funcId, params, isRemove);
        }
    }

    /**
     * Lookup uses CocosApi.class, so only public methods there match, and the async (JSONObject,
     * ResultCallback) signature is tried before the sync one. Unparsable meta, an unmatched method
     * name or no attached API all return code 2 "method undefined". For example,
     * {"method":"nativeRequest_v2","isRemove":true} is async, and its reply goes to callbackId
     * with isRemove true.
     */
    public String dispatch(final String meta, final int callbackId) {
        JSONObject ret = undefinedMethodResult();
        try {
            final JSONObject args = new JSONObject(meta);
            String methodName = args.optString("method");
            final boolean isRemove = args.optBoolean("isRemove");
            final Object nativeApi = cocosApi;
            if (nativeApi == null) {
                return ret.toString();
            }
            Class<?> c = CocosApi.class;
            Method method = null;
            boolean isAsync = false;
            try {
                method = c.getMethod(methodName,
                        new Class[]{JSONObject.class, ResultCallback.class});
                isAsync = true;
            } catch (Exception e) {
                try {
                    method = c.getMethod(methodName,
                            new Class[]{JSONObject.class});
                } catch (Exception ex) {
                }
            }
            if (method == null) {
                return ret.toString();
            }

            method.setAccessible(true);
            try {
                if (isAsync) {
                    final Method m = method;
                    // For async calls the answer returned here only says the call was queued with
                    // code 1; the real result arrives later through sendToCocos or sendError.
                    MainHandler.get().post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                m.invoke(nativeApi, args, new ResultCallback<String>() {
                                    @Override
                                    public void onSuccess(String result) {
                                        sendToCocos(callbackId, result, isRemove);
                                    }

                                    @Override
                                    public void onFailure(String errorMsg) {
                                        sendError(callbackId, errorMsg, isRemove);
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    ret.put("code", JSB_SUCCESS);
                    ret.put("message", "success");
                } else {
                    // ret is filled only after invoke returns, so an exception from the API method
                    // leaves the code 2 result in place.
                    Object r = method.invoke(nativeApi, args);
                    ret.put("code", JSB_SUCCESS);
                    ret.put("message", "success");
                    ret.put("data", r);
                    return ret.toString();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return ret.toString();
        } catch (JSONException je) {
            je.printStackTrace();
        }
        return ret.toString();
    }

    /**
     * Codes in the returned JSON are 1 for a call made or queued and 2 for no such method, while
     * sendError replies use -1.
     */
    private static final int JSB_UNDEFINE_ERROR = 2;
    private static final int JSB_SUCCESS = 1;

    private JSONObject undefinedMethodResult() {
        JSONObject ret = new JSONObject();
        try {
            ret.put("code", JSB_UNDEFINE_ERROR);
            ret.put("message", "method undefined");
        } catch (JSONException je) {
            je.printStackTrace();
        }
        return ret;
    }

    public void release() {
        context = null;
        if (cocosApi != null) {
            cocosApi.destory();
            cocosApi = null;
        }
    }

    private void sendError(int funcId, String error, boolean isRemove) {
        // JSONObject.quote escapes the message, so quotes or newlines in it still give valid JSON,
        // e.g. {"code": -1,"message": "timeout","data": {}}.
        String params = "{\"code\": -1," +
                "\"message\": " + JSONObject.quote(error) + "," +
                "\"data\": {}}";
        sendToCocos(funcId, params, isRemove);
    }
}
