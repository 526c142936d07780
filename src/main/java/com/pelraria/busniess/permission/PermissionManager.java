/*
 * Stateless singleton; each result array yields exactly one call on the action, or none when the
 * action is null.
 */
package com.pelraria.busniess.permission;

import android.content.pm.PackageManager;

/**
 * 把 onRequestPermissionsResult 的结果交给 PermissionResultAction：全部允许才算通过
 */
public class PermissionManager {

    private static final PermissionManager INSTANCE = new PermissionManager();

    public static PermissionManager getInstance() {
        return INSTANCE;
    }

    public void handleResult(int[] grantResults, PermissionResultAction action) {
        if (action == null) {
            return;
        }
        // An empty array, which Android delivers when the request is interrupted, counts as a
        // denial.
        if (grantResults.length == 0) {
            action.onDenied();
            return;
        }
        // Returns at the first refusal, so onDenied fires once however many permissions are
        // refused.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                action.onDenied();
                return;
            }
        }
        action.onGranted();
    }
}
