/*
 * Caches the user's historical province and city, each as a name and an id, taken from the
 * sphere-of-activity endpoint and mirrored in ConfigPreferences under four keys. The constructor
 * reloads them, the listener calls refreshHistory on each foreground event, and a stored timestamp
 * plus the refreshing flag throttle requests. On code "0", the data fields hispidc, hispid,
 * hiscidc and hiscid become province, province id, city and city id. Every getter passes its value
 * through nullIfEmpty, so none returns an empty string.
 */
package com.pelraria.business.common.promotion;

import android.text.TextUtils;

import com.pelraria.business.ApiUrls;
import com.pelraria.business.app.base.BaseActivityRegistry.AdCallback;
import com.pelraria.business.common.storage.prefs.ConfigPreferences;
import com.pelraria.business.network.HttpCallback;
import com.pelraria.business.network.RequestSender;

import org.json.JSONObject;

/**
 * 历史地域数据缓存
 */
public class HistoryRegionCache {
    private static HistoryRegionCache instance;

    private String province;
    private String provinceId;
    private String city;
    private String cityId;

    private final String provinceKey = "history_list_province";
    private final String provinceIdKey = "history_list_province_id";
    private final String cityKey = "history_list_city";
    private final String cityIdKey = "history_list_city_id";
    private final String lastGetTimeKey = "history_list_last_get_time";

    /**
     * 3,600,000 ms: after a successful fetch, refreshHistory returns early for the next hour.
     */
    private final long refreshInterval = 60 * 60 * 1000;
    /**
     * True while a request is pending; both callbacks clear it, and the success path does so even
     * after a parse exception.
     */
    private boolean refreshing;

    /**
     * Every onForeground may start a refresh, but the interval check and the refreshing flag allow at
     * most one request per hour.
     */
    public AdCallback listener = new AdCallback() {
        @Override
        public void onForeground() {
            refreshHistory();
        }

        @Override
        public void onBackground() {

        }
    };

    /**
     * Missing keys read as empty strings, so on a fresh install every getter returns "null".
     */
    private HistoryRegionCache() {
        province = ConfigPreferences.getString(provinceKey, "");
        provinceId = ConfigPreferences.getString(provinceIdKey, "");
        city = ConfigPreferences.getString(cityKey, "");
        cityId = ConfigPreferences.getString(cityIdKey, "");
    }

    public static HistoryRegionCache getInstance() {
        if (instance == null) {
            synchronized (HistoryRegionCache.class) {
                if (instance == null) {
                    instance = new HistoryRegionCache();
                }
            }
        }
        return instance;
    }

    /**
     * The timestamp is written only when the server answers with code "0". A failed or rejected
     * response is therefore retried at the next onForeground.
     */
    private void refreshHistory() {
        if (refreshing) {
            return;
        }
        // A missing timestamp reads as 0, which passes the interval check.
        long lastGetTime = ConfigPreferences.getLong(lastGetTimeKey, 0L);
        if (System.currentTimeMillis() - lastGetTime < refreshInterval) {
            return;
        }
        refreshing = true;
        RequestSender.postEmpty(ApiUrls.userSphereOfActivityUrl, new HttpCallback() {
            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    if ("0".equals(object.optString("code"))) {
                        JSONObject info = object.optJSONObject("data");
                        province = info.optString("hispidc");
                        provinceId = info.optString("hispid");
                        city = info.optString("hiscidc");
                        cityId = info.optString("hiscid");
                        // The four strings are stored before the timestamp, so the timestamp is
                        // written only after all of them.
                        ConfigPreferences.putString(provinceKey, province);
                        ConfigPreferences.putString(provinceIdKey, provinceId);
                        ConfigPreferences.putString(cityKey, city);
                        ConfigPreferences.putString(cityIdKey, cityId);
                        ConfigPreferences.putLong(lastGetTimeKey, System.currentTimeMillis());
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

    public String getProvince() {
        return nullIfEmpty(province);
    }

    public String getProvinceId() {
        return nullIfEmpty(provinceId);
    }

    public String getCity() {
        return nullIfEmpty(city);
    }

    public String getCityId() {
        return nullIfEmpty(cityId);
    }

    /**
     * Returns the literal four-letter string "null", not a null reference, for a null or empty
     * input; for example "" gives "null" and "12" gives "12".
     */
    public String nullIfEmpty(String s) {
        return TextUtils.isEmpty(s) ? "null" : s;
    }
}
