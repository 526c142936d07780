/*
 * Singleton queue of startup tasks: addTask appends, executeTasks runs and empties the queue once,
 * and restore decides whether executeTasks may run again.
 */
package com.pelraria.business.startup;

import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * 启动后续任务队列：addTask 加入的任务在 executeTasks（启动页之后的后续任务）里按顺序执行一次。
 * 启动页由系统重建（savedInstanceState 非空）时，已执行过的不再重复。
 */
public class StartupManager {

    private static final StartupManager instance = new StartupManager();

    private final List<Runnable> tasks = new ArrayList<>();

    private Application application;

    /**
     * Blocks a second run; only restore with a null bundle clears it.
     */
    private boolean executed;

    public static StartupManager getInstance() {
        return instance;
    }

    public void init(Application app) {
        application = app;
    }

    public Application getApplication() {
        return application;
    }

    public synchronized void addTask(Runnable task) {
        if (task != null) tasks.add(task);
    }

    /** 启动页创建时调用；重建时保持已执行状态。 */
    public void restore(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            executed = false;
        }
    }

    public static void executeTasks() {
        List<Runnable> pending;
        synchronized (instance) {
            if (instance.executed) return;
            instance.executed = true;
            // The list is copied and cleared under the lock and then run outside it, so a task may
            // call addTask without blocking; tasks added that way wait for the next allowed run.
            pending = new ArrayList<>(instance.tasks);
            instance.tasks.clear();
        }
        for (Runnable task : pending) {
            try {
                task.run();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
