/*
 * Routes a reward-video ad request for a slot to a concrete requester, which loads the ad and
 * reports back through the caller's Callback. A static registry maps sdk source keys to requester
 * instances. Api slots from three listed sources all go to one shared requester.
 */
package android.support.shadow.rewardvideo.request;

import android.support.shadow.model.AdSlotConfig;

import com.android.ots.flavor.gdt.GdtRewardVideoLoader;

import java.util.HashMap;
import java.util.Map;

public abstract class RewardRequester<T> {
    /**
     * This single instance serves every api slot whose source matches, so it must not keep
     * per-request state.
     */
    private static RewardRequester xmdspRequester = new XmdspRewardRequester();
    /**
     * Keyed by slot source, and two keys hold separate instances of the same class; a source not
     * in the map gets null from get and so takes the onLoaded(null) path.
     */
    private static Map<String, RewardRequester> requesters = new HashMap();

    static {
        requesters.put("toutiaosdk", new ToutiaoRewardRequester());
        requesters.put("gdtsdk", new GdtRewardVideoLoader());
        requesters.put("toutiaosdkmb", new ToutiaoRewardRequester());
    }

    public abstract void request(AdSlotConfig adSlotConfig, Callback callback);

    // Picks the requester by slot type and source; without one the callback gets null.
    public static final void requestAd(AdSlotConfig item, Callback callback) {
        RewardRequester rewardRequester = null;
        // For example, extra "api" with source "union" uses the shared requester, while "api" with
        // any other source, or an extra that is neither value, leaves the requester null.
        if ("api".equals(item.extra)) {
            if ("xmdsp".equals(item.source) || "dsp2".equals(item.source) || "union".equals(item.source)) {
                rewardRequester = xmdspRequester;
            }
        } else if ("sdk".equals(item.extra)) {
            rewardRequester = requesters.get(item.source);
        }
        if (rewardRequester != null) {
            rewardRequester.request(item, callback);
        } else {
            callback.onLoaded(null);
        }
    }

    /**
     * Implementations of onLoaded must accept a null entry, since requestAd passes null when no
     * requester matches.
     */
    public interface Callback {
        void onFailed();

        void onLoaded(android.support.shadow.rewardvideo.cache.CacheEntry cacheEntry);

        void onResult(boolean z);
    }
}
