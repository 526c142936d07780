/*
 * Result callback shared by WeChat authorization and by the third-party login, bind and unbind
 * models.
 */
package com.pelraria.busniess.login.listener;

import com.pelraria.busniess.app.account.bean.LoginInfo;

/**
 * 第三方登录/绑定结果回调，platform 2 微信，3 QQ
 */
public interface ThirdLoginListener {
    void onFailure(int platform, int errorCode, String errorMsg);

    void onSuccess(LoginInfo loginInfo);
}
