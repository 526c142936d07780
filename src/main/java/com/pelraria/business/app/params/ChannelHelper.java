package com.pelraria.business.app.params;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 渠道号：取清单 application 的 meta-data "CHANNEL"，没有时为 "default"。
 */
public class ChannelHelper {

    private static String channel;

    public static String getChannel(Context context) {
        if (channel == null) {
            String value = null;
            try {
                ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (info.metaData != null && info.metaData.get("CHANNEL") != null) {
                    value = String.valueOf(info.metaData.get("CHANNEL"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            channel = value == null ? "default" : value;
        }
        return channel;
    }

    public static boolean getMetaBoolean(Context context, String key, boolean def) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? def : info.metaData.getBoolean(key, def);
        } catch (Exception e) {
            return def;
        }
    }
}
