/*
 * Sends reports for type-one ads to the URLs stored on the NewsEntity. sendReport maps the action
 * code to a URL array and an op code, with per-entity flags so insert (0) and in-view (1) reports
 * go out once. It then builds a ReportData with page, slot and location details and queues a
 * ReportEvent on the ReportService task queue. Nothing is queued when the chosen URL array is null
 * or empty, or when the code is outside 0 to 7.
 */
package android.support.shadow.report;

import android.support.shadow.AdApiFactory;
import android.support.shadow.bean.AdLocationInfo;
import android.support.shadow.feed.ReportData;
import android.support.shadow.feed.ReportEvent;
import android.support.shadow.interfaces.ReportService;
import android.support.shadow.model.AdSlotConfig;

import com.pelraria.busniess.news.newsstream.bean.NewsEntity;

import java.util.List;

public class  AdReportSender {

    public static void sendReport(int reportType, NewsEntity data, AdLocationInfo locationInfo) {
        String[] url = null;
        List<String> monitorUrls = null;

        String op = "0";
        switch (reportType) {
            case 0:
                if (data.getLocalIsAdInsertReported()) {
                    return;
                }

                // The flag is set before the URL array is checked, so an entity with no show URLs
                // is still marked, and later insert events are ignored.
                data.setLocalIsAdInsertReported(true);

                url = data.getShowrep();
                monitorUrls = data.getMonitorUrls("1");
                op = "0";
                break;
                
            case 1:
                if (data.getLocalIsAdShowReported()) {
                    return;
                }
                data.setLocalIsAdShowReported(true);

                url = data.getInviewrep();
                op = "0";
                break;

            case 2:
                url = data.getClickrep();
                op = "0";
                // Click URLs are sent on every click. When isfilterclickrep is 1, monitor URLs are
                // attached only to the first click; with any other value they are attached every
                // time.
                if (!(1 == data.getIsfilterclickrep() && data.getLocalIsAdClickReported())) {
                    data.setLocalIsAdClickReported(true);
                    monitorUrls = data.getMonitorUrls("2");
                }
                break;

            // Codes 3 to 7 all use the download URLs and differ only in op: 3 gives 1, 4 gives 2,
            // 5 gives 4, 6 gives 3, and 7 gives 5.
            case 3:
                url = data.getDownloadrep();
                op = "1";
                break;
            case 4:
                url = data.getDownloadrep();
                op = "2";
                break;
            case 5:
                url = data.getDownloadrep();
                op = "4";
                break;
            case 6:
                url = data.getDownloadrep();
                op = "3";
                break;
            case 7:
                url = data.getDownloadrep();
                op = "5";
                break;
        }

        if (url != null && url.length != 0) {
            String adPosition = "0";
            // Local positions 11 and 35 map to "1" and "2"; every other position is sent as "0".
            if (data.getLocalAdPosition() == 11) {
                adPosition = "1";
            } else if (data.getLocalAdPosition() == 35) {
                adPosition = "2";
            }

            String appId = "null";
            String tagId = "null";
            AdSlotConfig slotConfig = data.requestInfo;
            // Without a request config, the literal string "null" is sent for app id and tag id.
            if (slotConfig != null) {
                appId = slotConfig.appId;
                tagId = slotConfig.tagId;
            }

            ReportData reportData = new ReportData(data.getLocalFromUrl(),
                    data.getUrl(),
                    data.getAdv_id(),
                    data.getAccurateurl(),
                    data.getLocalPageType(),
                    data.getLocalPageNum(),
                    data.getLocalAdIdx(),
                    "0.3",
                    "3.0.4",
                    adPosition,
                    op,
                    data.getIsdownload(),
                    data.getLocalIsFirst(),
                    data.getSlotidval(),
                    url,
                    data.getLocalGameType(),
                    appId,
                    tagId,
                    data.getTemplate(),
                    data.getIsfclose(),
                    locationInfo, monitorUrls);

            // The event receives the action code itself, while op travels inside ReportData.
            AdApiFactory.get(ReportService.class).getTaskQueue().submit(new ReportEvent(reportData, reportType));
        }
    }

}
