/*
 * Keeps one process-wide cached URL in a static field and stores H5 key/value strings in
 * ConfigPreferences. saveCache, getCacheJson and removeCache all prefix the caller's key with
 * "h5_cache_", so they act on the same entry. Reads come back wrapped as a {"key", "value"} JSON
 * string.
 */
package com.pelraria.busniess.nativeh5.cache;

import android.text.TextUtils;

import com.pelraria.business.common.storage.prefs.ConfigPreferences;

import org.json.JSONObject;

public class H5Cache {
    private static String cachedUrl;

    /**
     * The first non-empty URL sticks: "a" then "b" leaves "a", while an empty or null URL resets
     * to null so that a later "b" is taken.
     */
    public static void setCachedUrl(String url){
        if(TextUtils.isEmpty(url)){
            cachedUrl = null;
        }else if(TextUtils.isEmpty(cachedUrl)){
            cachedUrl = url;
        }
    }

    public static String getCachedUrl(){
        return cachedUrl;
    }

    public static String getCacheJson(String key) {
        try {
            // A missing entry reads as "", so the JSON still carries the key with an empty value.
            String value = ConfigPreferences.getString("h5_cache_"+key,"");

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("key",key);
            jsonObject.put("value",value);

            return jsonObject.toString();
        }catch (Exception e){
            e.printStackTrace();
        }

        return "";
    }

    public static void saveCache(String key, String value) {
        ConfigPreferences.putString("h5_cache_"+key,value);
    }

    public static void removeCache(String key){
        ConfigPreferences.remove("h5_cache_"+key);
    }
}
