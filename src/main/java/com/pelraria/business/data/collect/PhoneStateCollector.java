/*
 * Copies the current imei and imsi from AppCommonParams into ConfigPreferences. An empty value is
 * skipped, so a value stored earlier is kept rather than overwritten with a blank.
 */
package com.pelraria.business.data.collect;

import com.pelraria.business.app.params.AppCommonParams;
import com.pelraria.business.common.storage.prefs.ConfigPreferences;

/**
 * 取得电话权限后记下 imei / imsi，供没有权限时的公共参数使用。
 */
public class PhoneStateCollector {

    public static void collect() {
        String imei = AppCommonParams.getImei();
        if (imei.length() > 0) ConfigPreferences.putString("imei", imei);
        String imsi = AppCommonParams.getImsi();
        if (imsi.length() > 0) ConfigPreferences.putString("imsi", imsi);
    }
}
