/*
 * Singleton that, when either location permission is granted, asks every enabled provider for its
 * last known location and stores the newest fix's latitude and longitude as strings in
 * ConfigPreferences. It requests no live updates.
 */
package com.pelraria.business.location;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;

import com.pelraria.business.AppHolder;
import com.pelraria.business.common.storage.prefs.ConfigPreferences;

import java.util.List;

/**
 * 定位：有定位权限时取系统最近一次位置，经纬度存为 location_lat / location_lng（公共参数 lat / lng）。
 */
public class LocationManager {

    private static final LocationManager instance = new LocationManager();

    public static LocationManager getInstance() {
        return instance;
    }

    @SuppressLint("MissingPermission")
    public void start() {
        Context context = AppHolder.getContext();
        if (context == null) return;
        // Either fine or coarse permission is enough; with neither, the method returns and leaves
        // stored values untouched.
        if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        try {
            android.location.LocationManager lm = (android.location.LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (lm == null) return;
            Location best = null;
            List<String> providers = lm.getProviders(true);
            for (String provider : providers) {
                Location location = lm.getLastKnownLocation(provider);
                // Keeps the fix with the latest timestamp, so a recent fix from one provider wins
                // over an older one from another.
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
            // When no provider has a fix, the previously stored coordinates stay as they were.
            if (best != null) {
                ConfigPreferences.putString("location_lat", String.valueOf(best.getLatitude()));
                ConfigPreferences.putString("location_lng", String.valueOf(best.getLongitude()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
