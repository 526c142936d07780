/*
 * Helper for permission result arrays; a single entry other than PERMISSION_GRANTED makes
 * isAllGranted false.
 */
package com.pelraria.business.permission;

import android.content.pm.PackageManager;

/**
 * 权限结果。
 */
public class PermissionUtils {

    /** 全部授予时为 true；结果为空时为 false。 */
    public static boolean isAllGranted(int[] grantResults) {
        if (grantResults == null || grantResults.length == 0) return false;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }
}
