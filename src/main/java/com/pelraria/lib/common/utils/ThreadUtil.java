/*
 * Holds one shared cached thread pool for background tasks.
 */
package com.pelraria.lib.common.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 工作线程池：execute 在后台执行任务，executor 也给 RxJava 的 subscribeOn 使用。
 */
public class ThreadUtil {

    /**
     * A cached pool reuses idle threads and starts a new one whenever all are busy, with no upper
     * limit.
     */
    public static final ExecutorService executor = Executors.newCachedThreadPool();

    public static void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
