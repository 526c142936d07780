/*
 * Builds ad report objects and submits them to the task queue from ReportService.
 * buildAndSendReport flattens a NewsEntity's material and request config into sendDetailedReport's
 * parameters. sendDetailedReport makes a click report for type 1, a show report for type 2, and
 * nothing for other types. sendUrlReport queues a tracking-URL report unless the rid is in a fixed
 * exclusion set. sendDownloadReport queues a download-status report on every call.
 */
package android.support.shadow.report;

import android.support.shadow.AdApiFactory;
import android.support.shadow.AdConfig;
import android.support.shadow.bean.MaterialBean;
import android.support.shadow.feed.UrlReportData;
import android.support.shadow.feed.UrlReportEvent;
import android.support.shadow.interfaces.ReportService;
import android.support.shadow.model.AdSlotConfig;
import android.support.shadow.report.event.CommonReportTask;
import android.support.shadow.report.event.ReportEvent;
import android.support.shadow.report.event.SdkClickReport;
import android.support.shadow.report.event.SdkDownloadReport;
import android.support.shadow.report.event.SdkShowReport;

import com.facebook.stetho.common.LogUtil;
import com.pelraria.busniess.news.newsstream.bean.NewsEntity;

public class AdReportBuilder {

    public static void buildAndSendReport(int reportType, NewsEntity data) {
        if (data == null) {
            return;
        }

        // Either part may be null. Each field then falls back to null, or 0 for imageMode, and the
        // report is still sent. An entity with no material still yields a report carrying request
        // config, click count, queue flag and dialog style. The request config's extraParam fills
        // the parameter named adv_id.
        MaterialBean materialBean = data.materialBean;
        AdSlotConfig requestInfo = data.requestInfo;
        sendDetailedReport(reportType,
                requestInfo == null ? null : requestInfo.tagId,
                requestInfo == null ? null : requestInfo.pageType,
                requestInfo == null ? null : requestInfo.extraParam,
                materialBean == null ? null : materialBean.landingPageUrl,
                materialBean == null ? null : materialBean.title,
                data.clickCount(),
                requestInfo == null ? null : requestInfo.cacheKey,
                data.isFromQueue(),
                materialBean == null ? null : materialBean.ad_id,
                (materialBean == null ? 0 : materialBean.imageMode),
                materialBean == null ? null : materialBean.desc,
                materialBean == null ? null : materialBean.imageUrl,
                materialBean == null ? null : materialBean.iconUrl,
                materialBean == null ? null : materialBean.videoUrl,
                materialBean == null ? null : materialBean.endCardUrl,
                materialBean == null ? null : materialBean.appName,
                materialBean == null ? null : materialBean.packageName,
                materialBean == null ? null : materialBean.downloadUrl,
                data.dialogStyle());
    }

    public static void sendDetailedReport(int reportType, String tagId, String pageType, String adv_id, String landingPageUrl, String title, int clickCount, String cacheKey, boolean isFromQueue, String ad_id, int imageMode, String desc, String imageUrl, String iconUrl, String videoUrl, String endCardUrl, String appName, String packageName, String downloadUrl, int dialogStyle) {
        ReportEvent reportEvent = null;
        // Only the click report carries clickCount; the show report is built without it.
        if (reportType == 1) {
            String url = AdConfig.getClickReportUrl();
            reportEvent = new SdkClickReport(url,
                    tagId,
                    pageType,
                    adv_id,
                    landingPageUrl,
                    title,
                    clickCount,
                    cacheKey,
                    isFromQueue,
                    ad_id,
                    imageMode,
                    desc,
                    imageUrl,
                    iconUrl,
                    videoUrl,
                    endCardUrl,
                    appName,
                    packageName,
                    downloadUrl,
                    dialogStyle);
        } else if (reportType == 2) {
            String url = AdConfig.getShowReportUrl();
            reportEvent = new SdkShowReport(url,
                    tagId,
                    pageType,
                    adv_id,
                    landingPageUrl,
                    title,
                    cacheKey,
                    isFromQueue,
                    ad_id,
                    imageMode,
                    desc,
                    imageUrl,
                    iconUrl,
                    videoUrl,
                    endCardUrl,
                    appName,
                    packageName,
                    downloadUrl,
                    dialogStyle);
        }
        // Any reportType other than 1 or 2 leaves reportEvent null, so nothing is queued; a
        // download code such as 3 passed here is dropped.
        if (reportEvent != null) {
            CommonReportTask task = new CommonReportTask(reportEvent);
            AdApiFactory.get(ReportService.class).getTaskQueue().submit(task);
        }
    }

    public static void sendUrlReport(String rid, String url, String adId, String slotId, int posType, int actionType, long timeStamp) {
        // rid values in this list are excluded. Any other rid is reported, including null, since
        // equals is called on the constants.
        if (!("union".equals(rid) || "xmdsp".equals(rid) || "BAIDU_JS".equals(rid) || "YINGNA_JS".equals(rid) ||
                "BAIDU_JSSDK".equals(rid) || "dsp2".equals(rid) || "ttbaidujs-sdk".equals(rid))) {
            String reportUrl = AdConfig.getTrackReportUrl();
            UrlReportData data = new UrlReportData(reportUrl, url, adId, slotId, posType, actionType, timeStamp);
            UrlReportEvent reportEvent = new UrlReportEvent(data);
            // The UrlReportEvent is submitted as is, not wrapped in a CommonReportTask.
            AdApiFactory.get(ReportService.class).getTaskQueue().submit(reportEvent);
        }
    }

    public static void sendDownloadReport(int adAction, int downloadStatus, String reqId, String title, String url, String appPackage, String appName, String eCpm,String downloadUrl) {
        LogUtil.i("alex SdkRecorder reportDownload：" + downloadStatus);
        String downUrl = AdConfig.getDownloadReportUrl();
        SdkDownloadReport downloadReport = new SdkDownloadReport(downUrl,
                adAction,
                downloadStatus,
                reqId,
                title,
                url,
                appPackage,
                appName,
                eCpm,downloadUrl);
        // There is no filtering here: every call queues exactly one report, wrapped in a
        // CommonReportTask like the detailed reports.
        CommonReportTask task = new CommonReportTask(downloadReport);
        AdApiFactory.get(ReportService.class).getTaskQueue().submit(task);
    }

}
