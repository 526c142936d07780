/*
 * Fetches the shop listing and buys props for the logged-in player, reporting through a
 * ShopCallback. Both methods drop a call silently when the callback is null, the user is logged
 * out, or a request of that kind is pending. An accepted call stores its callback as the single
 * shared listener and posts through RequestSender.postPhpEncrypted. The handler lowers the flag,
 * then calls Success with the output of ParamCodec.decryptCode, or calls Fail.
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

public class ShopRequest {
    /**
     * Shared by both request kinds and replaced by each accepted call. It is null after clear().
     */
    ShopCallback listener;

    public interface ShopCallback {

        void shopInfoSuccess(String response);

        void shopInfoFail();

        void buyPropSuccess(String response);

        void buyPropFail();

    }

    // Each flag blocks a second request of the same kind while one is still pending
    private boolean shopInfoLoading = false;

    private boolean buyPropLoading = false;

    public void requestShopInfo(final ShopCallback callback){
        if (callback == null) {
            return;
        }
        if (!AppCommonParams.isLoggedIn()) {
            return;
        }
        if (shopInfoLoading) {
            return;
        }
        shopInfoLoading = true;
        listener = callback;
        Map<String, String> map = new HashMap<>();
        map.put("lt", AppCommonParams.getLoginToken());
        RequestSender.postPhpEncrypted(ApiUrls.shopInfoUrl, map, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                shopInfoLoading = false;
                if (!TextUtils.isEmpty(response) && listener != null) {
                    listener.shopInfoSuccess(ParamCodec.decryptCode(response));
                } else if (listener != null) {
                    listener.shopInfoFail();
                }
            }

            @Override
            public void onFailure(String error) {
                shopInfoLoading = false;
                if (listener != null) {
                    listener.shopInfoFail();
                }
            }
        });
    }

    /**
     * type is sent as decimal text and prop through string concatenation, so a null prop is posted
     * as the text null.
     */
    public void buyProp(final ShopCallback callback, int type, String prop){
        if (callback == null) {
            return;
        }
        if (!AppCommonParams.isLoggedIn()) {
            return;
        }
        if (buyPropLoading) {
            return;
        }
        // Only one purchase can be pending at a time. A second call made before the reply is
        // dropped, and no buyPropFail is sent for it.
        buyPropLoading = true;
        listener = callback;
        Map<String, String> map = new HashMap<>();
        map.put("lt", AppCommonParams.getLoginToken());
        map.put("type", type + "");
        map.put("prop", prop + "");
        RequestSender.postPhpEncrypted(ApiUrls.shopBuyPropUrl, map, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                buyPropLoading = false;
                // A null or empty body is reported as buyPropFail instead of being passed on.
                if (!TextUtils.isEmpty(response) && listener != null) {
                    listener.buyPropSuccess(ParamCodec.decryptCode(response));
                } else if (listener != null) {
                    listener.buyPropFail();
                }
            }

            @Override
            public void onFailure(String error) {
                buyPropLoading = false;
                if (listener != null) {
                    listener.buyPropFail();
                }
            }
        });
    }

    /**
     * Nulls the listener only. The flags stay raised until the pending replies arrive.
     */
    public void clear() {
        listener = null;
    }
}
