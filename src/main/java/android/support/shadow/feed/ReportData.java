/*
 * Immutable holder for one DSP tracking report: every field is final and set once by the
 * constructor, in the order of its parameters. ReportEvent reads these fields and passes them,
 * mixed with device values from AdConfig, to AdApi.postAdRequest. urls lists the endpoints that
 * get the posted form, monitorUrls the extra URLs fetched with GET, and locationInfo supplies the
 * ad's size and touch-down point.
 */
package android.support.shadow.feed;

import android.support.shadow.bean.AdLocationInfo;

import java.util.List;

/**
 * Values of one own-ad (DSP) tracking report, in the order AdApi.postAdRequest sends them.
 */
public class ReportData {
    public final String fromUrl;
    public final String url;
    public final String advId;
    public final String accurateUrl;
    public final String pageType;
    public final String pageNum;
    public final String adIdx;
    public final String dspVer;
    public final String apiVer;
    public final String isRetreatAd;
    public final String status;
    public final String isDownload;
    public final String isFirst;
    public final String slotIdVal;
    /**
     * Each non-empty entry gets one post of the whole form; null means no posts are made.
     */
    public final String[] urls;
    public final String gameType;
    public final String appId;
    public final String tagId;
    public final String template;
    public final String isFclose;
    /**
     * May be null; ReportEvent then sends width and height 0 and a touch point of -999, -999.
     */
    public final AdLocationInfo locationInfo;
    public final List<String> monitorUrls;

    public ReportData(String fromUrl, String url, String advId, String accurateUrl, String pageType, String pageNum,
                      String adIdx, String dspVer, String apiVer, String isRetreatAd, String status, String isDownload,
                      String isFirst, String slotIdVal, String[] urls, String gameType, String appId, String tagId,
                      String template, String isFclose, AdLocationInfo locationInfo, List<String> monitorUrls) {
        this.fromUrl = fromUrl;
        this.url = url;
        this.advId = advId;
        this.accurateUrl = accurateUrl;
        this.pageType = pageType;
        this.pageNum = pageNum;
        this.adIdx = adIdx;
        this.dspVer = dspVer;
        this.apiVer = apiVer;
        this.isRetreatAd = isRetreatAd;
        this.status = status;
        this.isDownload = isDownload;
        this.isFirst = isFirst;
        this.slotIdVal = slotIdVal;
        this.urls = urls;
        this.gameType = gameType;
        this.appId = appId;
        this.tagId = tagId;
        this.template = template;
        this.isFclose = isFclose;
        this.locationInfo = locationInfo;
        this.monitorUrls = monitorUrls;
    }
}
