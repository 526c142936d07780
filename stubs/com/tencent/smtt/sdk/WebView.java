package com.tencent.smtt.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebResourceRequest;
import android.widget.FrameLayout;

/**
 * Stand-in for the X5 SDK's WebView (a FrameLayout like the real one): hosts the platform WebView,
 * which is what the real SDK falls back to when its X5 core is not loaded.
 */
public class WebView extends FrameLayout {
    private final android.webkit.WebView webView;

    public WebView(Context context) {
        super(context);
        webView = new android.webkit.WebView(context);
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public WebSettings getSettings() {
        return new WebSettings(webView.getSettings());
    }

    /**
     * Only URL-loading decisions reach the given client in this stub; the X5 WebView also passes
     * page events such as onPageStarted and onPageFinished to its WebViewClient, and none of those
     * are forwarded here.
     */
    public void setWebViewClient(final WebViewClient client) {
        webView.setWebViewClient(new android.webkit.WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(android.webkit.WebView view, WebResourceRequest request) {
                return client.shouldOverrideUrlLoading(WebView.this, request.getUrl().toString());
            }
        });
    }

    @SuppressLint("JavascriptInterface")
    public void addJavascriptInterface(Object object, String name) {
        webView.addJavascriptInterface(object, name);
    }

    public void evaluateJavascript(String script, ValueCallback<String> callback) {
        webView.evaluateJavascript(script, callback);
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    public boolean canGoBack() {
        return webView.canGoBack();
    }

    public void goBack() {
        webView.goBack();
    }

    public void onResume() {
        webView.onResume();
    }

    public void onPause() {
        webView.onPause();
    }

    public void destroy() {
        webView.destroy();
    }
}
