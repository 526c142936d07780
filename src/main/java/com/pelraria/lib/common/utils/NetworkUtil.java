/*
 * Reads the active network from ConnectivityManager to report whether a connection exists and
 * whether it is Wi-Fi or mobile, either as a string or as a numeric code. activeInfo turns lookup
 * failures into null, and each query then treats that as no network. A separate method reads the
 * Wi-Fi MAC address and falls back to an empty string.
 */
package com.pelraria.lib.common.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * 网络状态。
 */
public class NetworkUtil {

    @SuppressLint("MissingPermission")
    private static NetworkInfo activeInfo(Context context) {
        try {
            // The application context keeps the system service lookup from being tied to an
            // Activity.
            ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm == null ? null : cm.getActiveNetworkInfo();
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected();
    }

    /** "wifi"、"mobile" 或 "none"。 */
    public static String getNetworkType(Context context) {
        NetworkInfo info = activeInfo(context);
        if (info == null || !info.isConnected()) return "none";
        // Any connected type other than Wi-Fi, such as Ethernet or Bluetooth, is reported as
        // "mobile".
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    /** 0 无网络，1 wifi，2 移动网络。 */
    public static int getNetworkState(Context context) {
        NetworkInfo info = activeInfo(context);
        if (info == null || !info.isConnected()) return 0;
        // Uses the same mapping as getNetworkType, as codes: e.g. a connected Wi-Fi gives 1 and a
        // disconnected one gives 0.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
    }

    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getMacAddress(Context context) {
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm == null ? null : wm.getConnectionInfo();
            // The empty string covers a missing Wi-Fi manager, missing connection info and a null
            // address alike.
            return info == null || info.getMacAddress() == null ? "" : info.getMacAddress();
        } catch (Exception e) {
            return "";
        }
    }
}
