package android.support.shadow.bean;

import android.os.SystemClock;

/**
 * Base of every cached ad: exposure count, age and whether it was served from the cache.
 */
public abstract class AbstractAd {
    /**
     * An ad older than this is not served from the cache: 30 min.
     */
    private static final long EXPIRE_MILLIS = 30 * 60 * 1000;

    private final long createTime = SystemClock.elapsedRealtime();
    private int exposureCount;
    private boolean fromQueue;

    public abstract String getTopic();

    public abstract void setTopic(String topic);

    public void increaseExposureCount() {
        exposureCount++;
    }

    public boolean isExposured() {
        return exposureCount > 0;
    }

    public boolean isExpired() {
        return SystemClock.elapsedRealtime() - createTime > EXPIRE_MILLIS;
    }

    public boolean isFromQueue() {
        return fromQueue;
    }

    public void setIsFromQueue(boolean fromQueue) {
        this.fromQueue = fromQueue;
    }
}
