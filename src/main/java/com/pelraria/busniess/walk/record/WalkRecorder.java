/*
 * Reads the step counter once per refresh call and posts the count with the current login token.
 * It registers a listener, takes the first reading and unregisters before sending, so one call
 * sends at most one value. Two calls in a row register two listeners, and each of them sends once.
 */
package com.pelraria.busniess.walk.record;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.pelraria.business.AppHolder;
import com.pelraria.business.ApiUrls;
import com.pelraria.business.app.params.AppCommonParams;
import com.pelraria.business.network.RequestSender;

import java.util.HashMap;
import java.util.Map;

/**
 * 步数记录：登录后用新账号把计步传感器的当前步数同步到服务端一次。没有计步传感器的设备不同步
 */
public class WalkRecorder {

    public static void refresh() {
        final SensorManager sensorManager = (SensorManager) AppHolder.getContext().getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        if (sensor == null) {
            return;
        }
        sensorManager.registerListener(new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                // Unregistering inside the first event keeps later sensor updates from posting
                // again.
                sensorManager.unregisterListener(this);
                // values[0] is the counter as a float; the cast drops any fraction.
                sync((int) event.values[0]);
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
        }, sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    private static void sync(int steps) {
        Map<String, String> params = new HashMap<>();
        params.put("lt", AppCommonParams.getLoginToken());
        // The count is sent as its decimal string, so 5321 becomes "5321".
        params.put("step", String.valueOf(steps));
        RequestSender.postPhpEncrypted(ApiUrls.syncStepUrl, params, null);
    }
}
