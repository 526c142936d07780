package com.pelraria.business.permission;

import android.content.pm.PackageManager;

/**
 * 权限结果。
 */
public class PermissionUtils {

    /** 结果为空或全部授予时为 true。 */
    public static boolean isAllGranted(int[] grantResults) {
        if (grantResults == null) return true;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }
}
