/*
 * Runs one blocking real-time ad request for a configured slot and hands the parsed items to a
 * callback. It follows the same steps as FeedAdRequest but calls the real-time ad URL. Unlike that
 * class, reqtype comes from the config, idx is "1", apiver is empty and adcount is sent only when
 * positive. Every response also goes through the full text rewrite whatever config.mode holds, and
 * callback parameters are stored under their own key. A static JSON body of device fields is
 * shared by all instances of this class and updated under the class lock before each request.
 */
package android.support.shadow.model;

import android.support.shadow.AdApiFactory;
import android.support.shadow.AdConfig;
import android.support.shadow.bean.InformationEntity;
import android.support.shadow.interfaces.AdApiProvider;
import android.support.shadow.interfaces.AdRequestCallback;
import android.support.shadow.request.AdRequestBase;
import android.support.shadow.utils.AdUtils;
import android.text.TextUtils;

import com.pelraria.business.app.params.AppCommonParams;
import com.pelraria.business.common.storage.prefs.ConfigPreferences;
import com.pelraria.busniess.news.newsstream.bean.NewsEntity;
import com.pelraria.lib.common.network.dispatcher.IRequest;
import com.pelraria.lib.common.utils.NumberUtil;
import retrofit2.Call;
import retrofit2.Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RealtimeAdRequest extends AdRequestBase {
    private final String reqNum;
    private String newstype; // 频道内子频道标识
    private String url;
    private String reqtype; // 请求类型
    private String idx; // 请求的位置
    private String advps;
    private String totalnum;
    private String refreshnum;
    private String brushidx; // 刷新的位置
    private String firstbrush; // 是否是第一次刷新

    private String appId;
    private String tagId;

    private AdSlotConfig config;
    private AdRequestCallback callback;
    // json构造的静态变量，避免多次拼接，每次只替换必要部分。
    private static JSONObject body;
    private String slotid;
    private int slottype;
    private String apiVersion;
    private String paramJson;
    private String sceneId;
    private String pageType; // 频道标识
    private String adCount; // 请求广告数量

    /**
     * config and config.slotInfo must be non-null; a null appId or tagId becomes the string "null"
     * through concatenation.
     */
    public RealtimeAdRequest(AdSlotConfig config, AdRequestCallback callback) {
        super(IRequest.Priority.IMMEDIATE);
        this.config = config;
        this.callback = callback;
        this.pageType = config.slotInfo.pageType;
        this.slotid = config.slotInfo.slotId;
        this.slottype = config.slotInfo.slotType;
        this.apiVersion = "";
        this.url = config.slotInfo.url;
        // A null or empty config.reqType falls back to "0", the value FeedAdRequest always sends.
        this.reqtype = TextUtils.isEmpty(config.reqType) ? "0" : config.reqType;
        this.newstype = config.slotInfo.newsType;
        this.sceneId = config.slotInfo.sceneId + "";
        this.idx = "1";
        this.advps = "null";
        this.totalnum = "null";
        this.refreshnum = "null";
        this.brushidx = "null";
        this.firstbrush = "0";
        this.reqNum = "null";
        this.adCount = config.adCount + "";
        this.appId = config.appId + "";
        this.tagId = config.tagId + "";
    }

    /**
     * Rewrites the per-request keys of the shared body and copies it into paramJson under the
     * class lock, so concurrent requests cannot mix up their slot ids.
     */
    private void addCacheParames(String slotId, int slottype, String url, String apiVer) {
        synchronized (RealtimeAdRequest.class) {
            // The first request builds the body; device values from getBody are not refreshed
            // afterwards unless they are rewritten here.
            if (body == null) {
                body = getBody();
            }
            try {
                body.put("slotid", slotId);
                body.put("slottype", slottype);
                body.put("", url);
                body.put("apiver", apiVer);
                String province = AdConfig.getProvince();
                String city = AdConfig.getCity();
                body.put("province", TextUtils.isEmpty(province) ? "null" : province);
                body.put("city", TextUtils.isEmpty(city) ? "null" : city);
                body.put("ttaccid", AdDeviceParams.ttAccId);
                body.put("basestation", AdConfig.getBaseStation());
                body.put("aaid", AppCommonParams.getAaid());
                body.put("oaid", AppCommonParams.getOaid());
                body.put("appid", AdUtils.nullStringIfEmpty(appId));
                body.put("tagid", AdUtils.nullStringIfEmpty(tagId));
                body.put("aaid", AdConfig.getAaid());
                body.put("oaid", AdConfig.getOaid());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Taken even after a JSONException, keeping whatever keys were written before it.
            paramJson = body.toString();
        }
    }

    @Override
    protected void execute() {
        // Parsed before the map is built. If adCount was never set, the builder leaves it 0, the
        // string is "0", reqCount is 0 and the adcount key is left out entirely; with 3 the key
        // carries "3".
        int reqCount = NumberUtil.parseInt(adCount);
        // Must come before the map, since the paramjson entry below reads the snapshot written
        // here.
        addCacheParames(slotid, slottype, AdUtils.nullStringIfEmpty(url), apiVersion);

        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("pgtype", AdUtils.nullStringIfEmpty(pageType));
        requestMap.put("newstype", AdUtils.nullStringIfEmpty(newstype));
        requestMap.put("url", AdUtils.nullStringIfEmpty(url));
        requestMap.put("", AdUtils.nullStringIfEmpty(sceneId));
        requestMap.put("reqtype", AdUtils.nullStringIfEmpty(reqtype));
        requestMap.put("idx", AdUtils.nullStringIfEmpty(idx));

        if (reqCount > 0) {
            requestMap.put("adcount", AdUtils.nullStringIfEmpty(adCount));
        }
        requestMap.put("advps", AdUtils.nullStringIfEmpty(advps));
        requestMap.put("param", getParam());
        requestMap.put("position", AdUtils.nullStringIfEmpty(AdDeviceParams.position));
        requestMap.put("installtime", AdUtils.nullStringIfEmpty(AdDeviceParams.installTime));
        requestMap.put("issupdeeplink", "1");
        requestMap.put("total_num", AdUtils.nullStringIfEmpty(totalnum));
        requestMap.put("refresh_num", AdUtils.nullStringIfEmpty(refreshnum));
        requestMap.put("brushidx", AdUtils.nullStringIfEmpty(brushidx));
        requestMap.put("paramjson", AdUtils.nullStringIfEmpty(paramJson));
        requestMap.put("isfirstbrush", AdUtils.nullStringIfEmpty(firstbrush));
        // Reads ad_tag_info from ConfigPreferences directly, whereas FeedAdRequest reads it
        // through AdConfig.getString.
        requestMap.put("hbasejson", AdUtils.nullStringIfEmpty(ConfigPreferences.getString("ad_tag_info", "")));
        requestMap.put("req_num", AdUtils.nullStringIfEmpty(reqNum));
        // key_adv_realtime_time keeps real-time callback values apart from the feed request's
        // key_adv_cache_time.
        requestMap.put("callback_params", AdUtils.nullStringIfEmpty(AdUtils.getValidCachedValue("key_adv_realtime_time")));
        requestMap.put("aaid", AppCommonParams.getAaid());
        requestMap.put("oaid", AppCommonParams.getOaid());
        requestMap.put("appid", AdUtils.nullStringIfEmpty(appId));
        requestMap.put("tagid", AdUtils.nullStringIfEmpty(tagId));
        requestMap.put("srcplat", AppCommonParams.getSrcPlat());
        requestMap.put("", AppCommonParams.getSourceInfo());
        requestMap.put("hispidc", AppCommonParams.getHisPidc());
        requestMap.put("hispid", AppCommonParams.getHisPid());
        requestMap.put("hiscidc", AppCommonParams.getHisCidc());
        requestMap.put("hiscid", AppCommonParams.getHisCid());

        String getReqUrl = AdConfig.getRealtimeAdUrl();
        Call<InformationEntity> call = AdApiFactory.get(AdApiProvider.class)
                .getApi()
                .getInformation(getReqUrl, requestMap);
        List<NewsEntity> data = null;
        Response<InformationEntity> response = null;
        try {
            // Blocks the calling thread; any thrown error is printed and leaves response null.
            response = call.execute();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (response != null && response.isSuccessful()) {
            InformationEntity informationEntity = response.body();
            if (informationEntity != null) {
                // config.mode is not read here, so topic and summary are always rewritten.
                AdNewsProcessor.getInstance(AdConfig.getContext()).processInfo(informationEntity);
                data = informationEntity.getData();
                // Stored only when a body arrives, so a failed call keeps the earlier value.
                AdUtils.saveWithTimestamp("key_adv_realtime_time", informationEntity.getCallback_params());
            }
        }
        // Invoked once when set, with null data after any failure or a missing body.
        if (callback != null) {
            callback.onAdsLoaded(data);
        }
    }

    /**
     * Same tab-separated layout of ten device fields as FeedAdRequest.getParam; a null field
     * appears as "null".
     */
    private String getParam() {
        String softtype = AdDeviceParams.softType;
        String softname = AdDeviceParams.softName;
        String imei = AdDeviceParams.imei;
        String uuid = AdDeviceParams.uuid;
        String typeid = AdDeviceParams.typeId;
        String appver = AdDeviceParams.appVersion;
        String osver = "Android " + AdDeviceParams.osVersion;
        String paramInfo = softtype + "\t" + softname + "\t" + imei + "\t" + uuid + "\t" + typeid + "\t" +
                appver + "\t" + osver + "\t" + AdDeviceParams.ttAccId + "\t" + AdConfig
                .getClientId() + "\t" + AdDeviceParams.deviceId;

        return paramInfo;
    }

    /**
     * Device fields that do not depend on the slot; addCacheParames builds this once per process
     * and then reuses it.
     */
    private JSONObject getBody() {
        JSONObject body = new JSONObject();
        try {
            body.put("slotheight", 0);
            body.put("slotwidth", 0);
            body.put("deviceid", AdDeviceParams.deviceId);
            body.put("devicetype", AdDeviceParams.deviceType);
            body.put("vendor", AdDeviceParams.vendor);
            body.put("model", AdDeviceParams.model);
            body.put("devicewidth", AdDeviceParams.deviceWidth);
            body.put("deviceheight", AdDeviceParams.deviceHeight);
            body.put("imei", AdDeviceParams.imei);
            body.put("", AdDeviceParams.deviceExtra);
            body.put("osver", AdDeviceParams.osVersion);
            body.put("mac", AdDeviceParams.mac);
            body.put("network", AdDeviceParams.network);
            body.put("operatortype", AdDeviceParams.operatorType);
            body.put("softtype", AdDeviceParams.softType);
            body.put("softname", AdDeviceParams.softName);
            body.put("position", AdDeviceParams.position);
            body.put("", AdDeviceParams.uuid);
            body.put("typeid", AdDeviceParams.typeId);
            body.put("appver", AdDeviceParams.appVersion);
            body.put("currentcache", "-1");
            body.put("lat", AdDeviceParams.lat);
            body.put("lng", AdDeviceParams.lng);
            body.put("coordtime", AdDeviceParams.coordTime);
            body.put("useragent", AdDeviceParams.userAgent);
            body.put("", AdDeviceParams.clientExtra == null ? "null" : AdDeviceParams.clientExtra);
            body.put("", AdDeviceParams.clientInfo);
            body.put("density", AdDeviceParams.density);
            body.put("orientation", AdDeviceParams.orientation);
            body.put("installtime", AdDeviceParams.installTime);
            body.put("issupdeeplink", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return body;
    }
}
