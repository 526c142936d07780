package android.support.shadow.interfaces;

/**
 * Priority of a queued report task.
 */
public enum Priority {
    NORMAL
}
