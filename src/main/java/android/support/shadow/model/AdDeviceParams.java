/*
 * Static snapshot of device and app values for ad requests. Each field is set once when the class
 * is first loaded, by calls into AdConfig and AdUtils, and nothing here refreshes them later, so
 * network, position and coordinates keep the values of that moment. AdConfig must be ready, with
 * its context set, before the first access, because several initialisers read
 * AdConfig.getContext().
 */
package android.support.shadow.model;

import android.support.shadow.AdConfig;
import android.support.shadow.utils.AdUtils;

/**
 * 请求广告用的设备参数，首次使用时从 AdConfig 取一次，之后不变。
 * deviceExtra、uuid、clientExtra、clientInfo 对应请求里的 os、qid、is、dip。
 */
public class AdDeviceParams {
    public static String softType = AdConfig.getSoftType();
    public static String softName = AdConfig.getSoftName();
    /**
     * Index 1 of the IMEI info array is used here, the same element ReportEvent sends in its
     * device field.
     */
    public static String imei = AdUtils.getImeiInfo()[1];
    public static String uuid = AdConfig.getQid();
    public static String typeId = AdConfig.getTypeId();
    public static String appVersion = AdConfig.getAppVersionCode();
    public static String osVersion = AdConfig.getOsVersion();
    /**
     * When no account id is stored, the literal string "null" is kept.
     */
    public static String ttAccId = AdConfig.hasTtAccId(AdConfig.getContext()) ? AdConfig.getTtAccId(AdConfig.getContext()) : "null";
    public static String deviceId = AdConfig.getDeviceId();
    public static String deviceType = "1";
    public static String vendor = AdConfig.getVendor();
    public static String model = AdConfig.getModel();
    public static String deviceWidth = AdConfig.getDeviceWidth();
    public static String deviceHeight = AdConfig.getDeviceHeight();
    public static String deviceExtra = AdConfig.getOs();
    public static String mac = AdConfig.getMac(AdConfig.getContext());
    public static String network = AdConfig.getNetwork();
    public static String operatorType = AdConfig.getOperatorType(AdConfig.getContext());
    public static String position = AdConfig.getPosition();
    public static String lat = AdConfig.getLatitude();
    public static String lng = AdConfig.getLongitude();
    public static String coordTime = AdConfig.getCoordTime();
    public static String userAgent = AdConfig.getUserAgent();
    public static String clientExtra = AdConfig.getIsParam();
    public static String clientInfo = AdConfig.getDip();
    public static String density = AdConfig.getDensity();
    public static String orientation = "0";
    public static String installTime = AdConfig.getInstallTime();
}
