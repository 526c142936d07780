/*
 * Signs a user in through the QQ SDK in two chained steps. Authorization returns an openid and
 * access token, which are stored on the shared Tencent object; a user-info request built from that
 * token then fetches nickname, avatar and gender. A LoginInfo with platform 3 reaches the listener
 * only after both steps complete. An error or cancel at either step goes to listener.onFailure
 * through BaseUiListener. One lazily created instance holds the Tencent object for the process.
 */
package com.pelraria.busniess.login.thirdparty;

import android.app.Activity;

import com.pelraria.business.AppHolder;
import com.pelraria.busniess.app.account.bean.LoginInfo;
import com.pelraria.busniess.app.account.bean.Oauth2AccessToken;
import com.pelraria.busniess.login.listener.ThirdLoginListener;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * QQ 登录：授权拿到 openid 和 token，再取 QQ 用户资料，结果以 platform 3 的 LoginInfo 回调。
 */
public class QqLoginManager {

    public static final String APP_ID = "YOUR_QQ_APP_ID";

    /**
     * Created on the first getInstance call; the constructor reads AppHolder.getContext() at that
     * moment.
     */
    private static QqLoginManager instance;
    private Tencent tencent;

    public static QqLoginManager getInstance() {
        if (instance == null) {
            synchronized (QqLoginManager.class) {
                if (instance == null) {
                    instance = new QqLoginManager();
                }
            }
        }
        return instance;
    }

    private QqLoginManager() {
        tencent = Tencent.createInstance(APP_ID, AppHolder.getContext());
    }

    public void login(Activity activity, final ThirdLoginListener listener) {
        // "all" is the permission scope asked for at authorization.
        tencent.login(activity, "all", new BaseUiListener(listener) {
            @Override
            public void onComplete(Object response) {
                JSONObject obj = (JSONObject) response;
                final String openid = obj.optString("openid");
                final String token = obj.optString("access_token");
                // The openid and token must be set before getQQToken() is read on the next lines,
                // because the user-info request is built from that token.
                tencent.setOpenId(openid);
                tencent.setAccessToken(token, obj.optString("expires_in"));
                // The inner listener is also a BaseUiListener, so a failed profile fetch is
                // reported the same way as a failed authorization.
                new UserInfo(AppHolder.getContext(), tencent.getQQToken()).getUserInfo(new BaseUiListener(listener) {
                    @Override
                    public void onComplete(Object userInfo) {
                        JSONObject user = (JSONObject) userInfo;
                        LoginInfo loginInfo = new LoginInfo();
                        loginInfo.setPlatform(3);
                        // The token and openid come from the outer callback's final locals, and
                        // the openid also fills the unionid.
                        loginInfo.setOauthToken(new Oauth2AccessToken(token, openid));
                        loginInfo.setUnionid(openid);
                        loginInfo.setNickname(user.optString("nickname"));
                        loginInfo.setFigureurl(user.optString("figureurl_qq_2"));
                        // QQ 资料的性别是文字
                        loginInfo.setSex("男".equals(user.optString("gender")) ? 1 : 2);
                        listener.onSuccess(loginInfo);
                    }
                });
            }
        });
    }

    /**
     * 出错和取消都按失败回调，取消时 code 为 -1
     */
    private abstract static class BaseUiListener implements IUiListener {
        /**
         * Every failure is reported to this listener with platform 3; onError passes the SDK's
         * code and message through unchanged.
         */
        private final ThirdLoginListener listener;

        BaseUiListener(ThirdLoginListener listener) {
            this.listener = listener;
        }

        @Override
        public void onError(UiError uiError) {
            listener.onFailure(3, uiError.errorCode, uiError.errorMessage);
        }

        @Override
        public void onCancel() {
            listener.onFailure(3, -1, null);
        }
    }
}
