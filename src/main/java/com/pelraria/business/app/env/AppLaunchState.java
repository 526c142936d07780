/*
 * Holds a process-wide flag that stays false until a caller sets it.
 */
package com.pelraria.business.app.env;

/**
 * 本进程是否是安装后的首次打开。
 */
public class AppLaunchState {

    private static boolean firstOpen;

    public static void setFirstOpen(boolean isFirstOpen) {
        firstOpen = isFirstOpen;
    }

    public static boolean isFirstOpen() {
        return firstOpen;
    }
}
