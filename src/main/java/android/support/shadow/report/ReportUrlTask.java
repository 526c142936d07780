/*
 * Background request that sends one GET to a single tracking URL through ReportApi with the
 * current AdConfig, and skips empty URLs.
 */
package android.support.shadow.report;

import android.support.shadow.AdConfig;
import android.support.shadow.request.AdRequestBase;
import android.text.TextUtils;

import okhttp3.ResponseBody;
import retrofit2.Call;

public class ReportUrlTask extends AdRequestBase {


    private String url;

    public ReportUrlTask(String url) {
        this.url = url;
    }

    @Override
    protected void execute() {
        if (TextUtils.isEmpty(url)) return;
        Call<ResponseBody> call = ReportApi.get(url, AdConfig.getConfig());
        try {
            // The response is not read, and any exception is swallowed, so a failed report is lost
            // and never retried.
            call.execute();
        } catch (Exception e) {
            // report failures are ignored
        }
    }
}
