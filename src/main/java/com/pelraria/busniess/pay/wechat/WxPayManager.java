/*
 * Keeps one process-wide IWXAPI registered under the login AppId; the first getInstance call
 * builds it, and later calls ignore the context they pass.
 */
package com.pelraria.busniess.pay.wechat;

import android.content.Context;

import com.pelraria.busniess.login.thirdparty.LoginManager;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付用的 IWXAPI（与微信登录同一个 AppId），WXPayEntryActivity 用它处理支付回调
 */
public class WxPayManager {

    private static WxPayManager instance;
    private final IWXAPI wxApi;

    private WxPayManager(Context context) {
        // The application context keeps the singleton from holding an Activity; true turns on the
        // SDK's signature check.
        wxApi = WXAPIFactory.createWXAPI(context.getApplicationContext(), LoginManager.APP_ID, true);
        wxApi.registerApp(LoginManager.APP_ID);
    }

    public static synchronized WxPayManager getInstance(Context context) {
        if (instance == null) {
            instance = new WxPayManager(context);
        }
        return instance;
    }

    public IWXAPI getWxApi() {
        return wxApi;
    }
}
