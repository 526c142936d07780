/*
 * Download-status event named sdk_download_report. Its int codes are turned into strings and it
 * carries the extra JSON text under additional. Empty values are normalized through nullIfEmpty.
 */
package android.support.shadow.report.event;

import android.support.shadow.utils.StringUtil2;

import java.util.HashMap;
import java.util.Map;

public class SdkDownloadReport implements ReportEvent {

    /**
     * Endpoint the event is posted to.
     */
    private String url;

    /**
     * Property map for this event.
     */
    private Map<String, String> params;

    public SdkDownloadReport(String url, int sdktype, int followpath, String additional,
                             String batch, String appId, String adId, String ad_id, String platform,
                             String info) {
        this.url = url;
        this.params = new HashMap<>();
        putParam("sdktype", StringUtil2.intToString(sdktype));
        putParam("followpath", StringUtil2.intToString(followpath));
        putParam("additional", additional);
        putParam("batch", batch);
        // adId is written under both adid and tagid, while the separate ad_id argument goes under
        // ad_id.
        putParam("adid", adId);
        putParam("ad_id", ad_id);
        putParam("platform", StringUtil2.nullIfEmpty(platform));
        putParam("appid", StringUtil2.nullIfEmpty(appId));
        putParam("info", StringUtil2.nullIfEmpty(info));
        putParam("tagid", adId);
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public Map<String, String> getParams() {
        return params;
    }

    /**
     * Replaces any earlier value for the key, and getParams hands out this live map.
     */
    public void putParam(String key, String value) {
        value = StringUtil2.nullIfEmpty(value);
        params.put(key, value);
    }

    @Override
    public String getEventName() {
        return "sdk_download_report";
    }
}
