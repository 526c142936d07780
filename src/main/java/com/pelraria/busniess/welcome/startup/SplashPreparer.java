/*
 * The static flag is set before the tasks run, so later calls return at once even if a task
 * throws.
 */
package com.pelraria.busniess.welcome.startup;

import android.app.Activity;

/**
 * 启动页准备：进程内第一次进入启动页时执行启动后续任务（轮询、设备信息、防沉迷等）。
 */
public class SplashPreparer {

    private static boolean tasksStarted;

    public static void prepare(Activity activity) {
        if (tasksStarted) {
            return;
        }
        tasksStarted = true;
        StartupTasks.runTasks();
    }
}
