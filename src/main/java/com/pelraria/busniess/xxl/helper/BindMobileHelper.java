/*
 * Runs one-tap phone binding for the activity that the BindMobileListener supplies. start creates
 * an OperatorLoginModel with this object as its LoginViewListener, then registers a callback with
 * the auth SDK. A token result is handed to bindOperator on the UI thread, while both failure
 * callbacks go through onFailure. The model then reports back through onSuccess or onFailure,
 * which forward to the listener. setListener must come before start, and release clears both
 * references so late callbacks reach nobody.
 */
package com.pelraria.busniess.xxl.helper;

import android.app.Activity;

import com.pelraria.business.common.toast.ToastUtils;
import com.pelraria.busniess.login.LoginCallbacks;
import com.pelraria.busniess.login.model.OperatorLoginModel;

/**
 * 一键绑定手机号: the carrier auth page gives a token for this phone's number, which
 * OperatorLoginModel.bindOperator binds to the signed-in account. Closing the page, choosing
 * another way or an auth failure ends in onBindFailed, so callers can fall back to the SMS bind.
 */
public class BindMobileHelper implements LoginCallbacks.LoginViewListener {
    /**
     * Null before setListener and after release; every callback checks it before forwarding.
     */
    private LoginCallbacks.BindMobileListener listener;
    private OperatorLoginModel operatorLoginModel;

    public void setListener(LoginCallbacks.BindMobileListener listener) {
        this.listener = listener;
    }

    public void start() {
        // With no listener or no activity nothing is started, and no callback will fire.
        if (listener == null || listener.getActivity() == null) {
            return;
        }
        final Activity activity = listener.getActivity();
        operatorLoginModel = new OperatorLoginModel(activity, this);
        com.sh.sdk.shareinstall.autologin.a_2.a().a(activity, new com.sh.sdk.shareinstall.autologin.b.b() {
            @Override
            public void a() {
                com.sh.sdk.shareinstall.autologin.a_2.a().b();
                // Passes a null message, so there is no toast, only onBindFailed; unlike the other
                // branches this runs on the calling thread.
                onFailure("", null);
            }

            @Override
            public void a(final String operatorType, final String token, final String secureMobile) {
                com.sh.sdk.shareinstall.autologin.a_2.a().b();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Null once release has run, so a token that arrives late is dropped.
                        if (operatorLoginModel != null) {
                            operatorLoginModel.bindOperator(operatorType, token, secureMobile);
                        }
                    }
                });
            }

            @Override
            public void b(String operatorType, String errorCode, String errorMessage) {
                com.sh.sdk.shareinstall.autologin.a_2.a().b();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onFailure(errorCode, null);
                    }
                });
            }
        });
    }

    public void release() {
        listener = null;
        operatorLoginModel = null;
    }

    @Override
    public void onSmsCodeSent() {
    }

    @Override
    public void onSuccess(String msg) {
        if (listener != null) {
            listener.onBindSuccess();
        }
    }

    @Override
    public void onFailure(String code, String msg) {
        if (msg != null) {
            ToastUtils.showLong(msg);
        }
        if (listener != null) {
            listener.onBindFailed();
        }
    }
}
