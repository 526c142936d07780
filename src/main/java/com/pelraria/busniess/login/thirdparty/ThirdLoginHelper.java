/*
 * A singleton that starts a third-party login for type 2 or 3 and routes the result. The platform
 * manager reports to a ThirdLoginCallback, which filters the nickname. When no account is signed
 * in, it logs in through ThirdLoginModel. When one is signed in, it asks
 * ThirdPartyLoginHelper.checkBind whether to bind through ThirdBindModel or log in. Each login
 * call stores its activity and listener on the singleton, and the callback reads them later.
 */
package com.pelraria.busniess.login.thirdparty;

import android.app.Activity;

import com.pelraria.busniess.app.account.bean.LoginInfo;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.busniess.login.helper.ThirdPartyLoginHelper;
import com.pelraria.busniess.login.listener.ThirdLoginListener;
import com.pelraria.busniess.login.model.ThirdBindModel;
import com.pelraria.busniess.login.model.ThirdLoginModel;
import com.pelraria.lib.common.utils.NicknameUtils;

/**
 * 第三方登录
 */
public class ThirdLoginHelper {

    private static ThirdLoginHelper instance;
    private Activity activity;
    private ThirdLoginListener listener;

    /**
     * Creates the instance lazily; the lock is taken only while the instance is still null.
     */
    public static ThirdLoginHelper getInstance() {
        if (instance == null) {
            synchronized (ThirdLoginHelper.class) {
                if (instance == null) {
                    instance = new ThirdLoginHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Overwrites the stored activity and listener, so a callback still pending from an earlier
     * call reports to the newest listener and uses the newest activity.
     */
    public void login(Activity activity, int type, ThirdLoginListener listener) {
        this.listener = listener;
        this.activity = activity;
        ThirdLoginCallback thirdLoginCallback = new ThirdLoginCallback();
        // Type 2 goes through LoginManager and type 3 through QqLoginManager. Any other type
        // returns without ever calling the listener.
        switch (type) {
            case 2://微信登录
                LoginManager.getInstance().login(thirdLoginCallback);
                break;
            case 3:
                QqLoginManager.getInstance().login(this.activity, thirdLoginCallback);
                break;
            default:
                break;
        }
    }

    /**
     * An inner class that reads the helper's current activity and listener at callback time. The
     * listener is not null-checked.
     */
    private class ThirdLoginCallback implements ThirdLoginListener {

        @Override
        public void onFailure(int platform, int error_code, String error_msg) {
            listener.onFailure(platform, error_code, error_msg);
        }

        @Override
        public void onSuccess(final LoginInfo info) {
            String nic = NicknameUtils.filter(info.getNickname());
            info.setNickname(nic);
            // For a signed-in user, checkBind decides by unionid and platform. A check error is
            // reported as code -4 with a null message.
            if (AccountManager.getInstance(activity).isLogin()) {
                new ThirdPartyLoginHelper().checkBind(activity, info.getUnionid(), info.getPlatform(), new ThirdPartyLoginHelper.ThirdBindCallback() {
                    @Override
                    public void onBind() {
                        new ThirdBindModel(activity).bind(info, listener);
                    }

                    @Override
                    public void onLogin() {
                        new ThirdLoginModel(activity).login(info, listener);
                    }

                    @Override
                    public void onError() {
                        listener.onFailure(info.getPlatform(), -4, null);
                    }
                });
            } else {
                // With no signed-in account, the third-party result goes straight to login.
                new ThirdLoginModel(activity).login(info, listener);
            }
        }
    }

}
