/*
 * Works like the feed reporter but without a view or a third-party type check. Type 2 sends a show
 * report at most once per entity, guarded by its show-reported flag. Type 1 raises the click count
 * and sends a click report on every call. Other types do nothing.
 */
package android.support.shadow.feed.report;

import android.support.shadow.report.AdReportBuilder;

import com.pelraria.busniess.news.newsstream.bean.NewsEntity;

public class NewsAdReporter {

    public static void report(int eventType, NewsEntity data) {
        if (data == null) {
            return;
        }

        if (eventType == 2) {
            reportShow(eventType, data);
        }else if (eventType == 1) {
            reportClick(eventType, data);
        }
    }

    private static void reportShow(int eventType, NewsEntity data) {
        if (data != null) {
            if (!data.getLocalIsAdShowReported()) {
                data.setLocalIsAdShowReported(true);

                //上报展示
                AdReportBuilder.buildAndSendReport(eventType, data);
            }
        }
    }

    private static void reportClick(int eventType, NewsEntity data) {
        data.increaseClickCount();
        if (data != null) {
            //上报点击
            AdReportBuilder.buildAndSendReport(eventType, data);
        }
    }

}
