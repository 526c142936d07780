/*
 * Runs WeChat authorization. login stores one pending listener and sends a SendAuth request.
 * WXEntryActivity passes incoming intents through handleIntent, and onResp takes the pending
 * listener and clears it. On success it trades the code for a token over HTTP and then hands off
 * to WeChatLoginModel. Only one listener is held at a time, so a second login before a response
 * replaces the first caller's listener. The singleton creates and registers the WeChat API once.
 */
package com.pelraria.busniess.login.thirdparty;

import com.pelraria.business.app.config.AppInitHelper;
import android.content.Intent;

import com.pelraria.business.AppHolder;
import com.pelraria.business.network.ApiService;
import com.pelraria.business.network.RetrofitClients;
import com.pelraria.busniess.app.account.bean.Oauth2AccessToken;
import com.pelraria.busniess.login.listener.ThirdLoginListener;
import com.pelraria.busniess.login.model.WeChatLoginModel;
import com.pelraria.lib.common.utils.ThreadUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

/**
 * 微信登录：SendAuth 授权，wxapi.WXEntryActivity 收到授权结果后交给 onResp，
 * 用 code 换 token，再由 WeChatLoginModel 取用户信息。
 */
public class LoginManager {

    public static final String APP_ID = "YOUR_WX_APP_ID";
    private static final String APP_SECRET = "YOUR_WX_APP_SECRET";

    private static LoginManager instance;
    private IWXAPI wxApi;
    /**
     * The caller waiting on the current authorization; null when none is waiting.
     */
    private ThirdLoginListener listener;

    /**
     * The lock is taken only while no instance exists yet.
     */
    public static LoginManager getInstance() {
        if (instance == null) {
            synchronized (LoginManager.class) {
                if (instance == null) {
                    instance = new LoginManager();
                }
            }
        }
        return instance;
    }

    private LoginManager() {
        // Uses AppHolder's context, so the singleton holds no page's context.
        wxApi = WXAPIFactory.createWXAPI(AppHolder.getContext(), APP_ID, true);
        wxApi.registerApp(APP_ID);
    }

    public void login(ThirdLoginListener listener) {
        this.listener = listener;
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // A fixed state value that WeChat returns with the response.
        req.state = "login";
        // 未能拉起微信时直接回调失败
        if (!wxApi.sendReq(req)) {
            // Cleared first so a later onResp cannot also reach this listener.
            this.listener = null;
            listener.onFailure(2, -1, "");
        }
    }

    /**
     * 只取授权后的用户信息（H5 绑定微信用）
     */
    public void requestWeChatAuth(ThirdLoginListener listener) {
        // Same flow as login, and it also replaces any pending listener.
        login(listener);
    }

    /**
     * WXEntryActivity 调用，把微信的回调交给本类处理
     */
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        // Returns the WeChat API's answer on whether it handled the intent.
        return wxApi.handleIntent(intent, handler);
    }

    public void onResp(BaseResp resp) {
        // Ignores non-auth responses, and responses that arrive with no pending listener, such as
        // after a failed send.
        if (resp.getType() != ConstantsAPI.COMMAND_SENDAUTH || listener == null) {
            return;
        }
        final ThirdLoginListener callback = listener;
        // Cleared before calling out so a repeated response cannot reach the same listener.
        listener = null;
        if (resp.errCode != BaseResp.ErrCode.ERR_OK) {
            // Passes on WeChat's own error code and message with platform 2.
            callback.onFailure(2, resp.errCode, resp.errStr);
            return;
        }
        requestAccessToken(((SendAuth.Resp) resp).code, callback);
    }

    private void requestAccessToken(String code, final ThirdLoginListener callback) {
        Map<String, String> params = new HashMap<>();
        params.put("appid", APP_ID);
        params.put("secret", APP_SECRET);
        params.put("code", code);
        params.put("grant_type", "authorization_code");
        // The request runs on ThreadUtil.executor and its results come back on the main thread,
        // where callbacks run.
        RetrofitClients.createPlainService(ApiService.class).getWithParamsRx(AppInitHelper.wxApiHost + "/sns/oauth2/access_token", params)
                .subscribeOn(rx.schedulers.Schedulers.from(ThreadUtil.executor))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // -2 marks token-exchange failures, to tell them apart from -1 for a
                        // failed send.
                        callback.onFailure(2, -2, "");
                    }

                    @Override
                    public void onNext(String body) {
                        JSONObject obj;
                        try {
                            obj = new JSONObject(body);
                        } catch (Exception e) {
                            callback.onFailure(2, -2, "");
                            return;
                        }
                        // optString returns "" for a missing key, so a body without a token still
                        // reaches WeChatLoginModel, carrying empty values.
                        String token = obj.optString("access_token");
                        String openid = obj.optString("openid");
                        // The openid is stored as the token's uid, the value that
                        // LoginInfo.getOpenId reads.
                        new WeChatLoginModel().loginByWeChat(new Oauth2AccessToken(token, openid), callback);
                    }
                });
    }
}
