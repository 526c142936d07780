/*
 * Lets helpers show loading dialogs, skip destroyed pages and reach the underlying Activity.
 */
package com.pelraria.business.app.base;

import android.app.Activity;

import com.pelraria.business.indulge.LoadingDialogHost;

/**
 * 页面基础能力：加载框、销毁状态、取得 Activity。
 */
public interface BaseActivity2 extends LoadingDialogHost {

    boolean isDestroy();

    Activity getActivity();
}
