package android.support.shadow.interfaces;

/**
 * A report task for the TaskQueue.
 */
public interface PriorityTask extends Runnable {
    Priority getPriority();

    String getEventName();
}
