/*
 * Click event named sdk_click_report, meant to be posted by CommonReportTask. The constructor
 * flattens its arguments into a string map: ints and the boolean go through StringUtil2, putParam
 * normalizes every value with nullIfEmpty, and several keys always hold the literal string "null".
 * srcplat and srcqid are read from AppCommonParams when the object is built, not when it is sent.
 */
package android.support.shadow.report.event;

import android.support.shadow.utils.StringUtil2;

import com.pelraria.business.app.params.AppCommonParams;

import java.util.HashMap;
import java.util.Map;

public class SdkClickReport implements ReportEvent {

    /**
     * Endpoint the event is posted to.
     */
    private String url;

    /**
     * Property map for this event.
     */
    private Map<String, String> params;

    /**
     * adbatchid fills both the adbatchid and adid keys, while the adId argument goes under ad_id.
     * Unlike the show, launch and finish events, no tagid key is written. pagenum, idx, path,
     * except, gametype and isretreatad are always "null".
     */
    public SdkClickReport(String url, String adbatchid, String pagetype, String platform, String adurl,
                          String adtitle, int clickcount, String batch, boolean isfromqueue, String adId,
                          int image_mode, String description, String imageurl, String iconurl, String videourl,
                          String endcareurl, String app_name, String package_name, String download_url, int style_type) {
        this.url = url;
        this.params = new HashMap<>();
        putParam("adbatchid", adbatchid);
        putParam("pagetype", pagetype);
        putParam("platform", platform);
        putParam("pagenum", "null");
        putParam("idx", "null");
        putParam("adid", adbatchid);
        putParam("adurl", adurl);
        putParam("adtitle", adtitle);
        putParam("path", "null");
        putParam("clickcount", StringUtil2.intToString(clickcount));
        putParam("batch", batch);
        putParam("isfromqueue", StringUtil2.boolToString(isfromqueue));
        putParam("ad_id", adId);
        putParam("image_mode", StringUtil2.intToString(image_mode));
        putParam("description", description);
        putParam("imageurl", imageurl);
        putParam("iconurl", iconurl);
        putParam("videourl", videourl);
        putParam("endcareurl", endcareurl);
        putParam("app_name", app_name);
        putParam("package_name", package_name);
        putParam("download_url", download_url);
        putParam("style_type", StringUtil2.intToString(style_type));
        putParam("except", "null");
        putParam("gametype", "null");
        putParam("isretreatad", "null");
        putParam("srcplat", AppCommonParams.getSrcPlat());
        putParam("srcqid", AppCommonParams.getSrcQid());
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
     * Overwrites any value already under the key. getParams returns this same map, so a value put
     * after construction still appears in the sent report.
     */
    public void putParam(String key, String value) {
        value = StringUtil2.nullIfEmpty(value);
        params.put(key, value);
    }

    @Override
    public String getEventName() {
        return "sdk_click_report";
    }
}
