/*
 * Static facade that gives ad code the app context, a main-thread handler, preference storage,
 * endpoint URLs and device, network and app values. Most getters only delegate to AppHolder,
 * AppCommonParams, ConfigPreferences or android.os.Build, so their values change whenever those
 * sources change. Endpoint URLs append fixed paths to AppInitHelper.advCloudHost, which is read on
 * every call, so a host changed at runtime applies to the next URL built. Several getters return
 * the literal string "null" rather than a null reference when a value is missing, and callers send
 * that text as it is.
 */
package android.support.shadow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.shadow.download.util.ApkUtils;
import android.support.shadow.interfaces.AppConfigService;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.pelraria.business.AppHolder;
import com.pelraria.business.app.config.AppInitHelper;
import com.pelraria.business.app.params.AppCommonParams;
import com.pelraria.business.common.storage.prefs.ConfigPreferences;
import com.pelraria.business.common.toast.ToastUtils;
import com.pelraria.busniess.nativeh5.cache.H5Navigator;
import com.pelraria.busniess.news.newsstream.bean.NewsEntity;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 广告模块配置：上下文、主线程、配置存储、上报地址和设备信息。
 * 广告和上报地址都建在 AppInitHelper 的广告服务器地址上。
 */
public class AdConfig {

    /**
     * Bound to the main looper when the class loads, so anything posted through it runs on the
     * main thread whichever thread posts it.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    // ~ Context and threads ------------------------------------------------------------------------------------------

    public static Context getContext() {
        return AppHolder.getContext();
    }

    public static Handler getHandler() {
        return handler;
    }

    /**
     * Runs at once on the main thread, otherwise posts to it.
     */
    public static void runOnMain(Runnable runnable) {
        // A worker thread without a looper has a null myLooper, which fails this check and takes
        // the post branch.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            // The post is asynchronous: on this path the runnable has not run when runOnMain
            // returns.
            handler.post(runnable);
        }
    }

    public static void showToast(final int resId) {
        // Routed through runOnMain so the toast can be requested from worker threads as well.
        runOnMain(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showLongRes(resId);
            }
        });
    }

    public static void logError(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }

    public static boolean isDebug() {
        Context context = getContext();
        // A null context gives false instead of throwing; the flag is read from the installed
        // app's own ApplicationInfo.
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isReportEnabled() {
        // Always true, so report code paths that check this flag are never skipped.
        return true;
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = getNetworkInfo(context);
        // A missing connectivity service or any exception in the lookup gives a null info, which
        // counts as not connected.
        return info != null && info.isConnected();
    }

    // ~ Resources and preferences ------------------------------------------------------------------------------------

    public static String getString(int resId) {
        // Needs AppHolder to hold a context already; a null context throws here.
        return getContext().getString(resId);
    }

    public static String getString(String key, String def) {
        return ConfigPreferences.getString(key, def);
    }

    public static long getLong(String key, long def) {
        return ConfigPreferences.getLong(key, def);
    }

    public static void putLong(String key, long value) {
        ConfigPreferences.putLong(key, value);
    }

    public static void putString(String key, String value) {
        ConfigPreferences.putString(key, value);
    }

    public static void removeConfig(String key) {
        ConfigPreferences.remove(key);
    }

    // ~ Endpoints ----------------------------------------------------------------------------------------------------

    private static String host() {
        // Read on each call and not cached; it is joined to the paths with no separator handling,
        // so a host ending in a slash gives a double slash.
        return AppInitHelper.advCloudHost;
    }

    public static String getCacheAdUrl() {
        return host() + "/ad/cache";
    }

    public static String getRealtimeAdUrl() {
        return host() + "/ad/realtime";
    }

    public static String getRewardVideoAdUrl() {
        return host() + "/ad/rewardvideo";
    }

    public static String getAdTagInfoUrl() {
        return host() + "/ad/taginfo";
    }

    public static String getLaunchReportUrl() {
        return host() + "/report/launch";
    }

    public static String getFinishReportUrl() {
        return host() + "/report/finish";
    }

    public static String getShowReportUrl() {
        return host() + "/report/show";
    }

    public static String getClickReportUrl() {
        return host() + "/report/click";
    }

    public static String getTrackReportUrl() {
        return host() + "/report/track";
    }

    public static String getDownloadReportUrl() {
        return host() + "/report/download";
    }

    public static AppConfigService getConfig() {
        // Goes through the factory cache, so every caller gets the same AppConfigService instance.
        return AdApiFactory.get(AppConfigService.class);
    }

    // ~ Ids ----------------------------------------------------------------------------------------------------------

    public static String getClientId() {
        return AppCommonParams.getClientId();
    }

    /**
     * 每天一个标记，广告标签信息每天取一次
     */
    public static String getAdTagInfoStamp() {
        // Formatted in the device's default time zone, so the stamp changes at local midnight;
        // Locale.CHINA affects only the formatting symbols and not the zone.
        return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
    }

    /**
     * 轮询配置里各广告位的键即广告位名
     */
    public static String getPositionKey(String position) {
        // Identity mapping: the position name itself is the key used in the polling config.
        return position;
    }

    /**
     * MD5, lower-case hex.
     */
    public static String hash(String value) {
        try {
            // String.valueOf turns a null input into the four-character text "null", which is
            // hashed instead of throwing; an exception from the digest or the encoding makes the
            // method return an empty string.
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(value).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // The mask gives the unsigned byte value and %02x pads it to two digits, e.g. byte
                // -1 becomes 255 and then "ff", so 16 digest bytes always give 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    // ~ Device and app -----------------------------------------------------------------------------------------------

    public static String getDeviceId() {
        return AppCommonParams.getDeviceId();
    }

    public static String getImei() {
        return AppCommonParams.getImei();
    }

    public static String getImsi() {
        return AppCommonParams.getImsi();
    }

    public static String getVendor() {
        return android.os.Build.MANUFACTURER;
    }

    public static String getModel() {
        return android.os.Build.MODEL;
    }

    public static String getDevice() {
        return android.os.Build.DEVICE;
    }

    private static DisplayMetrics metrics() {
        // Display metrics follow the current configuration, so width and height swap when the
        // screen rotates.
        return getContext().getResources().getDisplayMetrics();
    }

    public static String getDeviceWidth() {
        return String.valueOf(metrics().widthPixels);
    }

    public static String getDeviceHeight() {
        return String.valueOf(metrics().heightPixels);
    }

    public static String getScreenWidth() {
        return getDeviceWidth();
    }

    public static String getScreenHeight() {
        return getDeviceHeight();
    }

    public static String getScreenDensity() {
        // Same value as getDip, the dpi bucket, e.g. 480; getDensity gives the scale factor
        // instead, 3.0 for that screen.
        return String.valueOf(metrics().densityDpi);
    }

    public static String getDensity() {
        return String.valueOf(metrics().density);
    }

    public static String getDip() {
        return String.valueOf(metrics().densityDpi);
    }

    public static String getOs() {
        return "Android";
    }

    public static String getOsVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    public static String getMac(Context context) {
        return com.pelraria.lib.common.utils.NetworkUtil.getMacAddress(context);
    }

    private static NetworkInfo getNetworkInfo(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // A null service and any thrown exception both give null, which every caller in this
            // class treats as having no network.
            return cm == null ? null : cm.getActiveNetworkInfo();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * "wifi", "mobile" or "null" without a connection.
     */
    public static String getNetwork() {
        NetworkInfo info = getNetworkInfo(getContext());
        if (info == null || !info.isConnected()) {
            return "null";
        }
        // Any connected type other than Wi-Fi, including ethernet, is reported as "mobile".
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    /**
     * ConnectivityManager type of the active network, -1 without one.
     */
    public static int getNetworkType() {
        NetworkInfo info = getNetworkInfo(getContext());
        // Unlike getNetwork, this does not check isConnected, so a network that is present but
        // disconnected still gives its type.
        return info == null ? -1 : info.getType();
    }

    /**
     * SIM operator code (MCC+MNC), "null" without a SIM.
     */
    public static String getOperatorType(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // A null manager, an empty operator and any exception all give the literal "null".
            String operator = tm == null ? null : tm.getSimOperator();
            return TextUtils.isEmpty(operator) ? "null" : operator;
        } catch (Exception e) {
            return "null";
        }
    }

    public static String getSoftType() {
        return AppCommonParams.getSoftType();
    }

    public static String getSoftName() {
        return AppCommonParams.getSoftName();
    }

    public static String getQid() {
        return AppCommonParams.getAppQid();
    }

    public static String getAppQid() {
        return AppCommonParams.getAppQid();
    }

    public static String getTypeId() {
        return AppCommonParams.getAppTypeId();
    }

    public static String getAppTypeId() {
        return AppCommonParams.getAppTypeId();
    }

    private static PackageInfo packageInfo() {
        try {
            return getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getAppVersionCode() {
        PackageInfo info = packageInfo();
        // The int versionCode is sent as text, with "null" when the package lookup fails.
        return info == null ? "null" : String.valueOf(info.versionCode);
    }

    public static String getAppVerInt() {
        return getAppVersionCode();
    }

    public static String getUserAgent() {
        return AppCommonParams.getUserAgent();
    }

    /**
     * "1" on a tablet-sized screen (smallest width 600dp), else "0".
     */
    public static String getIsParam() {
        // smallestScreenWidthDp does not change with rotation, e.g. 411 gives "0" and 600 gives
        // "1".
        return getContext().getResources().getConfiguration().smallestScreenWidthDp >= 600 ? "1" : "0";
    }

    public static String getInstallTime() {
        return AppCommonParams.getInstallTime();
    }

    /**
     * 按经纬度取得的广告扩展参数（AdFixManager）
     */
    public static String getExt() {
        return com.pelraria.busniess.polling.AdFixManager.getInstance().getExt();
    }

    public static String getPosition() {
        return AppCommonParams.getPosition();
    }

    public static String getOaid() {
        return AppCommonParams.getOaid();
    }

    public static String getAaid() {
        return AppCommonParams.getAaid();
    }

    public static boolean hasTtAccId(Context context) {
        // The context is passed on but getTtAccId does not read it; an empty or null acc id gives
        // false.
        return !TextUtils.isEmpty(getTtAccId(context));
    }

    public static String getTtAccId(Context context) {
        return AppCommonParams.getAccId();
    }

    // ~ Location -----------------------------------------------------------------------------------------------------

    public static String getLatitude() {
        return AppCommonParams.getLat();
    }

    public static String getLongitude() {
        return AppCommonParams.getLng();
    }

    /**
     * 坐标时间：没有定位时间时为 "null"
     */
    public static String getCoordTime() {
        // Always the literal "null", whatever location data exists.
        return "null";
    }

    public static String getCity() {
        return AppCommonParams.getCity();
    }

    public static String getProvince() {
        return AppCommonParams.getProvince();
    }

    public static String getBaseStation() {
        return AppCommonParams.getBaseStation();
    }

    /**
     * 激励视频流程进行中（已发起、结果尚未回传）
     */
    public static boolean isRewardVideoPlaying() {
        // True while ListenerHolder holds a listener, so the result depends on when that holder
        // sets and clears it.
        return android.support.shadow.rewardvideo.load.ListenerHolder.getListener() != null;
    }

    // ~ Misc ---------------------------------------------------------------------------------------------------------

    /**
     * Last path segment without the query and the extension (the caller adds ".apk"), e.g.
     * ".../a/b.apk?x=1" gives "b".
     */
    public static String getFileNameFromUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // getLastPathSegment ignores the query and gives null when the path has no segments, e.g.
        // a bare host; the hash code fallback still gives a non-empty name, which may start with a
        // minus sign.
        String name = Uri.parse(url).getLastPathSegment();
        if (name == null) {
            return String.valueOf(url.hashCode());
        }
        // Only the last dot is cut, e.g. "b.tar.apk" gives "b.tar"; the > 0 test keeps a name such
        // as ".apk" whole, because its only dot is at index 0.
        return name.lastIndexOf('.') > 0 ? name.substring(0, name.lastIndexOf('.')) : name;
    }

    /**
     * 打开落地页：在页面里用 H5 打开，没有页面时交给系统浏览器
     */
    public static void openUrl(Context context, String url, NewsEntity entity) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // An Activity context opens the page in the app's H5 screen; any other context goes to
        // whatever app handles ACTION_VIEW.
        if (context instanceof Activity) {
            H5Navigator.openUrl((Activity) context, url);
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // Starting an activity from a non-Activity context needs NEW_TASK, otherwise
            // startActivity throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                // If no app can handle the URL, the exception is logged and the call returns
                // without telling the caller.
                context.startActivity(intent);
            } catch (Exception e) {
                logError("AdConfig", "open url failed", e);
            }
        }
    }

    public static void openApp(Context context, String packageName) {
        ApkUtils.launchApp(context, packageName);
    }
}
