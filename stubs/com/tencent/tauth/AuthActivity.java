// Stand-in for the QQ SDK's AuthActivity: asks the QQ app to sign in (EXTRA_APP_ID, EXTRA_SCOPE)
// and hands QQ's reply to the pending login listener. QQ replies with the extras openid,
// access_token, expires_in and may add its profile (nickname, figureurl_qq_2, gender).
package com.tencent.tauth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONObject;

public class AuthActivity extends Activity {
    public static final String EXTRA_APP_ID = "client_id";
    public static final String EXTRA_SCOPE = "scope";
    static final int REQUEST_LOGIN = 11101;
    private static final String[] TOKEN_KEYS = {"openid", "access_token", "expires_in"};
    private static final String[] PROFILE_KEYS = {"nickname", "figureurl_qq_2", "gender"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            // Asks the QQ app itself, while the QQ SDK's AuthActivity instead receives the
            // redirect that a browser sign-in sends back.
            Intent ask = new Intent("com.tencent.mobileqq.action.LOGIN").setPackage(Tencent.QQ_PACKAGE)
                    .putExtras(getIntent());
            try {
                startActivityForResult(ask, REQUEST_LOGIN);
            } catch (Exception e) {
                IUiListener listener = Tencent.pendingLogin;
                Tencent.pendingLogin = null;
                finish();
                if (listener != null) {
                    listener.onError(new UiError(-6, "QQ cannot sign in", e.toString()));
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        IUiListener listener = Tencent.pendingLogin;
        Tencent.pendingLogin = null;
        finish();
        if (listener == null || requestCode != REQUEST_LOGIN) {
            return;
        }
        if (resultCode != RESULT_OK || data == null || data.getStringExtra("openid") == null) {
            listener.onCancel();
            return;
        }
        try {
            JSONObject answer = new JSONObject();
            for (String key : TOKEN_KEYS) {
                answer.put(key, data.getStringExtra(key));
            }
            JSONObject profile = new JSONObject();
            for (String key : PROFILE_KEYS) {
                if (data.getStringExtra(key) != null) {
                    profile.put(key, data.getStringExtra(key));
                }
            }
            synchronized (Tencent.class) {
                // Keeps QQ's profile for Tencent.profileOf, where the QQ SDK fetches it with a
                // separate request.
                Tencent.PROFILES.put(answer.getString("openid"), profile);
            }
            listener.onComplete(answer);
        } catch (Exception e) {
            listener.onError(new UiError(-4, "bad reply from QQ", e.toString()));
        }
    }
}
