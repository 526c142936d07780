/*
 * Submits one feedback message of a given type for the signed-in user and reports success as a
 * text message through a callback. Only a decrypted JSON reply whose code is "0" produces the
 * success message. Any other code, an unparsable reply or an empty one ends silently, while a
 * network failure shows a toast on its own.
 */
package com.pelraria.busniess.xxl.api;

import android.text.TextUtils;

import com.pelraria.business.ApiUrls;
import com.pelraria.business.app.params.AppCommonParams;
import com.pelraria.business.common.toast.ToastUtils;
import com.pelraria.business.network.HttpCallback;
import com.pelraria.business.network.RequestSender;
import com.pelraria.business.sign.ParamCodec;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackSubmitter {
    private boolean submitting = false;

    public interface SubmitCallback {
        void showMessage(String message);
    }

    SubmitCallback callback;

    public void submit(SubmitCallback callback, String msgType, String content) {
        if (callback == null) {
            return;
        }

        if (!AppCommonParams.isLoggedIn()) {
            //未登录
            return;
        }

        // While a submit is in flight, later calls return silently until the reply arrives.
        if (submitting) {
            return;
        }

        submitting = true;
        this.callback = callback;

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("lt", AppCommonParams.getLoginToken());
        paramsMap.put("type", msgType);
        paramsMap.put("content", content);

        RequestSender.postPhpEncrypted(ApiUrls.addFeedbackUrl, paramsMap, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result) && FeedbackSubmitter.this.callback != null) {
                    String decryptStr = ParamCodec.decryptCode(result);
                    try {
                        JSONObject jsonObject = new JSONObject(decryptStr);
                        // optString returns an empty string when code is missing, so a missing
                        // code counts as not successful.
                        if ("0".equals(jsonObject.optString("code"))) {
                            if (FeedbackSubmitter.this.callback != null) {
                                FeedbackSubmitter.this.callback.showMessage("提交成功");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Reset after the JSON handling, so a parse error also frees the submitter.
                    submitting = false;
                } else {
                    submitting = false;
                }
            }

            @Override
            public void onFailure(String error) {
                submitting = false;
                // Shown directly rather than through the callback, so the message appears even
                // after clear.
                ToastUtils.showLong("网络异常，请稍后重试");
            }
        });
    }

    public void clear() {
        callback = null;
    }
}
