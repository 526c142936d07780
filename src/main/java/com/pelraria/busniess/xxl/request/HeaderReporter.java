/*
 * Posts the viewed avatar frame id with the login token to the game host, fire and forget.
 */
package com.pelraria.busniess.xxl.request;

import com.pelraria.business.app.config.AppInitHelper;
import com.pelraria.business.app.params.AppCommonParams;
import com.pelraria.business.network.HttpCallback;
import com.pelraria.business.network.RequestSender;

import java.util.HashMap;
import java.util.Map;

/**
 * Tells the server which avatar frame the user looked at; the answer is not needed.
 */
public class HeaderReporter {
    // 头像框查看上报
    private static final String HEADER_REPORT_URL = AppInitHelper.gameHost + "/header/report";

    public void report(int headerId) {
        // Logged-out users send nothing.
        if (!AppCommonParams.isLoggedIn()) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("lt", AppCommonParams.getLoginToken());
        // The id goes as decimal text, like every value in the form map.
        map.put("header_id", headerId + "");
        RequestSender.postPhpEncrypted(HEADER_REPORT_URL, map, new HttpCallback() {
            // Both callbacks are empty, so a failed report is neither retried nor shown to the
            // user.
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onFailure(String error) {
            }
        });
    }
}
