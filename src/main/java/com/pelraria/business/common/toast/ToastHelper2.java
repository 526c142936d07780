package com.pelraria.business.common.toast;

import com.pelraria.business.app.base.BaseActivityRegistry;
import com.pelraria.business.common.toast.impl.WindowToast;

/**
 * 窗口 Toast 挂在 Activity 的窗口上，应用退到后台时全部移除。
 */
public class ToastHelper2 {

    public static void init() {
        BaseActivityRegistry.addListener(new BaseActivityRegistry.AdCallback() {
            @Override
            public void onBackground() {
                WindowToast.dismissAll();
            }
        });
    }
}
