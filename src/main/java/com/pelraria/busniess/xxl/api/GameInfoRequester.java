/*
 * Posts the login token to the refresh-user-info endpoint and hands the response, decoded by
 * ParamCodec.decryptCode, to a caller-supplied GameInfoCallback. The inFlight flag ignores repeat
 * calls until the pending request answers.
 */
package com.pelraria.busniess.xxl.api;

import android.text.TextUtils;

import com.pelraria.business.ApiUrls;
import com.pelraria.business.app.params.AppCommonParams;
import com.pelraria.business.network.HttpCallback;
import com.pelraria.business.network.RequestSender;
import com.pelraria.business.sign.ParamCodec;

import java.util.HashMap;
import java.util.Map;

public class GameInfoRequester {
    /**
     * Set on each accepted call and read only when the response arrives, so a later call's
     * callback also receives the answer to an earlier one.
     */
    GameInfoCallback callback;
    /**
     * True from the send until either response handler runs; while it is set, requestGameInfo
     * returns without sending.
     */
    private boolean inFlight = false;

    /**
     * 回调处理
     */
    public interface GameInfoCallback {
        void onInfoSuccess(String code);

        void onInfoFail();
    }

    /**
     * Returns with no request and no callback when the callback is null, no user is logged in, or
     * a request is pending.
     */
    public void requestGameInfo(GameInfoCallback callback) {
        if (callback == null) {
            return;
        }
        if (!AppCommonParams.isLogin()) {
            return;
        }
        if (inFlight) {
            return;
        }
        inFlight = true;
        this.callback = callback;

        Map<String, String> map = new HashMap<>();
        map.put("lt", AppCommonParams.getLoginToken());
        RequestSender.postPhpEncrypted(ApiUrls.refreshUserInfoUrl, map, new HttpCallback() {
            @Override
            public void onSuccess(String s) {
                // An empty body only clears the flag and calls neither callback method.
                if (!TextUtils.isEmpty(s) && GameInfoRequester.this.callback != null) {
                    GameInfoRequester.this.callback.onInfoSuccess(ParamCodec.decryptCode(s));
                    inFlight = false;
                    return;
                }
                inFlight = false;
            }

            @Override
            public void onFailure(String s) {
                inFlight = false;
                if (GameInfoRequester.this.callback != null) {
                    GameInfoRequester.this.callback.onInfoFail();
                }
            }
        });
    }

}
