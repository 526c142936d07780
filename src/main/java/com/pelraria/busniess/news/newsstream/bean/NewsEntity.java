/*
 * Holds one feed ad item. Server fields, whose names match the JSON keys, sit beside
 * local-prefixed client state such as touch coordinates and report flags. Transient fields hold
 * runtime objects that exist only in memory. The only logic is getMonitorUrls, which looks up
 * monitor addresses by type, and the click counter, which has increment-only access. Everything
 * else is direct field access with no checks or copies.
 */
package com.pelraria.busniess.news.newsstream.bean;

import android.support.shadow.bean.AbstractAd;
import android.support.shadow.bean.MaterialBean;
import android.support.shadow.download.AppDownloadManager;
import android.support.shadow.download.DownloadKey;
import android.support.shadow.model.AdSlotConfig;

import java.util.List;
import java.util.Map;

/**
 * 信息流广告数据。服务端字段名即 JSON 名(Gson)；local 开头的是客户端本地状态
 */
public class NewsEntity extends AbstractAd {

    /**
     * Transient, so Gson and Java serialization both skip these three and the later transient
     * fields; they are set in memory and are null after any serialize/deserialize round trip.
     */
    public transient AppDownloadManager adsObject;
    public transient AdSlotConfig requestInfo;
    public transient MaterialBean materialBean;

    private String topic;
    private String summary;
    private String desc;
    private String title;
    private String titledisplay;
    private String url;
    private String originUrl;
    private String downloadurl;
    private String packagename;
    /**
     * These flags are kept as strings, so checks must compare text; isfilterclickrep below is an
     * int instead, and it reads 0 when absent.
     */
    private String isdownload;
    private String isdsp;
    private String isfclose;
    private int isfilterclickrep;
    private String isclientreport;
    private String isshowadvlabel;
    private String isadv;
    private String adsource;
    private String source;
    private String cornermark;
    private String iconurl;
    private String adIcon;
    /**
     * Both ids are kept side by side, and the underscore in the JSON key carries over into
     * getAdv_id and setAdv_id.
     */
    private String adv_id;
    private String advid_real;
    private String accurateurl;
    private String slotidval;
    private String template;
    private String reporturl;
    private String requestid;
    private String callbackurl;
    private String webCallbackUrl;
    private String webCallbackParams;
    private String appId;
    private int adtype;
    private int datatype;
    /**
     * A long, so values past the int range fit; it is stored as given.
     */
    private long clickTime;
    /**
     * These lists stay null, not empty, when the JSON has no such key, so readers must check for
     * null.
     */
    private List<Image> lbimg;
    private List<Image> miniimg;
    private ADLogoImg logoimg;
    /**
     * Each report address array is null when absent, and the getters hand out the array itself, so
     * changes a caller makes show up in this object.
     */
    private String[] showrep;
    private String[] inviewrep;
    private String[] clickrep;
    private String[] downloadrep;
    private String[] startdownloadrep;
    private String[] finishdownloadrep;
    private String[] startinstallrep;
    private String[] finishinstallrep;
    private String[] activerep;
    // 监测地址，键为类型("1":展示 "2":点击)
    private Map<String, List<String>> monitorurls;

    /**
     * Local state is not transient, so unlike the fields above it is written out and read back
     * with the rest when the object is serialized.
     */
    private int localAdType;
    private int localAdSource;
    private int localAdPosition;
    private String localAdIdx;
    private String localFromUrl;
    private String localPageType;
    private String localPageNum;
    private String localNewsType;
    private String localGameType;
    private String localIsFirst;
    /**
     * The touch coordinates default to 0, so an unset touch reads as (0,0) and cannot be told
     * apart from a real touch at that corner.
     */
    private int localDownX;
    private int localDownY;
    private int localUpX;
    private int localUpY;
    /**
     * The three reported flags start false and change only through their setters.
     */
    private boolean localIsAdShowReported;
    private boolean localIsAdInsertReported;
    private boolean localIsAdClickReported;
    /**
     * Typed as Object, so callers must cast to the ad type they stored; like downloadKey, it is
     * transient and lost on serialization.
     */
    private transient Object localThirdPartyAdEntity;
    private transient DownloadKey downloadKey;
    private boolean isThirdAd;
    /**
     * Nothing in this class sets randomRedPacketShow; it can only come from deserialization and
     * reads false otherwise.
     */
    private boolean randomRedPacketShow;
    private int dialogStyle;
    /**
     * Changed only by increaseClickCount; it is read through clickCount() rather than a
     * get-prefixed getter.
     */
    private int clickCount;

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitledisplay() {
        return titledisplay;
    }

    public void setTitledisplay(String titledisplay) {
        this.titledisplay = titledisplay;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getOriginUrl() {
        return originUrl;
    }

    public void setOriginUrl(String originUrl) {
        this.originUrl = originUrl;
    }

    public String getDownloadurl() {
        return downloadurl;
    }

    public void setDownloadurl(String downloadurl) {
        this.downloadurl = downloadurl;
    }

    public String getPackagename() {
        return packagename;
    }

    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }

    public String getIsdownload() {
        return isdownload;
    }

    /**
     * Stored exactly as given, with no parsing or validation, like every setter here.
     */
    public void setIsdownload(String isdownload) {
        this.isdownload = isdownload;
    }

    public String getIsdsp() {
        return isdsp;
    }

    public void setIsdsp(String isdsp) {
        this.isdsp = isdsp;
    }

    public String getIsfclose() {
        return isfclose;
    }

    public void setIsfclose(String isfclose) {
        this.isfclose = isfclose;
    }

    public int getIsfilterclickrep() {
        return isfilterclickrep;
    }

    public void setIsfilterclickrep(int isfilterclickrep) {
        this.isfilterclickrep = isfilterclickrep;
    }

    public String getIsclientreport() {
        return isclientreport;
    }

    public void setIsclientreport(String isclientreport) {
        this.isclientreport = isclientreport;
    }

    public String getIsshowadvlabel() {
        return isshowadvlabel;
    }

    public void setIsshowadvlabel(String isshowadvlabel) {
        this.isshowadvlabel = isshowadvlabel;
    }

    public String getIsadv() {
        return isadv;
    }

    public void setIsadv(String isadv) {
        this.isadv = isadv;
    }

    public String getAdsource() {
        return adsource;
    }

    public void setAdsource(String adsource) {
        this.adsource = adsource;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getCornermark() {
        return cornermark;
    }

    public void setCornermark(String cornermark) {
        this.cornermark = cornermark;
    }

    public String getIconurl() {
        return iconurl;
    }

    public void setIconurl(String iconurl) {
        this.iconurl = iconurl;
    }

    public String getAdIcon() {
        return adIcon;
    }

    public void setAdIcon(String adIcon) {
        this.adIcon = adIcon;
    }

    public String getAdv_id() {
        return adv_id;
    }

    public void setAdv_id(String adv_id) {
        this.adv_id = adv_id;
    }

    public String getAdvid_real() {
        return advid_real;
    }

    public void setAdvid_real(String advid_real) {
        this.advid_real = advid_real;
    }

    public String getAccurateurl() {
        return accurateurl;
    }

    public void setAccurateurl(String accurateurl) {
        this.accurateurl = accurateurl;
    }

    public String getSlotidval() {
        return slotidval;
    }

    public void setSlotidval(String slotidval) {
        this.slotidval = slotidval;
    }

    public String getTemplate() {
        return template;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public String getReporturl() {
        return reporturl;
    }

    public void setReporturl(String reporturl) {
        this.reporturl = reporturl;
    }

    public String getRequestid() {
        return requestid;
    }

    public void setRequestid(String requestid) {
        this.requestid = requestid;
    }

    public String getCallbackurl() {
        return callbackurl;
    }

    public void setCallbackurl(String callbackurl) {
        this.callbackurl = callbackurl;
    }

    public String getWebCallbackUrl() {
        return webCallbackUrl;
    }

    public void setWebCallbackUrl(String webCallbackUrl) {
        this.webCallbackUrl = webCallbackUrl;
    }

    public String getWebCallbackParams() {
        return webCallbackParams;
    }

    public void setWebCallbackParams(String webCallbackParams) {
        this.webCallbackParams = webCallbackParams;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public int getAdtype() {
        return adtype;
    }

    public void setAdtype(int adtype) {
        this.adtype = adtype;
    }

    public int getDatatype() {
        return datatype;
    }

    public void setDatatype(int datatype) {
        this.datatype = datatype;
    }

    public long getClickTime() {
        return clickTime;
    }

    public void setClickTime(long clickTime) {
        this.clickTime = clickTime;
    }

    /**
     * Returns the list itself, not a copy, so adding to it changes this entity.
     */
    public List<Image> getLbimg() {
        return lbimg;
    }

    public void setLbimg(List<Image> lbimg) {
        this.lbimg = lbimg;
    }

    public List<Image> getMiniimg() {
        return miniimg;
    }

    public void setMiniimg(List<Image> miniimg) {
        this.miniimg = miniimg;
    }

    public ADLogoImg getLogoimg() {
        return logoimg;
    }

    public void setLogoimg(ADLogoImg logoimg) {
        this.logoimg = logoimg;
    }

    /**
     * The array itself is returned; a null means the JSON carried no such key.
     */
    public String[] getShowrep() {
        return showrep;
    }

    public void setShowrep(String[] showrep) {
        this.showrep = showrep;
    }

    public String[] getInviewrep() {
        return inviewrep;
    }

    public void setInviewrep(String[] inviewrep) {
        this.inviewrep = inviewrep;
    }

    public String[] getClickrep() {
        return clickrep;
    }

    public void setClickrep(String[] clickrep) {
        this.clickrep = clickrep;
    }

    public String[] getDownloadrep() {
        return downloadrep;
    }

    public void setDownloadrep(String[] downloadrep) {
        this.downloadrep = downloadrep;
    }

    public String[] getStartdownloadrep() {
        return startdownloadrep;
    }

    public void setStartdownloadrep(String[] startdownloadrep) {
        this.startdownloadrep = startdownloadrep;
    }

    public String[] getFinishdownloadrep() {
        return finishdownloadrep;
    }

    public void setFinishdownloadrep(String[] finishdownloadrep) {
        this.finishdownloadrep = finishdownloadrep;
    }

    public String[] getStartinstallrep() {
        return startinstallrep;
    }

    public void setStartinstallrep(String[] startinstallrep) {
        this.startinstallrep = startinstallrep;
    }

    public String[] getFinishinstallrep() {
        return finishinstallrep;
    }

    public void setFinishinstallrep(String[] finishinstallrep) {
        this.finishinstallrep = finishinstallrep;
    }

    public String[] getActiverep() {
        return activerep;
    }

    public void setActiverep(String[] activerep) {
        this.activerep = activerep;
    }

    public int getLocalAdType() {
        return localAdType;
    }

    public void setLocalAdType(int localAdType) {
        this.localAdType = localAdType;
    }

    public int getLocalAdSource() {
        return localAdSource;
    }

    public void setLocalAdSource(int localAdSource) {
        this.localAdSource = localAdSource;
    }

    public int getLocalAdPosition() {
        return localAdPosition;
    }

    public void setLocalAdPosition(int localAdPosition) {
        this.localAdPosition = localAdPosition;
    }

    public String getLocalAdIdx() {
        return localAdIdx;
    }

    public void setLocalAdIdx(String localAdIdx) {
        this.localAdIdx = localAdIdx;
    }

    public String getLocalFromUrl() {
        return localFromUrl;
    }

    public void setLocalFromUrl(String localFromUrl) {
        this.localFromUrl = localFromUrl;
    }

    public String getLocalPageType() {
        return localPageType;
    }

    public void setLocalPageType(String localPageType) {
        this.localPageType = localPageType;
    }

    public String getLocalPageNum() {
        return localPageNum;
    }

    public void setLocalPageNum(String localPageNum) {
        this.localPageNum = localPageNum;
    }

    public String getLocalNewsType() {
        return localNewsType;
    }

    public void setLocalNewsType(String localNewsType) {
        this.localNewsType = localNewsType;
    }

    public String getLocalGameType() {
        return localGameType;
    }

    public void setLocalGameType(String localGameType) {
        this.localGameType = localGameType;
    }

    public String getLocalIsFirst() {
        return localIsFirst;
    }

    public void setLocalIsFirst(String localIsFirst) {
        this.localIsFirst = localIsFirst;
    }

    public int getLocalDownX() {
        return localDownX;
    }

    public void setLocalDownX(int localDownX) {
        this.localDownX = localDownX;
    }

    public int getLocalDownY() {
        return localDownY;
    }

    public void setLocalDownY(int localDownY) {
        this.localDownY = localDownY;
    }

    public int getLocalUpX() {
        return localUpX;
    }

    public void setLocalUpX(int localUpX) {
        this.localUpX = localUpX;
    }

    public int getLocalUpY() {
        return localUpY;
    }

    public void setLocalUpY(int localUpY) {
        this.localUpY = localUpY;
    }

    /**
     * The boolean getters for the local flags use the get prefix rather than is.
     */
    public boolean getLocalIsAdShowReported() {
        return localIsAdShowReported;
    }

    public void setLocalIsAdShowReported(boolean localIsAdShowReported) {
        this.localIsAdShowReported = localIsAdShowReported;
    }

    public boolean getLocalIsAdInsertReported() {
        return localIsAdInsertReported;
    }

    public void setLocalIsAdInsertReported(boolean localIsAdInsertReported) {
        this.localIsAdInsertReported = localIsAdInsertReported;
    }

    public boolean getLocalIsAdClickReported() {
        return localIsAdClickReported;
    }

    public void setLocalIsAdClickReported(boolean localIsAdClickReported) {
        this.localIsAdClickReported = localIsAdClickReported;
    }

    /**
     * Returns whatever object was stored, or null if none has been stored since creation or
     * deserialization.
     */
    public Object getLocalThirdPartyAdEntity() {
        return localThirdPartyAdEntity;
    }

    public void setLocalThirdPartyAdEntity(Object localThirdPartyAdEntity) {
        this.localThirdPartyAdEntity = localThirdPartyAdEntity;
    }

    public DownloadKey getDownloadKey() {
        return downloadKey;
    }

    public void setDownloadKey(DownloadKey downloadKey) {
        this.downloadKey = downloadKey;
    }

    /**
     * Null when the whole map is absent or when the type has no entry; e.g. getMonitorUrls("2")
     * gives the click addresses, and an unknown key such as "9" gives null.
     */
    public List<String> getMonitorUrls(String type) {
        return monitorurls == null ? null : monitorurls.get(type);
    }

    /**
     * The getter is isThirdAd() while the setter is setIsThirdAd.
     */
    public boolean isThirdAd() {
        return isThirdAd;
    }

    public void setIsThirdAd(boolean isThirdAd) {
        this.isThirdAd = isThirdAd;
    }

    /**
     * The only accessor for randomRedPacketShow; there is no setter.
     */
    public boolean isRandomRedPacketShow() {
        return randomRedPacketShow;
    }

    /**
     * dialogStyle has no get prefix, unlike the other getters; setDialogStyle sets it.
     */
    public int dialogStyle() {
        return dialogStyle;
    }

    public void setDialogStyle(int dialogStyle) {
        this.dialogStyle = dialogStyle;
    }

    public int clickCount() {
        return clickCount;
    }

    /**
     * A plain increment with no locking, so concurrent callers can lose counts; past
     * Integer.MAX_VALUE the count wraps to negative.
     */
    public void increaseClickCount() {
        clickCount++;
    }
}
