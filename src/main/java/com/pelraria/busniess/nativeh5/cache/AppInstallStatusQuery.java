/*
 * Answers an installed-app check: it reads "packageName" from the request JSON, asks the
 * PackageManager for that package, and returns the answer as a JSON string.
 */
package com.pelraria.busniess.nativeh5.cache;

import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.pelraria.business.AppHolder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询应用是否安装，返回 {"packageName":"xx","installed":1|0}
 */
public class AppInstallStatusQuery {

    public String query(JSONObject object) {
        // A missing key gives "", which isInstalled treats as not installed, so the reply is
        // {"packageName":"","installed":0}.
        String packageName = object.optString("packageName");
        JSONObject result = new JSONObject();
        try {
            result.put("packageName", packageName);
            result.put("installed", isInstalled(packageName) ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result.toString();
    }

    private boolean isInstalled(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            // Flag 0 asks for basic package info only; a NameNotFoundException from this call is
            // the not-installed signal.
            AppHolder.getContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
