/*
 * Builds the flat string map of device, app, user, network, location and screen values that is
 * sent with an ad request. Every value is read from shared getters on AdConfig, AppCommonParams,
 * AppHolder, ScreenUtils, ClientIpUtil and NetworkUtil when the method is called, so the map
 * reflects current state. A few keys are fixed literals instead of live readings.
 */
package android.support.shadow.utils;

import android.support.shadow.AdConfig;

import com.net.ip.ClientIpUtil;
import com.pelraria.business.AppHolder;
import com.pelraria.business.app.params.AppCommonParams;
import com.pelraria.lib.common.utils.NetworkUtil;
import com.pelraria.lib.common.utils.ScreenUtils;

import java.util.HashMap;
import java.util.Map;

public class AdRequestParams {

    /**
     * Returns a new HashMap on each call, so callers may add or remove keys freely. Values are not
     * checked, and HashMap accepts null values, so a getter that returns null leaves that key
     * present with a null value.
     */
    public static Map<String, String> buildRequestParams() {
        Map<String, String> mParams = new HashMap<>();
        mParams.put("imei", AdConfig.getImei());
        mParams.put("deviceid", AdConfig.getDeviceId());
        mParams.put("accid", AppCommonParams.getAccId());
        mParams.put("muid", AppCommonParams.getMuid());
        mParams.put("apptypeid", AdConfig.getAppTypeId());
        mParams.put("appcqid", AppCommonParams.getAppCqid());
        mParams.put("appqid", AdConfig.getAppQid());
        mParams.put("appver", AppCommonParams.getAppVer());
        mParams.put("appverint", AdConfig.getAppVerInt());
        mParams.put("os", AdConfig.getOs());
        mParams.put("osversion", AdConfig.getOsVersion());
        mParams.put("device", AdConfig.getDevice());
        mParams.put("devicebrand", AppCommonParams.getDeviceBrand());
        mParams.put("pixel", AppCommonParams.getPixel());
        // Concatenating with an empty string turns the numeric network type into its decimal text.
        // The same is done for the operator type and for the screen width and height below.
        mParams.put("network", AdConfig.getNetworkType() + "");
        mParams.put("istourist", AppCommonParams.getIsTourist());
        mParams.put("obatchid", AppCommonParams.getObatchId());
        mParams.put("isyueyu", AppCommonParams.getIsYueyu());
        mParams.put("aaid", AppCommonParams.getAaid());
        mParams.put("oaid", AppCommonParams.getOaid());
        mParams.put("appvers", AppCommonParams.getAppVers());
        mParams.put("appversint", AppCommonParams.getAppVersInt());
        mParams.put("operatortype", AdConfig.getOperatorType(AppHolder.getContext()) + "");
        // The device type is always sent as "1" and is not read from the device.
        mParams.put("devicetype", "1");
        mParams.put("installtime", AppCommonParams.getInstallTime());
        // Like "passBack" below, this key holds the four-letter text "null" rather than being left
        // out or given a Java null.
        mParams.put("adsdkver", "null");
        mParams.put("basestation", AdConfig.getBaseStation());
        mParams.put("lat", AdConfig.getLatitude());
        mParams.put("lng", AdConfig.getLongitude());
        mParams.put("coordtime", AdConfig.getCoordTime());
        // Application and context come from AppHolder, so it must be initialised before this runs.
        mParams.put("packageName", AppHolder.getApplication().getPackageName());
        mParams.put("screenWidth", ScreenUtils.getScreenWidth(AppHolder.getContext()) + "");
        mParams.put("screenHeight", ScreenUtils.getScreenHeight(AppHolder.getContext()) + "");
        mParams.put("screenDensity", AdConfig.getScreenDensity());
        mParams.put("clientIp", ClientIpUtil.getClientIp());
        mParams.put("mac", NetworkUtil.getMacAddress(AppHolder.getContext()));
        mParams.put("passBack", "null");
        mParams.put("useragent", AppCommonParams.getUserAgent());
        mParams.put("imsi", AppCommonParams.getImsi());
        mParams.put("ext", AdConfig.getExt());
        mParams.put("province", AppCommonParams.getProvince());
        mParams.put("city", AppCommonParams.getCity());
        mParams.put("position", AdConfig.getPosition());
        mParams.put("srcplat", AppCommonParams.getSrcPlat());
        mParams.put("srcqid", AppCommonParams.getSrcQid());
        return mParams;
    }

}
