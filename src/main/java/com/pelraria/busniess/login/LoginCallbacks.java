/*
 * Nests two listener interfaces so login models can report to a screen without depending on its
 * class.
 */
package com.pelraria.busniess.login;

import android.app.Activity;

/**
 * 登录页面的回调
 */
public interface LoginCallbacks {

    /**
     * 短信/运营商登录 Model 的结果回调
     */
    interface LoginViewListener {
        void onSmsCodeSent();

        void onSuccess(String msg);

        void onFailure(String code, String msg);
    }

    /**
     * 一键绑定手机号的回调
     */
    interface BindMobileListener {
        Activity getActivity();

        void onBindFailed();

        void onBindSuccess();
    }
}
