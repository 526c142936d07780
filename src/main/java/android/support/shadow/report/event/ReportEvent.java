/*
 * Contract that CommonReportTask reads to send a report: its name, its destination URL and its
 * parameter map.
 */
package android.support.shadow.report.event;

import java.util.Map;

public interface ReportEvent {

    String getEventName();

    String getUrl();

    Map<String, String> getParams();

}
