/*
 * Looks up string resources through the context that AppHolder keeps.
 */
package com.pelraria.business.utils;

import com.pelraria.business.AppHolder;

/**
 * 读取应用资源。
 */
public class ResourceUtils {

    public static String getString(int resId) {
        return AppHolder.getContext().getResources().getString(resId);
    }
}
