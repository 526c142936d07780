/*
 * Starts activities for the web layer: the game main page, the in-app H5 page and other apps.
 * Every H5 opener goes through start(), which packs url, full-screen and transition flags into
 * extras that NoTitleH5Activity reads. The public H5 variants differ only in which two booleans
 * they pass. openApp first tries the string as a VIEW URI and then as a package name.
 */
package com.pelraria.busniess.nativeh5.cache;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.pelraria.busniess.nativeh5.view.activity.NoTitleH5Activity;
import com.pelraria.busniess.xxl.activity.AppActivity;

/**
 * 页面跳转：游戏主页(AppActivity)、H5页面(NoTitleH5Activity)、外部应用
 */
public class H5Navigator {

    /**
     * 打开游戏主页。url 非空时随 "url" 带给主页
     */
    public static void openMainPage(Activity activity, String url, boolean transition) {
        Intent intent = new Intent(activity, AppActivity.class);
        if (!TextUtils.isEmpty(url)) {
            intent.putExtra("url", url);
        }
        activity.startActivity(intent);
        // Calling overridePendingTransition(0, 0) right after startActivity turns off the default
        // switch animation.
        if (!transition) {
            activity.overridePendingTransition(0, 0);
        }
    }

    /**
     * 登录完成后回到游戏主页。登录前已有账号(游客)时带 isVisiter，游戏退出当前账号重新加载
     */
    public static void notifyLoginResult(Activity activity, String tag, boolean wasLoggedIn) {
        Intent intent = new Intent(activity, AppActivity.class);
        // With CLEAR_TOP plus SINGLE_TOP, an AppActivity already on the back stack has the
        // activities above it finished and gets this intent through onNewIntent instead of being
        // recreated.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (wasLoggedIn) {
            intent.putExtra("isVisiter", true);
        }
        activity.startActivity(intent);
    }

    // 协议、隐私、关于等普通页面
    public static void openWebPage(Context context, String url) {
        // Same flags as openUrl: not full screen, no transition, so the close button is shown.
        start(context, url, false, false);
    }

    public static void openUrl(Context context, String url) {
        start(context, url, false, false);
    }

    // 默认样式：全屏，由页面自己画导航
    public static void openUrlDefaultStyle(Context context, String url) {
        // fullScreen true makes the page skip the status-bar inset and hides the close button.
        start(context, url, true, false);
    }

    public static void open(Activity activity, String url) {
        start(activity, url, false, false);
    }

    public static void open(Activity activity, String url, boolean transition) {
        start(activity, url, false, transition);
    }

    public static void openFullScreen(Activity activity, String url, boolean transition) {
        start(activity, url, true, transition);
    }

    public static void openWithNavBar(Activity activity, String url, boolean transition) {
        start(activity, url, false, transition);
    }

    public static void openWithoutNavBar(Activity activity, String url, boolean transition) {
        start(activity, url, true, transition);
    }

    private static void start(Context context, String url, boolean fullScreen, boolean transition) {
        // A null context or empty url does nothing and reports nothing.
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context, NoTitleH5Activity.class);
        intent.putExtra(NoTitleH5Activity.EXTRA_URL, url);
        intent.putExtra(NoTitleH5Activity.EXTRA_FULL_SCREEN, fullScreen);
        intent.putExtra(NoTitleH5Activity.EXTRA_TRANSITION, transition);
        // Starting an activity from a non-Activity context needs NEW_TASK; an Activity context
        // keeps the page in the caller's task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 通过 scheme 或包名打开其他应用，未安装返回 false
     */
    public static boolean openApp(Activity activity, String url) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return false;
        }
        PackageManager pm = activity.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (intent.resolveActivity(pm) == null) {
            intent = pm.getLaunchIntentForPackage(url);
        }
        if (intent == null) {
            return false;
        }
        try {
            activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
