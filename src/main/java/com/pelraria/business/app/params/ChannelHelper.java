/*
 * Reads the channel from application meta-data once and caches it for the process; also offers
 * boolean meta-data lookups that are not cached.
 */
package com.pelraria.business.app.params;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 渠道号：取清单 application 的 meta-data "CHANNEL"，没有时为 "default"。
 */
public class ChannelHelper {

    private static String channel;

    public static String getChannel(Context context) {
        // The "default" fallback is cached too, so one failed read fixes the channel for the rest
        // of the process. There is no lock, so concurrent first calls may both read, with the same
        // result.
        if (channel == null) {
            Bundle metaData = getMetaData(context);
            Object value = metaData == null ? null : metaData.get("CHANNEL");
            // String.valueOf also handles meta-data that Android stores as a number: a manifest
            // value of 007 becomes "7".
            channel = value == null ? "default" : String.valueOf(value);
        }
        return channel;
    }

    public static boolean getMetaBoolean(Context context, String key, boolean def) {
        Bundle metaData = getMetaData(context);
        // A missing key or a value of another type returns def.
        return metaData == null ? def : metaData.getBoolean(key, def);
    }

    private static Bundle getMetaData(Context context) {
        try {
            return context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
