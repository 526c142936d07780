/*
 * Loads one banner through BannerAdHolder on the current activity and hands it back as a
 * single-item NativeAd list. The holder is built and given its callbacks, set not to rotate, and
 * only then asked to load. Success and failure are also reported through the base-class helpers.
 */
package com.android.ots.flavor.gdt;

import android.app.Activity;
import android.support.shadow.ad.NativeAd;
import android.support.shadow.feed.AdCallback;
import android.support.shadow.feed.BaseAdLoader;
import android.support.shadow.model.AdSlotConfig;

import com.android.ots.flavor.gdt.material.BannerMaterialConverter;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.pelraria.business.app.manager.ActivityHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 广点通banner广告加载
 *
 */
public class GdtBannerLoader extends BaseAdLoader<NativeAd, BannerAdHolder> {

    @Override
    public void load(final AdSlotConfig config, final AdCallback<NativeAd> callback) {
        super.load(config, callback);

        Activity activity = ActivityHelper.getCurrentActivity();
        // Without a current activity no banner can be built, so the callback fails at once.
        if (activity == null) {
            callback.onFailure();
            return;
        }

        final BannerAdHolder holder = new BannerAdHolder();
        holder.load(activity, config.appId, config.tagId, new BannerAdHolder.BannerLoadCallback<UnifiedBannerView>() {
            @Override
            public void onFailed() {
                reportFailure(config, -1, "unknow");
                callback.onFailure();
            }

            @Override
            public void onLoaded(UnifiedBannerView result) {
                reportSuccess(config, result == null ? 0 : 1);
                List<NativeAd> resultList = new ArrayList<>();
                NativeAd nativeAdResult = convert(holder, config);
                // The app id and tag id are stored in the title and package-name fields of the
                // result.
                nativeAdResult.setTitle(config.appId);
                nativeAdResult.setPackageName(config.tagId);
                resultList.add(nativeAdResult);
                callback.onSuccess(resultList);
            }
        });

        /**
         *  设置广告轮播时间，0表示不自动轮播
         *
         */
        holder.getBannerView().setRefresh(0);
        // getBannerView is non-null here only because holder.load has just created the view.
        holder.getBannerView().loadAD();
    }

    @Override
    public NativeAd convert(BannerAdHolder result, AdSlotConfig requestInfo) {
        if (result == null) {
            return null;
        }

        NativeAd nativeAd = new NativeAd(result);
        // The wrapped object is the holder, not the view, so later show or destroy calls go
        // through the holder.
        nativeAd.material = BannerMaterialConverter.convert(result.getBannerView());
        nativeAd.requestInfo = requestInfo;

        return nativeAd;
    }
}
