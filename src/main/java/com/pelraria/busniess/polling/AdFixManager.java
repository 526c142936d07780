/*
 * Fetches an extension string for ad requests from a server, using the device's latitude and
 * longitude plus source platform and id, and keeps the latest value in preferences. The
 * constructor loads the saved value so that getExt works before any request. requestAdFix is
 * driven by the foreground callback in listener. It is gated by an in-flight flag, a five-second
 * throttle and a check for unchanged coordinates, and the callback then updates the cached value,
 * the saved value and the throttle timestamp.
 */
package com.pelraria.busniess.polling;

import android.support.shadow.AdConfig;

import com.pelraria.business.ApiUrls;
import com.pelraria.business.app.base.BaseActivityRegistry;
import com.pelraria.business.app.params.AppCommonParams;
import com.pelraria.business.app.params.AppCommonParams;
import com.pelraria.business.common.storage.prefs.ConfigPreferences;
import com.pelraria.business.network.HttpCallback;
import com.pelraria.business.network.RequestSender;
import com.pelraria.lib.common.utils.NumberUtil;

import java.util.Map;

import org.json.JSONObject;

/**
 * Functional description:
 * 按经纬度请求广告扩展参数
 */

public class AdFixManager {

    private static AdFixManager instance = null;
    private boolean requesting;

    private AdFixManager() {
        // Reads extKey, which is declared below, but instance fields with initializers are set
        // before the constructor body runs, so the key is already assigned here.
        ext = ConfigPreferences.getString(extKey, emptyValue);
    }

    public static AdFixManager getInstance() {
        if (instance == null) {
            synchronized (AdFixManager.class) {
                if (instance == null) {
                    instance = new AdFixManager();
                }
            }
        }
        return instance;
    }

    private final String lastGetTimeKey = "srcqid_last_get_time";
    private final String extKey = "adv_fix_ext";
    private final String latKey = "adv_fix_lat";
    private final String lngKey = "adv_fix_lng";
    private final String emptyValue = "";
    /**
     * Measured in milliseconds against System.currentTimeMillis(), unlike the second-based
     * intervals in BasePollingTask.
     */
    private final long minIntervalMs = 5000;
    private String ext;

    public void requestAdFix() {
        if (requesting)
            return;
        // The timestamp is written only after a successful response that contains a data object.
        // Failed requests therefore do not start the throttle: a stored time 3000 ms ago blocks a
        // new call, but after a failure the next call can go out at once.
        long lastTime = ConfigPreferences.getLong(lastGetTimeKey, 0L);
        if (System.currentTimeMillis() - lastTime < minIntervalMs)
            return;
        String lat = getLat();
        String lng = getLng();
        String id = AppCommonParams.getSrcPlat();
        String qid = AppCommonParams.getSrcQid();
        String clat = ConfigPreferences.getString(latKey, emptyValue);
        String clng = ConfigPreferences.getString(lngKey, emptyValue);
        // Skips the call only when both coordinates match the last ones sent and both source
        // fields are empty. Any non-empty id or qid forces a request even at the same position.
        if (lat.equals(clat) && lng.equals(clng) && NumberUtil.isEmpty(id) && NumberUtil.isEmpty(qid)) {
            return;
        }

        requesting = true;

        // The coordinates are stored before the request is sent, so they count as sent even if the
        // request later fails.
        ConfigPreferences.putString(latKey, lat);
        ConfigPreferences.putString(lngKey, lng);

        Map<String, String> params = AppCommonParams.getBaseParams();
        params.put("lat", lat);
        params.put("lng", lng);
        params.put("srcplat", id);
        params.put("srcqid", qid);

        RequestSender.postRequest(ApiUrls.advFixDataUrl, params, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jo = new JSONObject(response);
                    String code = jo.optString("code");
                    if ("1".equals(code)) {
                        JSONObject data = jo.optJSONObject("data");
                        if (data != null) {
                            if (data.has("ext")) {
                                // Keeps the old value when the data object has no "ext" key, and
                                // that old value is saved again on the next line.
                                ext = data.optString("ext");
                            }
                            ConfigPreferences.putString(extKey, ext);
                            ConfigPreferences.putLong(lastGetTimeKey, System.currentTimeMillis());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Cleared after parsing, and also when parsing throws, so a malformed response
                // cannot leave the flag stuck at true.
                requesting = false;
            }

            @Override
            public void onFailure(String error) {
                requesting = false;
            }
        });
    }

    /**
     * Meant to be registered for app lifecycle events; each return to the foreground tries a
     * fetch, subject to the gates in requestAdFix.
     */
    public BaseActivityRegistry.AdCallback listener = new BaseActivityRegistry.AdCallback() {
        @Override
        public void onForeground() {
            requestAdFix();
        }

        @Override
        public void onBackground() {

        }
    };

    private String getLng() {
        String lng = AdConfig.getLongitude();
        // An empty longitude becomes "0.0", so the server and the stored comparison value always
        // receive a number string.
        return NumberUtil.isEmpty(lng) ? "0.0" : lng;
    }

    private String getLat() {
        String lat = AdConfig.getLatitude();
        return NumberUtil.isEmpty(lat) ? "0.0" : lat;
    }

    public String getExt() {
        return ext;
    }
}
