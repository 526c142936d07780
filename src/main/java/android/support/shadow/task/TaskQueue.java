package android.support.shadow.task;

import android.support.shadow.interfaces.PriorityTask;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs report tasks one after another on a background thread.
 */
public class TaskQueue {
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public void submit(PriorityTask task) {
        if (task != null) {
            executor.execute(task);
        }
    }
}
