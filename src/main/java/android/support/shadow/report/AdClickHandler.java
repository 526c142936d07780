/*
 * Dispatches ad events by action code 0 to 7. Most actions go to dispatchToSdk, which picks one of
 * two report senders. Feed clicks may also open the ad's landing page or start its download. For
 * entities AdUtils marks as type-three, view events and feed clicks go to GdtAdHelper, and
 * impressions are skipped. Events with null data are dropped, and codes outside 0 to 7 match no
 * case.
 */
package android.support.shadow.report;

import android.content.Context;
import android.support.shadow.AdConfig;
import android.support.shadow.bean.AdLocationInfo;
import android.support.shadow.download.AppDownloadManager;
import android.support.shadow.download.bean.ClickInfo;
import android.support.shadow.utils.AdUtils;
import android.view.View;

import com.android.ots.flavor.gdt.GdtAdHelper;
import com.pelraria.busniess.news.newsstream.bean.NewsEntity;

public class AdClickHandler {
    public static void handle(AdEvent event) {
        if (event.getData() == null) {
            return;
        }

        switch (event.getAction()) {
            case 0:
                handleImpression(event);
                break;

            case 1:
                handleNewsClick(event);
                break;

            case 2:
                handleFeedAction(event);
                break;

            case 3:
                handleCardClick(event);
                break;

            case 4:
                handleVideoClick(event);
                break;

            case 5:
                handleDownloadClick(event);
                break;
            case 6:
                handleCloseClick(event);
                break;

            case 7:
                handleDeepLink(event);
                break;
        }
    }

    /**
     * Impressions of type-three ads are not sent at all; every other ad is reported through
     * dispatchToSdk.
     */
    private static void handleImpression(AdEvent event) {
        int adPosition = event.getAdPosition();
        NewsEntity adEntity = (NewsEntity) event.getData();
        if (!AdUtils.isTypeThreeAd(adEntity)) {
            dispatchToSdk(event);
        }
    }

    /**
     * Action 1 (view) events: type-three ads report exposure to GdtAdHelper with the event's view,
     * and others go to dispatchToSdk.
     */
    private static void handleNewsClick(AdEvent event) {
        int adPosition = event.getAdPosition();
        NewsEntity adEntity = (NewsEntity) event.getData();
        if (AdUtils.isTypeThreeAd(adEntity)) {
            exposeGdtAd(adEntity,event.getView());
        } else {
            dispatchToSdk(event);
        }
    }

    private static void handleFeedAction(AdEvent event) {
        int adPosition = event.getAdPosition();
        // Only the listed positions react to a click. Position 44 is reported without opening
        // anything, and any other position, for example 5, 11 or 13, does nothing.
        switch (adPosition) {
            case -1:
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 12:
            case 14:
            case 15:
                handleFeedAdClick(event);
                break;
            case 44:
                dispatchToSdk(event);
                break;
        }
    }

    /**
     * Whatever their names, these five handlers serve actions 3 to 7. AdEventReporter raises those
     * actions for download start, download success, install start, install success and app open,
     * and each handler only reports the event.
     */
    private static void handleCardClick(AdEvent event) {
        dispatchToSdk(event);
    }

    private static void handleVideoClick(AdEvent event) {
        dispatchToSdk(event);
    }

    private static void handleDownloadClick(AdEvent event) {
        dispatchToSdk(event);
    }

    private static void handleCloseClick(AdEvent event) {
        dispatchToSdk(event);
    }

    private static void handleDeepLink(AdEvent event) {
        dispatchToSdk(event);
    }

    private static void handleFeedAdClick(AdEvent event) {
        NewsEntity adEntity = (NewsEntity) event.getData();
        // Type-three ads only report the click to GdtAdHelper. Other ads are reported first and
        // then opened, so the click count is already raised when the landing page or download
        // starts.
        if (AdUtils.isTypeThreeAd(adEntity)) {
            // 第三方广告,上报第三方sdk
            clickGdtAd(adEntity,event.getView());
        } else {
            // 自有广告点击进行上报和下载
            dispatchToSdk(event);
            openLandingPage(event);
        }
    }

    private static void dispatchToSdk(AdEvent event) {
        if (event.getData() == null) {
            return;
        }

        // 点击事件累计点击次数
        NewsEntity adEntity = (NewsEntity) event.getData();
        // Only action 2 counts as a click. The count is raised before either sender runs, so the
        // sender reads the updated value.
        if (event.getAction() == 2) {
            adEntity.increaseClickCount();
        }

        // Type-one ads go to AdReportSender, which posts to the entity's own report URLs; all
        // other ads go to AdReporter.
        if (AdUtils.isTypeOneAd(adEntity)) {
            AdReportSender.sendReport(event.getAction(), (NewsEntity) event.getData(), event.getLocationInfo());
        } else {
            AdReporter.reportAdEvent(event.getAction(), (NewsEntity) event.getData(), event.getLocationInfo());
        }
    }

    /**
     * 打开落地页
     */
    private static void openLandingPage(final AdEvent event) {
        final NewsEntity entity = (NewsEntity) event.getData();
        Context context;
        // The clicked view's context is used when a view exists; otherwise the shared context from
        // AdConfig is used.
        if (event.getView() != null) {
            context = event.getView().getContext();
        } else {
            context = AdConfig.getContext();
        }
        AppDownloadManager adsObject = entity == null ? null : entity.adsObject;
        // These checks run in order and stop at the first that applies: a running download task,
        // then an installed app that opens, then a local APK that installs. Only when none applies
        // does the click open a URL or start a download.
        if (adsObject != null && adsObject.isTaskRunning(context)) {
            return;
        }
        if (adsObject != null && adsObject.tryOpenInstalledApp(context)) {
            return;
        }

        if (adsObject != null && adsObject.tryInstallLocalApk(context)) {
            return;
        }

        // Direct-download ads open their URL unless the event came from a queue. A queued one
        // falls through to the download branch if it is also a download ad, and otherwise opens
        // its URL in the last branch.
        if (!event.isFromQueue() && AdUtils.isDirectDownloadAd(entity)) {
            AdConfig.openUrl(context,entity.getUrl(),entity);
        } else if (AdUtils.isDownloadAd(entity)) {
            ClickInfo clickInfo = null;
            AdLocationInfo locationInfo = event.getLocationInfo();
            // Touch size and position are copied into a ClickInfo only when location info exists;
            // otherwise startAdDownload receives null.
            if (locationInfo != null) {
                ClickInfo info = new ClickInfo();
                info.width = locationInfo.getWidth();
                info.height = locationInfo.getHeight();
                info.x = locationInfo.getDownX();
                info.y = locationInfo.getDownY();
                clickInfo = info;
            }
            startAdDownload(event.getView(), entity, clickInfo);
        } else {
            AdConfig.openUrl(context, entity.getUrl(), entity);
        }
    }

    /**
     * GDT广告曝光事件上报
     *
     * @param data
     */
    public static void exposeGdtAd(NewsEntity data, View view) {
        // The ad object passed to GdtAdHelper is the entity's stored third-party object, with the
        // entity itself as extra data.
        GdtAdHelper.reportExposure(data.getLocalThirdPartyAdEntity(), view, data);
    }

    /**
     * GDT广告点击事件上报
     *
     * @param data
     */
    public static void clickGdtAd(NewsEntity data, View view) {
        GdtAdHelper.reportClick(data.getLocalThirdPartyAdEntity(), view, data);
    }

    public static void startAdDownload(View v, NewsEntity data, ClickInfo clickInfo) {
        // Does nothing when the entity or its download manager is absent. The click goes to the
        // manager with AdConfig's context rather than the view's.
        AppDownloadManager adsObject = data == null ? null : data.adsObject;
        if (adsObject != null) {
            adsObject.onAdClick(AdConfig.getContext(), clickInfo, data);
        }
    }
}
