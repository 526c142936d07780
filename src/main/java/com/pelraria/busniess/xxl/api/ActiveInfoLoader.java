/*
 * Loads the signed-in user's active info for one callback, first from a cached copy and then from
 * the server. load parses the cached encrypted response on a worker thread and delivers it on the
 * UI thread. It then starts a network request whose result is cached and delivered again, so the
 * callback can fire twice per load. The loading flag keeps one load in flight, and clear detaches
 * the callback so late results are dropped.
 */
package com.pelraria.busniess.xxl.api;

import android.text.TextUtils;

import com.pelraria.business.ApiUrls;
import com.pelraria.business.app.params.AppCommonParams;
import com.pelraria.business.common.storage.prefs.ConfigPreferences;
import com.pelraria.business.network.HttpCallback;
import com.pelraria.business.network.RequestSender;
import com.pelraria.business.sign.ParamCodec;
import com.pelraria.busniess.xxl.bean.ActiveInfo;
import com.pelraria.lib.common.utils.JsonUtils;
import com.pelraria.lib.common.utils.MainHandler;

import java.util.HashMap;
import java.util.Map;

public class ActiveInfoLoader {
    private boolean loading = false;

    public interface ActiveInfoCallback {
        void success(ActiveInfo info);
    }

    ActiveInfoCallback callback;

    public void load(ActiveInfoCallback callback) {
        // A null callback, a signed-out user or a load already in progress all return without any
        // callback.
        if (callback == null) {
            return;
        }

        if (!AppCommonParams.isLoggedIn()) {
            return;
        }

        if (loading) {
            return;
        }

        loading = true;
        this.callback = callback;

        final String userInfo = ConfigPreferences.getString("user_infos", "");
        if (!TextUtils.isEmpty(userInfo)) {
            MainHandler.runOnWorkThread(new Runnable() {
                @Override
                public void run() {
                    final ActiveInfo info = parseActiveInfo(userInfo);
                    MainHandler.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (ActiveInfoLoader.this.callback != null) {
                                ActiveInfoLoader.this.callback.success(info);
                                requestActiveInfo();
                            } else {
                                // If clear ran while parsing, no request is sent, so the flag is
                                // reset here.
                                loading = false;
                            }
                        }
                    });
                }
            });
        } else {
            requestActiveInfo();
        }
    }

    private void requestActiveInfo() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("lt", AppCommonParams.getLoginToken());

        RequestSender.postPhpEncrypted(ApiUrls.myPagesUrl, paramsMap, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result) && callback != null) {
                    // The raw, still encrypted response is cached, matching how load decrypts the
                    // cached copy before parsing it.
                    ConfigPreferences.putString("user_infos", result);
                    ActiveInfo info = parseActiveInfo(result);
                    // When parsing gives null, the response stays cached but no callback is made.
                    if (info != null && callback != null) {
                        callback.success(info);
                    }
                    loading = false;
                } else {
                    loading = false;
                }
            }

            @Override
            public void onFailure(String error) {
                // A failure only resets the flag; the callback is never told.
                loading = false;
            }
        });
    }

    private ActiveInfo parseActiveInfo(String result) {
        String encodeStr = ParamCodec.decryptCode(result);
        return JsonUtils.fromJson(encodeStr, ActiveInfo.class);
    }

    public void clear() {
        callback = null;
    }
}
