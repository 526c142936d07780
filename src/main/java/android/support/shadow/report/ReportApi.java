package android.support.shadow.report;

import android.support.shadow.AdApiFactory;
import android.support.shadow.interfaces.AdApiProvider;
import android.support.shadow.interfaces.AppConfigService;

import okhttp3.ResponseBody;
import retrofit2.Call;

/**
 * GET on a tracking URL with the app's user agent.
 */
class ReportApi {
    static Call<ResponseBody> get(String url, AppConfigService config) {
        return AdApiFactory.get(AdApiProvider.class).getApi().getAdWithUserAgent(url, config.getUserAgent());
    }
}
