/*
 * Report event with a target URL and six form parameters (url, adid, slotid, postype, actiontype,
 * timestamp), filled once in the constructor. getParams hands them out for UrlReportEvent to post.
 * Empty strings become null and numbers are converted through StringUtil2.
 */
package android.support.shadow.feed;

import android.support.shadow.report.event.ReportEvent;
import android.support.shadow.utils.StringUtil2;

import java.util.HashMap;
import java.util.Map;

/**
 * Outcome of one SDK request (source, platform, page type, tag id, count asked, count returned,
 * duration), posted to the tracking report URL.
 */
public class UrlReportData implements ReportEvent {
    private final String reportUrl;
    private final Map<String, String> params = new HashMap<>();

    public UrlReportData(String reportUrl, String url, String adId, String slotId, int posType, int actionType, long timeStamp) {
        this.reportUrl = reportUrl;
        params.put("url", StringUtil2.nullIfEmpty(url));
        params.put("adid", StringUtil2.nullIfEmpty(adId));
        params.put("slotid", StringUtil2.nullIfEmpty(slotId));
        params.put("postype", StringUtil2.intToString(posType));
        params.put("actiontype", StringUtil2.intToString(actionType));
        params.put("timestamp", StringUtil2.longToString(timeStamp));
    }

    @Override
    public String getEventName() {
        return "url_report";
    }

    @Override
    public String getUrl() {
        return reportUrl;
    }

    @Override
    public Map<String, String> getParams() {
        // Returns the live map, so a caller that changes it changes what is sent.
        return params;
    }
}
