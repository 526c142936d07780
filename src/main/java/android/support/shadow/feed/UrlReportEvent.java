package android.support.shadow.feed;

import android.support.shadow.report.event.CommonReportTask;

/**
 * Queued task that posts one UrlReportData.
 */
public class UrlReportEvent extends CommonReportTask {
    public UrlReportEvent(UrlReportData data) {
        super(data);
    }
}
