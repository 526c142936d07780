/*
 * Sends a name and ID number to the bind endpoint and reports the outcome through VerifyCallback;
 * on success it first stores the returned binding_status.
 */
package com.pelraria.business.indulge.request;

import com.pelraria.business.ApiUrls;
import com.pelraria.business.common.storage.prefs.ConfigPreferences;
import com.pelraria.business.network.HttpCallback;
import com.pelraria.business.network.RequestSender;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 实名认证：姓名和身份证号提交到 antiIndulgenceBindIdentityUrl，code 0 为通过，
 * 通过时先存下返回的 binding_status（1 未成年，0 成年），实名提示框关闭时据此判断。
 */
public class IdentityVerifier {

    /**
     * Result of verify; a null callback is allowed, and verify checks for null before each call.
     */
    public interface VerifyCallback {
        void onSuccess();

        void onError(String msg);
    }

    public void verify(String name, String idCode, final VerifyCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("realname", name);
        params.put("idcard", idCode);
        RequestSender.postRequest(ApiUrls.antiIndulgenceBindIdentityUrl, params, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                String message = "";
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.optInt("code", -1) == 0) {
                        JSONObject data = object.optJSONObject("data");
                        // Written before onSuccess, so code run from the callback already reads
                        // the new status; with no data object or no field, 1 is stored.
                        ConfigPreferences.putInt("binding_status", data == null ? 1 : data.optInt("binding_status", 1));
                        if (callback != null) callback.onSuccess();
                        return;
                    }
                    // optString gives an empty string when the reply has no message, and a body
                    // that fails to parse also ends with an empty message.
                    message = object.optString("message");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (callback != null) callback.onError(message);
            }

            @Override
            public void onFailure(String msg) {
                if (callback != null) callback.onError(msg);
            }
        });
    }
}
