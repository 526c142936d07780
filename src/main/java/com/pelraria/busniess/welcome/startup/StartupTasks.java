/*
 * Runs follow-up work in sequence: starts all polling, collects device info, initializes data,
 * starts indulge checks with false, then executes StartupManager's tasks.
 */
package com.pelraria.busniess.welcome.startup;

import com.pelraria.business.data.collect.DataInitializer;
import com.pelraria.business.data.collect.DeviceInfoCollector;
import com.pelraria.business.startup.StartupManager;
import com.pelraria.business.indulge.IndulgeManager;
import com.pelraria.busniess.polling.PollingManager;

/**
 * 启动后续初始化任务
 */
public class StartupTasks {

    public static void runTasks() {
        PollingManager.startAll();
        DeviceInfoCollector.collect();
        DataInitializer.init();
        IndulgeManager.getInstance().start(false);
        StartupManager.executeTasks();
    }
}
