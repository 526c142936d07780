/*
 * Lazily built, process-wide singleton that creates AppDownloadTracker download listeners.
 */
package android.support.shadow.report.event;

import com.android.ots.flavor.gdt.AppDownloadTracker;

public class ReportFactory {


    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully built
     * instance.
     */
    private static volatile ReportFactory instance;

    public static ReportFactory getInstance() {
        if (instance == null) {
            synchronized (ReportFactory.class) {
                if (instance == null) {
                    instance = new ReportFactory();
                }
            }
        }
        return instance;
    }


    /**
     * Returns null when target is null, so callers must check; every other call builds a new
     * tracker.
     */
    public synchronized <T> AppDownloadTracker<T> createListener(T target, String packageName, String batch, String extra, String posId, String adId, String extraId) {
        if (target == null) {
            return null;
        }
        return new AppDownloadTracker<T>(target, packageName, batch, extra, posId, adId, extraId);
    }
}
