/*
 * Adds to the BaseActivity2 contract a setter through which a page receives the handler for
 * permission results.
 */
package com.pelraria.busniess.app.base;

import com.pelraria.business.app.base.BaseActivity2;
import com.pelraria.busniess.permission.PermissionResultAction;

/**
 * 页面基础能力：加载框、销毁状态（BaseActivity2），以及权限结果回调。
 */
public interface LoadingCapable extends BaseActivity2 {

    void setPermissionsResultAction(PermissionResultAction action);
}
