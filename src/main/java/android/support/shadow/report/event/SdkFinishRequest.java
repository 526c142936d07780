/*
 * Event named sdk_finish_request for the end of an ad request: how many ads came back, the start
 * and request times, and the error code and message. Like the other events it builds a string map
 * through putParam with fixed "null" placeholder keys, and reads srcplat and srcqid from
 * AppCommonParams at construction.
 */
package android.support.shadow.report.event;

import android.support.shadow.utils.StringUtil2;

import com.pelraria.business.app.params.AppCommonParams;

import java.util.HashMap;
import java.util.Map;

public class SdkFinishRequest implements ReportEvent {

    /**
     * Endpoint the event is posted to.
     */
    private String url;

    /**
     * Property map for this event.
     */
    private Map<String, String> params;

    /**
     * Both long times are turned to strings as given, with no unit conversion; adbatchid is
     * written again as tagid at the end. except, gametype and isretreatad are always "null".
     */
    public SdkFinishRequest(String url, String adbatchid, String pagetype, int adcount,
                            String platform, int adreturn, long requesttime, String batch,
                            long starttime, int errorcode, String errormessage) {
        this.url = url;
        this.params = new HashMap<>();
        putParam("adbatchid", adbatchid);
        putParam("pagetype", pagetype);
        putParam("adcount", StringUtil2.intToString(adcount));
        putParam("platform", platform);
        putParam("adreturn", StringUtil2.intToString(adreturn));
        putParam("requesttime", StringUtil2.longToString(requesttime));
        putParam("batch", batch);
        putParam("starttime", StringUtil2.longToString(starttime));
        putParam("except", "null");
        putParam("errorcode", StringUtil2.intToString(errorcode));
        // An empty error message goes through nullIfEmpty like every other value.
        putParam("errormessage", errormessage);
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
     * Overwrites an existing key, and the change shows in the map that getParams returns.
     */
    public void putParam(String key, String value) {
        value = StringUtil2.nullIfEmpty(value);
        params.put(key, value);
    }

    @Override
    public String getEventName() {
        return "sdk_finish_request";
    }
}
