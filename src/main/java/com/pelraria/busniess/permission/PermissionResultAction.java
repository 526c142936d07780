/*
 * Outcome of a permission request, chosen by whoever checks the grant results.
 */
package com.pelraria.busniess.permission;

/**
 * 权限申请结果
 */
public interface PermissionResultAction {
    void onGranted();

    void onDenied();
}
