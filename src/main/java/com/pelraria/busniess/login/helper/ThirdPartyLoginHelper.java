/*
 * Asks the server whether a login name already has an account, and routes the answer to the
 * callback as login, bind or error. The params, including the current login token, go out through
 * RequestSender's encrypted PHP post. The reply is decoded by ParamCodec and parsed as JSON.
 */
package com.pelraria.busniess.login.helper;

import android.app.Activity;
import android.text.TextUtils;

import com.pelraria.business.ApiUrls;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.business.network.HttpCallback;
import com.pelraria.business.network.RequestSender;
import com.pelraria.business.sign.ParamCodec;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 已登录用户使用第三方账号或手机号时，先查询该登录名是否已有账号：
 * 已有账号走登录，没有则绑定到当前账号。
 */
public class ThirdPartyLoginHelper {

    /**
     * checkBind reports its outcome through these methods, and a transport failure also ends in
     * onError.
     */
    public interface ThirdBindCallback {
        void onBind();

        void onLogin();

        void onError();
    }

    /**
     * @param loginName 手机号或第三方 unionid
     * @param usertype  1 手机，2 微信，3 QQ
     */
    public void checkBind(Activity activity, String loginName, int usertype, final ThirdBindCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("lt", AccountManager.getInstance(activity).getLoginToken());
        params.put("loginname", loginName);
        params.put("usertype", String.valueOf(usertype));
        RequestSender.postPhpEncrypted(ApiUrls.checkLoginNameExistUrl, params, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject obj = new JSONObject(ParamCodec.decryptCode(result));
                    // Any code other than "0" is an error, and that includes a missing code,
                    // because optString returns "".
                    if (!"0".equals(obj.optString("code"))) {
                        callback.onError();
                        return;
                    }
                    JSONObject data = obj.optJSONObject("data");
                    // 已存在的登录名直接登录，否则绑定到当前账号
                    if (data != null && "1".equals(data.optString("is_exist"))) {
                        callback.onLogin();
                    } else {
                        callback.onBind();
                    }
                } catch (Exception e) {
                    // Decode or JSON parse failures are reported as errors rather than thrown out
                    // of the HTTP callback.
                    callback.onError();
                }
            }

            @Override
            public void onFailure(String result) {
                callback.onError();
            }
        });
    }
}
