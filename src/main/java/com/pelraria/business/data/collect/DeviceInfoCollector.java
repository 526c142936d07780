/*
 * Two fire-and-forget reports sent through RequestSender. collect posts device fields to
 * openLogUrl at most once per process unless the request fails. uploadInstallLog posts the batch
 * id and qid and records success in ConfigPreferences.
 */
package com.pelraria.business.data.collect;

import com.pelraria.business.AppHolder;
import com.pelraria.business.ApiUrls;
import com.pelraria.business.app.params.AppCommonParams;
import com.pelraria.business.common.storage.prefs.ConfigPreferences;
import com.pelraria.business.network.HttpCallback;
import com.pelraria.business.network.RequestSender;
import com.pelraria.lib.common.utils.NetworkUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 设备信息：打开日志（每个进程一次）和安装日志（成功后不再发送）。
 */
public class DeviceInfoCollector {

    /**
     * Guards collect(): it is set before the request is sent and cleared again only when the
     * request fails.
     */
    private static boolean collected;

    /** 随公共参数上报设备信息到 openLogUrl，每个进程一次。 */
    public static synchronized void collect() {
        if (collected) return;
        // Set before the request goes out, so a second call while the first is still in flight
        // returns at once instead of sending again.
        collected = true;
        Map<String, String> params = new HashMap<>();
        params.put("imsi", AppCommonParams.getImsi());
        params.put("mac", NetworkUtil.getMacAddress(AppHolder.getContext()));
        params.put("pixel", AppCommonParams.getPixel());
        params.put("devicemodel", AppCommonParams.getDeviceModel());
        RequestSender.postRequest(ApiUrls.openLogUrl, params, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onFailure(String msg) {
                // Clearing the flag on failure lets the next collect() call send the report again.
                collected = false;
            }
        });
    }

    /** 安装日志，成功后记下 share_install_log_upload。 */
    public static void uploadInstallLog(String batchId, String qid) {
        Map<String, String> params = new HashMap<>();
        params.put("installbatchid", batchId);
        params.put("qid", qid);
        RequestSender.postRequest(ApiUrls.installLogUrl, params, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // Only a successful upload writes this flag; this method does not read it, so each
                // call sends again.
                ConfigPreferences.putBoolean("share_install_log_upload", true);
            }

            @Override
            public void onFailure(String msg) {
            }
        });
    }
}
