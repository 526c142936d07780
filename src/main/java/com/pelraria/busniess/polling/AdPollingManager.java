/*
 * Polls the ad configuration endpoint on the shared BasePollingTask schedule, under its own
 * preference key for the interval. Each non-empty response body goes to a ResponseHandler, which
 * reads the ad settings and can change this task's interval through onTick.
 */
package com.pelraria.busniess.polling;

import android.support.shadow.utils.AdRequestParams;

import com.pelraria.business.ApiUrls;
import com.pelraria.business.network.ApiService;
import com.pelraria.business.network.RetrofitClients;
import com.pelraria.busniess.polling.handler.ResponseHandler;
import retrofit2.Response;

import java.util.Map;

/**
 * Functional description:
 * 广告轮询管理器
 */
public class AdPollingManager extends BasePollingTask {

    private static AdPollingManager instance = null;
    private ResponseHandler responseHandler;


    private AdPollingManager() {
        // The handler gets this task as its tick listener, so an "adv_polling_interval" value in a
        // response reschedules this timer.
        responseHandler = new ResponseHandler(this);
    }

    public static AdPollingManager getInstance() {
        if (instance == null) {
            synchronized (AdPollingManager.class) {
                if (instance == null) {
                    instance = new AdPollingManager();
                }
            }
        }
        return instance;
    }

    @Override
    protected String getIntervalKey() {
        // Key under which BasePollingTask saves and reloads this task's interval in seconds. It is
        // separate from the queue task's key, so each task keeps its own interval.
        return "adv_polling_interval";
    }

    @Override
    protected rx.Observable<Response<String>> createRequest() {
        ApiService api = RetrofitClients.createPlainService(ApiService.class);
        // The request parameters are rebuilt on every poll, so the values are read at request
        // time.
        Map<String, String> params = AdRequestParams.buildRequestParams();
        return api.postFormResponseRx(ApiUrls.advDataUrl, params);
    }

    @Override
    protected void onConfigReceived(String d) {
        responseHandler.handle(d);
    }

    /**
     * Left empty on purpose: all response work happens in onConfigReceived, and this hook is
     * called even for an empty body.
     */
    @Override
    protected void onConfigApplied(String d) {
    }
}
