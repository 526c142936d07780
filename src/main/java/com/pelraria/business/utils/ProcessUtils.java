/*
 * Finds the current process name by matching this pid in the ActivityManager's running-process
 * list, and counts the process as main when that name equals the package name.
 */
package com.pelraria.business.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.List;

/**
 * 进程判断。
 */
public class ProcessUtils {

    public static String getProcessName(Context context) {
        int pid = Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            if (processes != null) {
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    if (info.pid == pid) return info.processName;
                }
            }
        }
        // Null when the service, the list or a matching pid is missing; isMainProcess then treats
        // the process as main.
        return null;
    }

    /** 进程名与包名相同即主进程；取不到进程名时按主进程处理。 */
    public static boolean isMainProcess(Context context) {
        String name = getProcessName(context);
        return name == null || name.equals(context.getPackageName());
    }
}
