/*
 * Exchanges a share URL for an invitation link. fetch checks login, then posts an encrypted
 * request carrying the login token and the encoded share URL. The reply is decrypted and parsed as
 * JSON. On success, the first entry of data.invitation_hosts is joined with data.secret_query_str
 * and passed to onLink; every other outcome calls onError with a user-facing message. The
 * requesting flag is shared across calls and blocks a second fetch until the current request
 * finishes.
 */
package com.pelraria.busniess.share.platform;

import android.text.TextUtils;

import com.pelraria.business.ApiUrls;
import com.pelraria.business.app.params.AppCommonParams;
import com.pelraria.business.network.HttpCallback;
import com.pelraria.business.network.RequestSender;
import com.pelraria.business.sign.ParamCodec;
import com.pelraria.busniess.nativeh5.cache.ImageEncoder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InvitationLinkFetcher {

    public interface LinkListener {
        void onLink(String link);
        void onError(String error);
    }

    /**
     * Holds the listener of the latest accepted fetch; the response callbacks read this field
     * rather than the listener argument.
     */
    LinkListener linkListener;
    // 请求进行中时忽略重复请求
    private boolean requesting = false;

    /**
     * Returns without calling the listener when the listener is null or a request is pending; a user
     * who isn't logged in gets onError. A new fetch replaces the earlier listener.
     */
    public void fetch(String shareUrl, LinkListener listener) {
        if (listener == null) {
            return;
        }
        if (!AppCommonParams.isLogin()) {
            listener.onError("请先登录");
            return;
        }
        if (requesting) {
            return;
        }
        requesting = true;
        linkListener = listener;
        Map<String, String> params = new HashMap<>();
        params.put("lt", AppCommonParams.getLoginToken());
        params.put("type", "0");
        try {
            // If encoding throws, including when shareUrl is null, the exception is printed and
            // the request goes out without longattr.
            params.put("longattr", ImageEncoder.encode(shareUrl.getBytes("utf-8")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("host", "");

        // Both callbacks clear requesting, so a finished request, whether it succeeded or failed,
        // allows the next fetch.
        RequestSender.postPhpEncrypted(ApiUrls.randomHostUrl, params, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // An empty body is treated like a network failure and reported with the same
                // message as onFailure.
                if (TextUtils.isEmpty(result) || linkListener == null) {
                    requesting = false;
                    if (linkListener != null) {
                        linkListener.onError("网络错误，请重试");
                    }
                    return;
                }
                String decrypted = ParamCodec.decryptCode(result);
                try {
                    JSONObject jsonObject = new JSONObject(decrypted);
                    // Only a code of "0" counts as success; a missing or different code reports an
                    // unknown error.
                    if ("0".equals(jsonObject.optString("code"))) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        if (data != null) {
                            JSONArray jsonArray = data.optJSONArray("invitation_hosts");
                            if (jsonArray == null || jsonArray.length() <= 0 || linkListener == null) {
                                if (linkListener != null) {
                                    linkListener.onError("未知错误");
                                }
                            } else {
                                String url = jsonArray.getString(0);
                                // The query string is appended to the host as is, with no
                                // separator added. Host H and query Q give exactly HQ.
                                String shareLink = url + data.optString("secret_query_str");
                                linkListener.onLink(shareLink);
                            }
                        } else {
                            if (linkListener != null) {
                                linkListener.onError("未知错误");
                            }
                        }
                    } else {
                        if (linkListener != null) {
                            linkListener.onError("未知错误");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (linkListener != null) {
                        linkListener.onError("服务器异常");
                    }
                }
                requesting = false;
            }

            @Override
            public void onFailure(String errorMsg) {
                requesting = false;
                if (linkListener != null) {
                    linkListener.onError("网络错误，请重试");
                }
            }
        });
    }
}
