/*
 * Queued PriorityTask that sends one DSP report built from a ReportData. run() posts the full form
 * to each non-empty tracking URL, then issues a plain GET to each non-empty monitor URL, executing
 * every call synchronously on the queue's thread. Each request has its own try, so one failure is
 * logged through AdConfig.logError and the loop moves on. Device and app values are read from
 * AdConfig at run time, and ad strings pass through s() so empty ones go out as null.
 */
package android.support.shadow.feed;

import android.support.shadow.AdApiFactory;
import android.support.shadow.AdConfig;
import android.support.shadow.bean.AdLocationInfo;
import android.support.shadow.interfaces.AdApi;
import android.support.shadow.interfaces.AdApiProvider;
import android.support.shadow.interfaces.Priority;
import android.support.shadow.interfaces.PriorityTask;
import android.support.shadow.utils.AdUtils;
import android.support.shadow.utils.StringUtil2;
import android.text.TextUtils;

import com.pelraria.business.app.params.AppCommonParams;

/**
 * Queued task: posts the report form to each of the ad's tracking URLs, then GETs its monitor URLs.
 * A failed request is dropped.
 */
public class ReportEvent implements PriorityTask {
    private final ReportData data;
    private final int reportType;

    public ReportEvent(ReportData data, int reportType) {
        this.data = data;
        this.reportType = reportType;
    }

    @Override
    public Priority getPriority() {
        return Priority.NORMAL;
    }

    @Override
    public String getEventName() {
        // The name carries the report type, e.g. type 1 gives dsp_report_1; the type is used
        // nowhere else in this class.
        return "dsp_report_" + reportType;
    }

    @Override
    public void run() {
        AdApi api = AdApiFactory.get(AdApiProvider.class).getApi();
        AdLocationInfo location = data.locationInfo;
        // Read once per run and shared by all posts: index 1 fills the device field early in the
        // form and index 0 a later one.
        String[] imeiInfo = AdUtils.getImeiInfo();
        if (data.urls != null) {
            for (String url : data.urls) {
                if (TextUtils.isEmpty(url)) {
                    continue;
                }
                try {
                    // Fields with no value are sent as the literal string "null"; a missing
                    // location gives width and height 0 and a touch point of -999, -999.
                    api.postAdRequest(url, AdConfig.getSoftType(), AdConfig.getSoftName(), s(data.fromUrl), s(data.url),
                            s(data.advId), imeiInfo[1], AdConfig.getAppQid(), AdConfig.getAppTypeId(), AdConfig.getAppVersionCode(),
                            AdConfig.getOs(), AdConfig.hasTtAccId(AdConfig.getContext()) ? AdConfig.getTtAccId(AdConfig.getContext()) : "null",
                            AdConfig.getAppVersionCode(), AdConfig.getDeviceId(), s(data.accurateUrl), s(data.pageType), s(data.pageNum),
                            s(data.adIdx), data.dspVer, data.apiVer, data.isRetreatAd, data.status, AdConfig.getVendor(),
                            AdConfig.getNetwork(), AdConfig.getOperatorType(AdConfig.getContext()), s(AdConfig.getPosition()),
                            s(AdConfig.getCity()), s(data.isDownload), s(data.isFirst), s(data.slotIdVal), "null", "null",
                            String.valueOf(System.currentTimeMillis()), "null", "null", imeiInfo[0], s(data.gameType), "null",
                            s(data.appId), s(data.tagId), AdConfig.getOaid(), AdConfig.getAaid(), s(data.template), s(data.isFclose),
                            location == null ? 0 : location.getWidth(), location == null ? 0 : location.getHeight(),
                            location == null ? -999 : location.getDownX(), location == null ? -999 : location.getDownY(),
                            AppCommonParams.getSrcPlat(), AppCommonParams.getSrcQid()).execute();
                } catch (Throwable t) {
                    // Throwable is caught, so even an Error on one URL leaves the remaining posts
                    // and the monitor GETs to run.
                    AdConfig.logError("ReportEvent", "report error", t);
                }
            }
        }
        if (data.monitorUrls != null) {
            // Monitor URLs are fetched only after every tracking post has been tried.
            for (String url : data.monitorUrls) {
                if (TextUtils.isEmpty(url)) {
                    continue;
                }
                try {
                    api.getAd(url).execute();
                } catch (Throwable t) {
                    AdConfig.logError("ReportEvent", "monitor error", t);
                }
            }
        }
    }

    /**
     * Used only for ad-supplied strings; dspVer, apiVer, isRetreatAd and status pass through
     * unchanged.
     */
    private static String s(String value) {
        return StringUtil2.nullIfEmpty(value);
    }
}
