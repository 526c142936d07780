/*
 * Keeps the province, city and position that the area-code endpoint returns for the device's
 * latitude and longitude, and mirrors them in ConfigPreferences so a new process starts with the
 * last known values. The constructor reloads the three strings from preferences. refresh posts the
 * coordinates together with the common parameters, and on a response whose code is "1" it writes
 * the fields and a fetch timestamp back. The listener calls refresh on every foreground event,
 * while the stored timestamp and the refreshing flag allow one request in flight and at most one
 * per interval. Only getPosition exposes a value.
 */
package com.pelraria.business.common.promotion;

import com.pelraria.business.ApiUrls;
import com.pelraria.business.app.base.BaseActivityRegistry.AdCallback;
import com.pelraria.business.app.params.AppCommonParams;
import com.pelraria.business.app.params.AppCommonParams;
import com.pelraria.business.common.storage.prefs.ConfigPreferences;
import com.pelraria.business.network.HttpCallback;
import com.pelraria.business.network.RequestSender;

import java.util.Map;

import org.json.JSONObject;

/**
 * 位置信息缓存
 */
public class AdvLocationCache {
    private static AdvLocationCache instance;

    private String province = "";
    private String city = "";
    private String position = "";

    private final String lastGetTimeKey = "adv_last_get_time";
    private final String provinceKey = "adv_province";
    private final String cityKey = "adv_city";
    private final String positionKey = "adv_position";
    /**
     * 3,600,000 ms, which is one hour: with a stored lastGetTime of 1,000,000, refresh returns
     * early until currentTimeMillis reaches 4,600,000.
     */
    private final long refreshInterval = 60 * 60 * 1000;
    /**
     * Set before the request is sent and cleared in both callbacks, on success even after a parse
     * exception, so a second refresh while one is pending returns at once.
     */
    private boolean refreshing;

    public AdCallback listener = new AdCallback() {
        @Override
        public void onForeground() {
            refresh();
        }

        @Override
        public void onBackground() {

        }
    };

    private AdvLocationCache() {
        province = ConfigPreferences.getString(provinceKey, "");
        city = ConfigPreferences.getString(cityKey, "");
        position = ConfigPreferences.getString(positionKey, "");
    }

    /**
     * Creates the single shared instance lazily on first use; the class lock is taken only while
     * instance is still null.
     */
    public static AdvLocationCache getInstance() {
        if (instance == null) {
            synchronized (AdvLocationCache.class) {
                if (instance == null) {
                    instance = new AdvLocationCache();
                }
            }
        }
        return instance;
    }

    public void refresh() {
        if (refreshing) {
            return;
        }
        // A missing timestamp reads as 0, so the first call ever, or the first after preferences
        // are cleared, passes the interval check.
        long lastGetTime = ConfigPreferences.getLong(lastGetTimeKey, 0L);
        if (System.currentTimeMillis() - lastGetTime < refreshInterval) {
            return;
        }
        refreshing = true;
        Map<String, String> map = AppCommonParams.getCommonParams();
        map.put("lat", AppCommonParams.getLatitude());
        map.put("lng", AppCommonParams.getLongitude());
        RequestSender.postRequest(ApiUrls.areaCodeDataUrl, map, new HttpCallback() {
            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    if ("1".equals(object.optString("code"))) {
                        JSONObject dataObject = object.optJSONObject("data");
                        if (dataObject != null) {
                            // Fields are replaced only when all three keys are present; otherwise
                            // the old values stay but are still written back with a fresh
                            // timestamp, which holds off the next request for a full interval.
                            if (dataObject.has("province") && dataObject.has("city")
                                    && dataObject.has("position")) {
                                province = dataObject.optString("province");
                                city = dataObject.optString("city");
                                position = dataObject.optString("position");
                            }
                            ConfigPreferences.putString(provinceKey, province);
                            ConfigPreferences.putString(cityKey, city);
                            ConfigPreferences.putString(positionKey, position);
                            ConfigPreferences.putLong(lastGetTimeKey, System.currentTimeMillis());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                refreshing = false;
            }

            @Override
            public void onFailure(String s) {
                refreshing = false;
            }
        });
    }

    public String getPosition() {
        return position;
    }
}
