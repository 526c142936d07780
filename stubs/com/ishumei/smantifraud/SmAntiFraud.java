// Stand-in for the ishumei anti-fraud SDK. create() gives this install a device id (kept across
// starts); getDeviceId() returns it ("" before create). d()/e() are the shrunk setters of the
// organisation and channel options.
package com.ishumei.smantifraud;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class SmAntiFraud {
    private static volatile String deviceId = "";

    public static class SmOption {
        private String organization;
        private String channel;

        /** setOrganization */
        public void d(String value) {
            organization = value;
        }

        /** setChannel */
        public void e(String value) {
            channel = value;
        }
    }

    public static synchronized void create(Context context, SmOption smOption) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("sm_anti_fraud", Context.MODE_PRIVATE);
        String id = prefs.getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("device_id", id).apply();
        }
        deviceId = id;
    }

    public static String getDeviceId() {
        return deviceId;
    }
}
