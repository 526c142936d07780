/*
 * context is never read; any non-empty pageClass is returned exactly as passed, with no
 * shortening.
 */
package com.pelraria.business.analytics.page;

import android.content.Context;

/**
 * 日志里的页面 id：页面类的简单类名，空时为 "null"。
 */
public class PageIdResolver {

    public static String resolve(Context context, String pageClass) {
        return pageClass == null || pageClass.length() == 0 ? "null" : pageClass;
    }
}
