// Stand-in for the QQ SDK's Tencent entry. login() asks the QQ app to sign in through the SDK's
// AuthActivity and answers the listener with QQ's reply ({openid, access_token, expires_in});
// without the QQ app installed it answers an error. The profile fields QQ handed over with the
// sign-in are kept by openid for UserInfo.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class Tencent {
    public static final String QQ_PACKAGE = "com.tencent.mobileqq";
    static final Map<String, JSONObject> PROFILES = new HashMap<>();
    static IUiListener pendingLogin;

    private final QQToken token;
    private final Context context;

    private Tencent(String appId, Context context) {
        this.token = new QQToken(appId);
        this.context = context.getApplicationContext();
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId, context);
    }

    public int login(Activity activity, String scope, final IUiListener listener) {
        try {
            activity.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
        } catch (Exception e) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(new UiError(-6, "QQ is not installed", null));
                }
            });
            return -1;
        }
        pendingLogin = listener;
        activity.startActivity(new Intent(activity, AuthActivity.class)
                .putExtra(AuthActivity.EXTRA_APP_ID, token.getAppId())
                .putExtra(AuthActivity.EXTRA_SCOPE, scope));
        return 0;
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    public QQToken getQQToken() {
        return token;
    }

    /** The profile QQ handed over with the sign-in of this openid, or null. */
    public static synchronized JSONObject profileOf(String openId) {
        return PROFILES.get(openId);
    }
}
