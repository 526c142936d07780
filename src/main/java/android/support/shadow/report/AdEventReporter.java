/*
 * Turns UI callbacks and download lifecycle callbacks into AdEvent objects and passes each one
 * straight to AdClickHandler.handle. Impression (0), view (1) and touch (2) drop null data and any
 * NewsEntity that AdUtils does not consider an ad; other data types pass without a check. The
 * lifecycle methods take a NewsEntity and reuse its stored ad position: download start (3),
 * download success (4), install start (5), install success (6) and app open (7).
 */
package android.support.shadow.report;

import android.support.shadow.bean.AdLocationInfo;
import android.support.shadow.download.task.DownloadTask;
import android.support.shadow.model.AdTouchTracker;
import android.support.shadow.utils.AdUtils;
import android.view.View;

import com.pelraria.busniess.news.newsstream.bean.NewsEntity;

import java.util.HashMap;
import java.util.List;

public class AdEventReporter {
    static final HashMap<Integer, List<AdEvent>> pendingEvents = new HashMap<>();

    /**
     * 广告展示事件（action 0）
     */
    public static void reportAdEvent(int adPosition, Object data) {
        if (data == null) return;

        if (data instanceof NewsEntity) {
            NewsEntity adEntity = ((NewsEntity) data);
            if (!AdUtils.isAd(adEntity)) {
                return;
            }
        }

        AdClickHandler.handle(new AdEvent(0, adPosition, null, null, data));
    }

    /**
     * view 事件（action 1）
     */
    public static void reportViewEvent(int adPosition, View view, Object data) {
        reportViewEventWithModel(adPosition, view, (AdTouchTracker)null, data);
    }

    public static void reportViewEventWithModel(int adPosition, View view, AdTouchTracker model,  Object data) {
        if (data == null) return;

        if (data instanceof NewsEntity) {
            NewsEntity adEntity = ((NewsEntity) data);
            if (!AdUtils.isAd(adEntity)) {
                return;
            }
        }

        // Without a touch tracker the view event carries null location, so the report senders get
        // no touch data.
        AdLocationInfo locationInfo = model != null ? model.getLocationInfo() : null;
        AdClickHandler.handle(new AdEvent(1, adPosition, view, locationInfo, data));
    }

    public static void reportTouchEvent(int adPosition, View view, AdLocationInfo locationInfo, Object data) {
        // Touches reported here are never marked as queued. A queued touch must call
        // reportTouchEventWithFlag with true, which changes how AdClickHandler opens
        // direct-download ads.
        reportTouchEventWithFlag(adPosition, view, locationInfo, data, false);
    }

    /**
     * 点击事件（action 2）
     */
    public static void reportTouchEventWithFlag(int adPosition, View view, AdLocationInfo locationInfo, Object data, boolean isFromQueue) {
        if (data == null) return;

        if (data instanceof NewsEntity) {
            NewsEntity adEntity = ((NewsEntity) data);
            if (!AdUtils.isAd(adEntity)) {
                return;
            }
        }

        AdClickHandler.handle(new AdEvent(2, adPosition, view, locationInfo, data, isFromQueue));
    }

    public static void reportDownloadStart(NewsEntity data) {
        if (data == null) return;
        // Lifecycle events take their position from the entity, and their view and location are
        // always null.
        AdClickHandler.handle(new AdEvent(3, data.getLocalAdPosition(), null, null, data));
    }

    public static void reportDownloadSuccess(NewsEntity data) {
        if (data == null) return;
        AdClickHandler.handle(new AdEvent(4, data.getLocalAdPosition(), null, null, data));
    }

    public static void reportInstallStart(NewsEntity data) {
        if (data == null) return;
        AdClickHandler.handle(new AdEvent(5, data.getLocalAdPosition(), null, null, data));
    }

    public static void reportInstallSuccess(NewsEntity data) {
        if (data == null) return;
        AdClickHandler.handle(new AdEvent(6, data.getLocalAdPosition(), null, null, data));
    }

    /**
     * Install of an app this run downloaded from an ad; unknown packages are not reported.
     */
    public static void reportInstallSuccessByPackage(String packageName) {
        // A null result from DownloadTask.takePendingInstall becomes a no-op through the null
        // check in reportInstallSuccess.
        reportInstallSuccess(DownloadTask.takePendingInstall(packageName));
    }

    public static void reportOpenApp(NewsEntity data) {
        if (data == null) return;
        AdClickHandler.handle(new AdEvent(7, data.getLocalAdPosition(), null, null, data));
    }

}
