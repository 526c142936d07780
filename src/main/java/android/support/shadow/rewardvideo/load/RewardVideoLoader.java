/*
 * Fetches one self-served rewarded video ad and then plays it. load posts the slot's app id, tag
 * id and page type to the reward video URL inside a Runnable given to ThreadUtil.execute. It
 * parses the reply into a VastAd and reports back through the callback from that same Runnable.
 * The parsed ad is kept in a field that isValid and show read later, so show belongs after a
 * successful load.
 */
package android.support.shadow.rewardvideo.load;

import android.app.Activity;
import android.content.Intent;
import android.support.shadow.AdApiFactory;
import android.support.shadow.AdConfig;
import android.support.shadow.interfaces.AdApiProvider;
import android.support.shadow.model.AdSlotConfig;
import android.support.shadow.rewardvideo.cache.AdCache;
import android.support.shadow.rewardvideo.cache.CacheEntry;
import android.support.shadow.rewardvideo.listener.DataCallback;
import android.support.shadow.rewardvideo.view.activity.RewardVideoAdActivity;
import android.support.shadow.utils.AdRequestParams;
import android.support.shadow.utils.AdUtils;
import android.support.shadow.vast.VastAd;

import com.pelraria.lib.common.utils.ThreadUtil;

import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * 自有（DSP）激励视频：向广告服务器取一条 VAST 广告，在 RewardVideoAdActivity 里播放。
 */
public class RewardVideoLoader {
    private final AdSlotConfig config;
    private VastAd vastAd;

    public RewardVideoLoader(AdSlotConfig config) {
        this.config = config;
    }

    public void load(final DataCallback<RewardVideoLoader> callback) {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = AdRequestParams.buildRequestParams();
                params.put("appid", AdUtils.nullStringIfEmpty(config.appId));
                params.put("tagid", AdUtils.nullStringIfEmpty(config.tagId));
                params.put("pgtype", AdUtils.nullStringIfEmpty(config.pageType));
                // Stays "no ad" when the reply is unsuccessful, has no body or parses to null; an
                // exception replaces it with its message, which String.valueOf turns into "null"
                // when the message is absent.
                String error = "no ad";
                try {
                    Response<ResponseBody> response = AdApiFactory.get(AdApiProvider.class).getApi()
                            .postCache(AdConfig.getRewardVideoAdUrl(), params).execute();
                    if (response.isSuccessful() && response.body() != null) {
                        vastAd = VastAd.parse(response.body().string());
                    }
                } catch (Exception e) {
                    error = String.valueOf(e.getMessage());
                }
                // Without a callback the ad is still fetched and kept; only the notification is
                // skipped.
                if (callback == null) {
                    return;
                }
                if (vastAd == null) {
                    callback.onError(error);
                    return;
                }
                // The cache entry carries this loader itself, so whoever takes it from the cache
                // calls isValid and show on the same object.
                CacheEntry<RewardVideoLoader> entry = new CacheEntry<>();
                entry.ad = RewardVideoLoader.this;
                entry.adConfig = config;
                callback.onSuccess(entry);
            }
        });
    }

    /**
     * Usable while loaded and younger than the cache expiry.
     */
    public boolean isValid(long timestamp) {
        return vastAd != null && System.currentTimeMillis() - timestamp < AdCache.expireMillis;
    }

    public void show(Activity activity) {
        // The ad reaches the activity through launch, not through Intent extras, and is handed
        // over before the activity is started.
        RewardVideoAdActivity.launch(vastAd);
        activity.startActivity(new Intent(activity, RewardVideoAdActivity.class));
    }
}
