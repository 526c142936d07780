/*
 * Sends a shipping address form as an encrypted post and turns the reply into a success or failure
 * callback. The endpoint depends on id: an empty or null id goes to the exchange URL, and any
 * other id goes to the order edit URL. The same fields are sent either way.
 */
package com.pelraria.busniess.xxl.request;

import android.text.TextUtils;

import com.pelraria.business.ApiUrls;
import com.pelraria.business.app.params.AppCommonParams;
import com.pelraria.business.network.HttpCallback;
import com.pelraria.business.network.RequestSender;
import com.pelraria.business.sign.ParamCodec;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Submits the shipping address of an exchange: a new address (empty id) applies for the exchange,
 * an existing one (its id) edits the order's address.
 */
public class AddressRequester {

    public interface AddressRequestCallback {
        void onSuccess();

        void onFailure(String msg);
    }

    public void submitAddress(final AddressRequestCallback callback, String type, String id, String mobile, String realName, String region, String address) {
        // Without a callback the request is not sent at all, since every outcome is reported only
        // through it.
        if (callback == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("lt", AppCommonParams.getLoginToken());
        map.put("type", type + "");
        map.put("id", id);
        map.put("mobile", mobile);
        map.put("real_name", realName);
        map.put("region", region);
        map.put("address", address);
        String url = TextUtils.isEmpty(id) ? ApiUrls.exchangeUrl : ApiUrls.editOrderInfoUrl;
        RequestSender.postPhpEncrypted(url, map, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // code "0" is success; any other code shows the server's message.
                try {
                    // optString turns a numeric code 0 into "0" as well, so both string and number
                    // codes match. A decrypt or JSON parse error lands in the catch with the fixed
                    // message.
                    JSONObject obj = new JSONObject(ParamCodec.decryptCode(result));
                    if ("0".equals(obj.optString("code"))) {
                        callback.onSuccess();
                    } else {
                        callback.onFailure(obj.optString("message", "提交失败"));
                    }
                } catch (Exception e) {
                    callback.onFailure("提交失败");
                }
            }

            @Override
            public void onFailure(String error) {
                callback.onFailure("网络异常请重试");
            }
        });
    }
}
