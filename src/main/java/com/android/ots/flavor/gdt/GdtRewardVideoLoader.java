/*
 * Adapts the reward-video requester to the RewardRequester callback. A loaded entry is stamped
 * with the current wall-clock time and the slot's source before it is passed on. Loading-state
 * changes and errors are forwarded, and errors are also logged. A null callback just drops the
 * results.
 */
package com.android.ots.flavor.gdt;

import com.facebook.stetho.common.LogUtil;
import com.qq.e.ads.rewardvideo.RewardVideoAD;

import android.support.shadow.model.AdSlotConfig;
import android.support.shadow.rewardvideo.cache.CacheEntry;
import android.support.shadow.rewardvideo.listener.DataCallback;
import android.support.shadow.rewardvideo.request.RewardRequester;

/**
 * 广点通激励视频加载策略
 */
public class GdtRewardVideoLoader extends RewardRequester<RewardVideoAD> {
    @Override
    public void request(final AdSlotConfig config, final Callback callback) {
        new GdtRewardVideoRequester().load(config, new DataCallback<RewardVideoAD>() {
            @Override
            public void onSuccess(CacheEntry<RewardVideoAD> result) {
                result = stampResult(result, config);

                if (callback != null) {
                    callback.onLoaded(result);
                }
            }

            @Override
            public void onStateChanged(boolean loading) {
                if (callback != null) {
                    callback.onResult(loading);
                }
            }

            @Override
            public void onError(String error) {
                LogUtil.i("sam rewardVideo onError gdt" + error);
                if (callback != null) {
                    callback.onFailed();
                }
            }
        });
    }

    public CacheEntry stampResult(CacheEntry<RewardVideoAD> result, AdSlotConfig config) {
        // The timestamp is wall-clock milliseconds, unlike the elapsedRealtime clock used for the
        // expiry check in GdtAdHelper.
        result.timestamp = System.currentTimeMillis();
        result.platform = config.source;
        return result;
    }
}
