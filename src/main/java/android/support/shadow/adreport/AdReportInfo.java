/*
 * Value holder for one tracking report. Every field is final and set once by the constructor, and
 * AdReportTask reads these fields to fill the form it posts to each URL in urls. The urls array is
 * stored as passed, not copied, so changes the caller makes to it later are seen by the task.
 */
package android.support.shadow.adreport;

import android.support.shadow.bean.AdLocationInfo;

/**
 * Values of one own-ad (non-DSP) tracking report, in the order AdApi.postAdClientRequest sends them.
 */
public class AdReportInfo {
    public final String advId;
    public final String newsType;
    public final String fromUrl;
    public final String url;
    public final String adIdx;
    public final String isClientReport;
    /**
     * Sent as the report type; it also forms the task's event name, e.g. "click" gives
     * "ad_report_click".
     */
    public final String type;
    public final String pageNum;
    public final String apiVer;
    public final String isRetreatAd;
    public final String isDownload;
    public final String isFirst;
    public final String isHbIcon;
    public final String slotIdVal;
    public final String reportUrl;
    /**
     * Each non-empty entry gets one POST; a null array makes the task send nothing.
     */
    public final String[] urls;
    /**
     * May be null, in which case the URLs are sent with their coordinate placeholders unchanged.
     */
    public final AdLocationInfo locationInfo;
    public final String gameType;
    public final String template;
    public final String isFclose;

    public AdReportInfo(String advId, String newsType, String fromUrl, String url, String adIdx, String isClientReport,
                        String type, String pageNum, String apiVer, String isRetreatAd, String isDownload, String isFirst,
                        String isHbIcon, String slotIdVal, String reportUrl, String[] urls, AdLocationInfo locationInfo,
                        String gameType, String template, String isFclose) {
        this.advId = advId;
        this.newsType = newsType;
        this.fromUrl = fromUrl;
        this.url = url;
        this.adIdx = adIdx;
        this.isClientReport = isClientReport;
        this.type = type;
        this.pageNum = pageNum;
        this.apiVer = apiVer;
        this.isRetreatAd = isRetreatAd;
        this.isDownload = isDownload;
        this.isFirst = isFirst;
        this.isHbIcon = isHbIcon;
        this.slotIdVal = slotIdVal;
        this.reportUrl = reportUrl;
        this.urls = urls;
        this.locationInfo = locationInfo;
        this.gameType = gameType;
        this.template = template;
        this.isFclose = isFclose;
    }
}
