/*
 * Handles clicks on a video ad and fires the tracking URLs for its playback, click, detail-page,
 * download and install events. handleAdClick copies touch coordinates onto the ad and reports the
 * click through trackEvent. It then tries, in order, a deeplink, launching an installed app, the
 * download manager, and finally a download click or opening the ad URL, stopping at the first that
 * applies. trackEvent picks a URL list from the ad's tracking map by event and fills placeholders
 * from the ad's state. sendTrackingUrls stamps the time and starts one ReportUrlTask per URL.
 * Several events keep once-only flags on the VastAd, so that object carries the reporting state
 * between calls.
 */
package android.support.shadow.rewardvideo;

import android.content.Context;
import android.support.shadow.AdConfig;
import android.support.shadow.download.AppDownloadManager;
import android.support.shadow.download.util.ApkUtils;
import android.support.shadow.bean.AdLocationInfo;
import android.support.shadow.model.AdTouchTracker;
import android.support.shadow.report.AdEventReporter;
import android.support.shadow.report.ReportUrlTask;
import android.support.shadow.utils.AdUtils;
import android.support.shadow.vast.VastAd;
import android.text.TextUtils;
import android.view.View;

import com.pelraria.busniess.news.newsstream.bean.NewsEntity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RewardVideoTracker {

    /**
     * 处理点击逻辑
     */
    public static void handleAdClick(View adView, VastAd ad, AdTouchTracker tracker
            , boolean showDownloadDialog) {
        // The view's own context is preferred; the global one covers a null view.
        Context context = null;
        if (adView != null) {
            context = adView.getContext();
        } else {
            context = AdConfig.getContext();
        }
        // Coordinates must be on the ad before the click is reported, because the click URLs are
        // filled from them.
        applyAdLocation(ad, tracker);
        RewardVideoTracker.trackEvent(RewardVideoTracker.CLICK, ad, adView, tracker);

        // Needs a non-empty deeplink, no HTML snippet, and openLink reporting success; if opening
        // fails, the remaining actions are tried. ad must be non-null here, since its getters are
        // called directly.
        if (!TextUtils.isEmpty(ad.getDeeplink()) && TextUtils.isEmpty(ad.getHtmlsnippet()) && AdUtils.openLink(ad.getDeeplink())) {
            RewardVideoTracker.trackEvent(RewardVideoTracker.TRACKING_DEEPLINK, ad, adView);
            return;
        }
        String packageName = ad.getPackagename();
        if (!TextUtils.isEmpty(packageName)) {
            // An installed package is launched directly and nothing else runs.
            if (ApkUtils.isInstalled(context, packageName)) {
                ApkUtils.launchApp(context, packageName);
                return;
            }
        }
        NewsEntity mNewsEntity = ad.getNewsEntity();
        AppDownloadManager downloadManager = null;
        if (mNewsEntity != null) {
            downloadManager = mNewsEntity.adsObject;
        }
        // While the download manager reports a running task, the click ends here.
        if (downloadManager != null && downloadManager.isTaskRunning(context)) {
            return;
        }

        if (downloadManager != null && downloadManager.tryOpenInstalledApp(context)) {
            return;
        }

        if (downloadManager != null && downloadManager.tryInstallLocalApk(context)) {
            return;
        }

        // With showDownloadDialog false, a direct-download ad opens its URL instead of going
        // through adsObject.onAdClick.
        if (showDownloadDialog && AdUtils.isDirectDownloadAd(mNewsEntity)) {
            if (mNewsEntity != null && mNewsEntity.adsObject != null) {
                mNewsEntity.adsObject.onAdClick(context, null, mNewsEntity);
            }
        } else if (AdUtils.isDirectDownloadAd(mNewsEntity)) {
            AdConfig.openUrl(context, ad.getUrl(), ad.getNewsEntity());
        } else if ("1".equals(ad.getIsdownload()) || "2".equals(ad.getIsdownload())) {
            if (mNewsEntity != null && mNewsEntity.adsObject != null) {
                mNewsEntity.adsObject.onAdClick(context, null, mNewsEntity);
            }
        } else {

            // The detail-page show is reported before anything opens, including when an installed
            // app is opened instead of the URL.
            trackEvent(RewardVideoTracker.TRACKING_DETAIL_SHOW, ad, adView);

            if (!TextUtils.isEmpty(packageName)) {
                if (ApkUtils.isInstalled(context, packageName)) {
                    AdConfig.openApp(AdConfig.getContext(), packageName);
                    return;
                }
            }
            AdConfig.openUrl(context, ad.getUrl(), ad.getNewsEntity());
        }
    }

    /**
     * Copies the touch-down and touch-up points from the tracker onto the ad; nothing changes when
     * the tracker, its location info or the ad is null.
     */
    private static void applyAdLocation(VastAd ad, AdTouchTracker tracker) {
        AdLocationInfo locationInfo = null;
        if (tracker != null) {
            locationInfo = tracker.getLocationInfo();
        }
        if (locationInfo != null && ad != null) {
            ad.setUpX(locationInfo.getUpX());
            ad.setDownX(locationInfo.getDownX());

            ad.setUpY(locationInfo.getUpY());
            ad.setDownY(locationInfo.getDownY());
        }
    }

    /**
     * 事件类型: impression(创意曝光时发送)
     */
    public static final String IMPRESSION = "impression";

    /**
     * 点击事件上报
     */
    public static final String CLICK = "click";

    /**
     * 事件类型: CREATIVE_VIEW(创意可见时发送)
     */
    public static final String CREATIVE_VIEW = "creativeView";

    /**
     * 事件类型: start (素材播放开始时发送)
     */
    public static final String START = "start";

    /**
     * 事件类型: firstQuartile(1/4进度播放时发送)
     */
    public static final String FIRST_QUARTILE = "firstQuartile";

    /**
     * 事件类型: midpoint(1/2进度播放时发送)
     */
    public static final String MIDPOINT = "midpoint";

    /**
     * 事件类型: thirdQuartile(3/4进度播放时发送)
     */
    public static final String THIRD_QUARTILE = "thirdQuartile";

    /**
     * 事件类型: complete(播放结束时发送)
     */
    public static final String COMPLETE = "complete";

    /**
     * 事件类型:deeplink
     */
    public static final String TRACKING_DEEPLINK = "34";

    /**
     * 错误事件类型
     */
    public static final String ERROR = "33";


    /**
     * 关闭事件类型
     */
    public static final String CLOSE = "close";

    /**
     * 广告详情页曝光
     */
    public static final String TRACKING_DETAIL_SHOW = "detail_show";

    /**
     * 广告详情页点击
     */
    public static final String TRACKING_DETAIL_CLICK = "detail_click";

    /**
     * 广告详情页关闭
     */
    public static final String TRACKING_DETAIL_CLOSE = "detail_close";

    /**
     * 下载开始
     */
    public static final String DOWNLOAD_START = "download_start";

    /**
     * 下载完成
     */
    public static final String DOWNLOAD_COMPLETE = "download_complete";

    /**
     * 安装开始
     */
    public static final String TRACKING_INSTALL_START = "install_start";

    /**
     * 广告安装完成上报
     */
    public static final String INSTALL_COMPLETE = "install_complete";

    /**
     * Its URLs, under map key "29", fire from trackEvent only while the complete event has not
     * been reported.
     */
    public static final String COUNT_TIME_FINISH = "29";

    /**
     * Same as the four-argument form with a null tracker, so click and impression reports made
     * through it carry no touch tracker.
     */
    public static void trackEvent(String event, VastAd videoAd, View adView) {
        trackEvent(event, videoAd, adView, null);
    }

    /**
     * Sends one event to its branch; names with no branch do nothing. The once-only events
     * (creativeView, start, the quartiles, complete, impression, error) set their flag before
     * reading the list, so a second call sends nothing even if the first list was empty. Detail,
     * download and install events have no flag and fire on every call. Branches that report to
     * AdEventReporter need the ad's NewsEntity to be non-null.
     */
    public static void trackEvent(String event, VastAd videoAd, View adView,
                                  AdTouchTracker tracker) {
        if (videoAd == null) {
            return;
        }

        // Integer division turns milliseconds into whole seconds, so 15999 ms gives 15; the frame
        // values are used as given. These values feed only the "0" branch.
        int videoTimeSecond = videoAd.getVideoTime() / 1000;
        int beginTimeSecond = videoAd.getBeginTime() / 1000;
        int endTimeSecond = videoAd.getCurrentPostion() / 1000;
        int playFirstFrameSecond = videoAd.getPlayFirstFrame();
        int playLastFrameSecond = videoAd.getPlayLastFrame();

        int videoType = videoAd.getType();

        if (CREATIVE_VIEW.equals(event)) {
            if (!videoAd.isCreativeViewReported()) {
                videoAd.setIsCreativeViewReported(true);
                List<String> urls = videoAd.getTrackingMap().get("2");
                sendTrackingUrls(urls);
            }
        } else if (START.equals(event)) {
            if (!videoAd.isStartReported()) {
                videoAd.setIsStartReported(true);
                List<String> urls = videoAd.getTrackingMap().get("3");
                List<String> urlstemp = new ArrayList<String>();
                if (urls != null && !urls.isEmpty()) {
                    Iterator<String> it = urls.iterator();

                    while (it.hasNext()) {
                        String url = it.next();
                        if (TextUtils.isEmpty(url)) {
                            continue;
                        }
                        // ${PROGRESS} gets the raw current position, not the seconds value
                        // computed above; empty URLs are dropped first.
                        String newurl = url.replaceAll("\\$\\{PROGRESS\\}",
                                "" + videoAd.getCurrentPostion());
                        urlstemp.add(newurl);
                    }
                    sendTrackingUrls(urlstemp);
                }
            }
        } else if (FIRST_QUARTILE.equals(event)) {
            if (!videoAd.isFirstQuartileReported()) {
                videoAd.setIsFirstQuartileReported(true);
                List<String> urls = videoAd.getTrackingMap().get("4");
                sendTrackingUrls(urls);
            }
        } else if (MIDPOINT.equals(event)) {
            if (!videoAd.isMidPointReported()) {
                videoAd.setIsMidPointReported(true);
                List<String> urls = videoAd.getTrackingMap().get("5");
                sendTrackingUrls(urls);
            }
        } else if (THIRD_QUARTILE.equals(event)) {
            if (!videoAd.isThirdQuartileReported()) {
                videoAd.setIsThirdQuartileReported(true);
                List<String> urls = videoAd.getTrackingMap().get("6");
                sendTrackingUrls(urls);
            }
        } else if (COMPLETE.equals(event)) {
            if (!videoAd.isCompleteReported()) {
                videoAd.setIsCompleteReported(true);
                List<String> urls = videoAd.getTrackingMap().get("7");
                List<String> urlstemp = new ArrayList<String>();
                if (urls != null && !urls.isEmpty()) {
                    Iterator<String> it = urls.iterator();

                    while (it.hasNext()) {
                        String url = it.next();
                        if (TextUtils.isEmpty(url)) {
                            continue;
                        }
                        String newurl = url.replaceAll("\\$\\{PROGRESS\\}",
                                "" + videoAd.getCurrentPostion());
                        urlstemp.add(newurl);
                    }
                    sendTrackingUrls(urlstemp);
                }
            }
        } else if (IMPRESSION.equals(event)) {
            if (!videoAd.isImpressionReported()) {
                videoAd.setIsImpressionReported(true);
                List<String> urls = videoAd.getTrackingMap().get("1");
                sendTrackingUrls(urls);
                // Besides the URLs, the view is reported through AdEventReporter using the
                // NewsEntity's local position.
                AdEventReporter.reportViewEventWithModel(videoAd.getNewsEntity().getLocalAdPosition(),
                        adView, tracker, videoAd.getNewsEntity());
            }

        } else if (CLICK.equals(event)) {
            // Clicks repeat unless isfilterclickrep is 1: with 0 every call fires, with 1 only the
            // first does.
            if (!videoAd.isClickReported() || videoAd.getIsfilterclickrep() != 1) {
                videoAd.setIsClickReported(true);
                List<String> urls = videoAd.getTrackingMap().get("17");
                if (urls != null && !urls.isEmpty()) {
                    List<String> toFireUrls = new ArrayList<>();
                    for (int i = 0; i < urls.size(); i++) {
                        String url = urls.get(i);
                        if (!TextUtils.isEmpty(url)) {
                            // String.replace is literal, so the placeholders need no regex
                            // escaping. A zero up coordinate falls back to the down one: down
                            // (120, 340) with up (0, 0) gives __UP_X__ 120 and __UP_Y__ 340.
                            url = url.replace("__DOWN_X__", String.valueOf(videoAd.getDownX()))
                                    .replace("__DOWN_Y__", String.valueOf(videoAd.getDownY()))
                                    .replace("__UP_X__", String.valueOf(videoAd.getUpX() == 0 ? videoAd.getDownX() : videoAd.getUpX()))
                                    .replace("__UP_Y__", String.valueOf(videoAd.getUpY() == 0 ? videoAd.getDownY() : videoAd.getUpY()));
                            toFireUrls.add(url);
                        }
                    }
                    sendTrackingUrls(toFireUrls);
                }

                AdLocationInfo locationInfo = null;
                if (tracker != null) {
                    locationInfo = tracker.getLocationInfo();
                }
                // The touch report is sent even when the map has no click URLs.
                AdEventReporter.reportTouchEvent(videoAd.getNewsEntity().getLocalAdPosition(),
                        adView, locationInfo, videoAd.getNewsEntity());
            }
        } else if (ERROR.equals(event)) {
            if (!videoAd.isErrorReported()) {
                videoAd.setIsErrorReported(true);
                // This list is stored under the same key as the event name.
                List<String> urls = videoAd.getTrackingMap().get(ERROR);
                if (urls != null && !urls.isEmpty()) {
                    sendTrackingUrls(urls);
                }
            }
        } else if (TRACKING_DETAIL_SHOW.equals(event)) {
            List<String> urls = videoAd.getTrackingMap().get("20");
            sendTrackingUrls(urls);
        } else if (TRACKING_DETAIL_CLICK.equals(event)) {
            List<String> urls = videoAd.getTrackingMap().get("21");
            List<String> urlstemp = new ArrayList<String>();
            if (urls != null && !urls.isEmpty()) {
                Iterator<String> it = urls.iterator();
                while (it.hasNext()) {

                    // Unlike the click branch, up coordinates are used as stored with no fallback
                    // to down. Each element must be non-null, because replaceAll is called on it
                    // without an empty check.
                    String url = it.next()
                            .replaceAll("\\$\\{DOWNX\\}", "" + videoAd.getDownX())
                            .replaceAll("\\$\\{DOWNY\\}", "" + videoAd.getDownY())
                            .replaceAll("\\$\\{UPX\\}", "" + videoAd.getUpX())
                            .replaceAll("\\$\\{UPY\\}", "" + videoAd.getUpY());
                    urlstemp.add(url);
                }
                sendTrackingUrls(urlstemp);
            }
        } else if (TRACKING_DETAIL_CLOSE.equals(event)) {
            List<String> urls = videoAd.getTrackingMap().get("22");
            sendTrackingUrls(urls);

        } else if (DOWNLOAD_START.equals(event)) {
            List<String> urls = videoAd.getTrackingMap().get("24");
            if (urls != null && !urls.isEmpty()) {
                List<String> toFireUrls = new ArrayList<>();
                for (int i = 0; i < urls.size(); i++) {
                    String url = urls.get(i);
                    if (!TextUtils.isEmpty(url)) {
                        // getClickid must be non-null whenever a URL is present, since
                        // String.replace rejects a null replacement.
                        url = url.replace("__CLICK_ID__", videoAd.getClickid());
                        toFireUrls.add(url);
                    }
                }
                sendTrackingUrls(toFireUrls);
            }
            // The download-start report runs whether or not any URLs were found.
            AdEventReporter.reportDownloadStart(videoAd.getNewsEntity());
        } else if (DOWNLOAD_COMPLETE.equals(event)) {
            List<String> urls = videoAd.getTrackingMap().get("25");
            if (urls != null && !urls.isEmpty()) {
                List<String> toFireUrls = new ArrayList<>();
                for (int i = 0; i < urls.size(); i++) {
                    String url = urls.get(i);
                    if (!TextUtils.isEmpty(url)) {
                        url = url.replace("__CLICK_ID__", videoAd.getClickid());
                        toFireUrls.add(url);
                    }
                }
                sendTrackingUrls(toFireUrls);
            }
            AdEventReporter.reportDownloadSuccess(videoAd.getNewsEntity());
        } else if (TRACKING_INSTALL_START.equals(event)) {
            List<String> urls = videoAd.getTrackingMap().get("26");
            sendTrackingUrls(urls);
            AdEventReporter.reportInstallStart(videoAd.getNewsEntity());
        } else if (INSTALL_COMPLETE.equals(event)) {
            List<String> urls = videoAd.getTrackingMap().get("27");
            if (urls != null && !urls.isEmpty()) {
                List<String> toFireUrls = new ArrayList<>();
                for (int i = 0; i < urls.size(); i++) {
                    String url = urls.get(i);
                    if (!TextUtils.isEmpty(url)) {
                        url = url.replace("__CLICK_ID__", videoAd.getClickid());
                        toFireUrls.add(url);
                    }
                }
                sendTrackingUrls(toFireUrls);
            }
            AdEventReporter.reportInstallSuccess(videoAd.getNewsEntity());
        } else if (COUNT_TIME_FINISH.equals(event)) {
            // No flag is set here, so this list fires again on each call until complete is
            // reported.
            if (!videoAd.isCompleteReported()) {
                List<String> urls = videoAd.getTrackingMap().get("29");
                sendTrackingUrls(urls);
            }

        } else if (CLOSE.equals(event)) {
            // Closing always fires the "12" list. A close before completion fires both "12" and
            // "29"; a close after completion fires only "12".
            List<String> skipList = videoAd.getTrackingMap().get("12");
            sendTrackingUrls(skipList);
            if (!videoAd.isCompleteReported()) {
                List<String> urls = videoAd.getTrackingMap().get("29");
                sendTrackingUrls(urls);
            }
        } else if ("32".equals(event)) {
            // Event "32" sends no URLs, only the AdEventReporter report.
            AdEventReporter.reportAdEvent(videoAd.getNewsEntity()
                    .getLocalAdPosition(), videoAd.getNewsEntity());
        } else if ("0".equals(event)) {
            List<String> urls = videoAd.getTrackingMap().get(event);
            if (urls != null && !urls.isEmpty()) {
                List<String> newUrls = new ArrayList<>();
                for (int i = 0; i < urls.size(); i++) {
                    String url = urls.get(i);
                    if (!TextUtils.isEmpty(url)) {
                        // Example: a 30000 ms video begun at 0 and stopped at 12500 ms gives
                        // __VIDEO_TIME__ 30, __BEGIN_TIME__ 0 and __END_TIME__ 12. Scene, behavior
                        // and status are fixed at 1, 1 and 0.
                        url = url
                                .replace("__VIDEO_TIME__", videoTimeSecond + "")
                                .replace("__BEGIN_TIME__", beginTimeSecond + "")
                                .replace("__END_TIME__", endTimeSecond + "")
                                .replace("__PLAY_FIRST_FRAME__", playFirstFrameSecond + "")
                                .replace("__PLAY_LAST_FRAME__", playLastFrameSecond + "")
                                .replace("__SCENE__", 1 + "")
                                .replace("__TYPE__", videoType + "")
                                .replace("__BEHAVIOR__", 1 + "")
                                .replace("__STATUS__", 0 + "");
                        newUrls.add(url);
                    }
                }
                sendTrackingUrls(newUrls);
            }
        }
    }

    /**
     * Null or empty lists end here. Each $TS becomes the current time in milliseconds; the regex
     * escapes the dollar sign. The clock is read once per URL, so values can differ within one
     * list.
     */
    private static void sendTrackingUrls(List<String> toFireTrackingUrls) {
        if (toFireTrackingUrls == null || toFireTrackingUrls.isEmpty()) {
            return;
        }
        List<String> replacedUrls = new ArrayList<>();
        for (String url : toFireTrackingUrls) {
            String newurl = url.replaceAll("\\$TS",
                    System.currentTimeMillis() + "");
            replacedUrls.add(newurl);
        }
        fireTrackingUrls(replacedUrls);
    }

    /**
     * 上报数据
     *
     * @param urls
     */
    private static void fireTrackingUrls(List<String> urls) {
        // Empty URLs are skipped. Each remaining URL gets its own ReportUrlTask, started in list
        // order, and nothing here waits for or checks the result.
        if (urls != null && urls.size() > 0) {
            for (String url : urls) {
                if (TextUtils.isEmpty(url)) {
                    continue;
                }
                ReportUrlTask urlTask = new ReportUrlTask(url);
                urlTask.start();
            }
        }
    }
}
