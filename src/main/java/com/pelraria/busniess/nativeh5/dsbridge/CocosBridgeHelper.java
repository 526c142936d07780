/*
 * Dispatches JSON messages from the game side to CocosApi methods, looked up by name through
 * reflection, and returns a JSON status string. A public method that takes a JSONObject and a
 * CocosCompletionHandler is preferred; otherwise one taking only a JSONObject is used. A
 * one-argument method runs at once, and its result is returned under data. A two-argument method
 * is posted to the main handler, and its later success or failure is sent through
 * AppActivity.mThis.callCocos with the caller's funcID. init must run before postMessage; destroy
 * releases the api.
 */
package com.pelraria.busniess.nativeh5.dsbridge;

import android.app.Activity;
import android.content.Context;

import com.pelraria.busniess.nativeh5.dsbridge.api.CocosApi;
import com.pelraria.busniess.nativeh5.dsbridge.constants.DsBridgeConstants;
import com.pelraria.busniess.xxl.activity.AppActivity;
import com.pelraria.lib.common.utils.MainHandler;

import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

public class CocosBridgeHelper {
    private Context context;
    private CocosApi mCocosApi;

    public void init(Activity context) {
        this.context = context;
        mCocosApi = new CocosApi(context);
    }

    public void evaluateJavascript(final int callbackId, String response, boolean complete) {
        // Results are dropped when there is no current AppActivity instance.
        if (AppActivity.mThis != null) {
            AppActivity.mThis.callCocos(callbackId, response, complete);
        }
    }

    public String postMessage(String message, final int funcID) {
        // Starts as code 2 with "method undefined", which is returned for unparseable input, an
        // unknown method, a missing api or a synchronous failure.
        final JSONObject defaultObject = getDefault();
        try {
            final JSONObject jsonObject = new JSONObject(message);
            final String methodStr = jsonObject.optString("method");
            // Defaults to false when absent; it is passed on as the complete flag of every reply
            // for this call.
            final boolean isRemove = jsonObject.optBoolean("isRemove");
            final CocosApi cocosApi = mCocosApi;
            if (cocosApi == null) {
                return defaultObject.toString();
            }
            Method method = null;
            boolean callbackFlag = true;
            try {
                // getMethod only finds public methods, so non-public CocosApi methods can never be
                // reached by name.
                method = CocosApi.class.getMethod(methodStr, JSONObject.class, CocosCompletionHandler.class);
            } catch (Exception ex) {
                callbackFlag = false;
                try {
                    method = CocosApi.class.getMethod(methodStr, JSONObject.class);
                } catch (Exception msg) {
                }
            }
            if (method == null) {
                return defaultObject.toString();
            }
            method.setAccessible(true);
            try {
                final Method methodAsyn = method;
                if (!callbackFlag) {
                    // The synchronous path runs on the caller's thread.
                    Object response = method.invoke(cocosApi, jsonObject);
                    defaultObject.put(DsBridgeConstants.JSON_KEY_CODE, DsBridgeConstants.CODE_SUCCESS);
                    defaultObject.put(DsBridgeConstants.JSON_KEY_MESSAGE, DsBridgeConstants.MESSAGE_SUCCESS);
                    // If the method returns null, JSONObject.put removes the data key, so the
                    // reply has only code and message.
                    defaultObject.put(DsBridgeConstants.JSON_KEY_DATA, response);
                    return defaultObject.toString();
                }
                // The call is queued and postMessage returns before it runs, so the reply only
                // confirms dispatch.
                MainHandler.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            methodAsyn.invoke(cocosApi, jsonObject, new CocosCompletionHandler<String>() {

                                @Override
                                public void success(String value) {
                                    evaluateJavascript(funcID, value, isRemove);
                                }

                                @Override
                                public void fail(String msg) {
                                    evaluateFail(funcID, msg, isRemove);
                                }
                            });
                        } catch (Exception ex) {
                            // A failing async invoke is only printed, and no reply reaches the
                            // caller for that funcID.
                            ex.printStackTrace();
                        }

                    }
                });
                // Code 1 is set as soon as the call is posted, whatever the method later reports.
                defaultObject.put(DsBridgeConstants.JSON_KEY_CODE, DsBridgeConstants.CODE_SUCCESS);
                defaultObject.put(DsBridgeConstants.JSON_KEY_MESSAGE, DsBridgeConstants.MESSAGE_SUCCESS);
            } catch (Exception e) {
                e.printStackTrace();
                return defaultObject.toString();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


        return defaultObject.toString();
    }

    private JSONObject getDefault() {
        JSONObject defaultObject = new JSONObject();
        try {
            defaultObject.put(DsBridgeConstants.JSON_KEY_CODE, DsBridgeConstants.CODE_METHOD_UNDEFINED);
            defaultObject.put(DsBridgeConstants.JSON_KEY_MESSAGE, DsBridgeConstants.MESSAGE_METHOD_UNDEFINED);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return defaultObject;
    }

    /**
     * Afterwards postMessage returns the method-undefined reply and setMusicStatus does nothing.
     */
    public void destroy() {
        this.context = null;
        if (mCocosApi != null) {
            mCocosApi.destory();
            mCocosApi = null;
        }
    }

    public void setMusicStatus(boolean close) {
        if (mCocosApi != null) {
            mCocosApi.setMusicStatus(close);
        }
    }

    private void evaluateFail(final int callbackId, final String msg, boolean isRemove) {
        // the message is escaped so quotes in it cannot break the JSON
        String failResult = "{\"code\": -1,\"message\": " + JSONObject.quote(String.valueOf(msg)) + ",\"data\": {}}";
        // For example, msg null becomes the message "null", and code -1 tells it apart from codes
        // 1 and 2.
        evaluateJavascript(callbackId, failResult, isRemove);
    }
}
