/*
 * Starts an activity by class, optionally with extras, and does nothing when the context is null.
 */
package com.pelraria.lib.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 启动页面。
 */
public class IntentUtil {

    public static void startActivity(Context context, Class<?> clazz) {
        startActivity(context, clazz, null);
    }

    public static void startActivity(Context context, Class<?> clazz, Bundle extras) {
        if (context == null) return;
        Intent intent = new Intent(context, clazz);
        if (extras != null) intent.putExtras(extras);
        // Starting from a non-Activity context, such as the Application, needs
        // FLAG_ACTIVITY_NEW_TASK, or the platform throws.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
