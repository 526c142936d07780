/*
 * Holds one push message until the game side registers a "registPush" function id, then forwards
 * it through AppActivity.mThis. setPending overwrites, so only the latest message waits. Once set,
 * registered is never cleared.
 */
package com.pelraria.busniess.nativeh5.cache;

import android.text.TextUtils;

import com.pelraria.busniess.xxl.activity.AppActivity;

public class PushRegistrar {

    private static String pendingMessage;
    private static boolean registered;

    public static void setPending(String message) {
        pendingMessage = message;
    }

    public static String takePending() {
        String msg = pendingMessage;
        pendingMessage = null;
        return msg;
    }

    public static void flushPending() {
        if (!registered) return;
        // The message is taken before the activity check, so if AppActivity.mThis is null it is
        // dropped rather than kept for later.
        String msg = takePending();
        if (!TextUtils.isEmpty(msg) && AppActivity.mThis != null) {
            AppActivity.mThis.doFuncWithGame("registPush", msg, false);
        }
    }

    public static void registerPush(int funcID) {
        if (AppActivity.mThis == null) return;

        if (AppActivity.mThis.mFuncIDMap != null) {
            AppActivity.mThis.mFuncIDMap.put("registPush", funcID);
            registered = true;
        }

        flushPending();
    }
}
