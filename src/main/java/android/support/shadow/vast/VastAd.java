/*
 * Holds one parsed VAST rewarded video ad. parse walks the XML once, storing media, click-through,
 * title, duration and extension attributes in fields, and files tracking URLs under numeric report
 * keys in trackingMap. It then builds a feed entity from the result. After parsing, player and
 * reporting code share the object: playback position, last frame, touch coordinates and the
 * per-event reported flags change only through the setters, and the tracking map is handed out as
 * the live map.
 */
package android.support.shadow.vast;

import android.support.shadow.download.AppDownloadManager;
import android.util.Xml;

import com.pelraria.busniess.news.newsstream.bean.NewsEntity;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 一条 VAST 激励视频广告：素材、点击、各事件的监测地址（按事件编号），以及播放中的状态和已上报标记。
 */
public class VastAd {
    /**
     * VAST 事件名到监测编号
     */
    private static final Map<String, String> EVENT_KEYS = new HashMap<>();

    static {
        // Event names missing from this map are dropped by parse; Impression, ClickTracking and
        // Error get their keys directly in parse rather than here.
        EVENT_KEYS.put("creativeView", "2");
        EVENT_KEYS.put("start", "3");
        EVENT_KEYS.put("firstQuartile", "4");
        EVENT_KEYS.put("midpoint", "5");
        EVENT_KEYS.put("thirdQuartile", "6");
        EVENT_KEYS.put("complete", "7");
        // close and skip share key 12, so URLs from both events end up in one list.
        EVENT_KEYS.put("close", "12");
        EVENT_KEYS.put("skip", "12");
    }

    /**
     * Maps a report key to its tracking URLs in document order; duplicates are kept and empty URLs
     * never enter.
     */
    private final Map<String, List<String>> trackingMap = new HashMap<>();
    private String title;
    private String mediaUrl;
    private String url;
    private String deeplink;
    private String downloadrep;
    private String htmlsnippet;
    private String packagename;
    private String isdownload;
    private String clickid;
    private int isfilterclickrep;
    private int videoTime;
    private int beginTime;
    private int currentPostion;
    private int playFirstFrame;
    private int playLastFrame;
    private int type;
    /**
     * Touch-down and touch-up coordinates, written through the setters and 0 until then.
     */
    private int downX, downY, upX, upY;
    private NewsEntity newsEntity;

    /**
     * Per-event reported flags, all false for a new ad; only their setters change them.
     */
    private boolean creativeViewReported, startReported, firstQuartileReported, midPointReported,
            thirdQuartileReported, completeReported, impressionReported, clickReported, errorReported;

    /**
     * Reads a VAST document; null when it holds no playable media file.
     */
    public static VastAd parse(String xml) {
        if (xml == null) {
            return null;
        }
        VastAd ad = new VastAd();
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));
            String event = null;
            // Only start tags are acted on; nextText reads an element's text and leaves the parser
            // on its end tag, so the loop's next() moves past it.
            for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
                if (e != XmlPullParser.START_TAG) {
                    continue;
                }
                String name = parser.getName();
                if ("Tracking".equals(name)) {
                    // An unknown or missing event attribute gives null, and that URL is discarded
                    // although its text is still consumed.
                    event = EVENT_KEYS.get(parser.getAttributeValue(null, "event"));
                    String text = parser.nextText().trim();
                    if (event != null) {
                        ad.addTracking(event, text);
                    }
                } else if ("Impression".equals(name)) {
                    ad.addTracking("1", parser.nextText().trim());
                } else if ("ClickTracking".equals(name)) {
                    ad.addTracking("17", parser.nextText().trim());
                } else if ("Error".equals(name)) {
                    ad.addTracking("33", parser.nextText().trim());
                } else if ("ClickThrough".equals(name)) {
                    // If a tag repeats, each later ClickThrough, MediaFile, AdTitle or Duration
                    // overwrites the earlier value, so the last one wins.
                    ad.url = parser.nextText().trim();
                } else if ("MediaFile".equals(name)) {
                    ad.mediaUrl = parser.nextText().trim();
                } else if ("AdTitle".equals(name)) {
                    ad.title = parser.nextText().trim();
                } else if ("Duration".equals(name)) {
                    ad.videoTime = parseDuration(parser.nextText().trim());
                } else if ("Extension".equals(name)) {
                    // getAttributeValue returns null for a missing attribute, and a second
                    // Extension overwrites all four fields, null ones included.
                    ad.packagename = parser.getAttributeValue(null, "packagename");
                    ad.isdownload = parser.getAttributeValue(null, "isdownload");
                    ad.deeplink = parser.getAttributeValue(null, "deeplink");
                    ad.downloadrep = parser.getAttributeValue(null, "downloadrep");
                }
            }
        } catch (Exception e) {
            // Any parse error, such as malformed XML or a child tag inside an element read with
            // nextText, discards everything read so far.
            return null;
        }
        // A MediaFile whose trimmed text is empty counts as absent, and the ad is rejected even if
        // tracking URLs were found.
        if (ad.mediaUrl == null || ad.mediaUrl.length() == 0) {
            return null;
        }
        // The entity is built once, after all fields are read, and getNewsEntity returns that same
        // object.
        ad.newsEntity = ad.toNewsEntity();
        return ad;
    }

    /**
     * "00:00:15" gives 15000 ms.
     */
    private static int parseDuration(String text) {
        // Each colon-separated part is folded in base 60. For example, "00:01:30.5" gives 0, then
        // 1, then 1*60+30 = 90 seconds, which is 90000 ms; the int cast drops fractional seconds.
        String[] parts = text.split(":");
        int seconds = 0;
        try {
            for (String part : parts) {
                seconds = seconds * 60 + (int) Float.parseFloat(part);
            }
        } catch (NumberFormatException e) {
            return 0;
        }
        return seconds * 1000;
    }

    private void addTracking(String key, String url) {
        // Blank tracking text is skipped, so a key appears in the map only once it has at least
        // one URL.
        if (url.length() == 0) {
            return;
        }
        List<String> list = trackingMap.get(key);
        if (list == null) {
            list = new ArrayList<>();
            trackingMap.put(key, list);
        }
        list.add(url);
    }

    /**
     * The ad as an own (type 1) feed entity, for the click, download and report code.
     */
    private NewsEntity toNewsEntity() {
        NewsEntity entity = new NewsEntity();
        entity.setTopic(title);
        entity.setUrl(url);
        entity.setPackagename(packagename);
        entity.setIsdownload(isdownload);
        // isdsp and isshowadvlabel are set to "1" and the local ad type to 1 for every VAST ad;
        // none of these depends on the XML.
        entity.setIsdsp("1");
        entity.setLocalAdType(1);
        entity.setIsshowadvlabel("1");
        // downloadrep becomes a one-element array only when the Extension carried it; otherwise
        // the entity's value is left unset.
        if (downloadrep != null) {
            entity.setDownloadrep(new String[]{downloadrep});
        }
        // Runs after all the setters so createFromEntity receives the filled-in entity; the result
        // is stored back on that same entity.
        entity.adsObject = AppDownloadManager.createFromEntity(entity);
        return entity;
    }

    public String getTitle() {
        return title;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getDeeplink() {
        return deeplink;
    }

    public String getHtmlsnippet() {
        return htmlsnippet;
    }

    public String getPackagename() {
        return packagename;
    }

    public String getIsdownload() {
        return isdownload;
    }

    /**
     * Never returns null: an unset click id reads as an empty string.
     */
    public String getClickid() {
        return clickid == null ? "" : clickid;
    }

    public NewsEntity getNewsEntity() {
        return newsEntity;
    }

    /**
     * Returns the map itself, not a copy, so changes made by callers show up here.
     */
    public Map<String, List<String>> getTrackingMap() {
        return trackingMap;
    }

    public int getIsfilterclickrep() {
        return isfilterclickrep;
    }

    public int getVideoTime() {
        return videoTime;
    }

    /**
     * Replaces the parsed Duration value, which is 0 when the tag was absent or unreadable.
     */
    public void setVideoTime(int videoTime) {
        this.videoTime = videoTime;
    }

    public int getBeginTime() {
        return beginTime;
    }

    public int getCurrentPostion() {
        return currentPostion;
    }

    public void setCurrentPostion(int currentPostion) {
        this.currentPostion = currentPostion;
    }

    public int getPlayFirstFrame() {
        return playFirstFrame;
    }

    public int getPlayLastFrame() {
        return playLastFrame;
    }

    public void setPlayLastFrame(int playLastFrame) {
        this.playLastFrame = playLastFrame;
    }

    public int getType() {
        return type;
    }

    public int getDownX() {
        return downX;
    }

    public void setDownX(int downX) {
        this.downX = downX;
    }

    public int getDownY() {
        return downY;
    }

    public void setDownY(int downY) {
        this.downY = downY;
    }

    public int getUpX() {
        return upX;
    }

    public void setUpX(int upX) {
        this.upX = upX;
    }

    public int getUpY() {
        return upY;
    }

    public void setUpY(int upY) {
        this.upY = upY;
    }

    public boolean isCreativeViewReported() {
        return creativeViewReported;
    }

    public void setIsCreativeViewReported(boolean reported) {
        creativeViewReported = reported;
    }

    public boolean isStartReported() {
        return startReported;
    }

    public void setIsStartReported(boolean reported) {
        startReported = reported;
    }

    public boolean isFirstQuartileReported() {
        return firstQuartileReported;
    }

    public void setIsFirstQuartileReported(boolean reported) {
        firstQuartileReported = reported;
    }

    public boolean isMidPointReported() {
        return midPointReported;
    }

    public void setIsMidPointReported(boolean reported) {
        midPointReported = reported;
    }

    public boolean isThirdQuartileReported() {
        return thirdQuartileReported;
    }

    public void setIsThirdQuartileReported(boolean reported) {
        thirdQuartileReported = reported;
    }

    public boolean isCompleteReported() {
        return completeReported;
    }

    public void setIsCompleteReported(boolean reported) {
        completeReported = reported;
    }

    public boolean isImpressionReported() {
        return impressionReported;
    }

    public void setIsImpressionReported(boolean reported) {
        impressionReported = reported;
    }

    public boolean isClickReported() {
        return clickReported;
    }

    public void setIsClickReported(boolean reported) {
        clickReported = reported;
    }

    public boolean isErrorReported() {
        return errorReported;
    }

    public void setIsErrorReported(boolean reported) {
        errorReported = reported;
    }
}
