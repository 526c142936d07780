/*
 * Shows one URL in an X5 WebView with a close button layered at the top right. The layout is built
 * in code from the intent extras that H5Navigator sets. The JS bridge is wired through
 * SHBridgeHelper and JsBridgeApi before the page loads, and resume/pause are forwarded to both the
 * WebView and the bridge. While the page lives its url is recorded in H5Cache, and it is cleared
 * on destroy only if the cache still holds it.
 */
package com.pelraria.busniess.nativeh5.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.pelraria.busniess.app.base.BaseActivity;
import com.pelraria.business.app.transition.TransitionHelper;
import com.pelraria.busniess.nativeh5.cache.H5Cache;
import com.pelraria.busniess.nativeh5.cache.H5Navigator;
import com.pelraria.busniess.nativeh5.dsbridge.SHBridgeHelper;
import com.pelraria.busniess.nativeh5.dsbridge.api.JsBridgeApi;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 无标题栏的H5页面：X5 WebView + JSToNative 桥(JsBridgeApi)，右上角关闭按钮
 */
public class NoTitleH5Activity extends BaseActivity {

    /**
     * These extra keys are the contract with H5Navigator.start; renaming one silently loses that
     * setting.
     */
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_FULL_SCREEN = "fullScreen";
    public static final String EXTRA_TRANSITION = "transition";

    private WebView webView;
    private ImageView closeView;
    private SHBridgeHelper bridgeHelper;
    private JsBridgeApi jsBridgeApi;
    /**
     * Kept so onDestroy can compare it with what H5Cache holds now.
     */
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getIntent().getStringExtra(EXTRA_URL);
        boolean fullScreen = getIntent().getBooleanExtra(EXTRA_FULL_SCREEN, false);

        FrameLayout root = new FrameLayout(this);
        // 非全屏时内容留出状态栏
        root.setFitsSystemWindows(!fullScreen);
        webView = new WebView(this);
        root.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        closeView = new ImageView(this);
        closeView.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        closeView.setOnClickListener(v -> finish());
        // 40dp in pixels, e.g. 120px at density 3.0.
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        root.addView(closeView, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END));
        // Visible only when not full screen; page code can change it later through
        // setCloseVisibility.
        setCloseVisibility(!fullScreen);
        setContentView(root);

        WebSettings settings = webView.getSettings();
        // Scripts and DOM storage are on so the page's JavaScript runs and can use localStorage
        // and sessionStorage.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String link) {
                // Returning false lets the WebView load http and https links itself.
                if (link.startsWith("http://") || link.startsWith("https://")) {
                    return false;
                }
                // 其他 scheme 交给外部应用
                H5Navigator.openApp(NoTitleH5Activity.this, link);
                // Returns true even when openApp fails, so the WebView never tries to load a
                // non-web scheme.
                return true;
            }
        });
        // The bridge is set up and its object registered before loadUrl below, so it is in place
        // when page scripts first run.
        bridgeHelper = new SHBridgeHelper();
        bridgeHelper.init(webView, this);
        jsBridgeApi = new JsBridgeApi(this);
        bridgeHelper.addJavascriptObject(jsBridgeApi, "");
        H5Cache.setCachedUrl(url);

        if (getIntent().getBooleanExtra(EXTRA_TRANSITION, false)) {
            // The WebView stays invisible until TransitionHelper's callback shows it; loading
            // still starts right away below.
            webView.setVisibility(View.INVISIBLE);
            new TransitionHelper(this).show(() -> webView.setVisibility(View.VISIBLE));
        }
        // An empty url leaves a blank page with the activity still open.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    public void setCloseVisibility(boolean visible) {
        // Depends on closeView, which is created in onCreate, so it must not be called before
        // onCreate.
        closeView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
        // The bridge is told the page is visible again after the WebView itself resumes.
        bridgeHelper.notifyViewAppeared();
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
        bridgeHelper.notifyViewDisappeared();
    }

    @Override
    public void onBackPressed() {
        // Back walks the web history first and closes the activity only from the first page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The bridge objects are released before the WebView is destroyed.
        jsBridgeApi.release();
        bridgeHelper.release();
        // 只清掉本页设置的地址
        if (url != null && url.equals(H5Cache.getCachedUrl())) {
            H5Cache.setCachedUrl(null);
        }
        webView.destroy();
        super.onDestroy();
    }
}
