/*
 * Sends device and account details to the polling config endpoint on the BasePollingTask schedule.
 * Each non-empty response is parsed by PollingConfigParser, which also stores switches and sends
 * an event. The parsed polling_interval is then passed to onTick, which may reschedule this task.
 */
package com.pelraria.busniess.polling;

import com.pelraria.business.ApiUrls;
import com.pelraria.business.app.params.AppCommonParams;
import com.pelraria.business.network.ApiService;
import com.pelraria.business.network.RetrofitClients;
import com.pelraria.busniess.polling.parser.PollingConfigParser;
import com.pelraria.busniess.polling.bean.PollingConfigInfo;
import retrofit2.Response;

public class QueuePollingManager extends BasePollingTask {

    private static QueuePollingManager instance = null;

    private QueuePollingManager() {
    }

    public static QueuePollingManager getInstance() {
        if (instance == null) {
            synchronized (QueuePollingManager.class) {
                if (instance == null) {
                    instance = new QueuePollingManager();
                }
            }
        }
        return instance;
    }

    @Override
    protected String getIntervalKey() {
        // Separate key from the ad task, so the two tasks keep independent intervals.
        return "queue_request_interval";
    }

    @Override
    protected rx.Observable<Response<String>> createRequest() {
        ApiService api = RetrofitClients.createPlainService(ApiService.class);
        // Without permission, the literal string "null" is sent as the device id and the
        // permission flag is "0". With permission, the real id is sent with "1".
        String imei = "null";
        String isPer = "0";
        if (AppCommonParams.hasPermission()) {
            imei = AppCommonParams.getImei();
            isPer = "1";
        }
        // The arguments are positional, so their order must match the parameter order of
        // submitDeviceInfo.
        return api.submitDeviceInfo(ApiUrls.pollingConfigUrl,
                imei,
                AppCommonParams.getOs(),
                AppCommonParams.getAccountId(),
                AppCommonParams.getAppTypeId(),
                AppCommonParams.getAppVersion(), AppCommonParams.getAppQid(), AppCommonParams.getPosition(), AppCommonParams.getProvince(), isPer, AppCommonParams.getAaid(), AppCommonParams.getOaid());
    }

    @Override
    protected void onConfigReceived(String d) {
        // Parsing stores the raw body and applies the share and push switches before the interval
        // is handled.
        PollingConfigInfo config = parseConfig(d);
        applyConfig(config);
    }

    private PollingConfigInfo parseConfig(String data) {
        return new PollingConfigParser().parse(data);
    }

    private void applyConfig(PollingConfigInfo config) {
        if (config == null)
            return;
        // onTick ignores values below 300, so a response without a usable polling_interval leaves
        // the schedule unchanged.
        onTick(config.getPolling_interval());
    }
}
