/*
 * Loads a reward video through a new TouTiaoLoader on each request and translates its DataCallback
 * events into the RewardRequester.Callback methods. Each loaded entry is stamped with the current
 * time before the listener receives it. No state is kept between requests.
 */
package android.support.shadow.rewardvideo.request;

import android.support.shadow.model.AdSlotConfig;
import android.support.shadow.rewardvideo.cache.CacheEntry;
import android.support.shadow.rewardvideo.listener.DataCallback;
import android.support.shadow.rewardvideo.load.TouTiaoLoader;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.facebook.stetho.common.LogUtil;

public class ToutiaoRewardRequester extends RewardRequester<TTRewardVideoAd> {
    @Override
    public void request(final AdSlotConfig config, final Callback listener) {
        TouTiaoLoader rewardVideoAd = new TouTiaoLoader();
        // Each event is forwarded only when a listener was given, so a null listener makes the
        // whole request silent.
        rewardVideoAd.load(config, new DataCallback<TTRewardVideoAd>() {

            @Override
            public void onSuccess(CacheEntry<TTRewardVideoAd> t) {
                CacheEntry<TTRewardVideoAd> entry = ToutiaoRewardRequester.this.prepareAd(t, config);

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
                // The error text is only logged, because onFailed carries no detail to the
                // listener.
                LogUtil.i("sam JinriRewardAdRequester onFail:" + msg);
                if (listener != null) {
                    listener.onFailed();
                }
            }
        });
    }

    /**
     * Mutates and returns the same entry, setting its timestamp to the load time in milliseconds;
     * config is not used.
     */
    public CacheEntry prepareAd(CacheEntry<TTRewardVideoAd> entry, AdSlotConfig config) {
        entry.timestamp = System.currentTimeMillis();
        return entry;
    }
}
