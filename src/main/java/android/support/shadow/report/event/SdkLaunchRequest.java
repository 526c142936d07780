/*
 * Event named sdk_launch_request for the start of an ad request, holding the batch ids, page type,
 * requested ad count, platform and priority as a string map with fixed "null" placeholder keys.
 */
package android.support.shadow.report.event;

import android.support.shadow.utils.StringUtil2;

import com.pelraria.business.app.params.AppCommonParams;

import java.util.HashMap;
import java.util.Map;

public class SdkLaunchRequest implements ReportEvent {

    /**
     * Endpoint the event is posted to.
     */
    private String url;

    /**
     * Property map for this event.
     */
    private Map<String, String> params;

    /**
     * priority here is an int field of the report and has nothing to do with the Priority of the
     * queued task; adbatchid also fills tagid.
     */
    public SdkLaunchRequest(String url, String adbatchid, String pagetype, int adcount,
                            String platform, String batch, int priority) {
        this.url = url;
        this.params = new HashMap<>();
        putParam("adbatchid", adbatchid);
        putParam("pagetype", pagetype);
        putParam("adcount", StringUtil2.intToString(adcount));
        putParam("platform", platform);
        putParam("batch", batch);
        putParam("except", "null");
        putParam("priority", StringUtil2.intToString(priority));
        putParam("gametype", "null");
        putParam("isretreatad", "null");
        putParam("srcplat", AppCommonParams.getSrcPlat());
        putParam("srcqid", AppCommonParams.getSrcQid());
        putParam("tagid", adbatchid);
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
     * Later calls replace values in the live map that getParams returns.
     */
    public void putParam(String key, String value) {
        value = StringUtil2.nullIfEmpty(value);
        params.put(key, value);
    }

    @Override
    public String getEventName() {
        return "sdk_launch_request";
    }
}
