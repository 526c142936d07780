/*
 * Creates a reward-video ad for the requested app and tag ids, stores it in a new cache entry on
 * the load context, and only then starts the SDK load. SDK callbacks reach the context through an
 * adapter. The cached, shown, clicked, closed and error events are forwarded, while the load,
 * expose, reward and completion events are ignored.
 */
package com.android.ots.flavor.gdt;

import android.support.shadow.AdConfig;
import android.support.shadow.rewardvideo.cache.CacheEntry;
import android.support.shadow.rewardvideo.load.BaseRewardLoader;
import android.support.shadow.rewardvideo.load.LoadContext;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

/**
 * 广点通激励视频加载
 */

public class GdtRewardVideoRequester extends BaseRewardLoader<RewardVideoAD> {
    @Override
    protected void doLoad(LoadContext<RewardVideoAD> handler) {
        // The adapter holds the load context so that SDK events are routed back to this load.
        RewardVideoADListener listener = new RewardListenerAdapter(handler);
        String appId = handler.request.appId;
        String tagId = handler.request.tagId;

        RewardVideoAD videoAD = new RewardVideoAD(AdConfig.getContext(), appId, tagId, listener);

        CacheEntry<RewardVideoAD> cacheEntry = new CacheEntry<>();
        cacheEntry.platform = handler.request.source;
        cacheEntry.adConfig = handler.request;
        cacheEntry.ad = videoAD;
        handler.entry = cacheEntry;
        // The entry is announced as loaded before loadAD is called, so the video is not cached yet
        // at this point; the cached event comes later through onVideoCached.
        handler.notifyLoaded();
        videoAD.loadAD();
    }

    private static class RewardListenerAdapter implements RewardVideoADListener {
        private LoadContext handler;

        public RewardListenerAdapter(LoadContext handler) {
            this.handler = handler;
        }

        @Override
        public void onADLoad() {
        }

        @Override
        public void onVideoCached() {
            handler.onCached();
        }

        @Override
        public void onADShow() {
            if (handler != null) {
                handler.onShow();
            }
        }

        @Override
        public void onADExpose() {

        }

        @Override
        public void onReward() {

        }

        @Override
        public void onADClick() {
            if (handler != null) {
                handler.onClick();
            }
        }

        @Override
        public void onVideoComplete() {

        }

        @Override
        public void onADClose() {
            if (handler != null) {
                handler.onClose();
            }
        }

        @Override
        public void onError(AdError adError) {
            if (handler != null) {
                // The SDK error is split into its code and message for the context.
                handler.onError(adError.getErrorCode(), adError.getErrorMsg());
            }
        }
    }
}
