/*
 * Runs report tasks on one daemon thread named ad-report, which the executor starts on the first
 * submit. Tasks run one at a time in submission order, whatever priority a PriorityTask carries.
 */
package android.support.shadow.task;

import android.support.shadow.interfaces.PriorityTask;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Runs report tasks one after another on a background thread.
 */
public class TaskQueue {
    private final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "ad-report");
            thread.setDaemon(true);
            return thread;
        }
    });

    public void submit(PriorityTask task) {
        // Null tasks are dropped here instead of reaching execute, which rejects null.
        if (task != null) {
            executor.execute(task);
        }
    }
}
