/*
 * Static shortcuts that show a toast with AppHolder's context through ToastHelper and swallow any
 * Exception, so callers never see a thrown one.
 */
package com.pelraria.business.common.toast;

import android.widget.Toast;

import com.pelraria.business.AppHolder;
import com.pelraria.business.utils.ResourceUtils;

public class ToastUtils {

    /**
     * 显示长时间Toast(使用原生的Toast或仿原生的Window弹窗)
     */
    public static void showLong(final String msg) {
        try {
            ToastHelper.showToastWithFallback(AppHolder.getContext(), msg, Toast.LENGTH_LONG);
        } catch (Exception e) {
        }
    }

    /**
     * 显示短时间Toast
     */
    public static void showShort(final String msg) {
        // Goes through showOvalToast, which uses the full-width new layout and cancels the toast
        // after 1000 ms.
        try {
            ToastHelper.showOvalToast(AppHolder.getContext(), msg, Toast.LENGTH_SHORT);
        } catch (Exception e) {

        }
    }

    public static void showLongRes(int res) {
        try {
            // A failing resource lookup is caught here, and nothing is shown.
            String msg = ResourceUtils.getString(res);
            ToastHelper.showToastWithFallback(AppHolder.getContext(), msg, Toast.LENGTH_LONG);
        } catch (Exception e) {
        }
    }

    public static void showShortRes(int res) {
        try {
            String msg = ResourceUtils.getString(res);
            // Unlike showShort, this goes through showToast and so uses the oval layout.
            ToastHelper.showToast(AppHolder.getContext(), msg, Toast.LENGTH_SHORT);
        } catch (Exception e) {
        }
    }
}
