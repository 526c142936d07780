package android.support.shadow.interfaces;

import android.support.shadow.task.TaskQueue;

/**
 * Queues report tasks; they run in the background in the order queued.
 */
public interface ReportService {
    TaskQueue getTaskQueue();
}
