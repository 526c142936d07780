/*
 * Posts one stay-time record per call through RequestSender and drops both the reply and any
 * failure.
 */
package com.pelraria.business.analytics.log;

import com.pelraria.business.ApiUrls;
import com.pelraria.business.network.HttpCallback;
import com.pelraria.business.network.RequestSender;

import java.util.HashMap;
import java.util.Map;

/**
 * 在线时长日志：页面 id、页面地址和停留毫秒数 POST 到 onTimeLogUrl。
 */
public class OnlineLogUploader {

    public static void upload(String pageId, String pageUrl, long time) {
        Map<String, String> params = new HashMap<>();
        // pageId and pageUrl go in exactly as given, null included.
        params.put("pageid", pageId);
        params.put("pageurl", pageUrl);
        // time is sent unchanged as decimal text, so 65000 becomes "65000"; no unit conversion
        // happens here.
        params.put("staytime", String.valueOf(time));
        RequestSender.postRequest(ApiUrls.onTimeLogUrl, params, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onFailure(String msg) {
            }
        });
    }
}
