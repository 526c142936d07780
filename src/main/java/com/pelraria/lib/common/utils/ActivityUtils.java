/*
 * Tells whether a Context can still be used for UI work, rejecting null and any activity that is
 * finishing or already destroyed.
 */
package com.pelraria.lib.common.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

/**
 * Activity 状态。
 */
public class ActivityUtils {

    /** 非 Activity 的 Context 有效；Activity 需未结束、未销毁。 */
    public static boolean isValid(Context context) {
        if (context == null) return false;
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing()) return false;
            // isDestroyed exists only from API 17, so older devices rely on the isFinishing check
            // alone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) return false;
        }
        return true;
    }
}
