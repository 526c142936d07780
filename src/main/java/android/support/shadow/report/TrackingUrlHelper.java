/*
 * Handles tracking URLs that start with the fixed mediation-tracking prefix. handleTrackingUrl
 * strips the prefix and URL-decodes the rest into a JSON body. It then queues a
 * DspFormTrackingTask that later sends that body to the entity's web callback URL. When run from
 * the ReportService queue, the task adds slot, device, network and location fields and encrypts
 * the result with RequestEncryptor. It appends the result URL-encoded as a query parameter and
 * sends it through the ad API with the app's user agent. appendSignature separately adds the
 * user-token suffix to a URL at most once.
 */
package android.support.shadow.report;

import android.support.shadow.AdApiFactory;
import android.support.shadow.AdConfig;
import android.support.shadow.task.TaskQueue;
import android.support.shadow.interfaces.AdApiProvider;
import android.support.shadow.interfaces.AppConfigService;
import android.support.shadow.interfaces.Priority;
import android.support.shadow.interfaces.PriorityTask;
import android.support.shadow.interfaces.ReportService;
import android.support.shadow.model.AdSlotConfig;
import android.support.shadow.model.AdSlotInfo;
import android.support.shadow.utils.StringUtil2;
import android.text.TextUtils;

import com.pelraria.business.app.params.AppCommonParams;
import com.pelraria.business.sign.RequestEncryptor;
import com.pelraria.busniess.news.newsstream.bean.NewsEntity;
import retrofit2.Call;

import java.net.URLDecoder;
import java.net.URLEncoder;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class TrackingUrlHelper {

    // xinmeng://mediation/tracking

    public static boolean handleTrackingUrl(String trackingurl, NewsEntity data) {
        // Returns true whenever the URL is consumed: non-empty, carrying the prefix, and with an
        // entity. That does not mean a request was queued, since sendTracking still drops entities
        // without a web callback URL.
        if (TextUtils.isEmpty(trackingurl)) {
            return false;
        }

        if (!trackingurl.startsWith("xinmeng://mediation/tracking")) {
            return false;
        }
        if (data == null) {
            return false;
        }
        // Once the prefix and its slash are removed, the rest is URL-decoded. It becomes the body
        // the task parses, and a body that is not valid JSON means nothing is sent.
        trackingurl = trackingurl.replace("xinmeng://mediation/tracking/", "");
        trackingurl = URLDecoder.decode(trackingurl);
        sendTracking("tracking", trackingurl, data);
        return true;
    }

    public static String appendSignature(String url) {
        String userToken = "_XYZ_" + AdApiFactory.get(AppConfigService.class).getUserToken();

        // Null or empty URLs are returned as given, without a suffix.
        if (TextUtils.isEmpty(url)) {
            return url;
        }

        // Appending is idempotent: a URL that already ends with "_XYZ_" plus the token comes back
        // unchanged, so two calls leave one suffix.
        if (url.endsWith(userToken)) {
            return url;
        }

        return url + userToken;
    }

    private static void sendTracking(String type, String url, NewsEntity data) {
        // Only the "tracking" type does anything, and handleTrackingUrl, its only caller here,
        // always passes it.
        if ("tracking".equals(type)) {
            String webCallbackUrl = data.getWebCallbackUrl();
            if (TextUtils.isEmpty(webCallbackUrl)) {
                return;
            }
            AdSlotConfig requestInfo = data.requestInfo;
            AdSlotInfo platformInfo = requestInfo == null ? null : requestInfo.slotInfo;
            TaskQueue taskQueue = (TaskQueue) AdApiFactory.get(ReportService.class).getTaskQueue();
            // The web callback URL becomes the task's target, and the decoded tracking text
            // becomes its body.
            taskQueue.submit(new DspFormTrackingTask(webCallbackUrl, url, data.getRequestid(), data.getSource(), data.getClickTime(), data.getWebCallbackParams(), requestInfo, platformInfo));
        }
    }

    private static void postTrackingRequest(String url) {
        Call<ResponseBody> call = AdApiFactory.get(AdApiProvider.class).getApi().getAdWithUserAgent(url, AdApiFactory.get(AppConfigService.class).getUserAgent());

        try {
            // execute blocks the calling thread until the call finishes; it is reached from
            // DspFormTrackingTask.run on the report queue.
            call.execute();
        } catch (Throwable th) {
            // 上报异常
        }

    }

    /**
     * Queued task that turns the decoded tracking JSON into an encrypted query string and sends it
     * to the web callback URL at NORMAL priority.
     */
    private static class DspFormTrackingTask implements PriorityTask {

        private String url;
        private String body;
        private String requestId;
        private String source;
        private long clickTime;
        private String webCallbackParams;
        private AdSlotConfig requestInfo;
        private AdSlotInfo platformInfo;

        public DspFormTrackingTask(String url, String body, String requestid, String source, long clickTime, String params, AdSlotConfig requestInfo, AdSlotInfo platformInfo) {
            this.url = url;
            this.body = body;
            this.requestId = requestid;
            this.source = source;
            this.clickTime = clickTime;
            this.webCallbackParams = params;
            this.requestInfo = requestInfo;
            this.platformInfo = platformInfo;
        }

        @Override
        public Priority getPriority() {
            return Priority.NORMAL;
        }

        @Override
        public void run() {
            try {
                // The body is parsed first, so a non-JSON body throws at once and the catch below
                // drops the whole report.
                JSONObject object = new JSONObject(body);
                object.put("source", StringUtil2.toParam(source));
                object.put("web_callback_params", StringUtil2.toParam(webCallbackParams));
                // When the slot info or request config is missing, the literal "null" is stored
                // instead of a toParam result.
                object.put("pgtype", platformInfo == null ? "null" : StringUtil2.toParam(platformInfo.pageType));
                object.put("apptypeid", StringUtil2.toParam(AdConfig.getAppTypeId()));
                object.put("tagid", requestInfo == null ? "null" : StringUtil2.toParam(requestInfo.tagId));
                object.put("appid", requestInfo == null ? "null" : StringUtil2.toParam(requestInfo.appId));
                object.put("sign", StringUtil2.toParam(AdConfig.hash(requestId + AppCommonParams.getSignKey())));
                object.put("req_id", StringUtil2.toParam(requestId));
                object.put("imei", StringUtil2.toParam(AdConfig.getImei()));
                object.put("deviceid", StringUtil2.toParam(AdConfig.getDeviceId()));
                object.put("muid", StringUtil2.toParam(AppCommonParams.getMuid()));
                object.put("accid", StringUtil2.toParam(AppCommonParams.getAccId()));
                object.put("appqid", StringUtil2.toParam(AdConfig.getAppQid()));
                object.put("appver", StringUtil2.toParam(AppCommonParams.getAppVersion()));
                object.put("appverint", StringUtil2.toParam(AdConfig.getAppVersionCode()));
                object.put("osversion", StringUtil2.toParam(AppCommonParams.getOsVersion()));
                object.put("device", StringUtil2.toParam(AppCommonParams.getDevice()));
                object.put("devicebrand", StringUtil2.toParam(AppCommonParams.getDeviceBrand()));
                object.put("network", StringUtil2.toParam(AppCommonParams.getNetwork()));
                object.put("istourist", StringUtil2.toParam(AppCommonParams.getIsTourist()));
                object.put("oaid", StringUtil2.toParam(AppCommonParams.getOaid()));
                object.put("aaid", StringUtil2.toParam(AppCommonParams.getAaid()));
                object.put("appvers", StringUtil2.toParam("null"));
                object.put("appversint", StringUtil2.toParam("null"));
                object.put("basestation", StringUtil2.toParam(AppCommonParams.getBaseStation()));
                object.put("coordtime", StringUtil2.toParam(AdConfig.getCoordTime()));
                object.put("devicetype", "1");
                object.put("imsi", StringUtil2.toParam(AdConfig.getImsi()));
                object.put("installtime", StringUtil2.toParam(AdConfig.getInstallTime()));
                object.put("lat", StringUtil2.toParam(AppCommonParams.getLat()));
                object.put("lng", StringUtil2.toParam(AppCommonParams.getLng()));
                object.put("mac", StringUtil2.toParam(AdConfig.getMac(AdConfig.getContext())));
                object.put("operatortype", StringUtil2.toParam(AdConfig.getOperatorType(AdConfig.getContext())));
                object.put("packagename", StringUtil2.toParam(AdConfig.getContext().getPackageName()));
                object.put("screenheight", StringUtil2.toParam(AdConfig.getScreenHeight()));
                object.put("screenwidth", StringUtil2.toParam(AdConfig.getScreenWidth()));
                object.put("useragent", StringUtil2.toParam(AdApiFactory.get(AppConfigService.class).getUserAgent()));
                object.put("adsdkver", StringUtil2.toParam("null"));
                object.put("province", StringUtil2.toParam(AppCommonParams.getProvince()));
                object.put("city", StringUtil2.toParam(AppCommonParams.getCity()));
                object.put("click_time", StringUtil2.toParam(clickTime));
                // The whole JSON string is encrypted with mode 0 and then URL-encoded, so it can
                // travel as the single rOSwHu query parameter.
                String encryptData =  RequestEncryptor.encrypt(object.toString(), 0);
                String dataEncode = URLEncoder.encode(encryptData);
                url = url + "?rOSwHu=" + dataEncode;

                postTrackingRequest(url);
            } catch (Exception e) {

            }
        }

        @Override
        public String getEventName() {
            return "dspFormTracking";
        }
    }

}
