/*
 * Calls three red-packet endpoints for a logged-in user: a stage grab, a level-based sky-fall
 * packet and a beforehand grab. Each goes through postPhpEncryptedNoRetry, and the body decoded by
 * ParamCodec.decryptCode goes to one shared HongBaoCallback. Each request has its own in-flight
 * flag, so the three can be pending together but none overlaps with itself. Every accepted call
 * replaces the shared callback, so pending answers go to the latest one, and clear() discards
 * them.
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

public class HongBaoRequester {
    /**
     * Set by each accepted request, nulled by clear(), and read only when a response arrives.
     */
    HongBaoCallback callback;
    /**
     * Each flag is set just before sending and cleared first in both handlers, so it resets even
     * when the callback has been cleared.
     */
    private boolean hongBaoInFlight = false;
    private boolean skyFallInFlight = false;
    private boolean beforehandInFlight = false;

    /**
     * Each request pairs a success method that gets the decoded body with a fail method that
     * covers transport failure and an empty body.
     */
    public interface HongBaoCallback {
        void hongBaoSuccess(String s);

        void hongBaoFail();

        void hongBaoSkyFallSuccess(String s);

        void hongBaoSkyFallFail();

        void hongBaoBeforehandSuccess(String s);

        void hongBaoBeforehandFail();
    }

    /**
     * 请求红包
     */
    public void requestHongBao(HongBaoCallback callback, String stage) {
        // Returns with no request and no callback on a null callback, a logged-out user, or a grab
        // that is still pending.
        if (callback == null) {
            return;
        }
        if (!AppCommonParams.isLogin()) {
            return;
        }
        if (hongBaoInFlight) {
            return;
        }
        hongBaoInFlight = true;
        this.callback = callback;

        Map<String, String> map = new HashMap<>();
        map.put("lt", AppCommonParams.getLoginToken());
        // A null stage is sent as the text null through string concatenation.
        map.put("stage", stage + "");
        RequestSender.postPhpEncryptedNoRetry(ApiUrls.robRedPacketUrl, map, new HttpCallback() {
            @Override
            public void onSuccess(String s) {
                hongBaoInFlight = false;
                // An empty body is reported through hongBaoFail, the same as a transport failure.
                if (!TextUtils.isEmpty(s) && HongBaoRequester.this.callback != null) {
                    HongBaoRequester.this.callback.hongBaoSuccess(ParamCodec.decryptCode(s));
                    return;
                }
                if (HongBaoRequester.this.callback != null) {
                    HongBaoRequester.this.callback.hongBaoFail();
                }
            }

            @Override
            public void onFailure(String s) {
                hongBaoInFlight = false;
                if (HongBaoRequester.this.callback != null) {
                    HongBaoRequester.this.callback.hongBaoFail();
                }
            }
        });
    }

    /**
     * 天降红包
     */
    public void requestSkyFall(int stage, HongBaoCallback callback) {
        // The parameters come in the order stage then callback, the reverse of requestHongBao.
        if (callback == null) {
            return;
        }
        if (!AppCommonParams.isLogin()) {
            return;
        }
        if (skyFallInFlight) {
            return;
        }
        skyFallInFlight = true;
        this.callback = callback;

        Map<String, String> map = new HashMap<>();
        map.put("lt", AppCommonParams.getLoginToken());
        // The int stage goes out under the key lv, so stage 5 is sent as lv=5.
        map.put("lv", stage + "");
        RequestSender.postPhpEncryptedNoRetry(ApiUrls.skyfallRedPacketUrl, map, new HttpCallback() {
            @Override
            public void onSuccess(String s) {
                skyFallInFlight = false;
                if (!TextUtils.isEmpty(s) && HongBaoRequester.this.callback != null) {
                    HongBaoRequester.this.callback.hongBaoSkyFallSuccess(ParamCodec.decryptCode(s));
                    return;
                }
                if (HongBaoRequester.this.callback != null) {
                    HongBaoRequester.this.callback.hongBaoSkyFallFail();
                }
            }

            @Override
            public void onFailure(String s) {
                skyFallInFlight = false;
                if (HongBaoRequester.this.callback != null) {
                    HongBaoRequester.this.callback.hongBaoSkyFallFail();
                }
            }
        });
    }

    /**
     * 抢先送红包
     */
    public void requestBeforehand(HongBaoCallback callback) {
        // Guarded by beforehandInFlight alone, so it can run while a stage grab or sky-fall
        // request is pending.
        if (callback == null) {
            return;
        }
        if (!AppCommonParams.isLogin()) {
            return;
        }
        if (beforehandInFlight) {
            return;
        }
        beforehandInFlight = true;
        this.callback = callback;

        Map<String, String> map = new HashMap<>();
        // Sends only the login token, with no stage or level.
        map.put("lt", AppCommonParams.getLoginToken());
        RequestSender.postPhpEncryptedNoRetry(ApiUrls.beforehandRobUrl, map, new HttpCallback() {
            @Override
            public void onSuccess(String s) {
                beforehandInFlight = false;
                if (!TextUtils.isEmpty(s) && HongBaoRequester.this.callback != null) {
                    HongBaoRequester.this.callback.hongBaoBeforehandSuccess(ParamCodec.decryptCode(s));
                    return;
                }
                if (HongBaoRequester.this.callback != null) {
                    HongBaoRequester.this.callback.hongBaoBeforehandFail();
                }
            }

            @Override
            public void onFailure(String s) {
                beforehandInFlight = false;
                if (HongBaoRequester.this.callback != null) {
                    HongBaoRequester.this.callback.hongBaoBeforehandFail();
                }
            }
        });
    }

    /**
     * Pending responses still reset their flags but find no callback, so their results are
     * discarded.
     */
    public void clear() {
        this.callback = null;
    }
}
