/*
 * Picks the name under which a page is counted in analytics.
 */
package com.pelraria.busniess.analytics.page;

import android.app.Activity;
import android.text.TextUtils;

/**
 * 页面统计名：带 "url" 的页面(H5)用 url，其余用给定的类名
 */
public class PageNameResolver {

    public static String resolve(Activity activity, String defaultName) {
        // A null activity or intent, or a missing or empty "url" extra, falls through to
        // defaultName.
        if (activity != null && activity.getIntent() != null) {
            String url = activity.getIntent().getStringExtra("url");
            if (!TextUtils.isEmpty(url)) {
                return url;
            }
        }
        return defaultName;
    }
}
