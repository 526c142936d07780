/*
 * Runs work on the main thread through one shared Handler bound to the main Looper, or on a worker
 * thread through ThreadUtil's pool. get, getInstance and getHandler all return that same handler.
 */
package com.pelraria.lib.common.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程 Handler，以及切到主线程 / 工作线程执行。
 */
public class MainHandler {

    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static Handler get() {
        return handler;
    }

    public static Handler getInstance() {
        return handler;
    }

    public static Handler getHandler() {
        return handler;
    }

    /**
     * This always posts, even when called from the main thread, so the runnable runs after the
     * current message is done.
     */
    public static void post(Runnable runnable) {
        handler.post(runnable);
    }

    /** 已在主线程时直接执行，否则投递到主线程。 */
    public static void runOnMainThread(Runnable runnable) {
        // Comparing loopers tells whether the caller is already on the main thread. Running inline
        // there avoids waiting a turn of the message queue.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }

    public static void runOnUiThread(Runnable runnable) {
        runOnMainThread(runnable);
    }

    public static void runOnWorkThread(Runnable runnable) {
        ThreadUtil.execute(runnable);
    }
}
