package android.support.shadow.report;

import android.support.shadow.AdConfig;
import android.support.shadow.base.BaseTask;
import android.text.TextUtils;

import com.pelraria.lib.retrofit2.b_2;

import okhttp3.aa;

/**
 * Sends one GET to a tracking URL. An empty URL does nothing, and any exception from the call is
 * swallowed, so run never throws from the request.
 */
public class ReportUrlTask extends BaseTask {


    private String url;

    public ReportUrlTask(String url) {
        this.url = url;
    }

    @Override
    public void run() {
        super.run();
        if (TextUtils.isEmpty(url)) return;
        b_2<aa> call = ReportApi.get(url, AdConfig.getConfig());
        try {
            call.a();
        } catch (Exception e) {
            // report failures are ignored
        }
    }
}
