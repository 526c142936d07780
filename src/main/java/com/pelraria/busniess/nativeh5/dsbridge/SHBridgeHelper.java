/*
 * Connects a WebView's JavaScript to native objects registered by namespace. init exposes
 * InnerJavascriptInterface as "JSToNative" and registers an internal "SHBridge" object.
 * postMessage then resolves "namespace.method" against nativeObjects, checks the method signature
 * and, on API 17 and later, the @JavascriptInterface annotation. It then either invokes the method
 * directly or posts it to the main thread with a JsCallback. Calls the other way go through
 * callJs, which evaluates script on the main thread, and notifyViewAppeared and
 * notifyViewDisappeared push page lifecycle calls into the page.
 */
package com.pelraria.busniess.nativeh5.dsbridge;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Des: xxl web jsbridge assist tool class
 */
public class SHBridgeHelper {

    private Context context;
    private WebView webView;
    private InnerJavascriptInterface jsInterface = new InnerJavascriptInterface();
    /**
     * Keyed by namespace; the empty namespace "" holds an object whose methods are called without
     * a dot prefix.
     */
    private Map<String, Object> nativeObjects = new HashMap<String, Object>();
    /**
     * Filled by SHBridge.registerMethodAsync and keyed by the trimmed message name; a repeated
     * name replaces the earlier callbacks.
     */
    private Map<String, CallInfo> asyncHandlers = new HashMap<String, CallInfo>();

    /**
     * Main-looper handler shared by runOnMainThread and postMessage's async dispatch, so both
     * kinds of work run on the main thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The "JSToNative" interface and the "SHBridge" namespace exist only after this runs. The user
     * agent gets " _SHBridge_android" appended to its current value, so calling init twice would
     * append it twice.
     */
    public void init(WebView webView, Context context) {
        this.webView = webView;
        this.context = context;

        // Fist add internal js object
        addInternalJavascriptObject();

        webView.addJavascriptInterface(jsInterface, "JSToNative");

        //get webview useragent
        WebSettings webSettings = this.webView.getSettings();
        String userAgent = webSettings.getUserAgentString();
        userAgent = userAgent + " _SHBridge_android";
        webSettings.setUserAgentString(userAgent);
    }

    @Keep
    private void addInternalJavascriptObject() {
        addJavascriptObject(new Object() {

            // Reports {"have": true} only when the target's namespace is registered, a
            // (JSONObject, JsCallback) or (JSONObject) method exists, and on API 17 and later it
            // carries @JavascriptInterface; these are the rules postMessage applies. For example,
            // "SHBridge.registerMethodAsync" gives true, while an unknown namespace gives false.
            @Keep
            @JavascriptInterface
            public JSONObject hasNativeMethod(JSONObject args) {
                String methodName = args.optString("target").trim();
                String[] methodStr = splitMethodName(methodName);
                Object nativeApi = nativeObjects.get(methodStr[0]);
                boolean have = false;
                if (nativeApi != null) {
                    Class<?> c = nativeApi.getClass();
                    Method method = null;
                    try {
                        method = c.getMethod(methodStr[1],
                                new Class[]{JSONObject.class, JsCallback.class});
                    } catch (Exception e) {
                        try {
                            method = c.getMethod(methodStr[1],
                                    new Class[]{JSONObject.class});
                        } catch (Exception ex) {
                        }
                    }
                    if (method != null) {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            have = true;
                        } else {
                            JavascriptInterface jsbTag = method.getAnnotation(JavascriptInterface.class);
                            if (jsbTag != null) {
                                have = true;
                            } else {
                                have = false;
                            }
                        }
                    }
                }
                JSONObject ret = new JSONObject();
                try {
                    ret.put("have", have);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return ret;
            }

            /**
             * Stores the callback and failCallback names under the message name given in args.params.msg.
             * @param args； args.params -> {msg : message name}
             */
            @Keep
            @JavascriptInterface
            public void registerMethodAsync(JSONObject args) {
                // An empty or whitespace-only msg stores nothing; callback and failCallback become
                // empty strings when absent.
                JSONObject params = args.optJSONObject("params");
                String msg = params.optString("msg").trim();
                if (!TextUtils.isEmpty(msg)) {
                    CallInfo asyncHandler = new CallInfo();
                    asyncHandler.setCallback(args.optString("callback"));
                    asyncHandler.setFailCallback(args.optString("failCallback"));
                    asyncHandlers.put(msg, asyncHandler);
                }
            }
        }, "SHBridge");
    }

    /**
     * A null namespace maps to the empty one, and a null object is ignored; registering a
     * namespace again replaces its object.
     */
    public void addJavascriptObject(Object object, String namespace) {
        if (namespace == null) {
            namespace = "";
        }
        if (object != null) {
            nativeObjects.put(namespace, object);
        }
    }

    /**
     * Splits at the last dot: "a.b.c" gives namespace "a.b" and method "c", and a name without a
     * dot gives namespace "" and the whole name.
     */
    private String[] splitMethodName(String methodName) {
        String[] result = new String[2];
        String jsb = "";
        int pos = methodName.lastIndexOf('.');
        if (pos != -1) {
            jsb = methodName.substring(0, pos);
            methodName = methodName.substring(pos + 1);
        }
        result[0] = jsb;
        result[1] = methodName;
        return result;
    }

    /**
     * Execute js method async ，Provides function to native invocation of js
     * @param js
     */
    public void callJs(final String js) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                evaluateJs(js);
            }
        });
    }

    /**
     * Runs inline when already on the main looper and otherwise posts to mainHandler, so WebView
     * script calls from here happen on the main thread only.
     */
    private void runOnMainThread(Runnable run) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            run.run();
        } else {
            mainHandler.post(run);
        }
    }

    /**
     * Execute js method, Depends on the webview version, if 4.4 above Use evaluateJavascript to execute js method, Otherwise loadUrl("javascript:...")
     * @param js js method string    javascript:callback(xxx, xxx, ...)
     */
    private void evaluateJs(String js) {
        // From API 19 evaluateJavascript is used; the returned value reaches onResult, which
        // ignores it, so callers get nothing back.
        if (Build.VERSION.SDK_INT >= 19) {
            webView.evaluateJavascript(js, new ValueCallback() {
                @Override
                public void onReceiveValue(Object o) {
                    onResult((String) o);
                }

                public void onResult(String jsonStr) {

                }
            });
        } else {
            webView.loadUrl(js);
        }
    }

    /**
     * Exposed to the page as "JSToNative"; postMessage returns its JSON result string
     * synchronously to the JS caller.
     */
    private class InnerJavascriptInterface {

        /**
         * Entry point for JS calls: "method" names "namespace.funcName" on a registered object.
         * A method taking (JSONObject, JsCallback) runs async on the main thread and needs a "callback" entry;
         * a method taking (JSONObject) runs at once and its result is returned as "data".
         */
        @Keep
        @JavascriptInterface
        public String postMessage(String meta) {
            // Every failure path, including bad JSON, an unknown namespace, and a missing method
            // or annotation, returns this code 2 "method undefined" result.
            JSONObject ret = undefinedMethodResult();
            try {
                JSONObject args = new JSONObject(meta);
                String methodName = args.optString("method");
                methodName = methodName.trim();
                String[] methodStr = splitMethodName(methodName);
                final String jsb = methodStr[0];
                methodName = methodStr[1];
                Object nativeApi = nativeObjects.get(jsb);
                if (nativeApi == null) {
                    return ret.toString();
                }
                Class<?> c = nativeApi.getClass();
                Method method = null;
                boolean isAsync = false;
                // The async (JSONObject, JsCallback) signature wins when an object has both.
                try {
                    method = c.getMethod(methodName,
                            new Class[]{JSONObject.class, JsCallback.class});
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
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    JavascriptInterface jsInterface = method.getAnnotation(JavascriptInterface.class);
                    if (jsInterface == null) {
                        return ret.toString();
                    }
                }

                method.setAccessible(true);
                try {
                    // If args lacks "callback", the JSONException is caught below, nothing is
                    // posted and the code 2 result is returned.
                    if (isAsync) {
                        // throws when no callback name is given
                        args.getString("callback");
                        final Method m = method;
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Only onError acts: its message is run as script through
                                    // callJs, so it has to be JavaScript. onSuccess and onComplete
                                    // do nothing.
                                    m.invoke(nativeApi, args, new JsCallback() {
                                        @Override
                                        public void onSuccess(Object result) {
                                        }

                                        @Override
                                        public void onError(String errorMessage) {
                                            callJs(errorMessage);
                                        }

                                        @Override
                                        public void onComplete() {

                                        }
                                    });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        // Code 1 here only means the call was posted; its outcome reaches the page
                        // later, if at all, through callJs.
                        ret.put("code", JSB_SUCCESS);
                        ret.put("message", "success");
                    } else {
                        // ret is filled only after invoke returns, so an exception from the method
                        // leaves code 2. A void method gives null data, which put drops from the
                        // JSON.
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
    }

    /**
     * Codes returned to JS are 1 for a call made or queued and 2 when it could not be resolved.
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

    /**
     * Three lifecycle functions are called in this order, each through callJs, so they run on the
     * main thread.
     */
    public void notifyViewAppeared() {
        callJs("javascript:viewDidAppear()");
        callJs("javascript:webViewDidLoad()");
        callJs("javascript:ajaxRefreshByMobile()");
    }

    public void notifyViewDisappeared() {
        callJs("javascript:viewDidDisAppear()");
    }

    public void release() {
    }
}
