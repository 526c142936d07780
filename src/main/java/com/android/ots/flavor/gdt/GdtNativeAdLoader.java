/*
 * Requests config.adCount unified native ads for a slot and turns each into a GdtUnifiedAdNews
 * entity carrying the converted material and the request config. A failure reports the SDK error
 * code and message before calling back. A success reports the number of ads received, tags every
 * entity with the slot's tag id, and passes the list on as convertAll returns it.
 */
package com.android.ots.flavor.gdt;

import android.support.shadow.AdConfig;
import android.support.shadow.feed.AdCallback;
import android.support.shadow.feed.BaseAdLoader;
import android.support.shadow.model.AdSlotConfig;

import com.android.ots.flavor.gdt.material.NativeMaterialConverter;
import com.qq.e.ads.cfg.BrowserType;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;
import com.pelraria.busniess.news.newsstream.bean.NewsEntity;

import java.util.List;

/**
 * 优量汇信息流广告加载
 *
 */
public class GdtNativeAdLoader extends BaseAdLoader<NewsEntity, NativeUnifiedADData> {
    @Override
    public void load(final AdSlotConfig config, final AdCallback<NewsEntity> callback) {
        super.load(config, callback);

        NativeUnifiedAD nativeUnifiedAD = new NativeUnifiedAD(AdConfig.getContext(), config.appId, config.tagId, new NativeADUnifiedListener() {
            @Override
            public void onNoAD(AdError error) {
                reportFailure(config, error.getErrorCode(), error.getErrorMsg());
                callback.onFailure();
            }

            @Override
            public void onADLoaded(List<NativeUnifiedADData> data) {
                // A null list is reported as zero ads.
                reportSuccess(config, data == null ? 0 : data.size());

                List<NewsEntity> result = convertAll(data, config);
                if (result != null && !result.isEmpty()) {
                    for (NewsEntity news : result) {
                        news.setSlotidval(config.tagId);
                    }
                }

                callback.onSuccess(result);
            }
        });

        // Ad landing pages are set to open in the SDK's inner browser type.
        nativeUnifiedAD.setBrowserType(BrowserType.Inner);
        nativeUnifiedAD.loadData(config.adCount);
    }

    @Override
    public NewsEntity convert(NativeUnifiedADData result, AdSlotConfig requestInfo) {
        if (result == null) {
            return null;
        }

        // The constructor fills the entity's fields from the ad; the material and config are set
        // afterwards.
        NewsEntity newsEntity = new GdtUnifiedAdNews(result);
        newsEntity.materialBean = NativeMaterialConverter.convert(result);
        newsEntity.requestInfo = requestInfo;

        return newsEntity;
    }
}
