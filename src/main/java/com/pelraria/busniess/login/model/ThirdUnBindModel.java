/*
 * Unbinds a platform from the current account. It posts the login token, platform and account
 * through ThirdBindModel's post, so the reply is saved and reported exactly as a bind reply is.
 */
package com.pelraria.busniess.login.model;

import android.content.Context;

import com.pelraria.business.ApiUrls;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.busniess.app.account.bean.LoginInfo;
import com.pelraria.busniess.login.listener.ThirdLoginListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 当前账号解绑第三方账号
 */
public class ThirdUnBindModel extends ThirdBindModel {

    public ThirdUnBindModel(Context context) {
        super(context);
    }

    public void unbind(final LoginInfo info, final ThirdLoginListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("lt", AccountManager.getInstance(context).getLoginToken());
        params.put("usertype", String.valueOf(info.getPlatform()));
        // The unionid key carries the LoginInfo's account field, not its unionid field.
        params.put("unionid", info.getAccount());
        post(ApiUrls.unbindOtherUrl, params, info, listener);
    }
}
