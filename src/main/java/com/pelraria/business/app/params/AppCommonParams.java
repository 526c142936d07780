/*
 * Gathers the values that go into request parameters: device and network facts from Android APIs,
 * app facts from PackageManager and manifest meta-data, account fields from AccountManager, and
 * install-source, location and identifier values that other modules store in ConfigPreferences.
 * Only the channel, through ChannelHelper, and the stored muid persist between calls; every other
 * getter reads current state each time. All access goes through AppHolder's context, which must be
 * set before any getter runs. Missing values generally come back as empty strings rather than
 * null.
 */
package com.pelraria.business.app.params;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.pelraria.business.AppHolder;
import com.pelraria.business.ConfigStrings;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.business.common.promotion.AdvLocationCache;
import com.pelraria.business.common.promotion.HistoryRegionCache;
import com.pelraria.business.common.storage.prefs.ConfigPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

/**
 * 公共请求参数：设备、应用、渠道、账号、位置等取值，以及每个请求都带的公共参数表。
 * 账号取自 AccountManager；安装来源、定位等取自 ConfigPreferences 中各模块写入的值。
 */
public class AppCommonParams {

    /**
     * Every getter resolves the context through here, so AppHolder must be ready first.
     */
    private static Context ctx() {
        return AppHolder.getContext();
    }

    /**
     * Maps null to "" so map values and concatenations never carry null.
     */
    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    /** 每次返回新的可修改的 map，调用方会往里 put。 */
    public static Map<String, String> getCommonParams() {
        // Eighteen entries, each computed fresh on every call; package info is fetched twice, once
        // for ver and once for appverint. Because the HashMap is new each time, keys a caller adds
        // do not appear in other requests.
        Map<String, String> map = new HashMap<>();
        map.put("appqid", getAppQid());
        map.put("apptypeid", getAppTypeId());
        map.put("ver", getAppVersion());
        map.put("appverint", getAppVersInt());
        map.put("os", getOs());
        map.put("osversion", getOsVersion());
        map.put("device", getDevice());
        map.put("devicebrand", getDeviceBrand());
        map.put("deviceid", getDeviceId());
        map.put("imei", getImei());
        map.put("oaid", getOaid());
        map.put("aaid", getAaid());
        map.put("muid", getMuid());
        map.put("network", getNetwork());
        map.put("accid", getAccId());
        map.put("lt", getLoginToken());
        map.put("srcqid", getSrcQid());
        map.put("srcplat", getSrcPlat());
        return map;
    }

    /**
     * Same contents as getCommonParams, also in a new map on each call.
     */
    public static Map<String, String> getBaseParams() {
        return getCommonParams();
    }

    public static Map<String, String> getBaseReportParams() {
        return getCommonParams();
    }

    /** 安装来源（ShareInstall）带来的附加参数。 */
    public static Map<String, String> getExtraParams() {
        // Four entries; from_visitor is "1" while no user is logged in and "0" otherwise.
        Map<String, String> map = new HashMap<>();
        map.put("from", getFrom());
        map.put("from_visitor", getFromVisitor());
        map.put("invite_code", getInviteCode());
        map.put("only_mark", getOnlyMark());
        return map;
    }

    // ---- 账号 ----

    public static boolean isLoggedIn() {
        // Delegates to the singleton: logged in means a non-empty token and an online account.
        return AccountManager.getInstance(ctx()).isLoggedIn();
    }

    public static boolean isLogin() {
        return isLoggedIn();
    }

    public static boolean isTourist() {
        return !isLoggedIn();
    }

    /**
     * Encodes guest state as "1" or "0" for request parameters.
     */
    public static String getIsTourist() {
        return isTourist() ? "1" : "0";
    }

    public static String getIsTourists() {
        return getIsTourist();
    }

    /** 未登录时是否必须先登录：清单 application 的 meta-data "LOGIN_REQUIRED"，没有时为 true。 */
    public static boolean isLoginRequired() {
        // A missing manifest key and unreadable meta-data both give true.
        return ChannelHelper.getMetaBoolean(ctx(), "LOGIN_REQUIRED", true);
    }

    /** 登录页是否对未登录用户关闭；本应用的登录页始终开放。 */
    public static boolean isLoginPageBlocked() {
        return false;
    }

    public static String getLoginToken() {
        // AccountManager already returns "" when there is no account; nonNull also covers a stored
        // account whose token is null.
        return nonNull(AccountManager.getInstance(ctx()).getLoginToken());
    }

    public static String getLt() {
        return getLoginToken();
    }

    public static String getAccId() {
        return nonNull(AccountManager.getInstance(ctx()).getAccid());
    }

    public static String getAccountId() {
        return getAccId();
    }

    public static String getOnlyMark() {
        // "" until some module has written this key.
        return ConfigPreferences.getString("share_install_only_mark", "");
    }

    public static String getInviteCode() {
        return ConfigPreferences.getString("share_install_invite_code", "");
    }

    public static String getFrom() {
        return ConfigPreferences.getString("share_install_from", "");
    }

    public static String getFromVisitor() {
        return isTourist() ? "1" : "0";
    }

    public static String getObatchId() {
        return ConfigPreferences.getString("share_install_batchid", "");
    }

    public static String getSourceInfo() {
        return ConfigPreferences.getString("install_customer_data", "");
    }

    public static String getSrcQid() {
        return ConfigPreferences.getString("vta_src_qid", "");
    }

    public static String getSrcPlat() {
        return ConfigPreferences.getString("vta_src_plat", "");
    }

    // ---- 应用 ----

    private static PackageInfo packageInfo() {
        // Flags 0 ask only for the basic fields. A lookup failure yields null, and the callers
        // fall back to "" or "0".
        try {
            return ctx().getPackageManager().getPackageInfo(ctx().getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getAppVersion() {
        PackageInfo info = packageInfo();
        return info == null ? "" : nonNull(info.versionName);
    }

    public static String getAppVers() {
        return getAppVersion();
    }

    public static String getAppVer() {
        return getAppVersion();
    }

    public static String getVersion() {
        return getAppVersion();
    }

    @SuppressWarnings("deprecation")
    public static String getAppVersInt() {
        PackageInfo info = packageInfo();
        // Uses the int versionCode, deprecated from API 28 in favour of a long code.
        return info == null ? "0" : String.valueOf(info.versionCode);
    }

    public static String getInstallTime() {
        PackageInfo info = packageInfo();
        // First install time in epoch milliseconds.
        return info == null ? "" : String.valueOf(info.firstInstallTime);
    }

    public static String getChannel() {
        // ChannelHelper caches the channel after the first read, so meta-data changes are not seen
        // within one process.
        return ChannelHelper.getChannel(ctx());
    }

    public static String getAppQid() {
        return getChannel();
    }

    public static String getAppCqid() {
        return getChannel();
    }

    public static String getAppTypeId() {
        // The ConfigStrings values pass through nonNull.
        return nonNull(ConfigStrings.getPrimary());
    }

    public static String getSoftType() {
        return nonNull(ConfigStrings.getTertiary());
    }

    public static String getSoftName() {
        return ctx().getPackageName();
    }

    public static String getAppInfo() {
        // Package name and version joined by a bar, for example "com.example.app|1.2.0"; an
        // unreadable version leaves a trailing bar.
        return getSoftName() + "|" + getAppVersion();
    }

    public static String getAppInfoList() {
        return getAppInfo();
    }

    public static String getPushTag() {
        return getChannel();
    }

    /** 上报签名用的密钥，客户端未配置时为空。 */
    public static String getSignKey() {
        return "";
    }

    public static String getIsYueyu() {
        return "0";
    }

    public static String getStartingProgram() {
        return getSoftName();
    }

    /** 上次与本次启动的时间，由 AppEnvInitializer 记录。 */
    public static String getLastStat() {
        return ConfigPreferences.getString("last_stat", "");
    }

    public static String getThisStat() {
        return ConfigPreferences.getString("this_stat", "");
    }

    public static String getOpenPassword() {
        return "0";
    }

    public static String getDeviceRestart() {
        // Wall-clock time minus uptime gives the boot time in epoch milliseconds: 1,000,000 now
        // minus 200,000 since boot is 800,000. The result shifts if the wall clock is changed.
        return String.valueOf(System.currentTimeMillis() - SystemClock.elapsedRealtime());
    }

    // ---- 设备 ----

    public static String getOs() {
        return "Android";
    }

    public static String getOsType() {
        return getOs();
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    public static String getDevice() {
        return Build.MODEL;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getUserAgent() {
        // The runtime's HTTP agent property, or "" if it is unset.
        return nonNull(System.getProperty("http.agent"));
    }

    public static String getPixel() {
        DisplayMetrics dm = ctx().getResources().getDisplayMetrics();
        // Width and height in pixels joined by '*', for example "1080*2340".
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    public static boolean hasPermission() {
        // Checks both the calling process and this one; both telephony getters test it first.
        return ctx().checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei() {
        // Without the permission, the stored "imei" value is returned, or "" if there is none.
        // With the permission, any Throwable from the telephony call, such as the
        // SecurityException that newer Android versions throw to ordinary apps, gives "" and the
        // stored value is not consulted.
        if (!hasPermission()) return ConfigPreferences.getString("imei", "");
        try {
            TelephonyManager tm = (TelephonyManager) ctx().getSystemService(Context.TELEPHONY_SERVICE);
            return nonNull(tm.getDeviceId());
        } catch (Throwable e) {
            return "";
        }
    }

    public static String getIme() {
        return getImei();
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImsi() {
        // Same permission and fallback rules as getImei, using the stored "imsi" value.
        if (!hasPermission()) return ConfigPreferences.getString("imsi", "");
        try {
            TelephonyManager tm = (TelephonyManager) ctx().getSystemService(Context.TELEPHONY_SERVICE);
            return nonNull(tm.getSubscriberId());
        } catch (Throwable e) {
            return "";
        }
    }

    @SuppressLint("HardwareIds")
    public static String getDeviceId() {
        String id = Settings.Secure.getString(ctx().getContentResolver(), Settings.Secure.ANDROID_ID);
        // ANDROID_ID when the platform provides one, otherwise the generated muid.
        return TextUtils.isEmpty(id) ? getMuid() : id;
    }

    public static String getClientId() {
        return getDeviceId();
    }

    /** 首次取值时生成并保存的设备标识。 */
    public static synchronized String getMuid() {
        // Synchronized so that concurrent first calls cannot each generate and store a different
        // id.
        String muid = ConfigPreferences.getString("muid", "");
        if (TextUtils.isEmpty(muid)) {
            // A random UUID without its four dashes, which leaves 32 hex characters.
            muid = UUID.randomUUID().toString().replace("-", "");
            ConfigPreferences.putString("muid", muid);
        }
        return muid;
    }

    public static String getOaid() {
        return ConfigPreferences.getString("oaid", "");
    }

    public static String getAaid() {
        return ConfigPreferences.getString("aaid", "");
    }

    public static String getSmDeviceId() {
        return ConfigPreferences.getString("sm_device_id", "");
    }

    @SuppressLint("MissingPermission")
    public static String getNetwork() {
        try {
            ConnectivityManager cm = (ConnectivityManager) ctx().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            // No active network and a network that is not yet connected both report "none".
            if (info == null || !info.isConnected()) return "none";
            // Any connected type other than Wi-Fi, such as Ethernet, is reported as "mobile". A
            // missing network-state permission throws, lands in the catch and gives "".
            return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
        } catch (Throwable e) {
            return "";
        }
    }

    public static String getBaseStation() {
        return "";
    }

    // ---- 位置 ----

    public static String getLat() {
        // Location values are stored strings returned unparsed, and "" until they are written.
        return ConfigPreferences.getString("location_lat", "");
    }

    public static String getLng() {
        return ConfigPreferences.getString("location_lng", "");
    }

    public static String getLatitude() {
        return getLat();
    }

    public static String getLongitude() {
        return getLng();
    }

    public static String getProvince() {
        return ConfigPreferences.getString("adv_province", "");
    }

    public static String getCity() {
        return ConfigPreferences.getString("adv_city", "");
    }

    public static String getPosition() {
        // Position and history region come from their caches, with null mapped to "".
        return nonNull(AdvLocationCache.getInstance().getPosition());
    }

    public static String getHisPidc() {
        return nonNull(HistoryRegionCache.getInstance().getProvince());
    }

    public static String getHisPid() {
        return nonNull(HistoryRegionCache.getInstance().getProvinceId());
    }

    public static String getHisCidc() {
        return nonNull(HistoryRegionCache.getInstance().getCity());
    }

    public static String getHisCid() {
        return nonNull(HistoryRegionCache.getInstance().getCityId());
    }

    // ---- 时间 ----

    public static String getLocalTime() {
        // Locale.CHINA fixes the digits and separators; the time zone is the device default, the
        // same one getTimeZone reports.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    public static String getTimeZone() {
        // Returns the zone ID, not an offset.
        return TimeZone.getDefault().getID();
    }
}
