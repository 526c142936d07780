/*
 * Converts dp to pixels using a display density, either the system-wide one or a given Context's;
 * the alias methods only forward to the two int overloads.
 */
package com.pelraria.business.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * dp 与 px 换算（按系统显示密度，四舍五入）。
 */
public class DensityUtils {

    public static int dp2px(int dp) {
        // Adding 0.5 before the cast rounds positive results: 3 dp at density 2.75 gives 8.25,
        // then 8.75, then 8.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static float dp2pxFloat(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static int dip2px(int dp) {
        return dp2px(dp);
    }

    public static int dip2px(Context context, int dp) {
        return dp2px(context, dp);
    }

    public static int dpToPx(int dp) {
        return dp2px(dp);
    }
}
