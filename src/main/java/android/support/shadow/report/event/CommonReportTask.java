/*
 * Queued task at NORMAL priority that sends one ReportEvent. run merges the common app params with
 * the event's params and posts them to the event's URL with AdApi.postCache, waiting for the call
 * to finish on the thread that runs the task.
 */
package android.support.shadow.report.event;

import android.support.shadow.AdApiFactory;
import android.support.shadow.AdConfig;
import android.support.shadow.interfaces.AdApi;
import android.support.shadow.interfaces.AdApiProvider;
import android.support.shadow.interfaces.PriorityTask;
import android.support.shadow.interfaces.Priority;
import android.support.shadow.utils.StringUtil2;

import com.pelraria.business.app.params.AppCommonParams;
import retrofit2.Call;

import java.util.Map;

import okhttp3.ResponseBody;

public class CommonReportTask implements PriorityTask {

    private static final Priority priority = Priority.NORMAL;
    private ReportEvent event;

    public CommonReportTask(ReportEvent event) {
        this.event = event;
    }

    @Override
    public String getEventName() {
        return event.getEventName();
    }

    @Override
    public Priority getPriority() {
        return priority;
    }

    @Override
    public void run() {
        String url = event.getUrl();
        // URLs that fail StringUtil2.isHttpUrl, null included, are skipped without any log.
        if (!StringUtil2.isHttpUrl(url)) return;
        AdApi adApi = AdApiFactory.get(AdApiProvider.class).getApi();
        Map<String, String> params = AppCommonParams.getCommonParams();
        // The event's params are added after the common ones, so where a key appears in both, the
        // event's value wins.
        params.putAll(event.getParams());
        Call<ResponseBody> call = adApi.postCache(url, params);
        try {
            call.execute();
        } catch (Throwable t) {
            // Any Throwable is logged and not rethrown, so a failed report is dropped and not
            // retried.
            AdConfig.logError("CommonReportTask", "report error", t);
        }
    }
}
