/*
 * Loads a reward video through a RewardVideoLoader built from the slot config and maps its
 * DataCallback events onto RewardRequester.Callback. Before the listener receives a loaded entry,
 * the entry is stamped with the load time and tagged with a fixed platform.
 */
package android.support.shadow.rewardvideo.request;

import android.support.shadow.model.AdSlotConfig;
import android.support.shadow.rewardvideo.cache.CacheEntry;
import android.support.shadow.rewardvideo.listener.DataCallback;
import android.support.shadow.rewardvideo.load.RewardVideoLoader;

public class XmdspRewardRequester extends RewardRequester<RewardVideoLoader> {
    @Override
    public void request(final AdSlotConfig config, final Callback listener) {
        RewardVideoLoader rewardVideoAd = new RewardVideoLoader(config);
        // A null listener drops every event, and errors reach the listener without their message.
        rewardVideoAd.load(new DataCallback<RewardVideoLoader>() {

            @Override
            public void onSuccess(CacheEntry<RewardVideoLoader> t) {
                CacheEntry<RewardVideoLoader>  entry = XmdspRewardRequester.this.prepareAd((CacheEntry<RewardVideoLoader>) t, config);
                if (listener != null) {
                    listener.onLoaded(entry);
                }
            }

            @Override
            public void onStateChanged(boolean isCached) {
                if (listener != null) {
                    listener.onResult(isCached);
                }
            }

            @Override
            public void onError(String msg) {
                if (listener != null) {
                    listener.onFailed();
                }
            }
        });
    }

    /**
     * Mutates the entry in place and returns it, and config is unused; the platform tag is always
     * "xmdsp", even when the slot's own source was "dsp2" or "union".
     */
    public CacheEntry prepareAd(CacheEntry<RewardVideoLoader> entry, AdSlotConfig config) {
        entry.timestamp = System.currentTimeMillis();
        entry.platform = "xmdsp";
        return entry;
    }
}
