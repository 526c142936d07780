/*
 * Builds a JSON parameter object for one ad slot, posts it as a single form field, and hands the
 * parsed ads to a listener. A static object of device and app fields is built once under a class
 * lock and copied into each instance's params. fillSlotParams then adds slot, location and app
 * fields, and requestAds adds identifiers before sending. Retrofit's execute() makes requestAds
 * block the calling thread until a response or error arrives. A non-empty list goes to onAdLoaded;
 * every other outcome, including an exception, goes to onAdFailed.
 */
package android.support.shadow.model;

import android.support.shadow.AdApiFactory;
import android.support.shadow.AdConfig;
import android.support.shadow.bean.InformationEntity;
import android.support.shadow.interfaces.AdApiProvider;
import android.support.shadow.interfaces.AdLoadListener;
import android.support.shadow.utils.AdUtils;
import android.text.TextUtils;

import com.pelraria.business.app.params.AppCommonParams;
import com.pelraria.busniess.news.newsstream.bean.NewsEntity;
import retrofit2.Call;
import retrofit2.Response;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 描述: 信息流广告管理类
 */
public class AdRequestModel {

    /**
     * Keys copied from the shared cache into each instance's params. "iscustomimei" is written to
     * the cache but is not listed here, so it does not reach the request.
     */
    private final static String[] defaultParamKeys = {"slotheight", "slotwidth", "deviceid", "devicetype", "vendor",
            "model", "devicewidth", "deviceheight", "imei", "os", "osver", "mac", "network", "operatortype",
            "softtype", "softname", "qid", "typeid", "appver", "useragent", "apiver", "is", "dip", "orientation",
            "issupdeeplink", "density", "installtime", "req_num", "srcurl"};

    /**
     * 缓存下默认参数Json对象,因为大多数参数是相同的,只需要修改其中的广告位id
     */
    private static volatile JSONObject defaultParams;
    /**
     * Created on first use from the cached defaults and kept for the life of the instance, so a
     * second requestAds overwrites the same keys instead of starting fresh.
     */
    private JSONObject params;
    private final AdSlotConfig config;
    private AdLoadListener callback;
    private String appId;
    private String tagId;


    /**
     * Concatenating with "" turns the ids into text; a null reference would become the text
     * "null".
     */
    public AdRequestModel(AdSlotConfig config, AdLoadListener callback) {
        this.config = config;
        this.callback = callback;
        appId = config.appId + "";
        tagId = config.tagId + "";
    }

    public void requestAds() {
        fillSlotParams(config.slotInfo.slotId, config.slotInfo.slotType, 0);
        try {
            // Sends back the value saved under the same key after an earlier successful response.
            params.put("callback_params", AdUtils.nullStringIfEmpty(AdUtils.getValidCachedValue("key_adv_alliance_time")));
            // These puts run after fillSlotParams, so the AdConfig oaid and aaid replace the
            // AppCommonParams values written there, since put overwrites an existing key.
            params.put("oaid", AdConfig.getOaid());
            params.put("aaid", AdConfig.getAaid());
        } catch (Exception ignore) {
            // Keys written before a failing put stay in place; the null check only keeps toString
            // below from failing.
            if (params == null) {
                params = new JSONObject();
            }
        }
        String paramJsonString = params.toString();
        HashMap<String, String> maps = new HashMap<>(1);
        maps.put("paramjson", paramJsonString);

        String url = AdConfig.getCacheAdUrl();
        // execute() below is synchronous, so the network call runs on whatever thread calls
        // requestAds.
        Call<InformationEntity> responceCall = AdApiFactory.get(AdApiProvider.class).getApi().postAdForm(url, maps);
        try {
            Response<InformationEntity> responceLs = responceCall.execute();
            InformationEntity responce = responceLs.body();
            if (responceLs.isSuccessful() && responce != null) {
                //解析缓存广告数据
                AdNewsProcessor.getInstance(AdConfig.getContext()).processCacheResponse(responce, true);
                List<NewsEntity> responceList = responce.getData();
                // Saved even when the data list is empty; the next request sends it back as
                // callback_params.
                AdUtils.saveWithTimestamp("key_adv_alliance_time", responce.getCallback_params());
                if (responceList != null && !responceList.isEmpty()) {
                    callback.onAdLoaded(responceList);
                } else {
                    callback.onAdFailed();
                }
            } else {
                callback.onAdFailed();
            }
        } catch (Exception e) {
            // Network errors and exceptions from processCacheResponse or onAdLoaded all end here;
            // in the last case the listener gets onAdFailed after onAdLoaded.
            callback.onAdFailed();
        }
    }

    /**
     * Adds slot-specific fields on top of the copied defaults. Missing province, city or account
     * id are sent as the text "null" rather than left out. A failing put stops the rest and leaves
     * earlier keys in place.
     */
    private void fillSlotParams(String adSlotId, int adSlotType, int currentCache) {
        try {
            // Must run first: it creates params, which every put below dereferences.
            initDefaultParams();

            params.put("slotid", adSlotId);
            params.put("slottype", adSlotType);
            String ttAccId;
            if (AdConfig.hasTtAccId(AdConfig.getContext())) {
                ttAccId = AdConfig.getTtAccId(AdConfig.getContext());
            } else {
                ttAccId = "null";
            }
            params.put("ttaccid", ttAccId);

            params.put("currentcache", currentCache + "");
            params.put("lat", AdConfig.getLatitude() + "");
            params.put("lng", AdConfig.getLongitude() + "");
            params.put("coordtime", AdConfig.getCoordTime() + "");
            params.put("position", AdConfig.getCity());
            // Numbers here go out as text, not JSON numbers: an adCount of 3 is sent as "3".
            params.put("adcount", config.adCount + "");
            String province = AdConfig.getProvince();
            String city = AdConfig.getCity();
            params.put("province", TextUtils.isEmpty(province) ? "null" : province);
            params.put("city", TextUtils.isEmpty(city) ? "null" : city);
            params.put("basestation", AdConfig.getBaseStation());


            params.put("aaid", AppCommonParams.getAaid());
            params.put("oaid", AppCommonParams.getOaid());
            params.put("appid", AdUtils.nullStringIfEmpty(appId));
            params.put("tagid", AdUtils.nullStringIfEmpty(tagId));
            params.put("srcplat", AppCommonParams.getSrcPlat());
            params.put("srcqid", AppCommonParams.getSrcQid());
            params.put("hispidc", AppCommonParams.getHisPidc());
            params.put("hispid", AppCommonParams.getHisPid());
            params.put("hiscidc", AppCommonParams.getHisCidc());
            params.put("hiscid", AppCommonParams.getHisCid());
        } catch (Exception e) {
            if (params == null) {
                params = new JSONObject();
            }
        }
    }

    /**
     * Double-checked locking: the volatile field lets callers skip the lock once it is set, and
     * the inner check stops two threads that both saw null from building it twice.
     */
    private void initDefaultParams() {
        try {
            if (defaultParams == null) {
                synchronized (AdRequestModel.class) {
                    if (defaultParams == null) {
                        // A local object is filled first and published to the static field only
                        // when complete. A failure in any put leaves the field null, so a later
                        // call builds it again.
                        JSONObject defaultParams = new JSONObject();
                        defaultParams.put("slotheight", 0);
                        defaultParams.put("slotwidth", 0);
                        defaultParams.put("deviceid", AdConfig.getDeviceId() + "");
                        defaultParams.put("devicetype", "1");
                        defaultParams.put("vendor", AdConfig.getVendor() + "");
                        defaultParams.put("model", AdConfig.getModel() + "");
                        defaultParams.put("devicewidth", AdConfig.getDeviceWidth() + "");
                        defaultParams.put("deviceheight", AdConfig.getDeviceHeight() + "");
                        String[] imeiInfo = AdUtils.getImeiInfo();
                        // getImeiInfo must return at least two entries: index 1 becomes imei and
                        // index 0 becomes iscustomimei.
                        defaultParams.put("imei", imeiInfo[1]);
                        defaultParams.put("os", AdConfig.getOs() + "");
                        defaultParams.put("osver", AdConfig.getOsVersion() + "");
                        defaultParams.put("mac", AdConfig.getMac(AdConfig.getContext()) + "");
                        defaultParams.put("network", AdConfig.getNetwork());
                        defaultParams.put("operatortype", AdConfig.getOperatorType(AdConfig.getContext()) + "");
                        defaultParams.put("softtype", AdConfig.getSoftType() + "");
                        defaultParams.put("softname", AdConfig.getSoftName() + "");
                        defaultParams.put("qid", AdConfig.getQid() + "");
                        defaultParams.put("typeid", AdConfig.getTypeId() + "");
                        defaultParams.put("appver", AppCommonParams.getAppVersion() + "");
                        defaultParams.put("useragent", AdConfig.getUserAgent() + "");
                        defaultParams.put("apiver", "3.0.4");
                        defaultParams.put("is", AdConfig.getIsParam() + "");
                        defaultParams.put("dip", AdConfig.getDip() + "");
                        defaultParams.put("orientation", "0");
                        defaultParams.put("issupdeeplink", "1");
                        defaultParams.put("density", AdConfig.getDensity() + "");
                        defaultParams.put("installtime", AdConfig.getInstallTime() + "");
                        defaultParams.put("req_num", "null");
                        defaultParams.put("srcurl", "null");
                        defaultParams.put("iscustomimei", imeiInfo[0]);
                        AdRequestModel.defaultParams = defaultParams;
                    }
                }
            }

            if (params == null) {
                // Copies only the names in defaultParamKeys; the platform JSONObject constructor
                // skips names missing from the source.
                params = new JSONObject(defaultParams, defaultParamKeys);
            }

        } catch (Exception ignore) {
            //忽略掉任何异常
            if (params == null) {
                // Keeps params non-null so later puts still work, but this object holds none of
                // the default fields.
                params = new JSONObject();
            }
        }
    }
}
