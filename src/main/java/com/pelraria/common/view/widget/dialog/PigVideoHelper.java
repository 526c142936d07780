/*
 * Handles a JavaScript bridge request to play a reward video and answers through the bridge
 * callback. handleExcitationVideo reads the callback name and params.type, and checks the type
 * against a list of reward-video positions. playRewardVideo then starts the video through
 * RewardVideoStrategies, and its listener reports the outcome as JSON with a code field, joined
 * after the callback name.
 */
package com.pelraria.common.view.widget.dialog;

import android.app.Activity;
import android.text.TextUtils;

import com.facebook.stetho.common.LogUtil;
import com.pelraria.business.common.toast.ToastUtils;
import com.pelraria.busniess.nativeh5.dsbridge.JsCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

public class PigVideoHelper {


    public void handleExcitationVideo(final Activity activity, JSONObject jsonObject, JsCallback callback) {
        // optString gives an empty value for a missing callback. The params object must be
        // present, because its type is read without a null check.
        final String callbackName = jsonObject.optString("callback");
        JSONObject paramsObject = jsonObject.optJSONObject("params");
        String type = paramsObject.optString("type");
        // An empty or unlisted type yields null and a toast instead of playback.
        final String[] params = parseAdParams(type);
        if (params != null) {
            playRewardVideo(activity, params, callback, callbackName);
        } else {
            ToastUtils.showLong("广告位不支持");
        }
    }

    private void playRewardVideo(final Activity activity, String[] adparams, final JsCallback jsCallback, final String callbacks) {
        // Array order follows parseAdParams: position, ad id, then the upper-cased type.
        final String postion = adparams[0];
        final String adQid = adparams[1];
        final String adType = adparams[2];
        LogUtil.i("dev PigVideoHelper excitationVideo:");
        com.android.ots.flavor.RewardVideoStrategies.showRewardVideo(activity, postion, adQid, adType, new android.support.shadow.rewardvideo.listener.StateListener() {
            // Listener-scoped state: one JSON object reused by every report from this listener,
            // and the callback name captured when the listener is created.
            JSONObject _JSON = new JSONObject();
            String callback = "" + callbacks;

            @Override
            public void onResult(boolean result) {
                System.currentTimeMillis();
                LogUtil.i("dev PigVideoHelper excitationVideo onRewardVerify:");
                // Code 0 when the result is true and -2 when it is false; onFail sends -1. All
                // three outcomes are delivered through jsCallback.onError.
                if (result) {
                    putJsonValue(_JSON, "code", 0);
                } else {
                    putJsonValue(_JSON, "code", -2);
                }
                jsCallback.onError(callback + "" + _JSON.toString() + "");
            }

            @Override
            public void onFail() {
                putJsonValue(_JSON, "code", -1);
                jsCallback.onError(callback + "" + _JSON.toString() + "");
            }
        });
    }

    /**
     * JSONObject.put can throw JSONException, which is caught and printed, so a failed put leaves
     * the object without that key.
     */
    private <T> void putJsonValue(JSONObject jsonObject, String key, T value) {
        try {
            jsonObject.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private String[] parseAdParams(String position) {
        if (TextUtils.isEmpty(position)) {
            return null;
        }
        if (!isSupportedPosition(position)) {
            return null;
        }
        String[] value = null;
        // For example, "rewardvideofbrw" becomes {"rewardvideofbrw", "rewardvideofbrw",
        // "REWARDVIDEOFBRW"}.
        String TD = "" + position.toUpperCase(Locale.ROOT);
        if (position != null) {
            value = new String[]{position, position, TD};
        }
        return value;
    }

    /**
     * The same substring test as PigDialogHelper, but over reward-video positions, including the
     * two test_ entries.
     */
    private boolean isSupportedPosition(String position) {
        String posStr = "" +
                "";
        posStr += "rewardvideostart";
        posStr += "rewardvideozjbs";
        posStr += "rewardvideotgsb";
        posStr += "rewardvideoagain";
        posStr += "";
        posStr += "rewardvideogmtl";
        posStr += "";
        posStr += "";
        posStr += "";
        posStr += "rewardvideomrlb";
        posStr += "";
        posStr += "";
        posStr += "rewardvideofbrw";
        posStr += "rewardvideochfb";
        posStr += "rewardvideobq";
        posStr += "rewardvideomdj";
        posStr += "";
        posStr += "";
        posStr += "";
        posStr += "rewardvideotjhy";
        posStr += "";
        posStr += "";
        posStr += "test_rewardvideosrrw";
        posStr += "test_rewardvideolxtg";
        if (posStr.contains(position)) {
            return true;
        }
        return false;
    }
}
