/*
 * Loads Bytedance banner express ads for one slot config and hands them to the caller as NativeAd
 * objects. The ad native is created with the config's app id, and the slot uses its tag id and ad
 * count. Each SDK callback first reports the outcome through the base class and then calls the
 * AdCallback. Each loaded ad is wrapped in convert, which keeps the SDK object, reads its material
 * and attaches the request config.
 */
package android.support.shadow.ad.toutiao;

import android.support.shadow.AdConfig;
import android.support.shadow.ad.NativeAd;
import android.support.shadow.feed.AdCallback;
import android.support.shadow.feed.BaseAdLoader;
import android.support.shadow.loader.TTAdInitializer;
import android.support.shadow.model.AdSlotConfig;
import android.support.shadow.utils.ExpressAdReader;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

/**
 * 头条模板 banner 广告加载，渲染由 AdDisplayHelper.renderExpressAd 完成
 */
public class ToutiaoAdLoader extends BaseAdLoader<NativeAd, TTNativeExpressAd> {

    @Override
    public void load(final AdSlotConfig config, final AdCallback<NativeAd> callback) {
        super.load(config, callback);
        TTAdNative adNative = TTAdInitializer.getAdManager(AdConfig.getContext())
                .setAppId(config.appId)
                .createAdNative(AdConfig.getContext());
        // 与 banner 容器同宽：320dp x 50dp
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(config.tagId)
                .setSupportDeepLink(true)
                .setAdCount(config.adCount < 1 ? 1 : config.adCount)
                .setExpressViewAcceptedSize(320, 50)
                .build();
        // The count sent comes from the slot built above, where an adCount below 1, e.g. 0, is
        // raised to 1.
        adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // The SDK error code and message are reported first; the callback then gets only a
                // bare failure.
                reportFailure(config, code, message);
                callback.onFailure();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null ad list is reported as 0 loaded ads.
                reportSuccess(config, ads == null ? 0 : ads.size());
                callback.onSuccess(convertAll(ads, config));
            }
        });
    }

    @Override
    public NativeAd convert(TTNativeExpressAd ad, AdSlotConfig requestInfo) {
        // A null SDK ad gives null rather than an empty NativeAd.
        if (ad == null) {
            return null;
        }
        NativeAd nativeAd = new NativeAd(ad);
        nativeAd.material = ExpressAdReader.readMaterial(ad);
        nativeAd.requestInfo = requestInfo;
        return nativeAd;
    }
}
