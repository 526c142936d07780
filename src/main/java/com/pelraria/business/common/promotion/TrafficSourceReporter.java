/*
 * Fetches the install's traffic-source ids and keeps them in ConfigPreferences under vta_src_qid
 * and vta_src_plat. report sends the common parameters with local time and time zone, and stores
 * srcqid and srcplat from a response with code "0". Once both keys exist, every later report call
 * returns before sending any request, so the presence of the keys marks the work as done. A
 * failure, or a response without both fields, stores nothing and leaves the next call to try
 * again.
 */
package com.pelraria.business.common.promotion;

import com.pelraria.business.ApiUrls;
import com.pelraria.business.app.params.AppCommonParams;
import com.pelraria.business.common.storage.prefs.ConfigPreferences;
import com.pelraria.business.network.HttpCallback;
import com.pelraria.business.network.RequestSender;

import java.util.Map;

import org.json.JSONObject;

/**
 * 流量来源上传
 */
public class TrafficSourceReporter {

    public TrafficSourceReporter() {

    }

    public void report(){
        // Both keys must exist; if only one is present, the request is sent again.
        if (ConfigPreferences.contains("vta_src_qid") &&
                ConfigPreferences.contains("vta_src_plat")) {
            return;
        }
        Map<String, String> postBody = AppCommonParams.getCommonParams();
        postBody.put("reqcode", "null");
        postBody.put("localtime", AppCommonParams.getLocalTime());
        postBody.put("timezone", AppCommonParams.getTimeZone());
        RequestSender.postRequest(ApiUrls.userDataUrl, postBody, new HttpCallback() {
            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    if ("0".equals(object.optString("code"))) {
                        JSONObject data = object.optJSONObject("data");
                        if(data != null && !"{}".equals(data.toString()) && data.has("srcqid") && data.has("srcplat")){
                            String qid = data.optString("srcqid");
                            String plat = data.optString("srcplat");
                            // Empty values become the text "null", so the keys are still written
                            // and the early return in report takes effect from then on.
                            if (qid.isEmpty()) {
                                qid = "null";
                            }
                            if (plat.isEmpty()) {
                                plat = "null";
                            }
                            ConfigPreferences.putString("vta_src_qid", qid);
                            ConfigPreferences.putString("vta_src_plat", plat);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Nothing is stored, so the next report call repeats the request.
            @Override
            public void onFailure(String s) {

            }
        });

    }

}
