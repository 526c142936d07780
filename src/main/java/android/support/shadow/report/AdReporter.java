/*
 * Turns one lifecycle event of a news-feed ad into an AdReportInfo and hands it, wrapped in an
 * AdReportTask, to the task queue that the ReportService gives back. reportAdEvent maps the
 * numeric event to a type code and to that entity's tracking URL array. For insert, show and click
 * it sets flags on the entity so that repeats can be dropped. For a click it first rewrites the
 * entity's URL through resolveClickUrl and replaceMacros, which fill placeholder macros with the
 * tap coordinates and view size from AdLocationInfo.
 */
package android.support.shadow.report;

import android.support.shadow.AdApiFactory;
import android.support.shadow.adreport.AdReportInfo;
import android.support.shadow.adreport.AdReportTask;
import android.support.shadow.bean.AdLocationInfo;
import android.support.shadow.task.TaskQueue;
import android.support.shadow.interfaces.ReportService;
import android.text.TextUtils;

import com.pelraria.busniess.news.newsstream.bean.NewsEntity;

public class AdReporter {

    /**
     * reportType 0 to 7 selects the event, and any other value leaves type null so nothing is
     * submitted; newsEntity must not be null, and adLocationInfo is read only for a click (2) and
     * may be null.
     */
    public static void reportAdEvent(int reportType, NewsEntity newsEntity, AdLocationInfo adLocationInfo) {
        String type = null;
        String[] urls = null;
        switch (reportType) {
            case 0:
                // An insert is reported at most once per entity; the flag is set before the task
                // is queued, so a report that later fails is not sent again.
                if (newsEntity.getLocalIsAdInsertReported()) {
                    return;
                }
                newsEntity.setLocalIsAdInsertReported(true);
                urls = newsEntity.getShowrep();
                type = "99";
                break;
            case 1:
                if (newsEntity.getLocalIsAdShowReported()) {
                    return;
                }
                newsEntity.setLocalIsAdShowReported(true);
                urls = newsEntity.getInviewrep();
                type = "1";
                break;
            case 2:
                // The URL is expanded before the repeat check, so even a click that is dropped
                // below still rewrites the URL with the latest coordinates.
                resolveClickUrl(adLocationInfo, newsEntity);
                // Repeat clicks are dropped only when isfilterclickrep is 1; otherwise every click
                // is reported and the flag is only recorded.
                if (1 == newsEntity.getIsfilterclickrep() && newsEntity.getLocalIsAdClickReported()) {
                    return;
                }
                newsEntity.setLocalIsAdClickReported(true);
                urls = newsEntity.getClickrep();
                type = "2";
                break;
            // Download, install and activation events have no repeat check, so each call submits a
            // report.
            case 3:
                urls = newsEntity.getStartdownloadrep();
                type = "3";
                break;
            case 4:
                urls = newsEntity.getFinishdownloadrep();
                type = "4";
                break;
            // Case 5 sends type "6" and case 6 sends "5", so for these two the type code is not
            // the case number.
            case 5:
                urls = newsEntity.getStartinstallrep();
                type = "6";
                break;
            case 6:
                urls = newsEntity.getFinishinstallrep();
                type = "5";
                break;
            case 7:
                urls = newsEntity.getActiverep();
                type = "7";
                break;
        }
        // type stays empty only when reportType matched no case.
        if (!TextUtils.isEmpty(type)) {
            // Insert reports (type "99") always send isclientreport as "0" while the others send
            // the entity's value, and location info is attached only to click reports.
            AdReportInfo request = new AdReportInfo(newsEntity.getAdv_id(), newsEntity.getLocalNewsType(),
                    newsEntity.getLocalFromUrl(), newsEntity.getUrl(), newsEntity.getLocalAdIdx(),
                    "99".equals(type) ? "0" : "" + newsEntity.getIsclientreport(), type, "" + newsEntity.getLocalPageNum(),
                    "3.0.4", "0",
                    newsEntity.getIsdownload(), newsEntity.getLocalIsFirst(), newsEntity.isRandomRedPacketShow() ? "1" : "0",
                    newsEntity.getSlotidval(), newsEntity.getReporturl(), urls, "2".equals(type) ? adLocationInfo : null,
                    newsEntity.getLocalGameType(), newsEntity.getTemplate(), newsEntity.getIsfclose());
            AdReportTask adSplashReportTask = new AdReportTask(request);
            // The task runs on the queue, so this method returns without waiting for the request.
            TaskQueue api = AdApiFactory.get(ReportService.class).getTaskQueue();
            api.submit(adSplashReportTask);
        }
    }

    /**
     * originUrl keeps the unexpanded template: the first click copies url into it, and later
     * clicks expand from it again, so coordinates filled in by an earlier click are never kept in
     * the template.
     */
    private static void resolveClickUrl(AdLocationInfo adLocationInfo, NewsEntity newsEntity) {
        String url = newsEntity.getOriginUrl();
        if (TextUtils.isEmpty(url)) {
            url = newsEntity.getUrl();
            newsEntity.setOriginUrl(url);
        }
        newsEntity.setUrl(replaceMacros(url, adLocationInfo));
    }

    /**
     * With location info, width and height fill both the REQ and the plain size macros, and an up
     * coordinate of 0 falls back to the down one (downX=120, upX=0 gives __UP_X__=120). Without
     * it, sizes become "0" and coordinates "-999". A null or empty src is returned unchanged.
     */
    private static String replaceMacros(String src, AdLocationInfo adLocationInfo) {
        if (!TextUtils.isEmpty(src)) {
            if (adLocationInfo != null) {
                src = src.replace("__REQ_WIDTH__", String.valueOf(adLocationInfo.getWidth()))
                        .replace("__REQ_HEIGHT__", String.valueOf(adLocationInfo.getHeight()))
                        .replace("__WIDTH__", String.valueOf(adLocationInfo.getWidth()))
                        .replace("__HEIGHT__", String.valueOf(adLocationInfo.getHeight()))
                        .replace("__DOWN_X__", String.valueOf(adLocationInfo.getDownX()))
                        .replace("__DOWN_Y__", String.valueOf(adLocationInfo.getDownY()))
                        .replace("__UP_X__", String.valueOf(adLocationInfo.getUpX() == 0 ? adLocationInfo.getDownX() : adLocationInfo.getUpX()))
                        .replace("__UP_Y__", String.valueOf(adLocationInfo.getUpY() == 0 ? adLocationInfo.getDownY() : adLocationInfo.getUpY()));
            } else {
                src = src.replace("__REQ_WIDTH__", "0").replace("__REQ_HEIGHT__", "0").replace("__WIDTH__", "0")
                        .replace("__HEIGHT__", "0").replace("__DOWN_X__", "-999").replace("__DOWN_Y__", "-999")
                        .replace("__UP_X__", "-999").replace("__UP_Y__", "-999");
            }
            // The timestamp is in whole seconds, so 1234567 ms becomes "1234".
            src = src.replace("__UTC_TS__", String.valueOf(System.currentTimeMillis() / 1000));
        }
        return src;
    }
}
