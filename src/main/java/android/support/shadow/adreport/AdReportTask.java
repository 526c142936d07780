/*
 * Queue task that sends one AdReportInfo as a form POST to each tracking URL it holds. Before each
 * request, the touch placeholders in the URL are replaced with the recorded click points. The form
 * merges the report's own fields with device, network and app values read from AdConfig. A failure
 * on one URL is logged, and the loop moves on to the next URL.
 */
package android.support.shadow.adreport;

import android.support.shadow.AdApiFactory;
import android.support.shadow.AdConfig;
import android.support.shadow.interfaces.AdApi;
import android.support.shadow.interfaces.AdApiProvider;
import android.support.shadow.interfaces.Priority;
import android.support.shadow.interfaces.PriorityTask;
import android.support.shadow.utils.AdUtils;
import android.support.shadow.utils.StringUtil2;
import android.text.TextUtils;

/**
 * Queued task: posts the report form to each tracking URL of the ad, click coordinates filled in.
 * A failed request is dropped.
 */
public class AdReportTask implements PriorityTask {
    private final AdReportInfo info;

    public AdReportTask(AdReportInfo info) {
        this.info = info;
    }

    @Override
    public Priority getPriority() {
        // Every report task runs at normal priority.
        return Priority.NORMAL;
    }

    @Override
    public String getEventName() {
        return "ad_report_" + info.type;
    }

    @Override
    public void run() {
        if (info.urls == null) {
            return;
        }
        // The AdApi is shared and cached by the factory, so all report tasks use the same Retrofit
        // service.
        AdApi api = AdApiFactory.get(AdApiProvider.class).getApi();
        // These values are read once per run and reused for every URL; the timestamp argument is
        // taken again for each request.
        String userAgent = AdConfig.getUserAgent();
        // Both index 0 and index 1 are read below, so the array must hold at least two entries.
        String[] imeiInfo = AdUtils.getImeiInfo();
        for (String url : info.urls) {
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            if (info.locationInfo != null) {
                // Each placeholder is swapped for a view coordinate, e.g. a downX of 120 turns
                // "x=__DOWN_X__" into "x=120"; a point with no recorded touch is sent as 0.
                url = url.replace("__DOWN_X__", String.valueOf(info.locationInfo.getDownX()))
                        .replace("__DOWN_Y__", String.valueOf(info.locationInfo.getDownY()))
                        .replace("__UP_X__", String.valueOf(info.locationInfo.getUpX()))
                        .replace("__UP_Y__", String.valueOf(info.locationInfo.getUpY()));
            }
            try {
                // execute blocks the thread running the task until the response arrives, and the
                // response is not read, so an HTTP error status counts as sent. Several arguments
                // are fixed "null" texts, and fromUrl and userAgent each fill two parameters.
                api.postAdClientRequest(url, userAgent, AdConfig.getSoftType(), AdConfig.getSoftName(),
                        s(AdConfig.getPosition()), s(info.advId), imeiInfo[1], AdConfig.getQid(), AdConfig.getTypeId(),
                        AdConfig.getAppVersionCode(), AdConfig.hasTtAccId(AdConfig.getContext()) ? AdConfig.getTtAccId(AdConfig.getContext()) : "null",
                        AdConfig.getDeviceId(), AdConfig.getOs(), s(info.newsType), s(info.fromUrl), s(info.url), s(info.adIdx),
                        s(info.fromUrl), s(info.isClientReport), s(info.reportUrl), info.type, s(info.pageNum),
                        s(AdConfig.getLatitude()), s(AdConfig.getLongitude()), s(AdConfig.getCoordTime()), userAgent,
                        info.apiVer, info.isRetreatAd, AdConfig.getVendor(), AdConfig.getNetwork(),
                        AdConfig.getOperatorType(AdConfig.getContext()), s(AdConfig.getCity()), s(info.isDownload),
                        s(info.isFirst), s(info.isHbIcon), s(info.slotIdVal), "null", "null",
                        String.valueOf(System.currentTimeMillis()), "null", "null", imeiInfo[0], s(info.gameType), "null",
                        AdConfig.getOaid(), AdConfig.getAaid(), s(info.template), s(info.isFclose)).execute();
            } catch (Throwable t) {
                // Throwable is caught, not only Exception, so one failing URL neither stops the
                // loop nor escapes into the queue.
                AdConfig.logError("AdReportTask", "report error", t);
            }
        }
    }

    private static String s(String value) {
        // Every optional field goes through this before it is sent, so empty strings are
        // normalised in one place.
        return StringUtil2.nullIfEmpty(value);
    }
}
