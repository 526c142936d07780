package com.tencent.smtt.sdk;

/** Stand-in for the X5 SDK's WebViewClient: the X5 WebView stand-in calls it for the platform one. */
public class WebViewClient {
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }
}
