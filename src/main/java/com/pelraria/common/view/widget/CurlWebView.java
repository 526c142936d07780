/*
 * A WebView subclass that caches its WebSettings and exposes setters that forward to it, some
 * guarded by API level or wrapped in try/catch. The constructor configures nothing; configure()
 * applies the whole setup in one pass. That pass removes three named JavaScript interfaces and
 * picks a cache mode from current network availability. It then enables JavaScript, DOM storage,
 * database, file and content access, and third-party cookies. A scroll callback, when set, is told
 * of each scroll change after the base class handles it.
 */
package com.pelraria.common.view.widget;

import android.content.Context;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.pelraria.lib.common.utils.NetworkUtil;

public class CurlWebView extends WebView {
	public interface OnScrollChangedCallback {
		public void onScrolled(int l, int t, int oldl, int oldt);
	}

	/**
	 * Fetched once in the constructor; every setter below writes to this same object.
	 */
	private WebSettings settings = null;
	private OnScrollChangedCallback mOnScrollChangedCallback;

	public CurlWebView(final Context context) {
		super(context);
		settings = super.getSettings();
	}

	public void configure() {
		// Caught broadly so that a failure here does not stop the remaining settings.
		try {
			removeJavascriptInterface("searchBoxJavaBridge_");
			removeJavascriptInterface("accessibility");
			removeJavascriptInterface("accessibilityTraversal");
		} catch (Throwable e) {
			e.printStackTrace();
		}

		// Network state is read once per configure call, and the chosen cache mode stays if
		// connectivity changes later. Offline, LOAD_CACHE_ELSE_NETWORK serves cached pages even
		// when they have expired.
		if (NetworkUtil.isNetworkAvailable(getContext())) {
			setCacheMode(WebSettings.LOAD_DEFAULT);
		} else {
			setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}

		setJavaScriptEnabled(true);
		setJavaScriptCanOpenWindowsAutomatically(true);
		setRenderPriority(WebSettings.RenderPriority.HIGH);
		setAllowFileAccess(true);
		setDomStorageEnabled(true);

		setDatabaseEnabled(true);
		// The path is set even though the next line disables the app cache.
		setAppCachePath(getContext().getApplicationContext()
				.getDir("cache", Context.MODE_PRIVATE).getPath());
		setAppCacheEnabled(false);

		setEnableSmoothTransition(true);
		// 1024 * 1024 * 8 = 8,388,608 bytes, which is 8 MiB.
		setAppCacheMaxSize(1024 * 1024 * 8);

		// setMixedContentMode exists from API 21, hence the check. Compatibility mode loads some
		// insecure content on secure pages and blocks the rest.
		if (Build.VERSION.SDK_INT >= 21) {
			settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}

		setPluginState(WebSettings.PluginState.ON);
		setAllowContentAccess(true); // 是否可访问Content Provider的资源
		enableThirdPartyCookies();
	}

	private void enableThirdPartyCookies(){
		// setAcceptThirdPartyCookies exists from LOLLIPOP (API 21); older devices skip it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			CookieManager cm = CookieManager.getInstance();
			cm.setAcceptThirdPartyCookies(this, true);
		}
	}

	private void setAllowContentAccess(boolean b) {
		settings.setAllowContentAccess(b);
	}

	private void setPluginState(WebSettings.PluginState state) {
		settings.setPluginState(state);
	}

	public void setAllowFileAccess(boolean val) {
		settings.setAllowFileAccess(val);
	}

	public void setAppCachePath(String val) {
		settings.setAppCachePath(val);
	}

	public void setAppCacheEnabled(boolean val) {
		settings.setAppCacheEnabled(val);
	}

	public void setAppCacheMaxSize(long val) {
		settings.setAppCacheMaxSize(val);
	}

	public void setCacheMode(int val) {
		settings.setCacheMode(val);
	}

	public void setDatabaseEnabled(boolean val) {
		settings.setDatabaseEnabled(val);
	}

	public void setDomStorageEnabled(boolean val) {
		settings.setDomStorageEnabled(val);
	}

	public void setJavaScriptCanOpenWindowsAutomatically(boolean val) {
		settings.setJavaScriptCanOpenWindowsAutomatically(val);
	}

	public void setJavaScriptEnabled(boolean val) {
		// Only this setter catches exceptions; the others let them propagate.
		try {
			settings.setJavaScriptEnabled(val);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setRenderPriority(WebSettings.RenderPriority val) {
		settings.setRenderPriority(val);
	}

	public void setTextSize(WebSettings.TextSize val) {
		settings.setTextSize(val);
	}

	public void setEnableSmoothTransition(boolean val) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			settings.setEnableSmoothTransition(val);
		}
	}

	public void setTextZoom(int textZoom) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			settings.setTextZoom(textZoom);
		}

	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// Base handling runs first, then the callback receives the new (l, t) and the previous
		// (oldl, oldt) scroll offsets.
		super.onScrollChanged(l, t, oldl, oldt);
		if (mOnScrollChangedCallback != null) {
			mOnScrollChangedCallback.onScrolled(l, t, oldl, oldt);
		}
	}

	/**
	 * Holds one listener: a new one replaces the old, and null stops notifications.
	 */
	public void setOnScrollChangedCallback(
			final OnScrollChangedCallback onScrollChangedCallback) {
		mOnScrollChangedCallback = onScrollChangedCallback;
	}
}
