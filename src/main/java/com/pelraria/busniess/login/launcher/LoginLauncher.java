/*
 * Opens LoginPigActivity, taking its own start path when there are no extras and going through
 * IntentUtil otherwise.
 */
package com.pelraria.busniess.login.launcher;

import android.app.Activity;
import android.os.Bundle;

import com.pelraria.busniess.login.view.activity.LoginPigActivity;
import com.pelraria.lib.common.utils.IntentUtil;

/**
 * 打开登录页
 */
public class LoginLauncher {

    /**
     * @param extras 传给登录页的参数，可为 null
     */
    public static void launch(Activity activity, Bundle extras) {
        // With null extras the page opens through LoginPigActivity.start, so IntentUtil never
        // receives a null Bundle.
        if (extras == null) {
            LoginPigActivity.start(activity);
        } else {
            IntentUtil.startActivity(activity, LoginPigActivity.class, extras);
        }
    }
}
