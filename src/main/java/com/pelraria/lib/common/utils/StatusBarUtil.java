/*
 * Switches the status bar between dark and light icons by setting or clearing a single system UI
 * flag.
 */
package com.pelraria.lib.common.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * 状态栏样式。
 */
public class StatusBarUtil {

    /** light 为 true 时状态栏用深色文字图标（6.0 起）。 */
    public static void setLightStatusBar(Activity activity, boolean light) {
        // The light status bar flag exists only from API 23.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
        View decor = activity.getWindow().getDecorView();
        // The current flags are read first so that the other bits, such as layout flags, survive
        // the change.
        int flags = decor.getSystemUiVisibility();
        if (light) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
