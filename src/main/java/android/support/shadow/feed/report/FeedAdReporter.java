/*
 * Sends feed ad events to AdReportBuilder. Event type 2 is a show and type 1 is a click; other
 * types and null entities are ignored. Only entities whose stored third-party object is a TTFeedAd
 * are reported. A show is sent once per entity, guarded by its show-reported flag. A click raises
 * the entity's click count before the type check and is sent on every call.
 */
package android.support.shadow.feed.report;

import android.support.shadow.report.AdReportBuilder;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.pelraria.busniess.news.newsstream.bean.NewsEntity;

public class FeedAdReporter {

    public static void report(int eventType, View view, NewsEntity data) {
        if (data == null) {
            return;
        }

        if (eventType == 2) {
            reportShow(eventType, view, data);
        }else if (eventType == 1) {
            reportClick(eventType, view, data);
        }
    }

    private static void reportShow(int eventType, View view, NewsEntity data) {
        Object thirdPartyAdEntity = data.getLocalThirdPartyAdEntity();

        if (thirdPartyAdEntity != null
                && (thirdPartyAdEntity instanceof TTFeedAd)) {
            // The flag is set before the report is built, so repeated show events for the same
            // entity produce a single report.
            if (!data.getLocalIsAdShowReported()) {
                data.setLocalIsAdShowReported(true);

                //上报展示
                AdReportBuilder.buildAndSendReport(eventType, data);
            }
        }
    }

    private static void reportClick(int eventType, View view, NewsEntity data) {
        Object thirdPartyAdEntity = data.getLocalThirdPartyAdEntity();
        data.increaseClickCount();

        if (thirdPartyAdEntity != null) {
            if (thirdPartyAdEntity instanceof TTFeedAd) {
                //上报点击
                AdReportBuilder.buildAndSendReport(eventType, data);
            }
        }
    }

}
