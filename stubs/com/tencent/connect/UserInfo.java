// Stand-in for the QQ SDK's UserInfo: the signed-in user's QQ profile. There is no QQ open-API
// server here, so it answers the profile QQ handed over with that user's sign-in, or an error.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(final IUiListener listener) {
        final JSONObject profile = token.getOpenId() == null ? null : Tencent.profileOf(token.getOpenId());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (profile == null) {
                    listener.onError(new UiError(100030, "no profile for this user", null));
                } else {
                    listener.onComplete(profile);
                }
            }
        });
    }
}
