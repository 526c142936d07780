/*
 * Checks the given permissions, collects the ones not yet granted and either calls back at once or
 * asks the system for just those. The callback is only called on the immediate path. When a
 * request is sent, the callback is dropped, so the Activity's result handler must carry the flow
 * on by matching the request code. Base and location permissions use separate codes so their
 * results can be told apart.
 */
package com.pelraria.busniess.permission.helper;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.pelraria.business.common.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 启动时的权限申请。已全部允许时直接回调 onComplete；否则发起申请，结果由 Activity 的
 * onRequestPermissionsResult 处理（基础权限 1000，定位 1002）
 */
public class PermissionHelper {

    public static final int REQUEST_CODE_BASE = 1000;
    public static final int REQUEST_CODE_LOCATION = 1002;

    private static final String[] BASE_PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private static final String[] LOCATION_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    public interface PermissionCallback {
        void onComplete();
    }

    public static void requestBasePermissions(Activity activity, PermissionCallback callback) {
        request(activity, BASE_PERMISSIONS, REQUEST_CODE_BASE, callback);
    }

    public static void requestLocationPermission(Activity activity, PermissionCallback callback) {
        request(activity, LOCATION_PERMISSIONS, REQUEST_CODE_LOCATION, callback);
    }

    /**
     * True only when every base permission is already granted; it never prompts.
     */
    public static boolean hasBasePermissions(Activity activity) {
        return denied(activity, BASE_PERMISSIONS).isEmpty();
    }

    /**
     * 提示并打开应用设置页，由用户手动授权
     */
    public static void showPermissionDenied(Activity activity) {
        ToastUtils.showLong("请在设置中允许所需权限后再使用");
        // The toast is shown first, and a missing settings screen is caught so the call cannot
        // crash the caller.
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.getPackageName()));
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void request(Activity activity, String[] permissions, int requestCode, PermissionCallback callback) {
        // Example: with READ_PHONE_STATE granted and WRITE_EXTERNAL_STORAGE not, only the storage
        // permission is requested, under code 1000.
        List<String> denied = denied(activity, permissions);
        if (denied.isEmpty()) {
            // A null callback is allowed; the method then just returns.
            if (callback != null) {
                callback.onComplete();
            }
            return;
        }
        ActivityCompat.requestPermissions(activity, denied.toArray(new String[0]), requestCode);
    }

    private static List<String> denied(Activity activity, String[] permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }
}
