/*
 * Loads draw-style feed ads through TTAdManager and wraps each TTDrawFeedAd in a TTDrawFeedAdNews
 * that carries converted material and the slot config. After the base launch report, it builds the
 * shared manager on first use, sets the app name and the slot's appId, and requests
 * slotConfig.adCount ads at 1080 by 1920 with deep links allowed. Unlike other loaders, it passes
 * adCount on without clamping it. The listener queues the finish report before calling the
 * callback.
 */
package android.support.shadow.feed;

import android.support.shadow.AdConfig;
import android.support.shadow.bean.TTDrawFeedAdNews;
import android.support.shadow.loader.TTAdInitializer;
import android.support.shadow.model.AdSlotConfig;
import android.support.shadow.utils.DrawFeedAdConverter;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.welvilia.qmxtg.R;
import com.pelraria.busniess.news.newsstream.bean.NewsEntity;

import java.util.List;

public class TtDrawFeedAdLoader extends BaseAdLoader<NewsEntity, TTDrawFeedAd> {

    /**
     * Static, so one manager serves every instance of this class; it is separate from the field of
     * the same name in TtFeedAdLoader.
     */
    private static TTAdManager adManager;

    @Override
    public void load(final AdSlotConfig slotConfig, final AdCallback<NewsEntity> callback) {
        super.load(slotConfig, callback);

        if (adManager == null) {
            // The lock is TtFeedAdLoader.class, the same one that class uses for its own manager,
            // so first loads of the two kinds wait on each other.
            synchronized (TtFeedAdLoader.class) {
                if (adManager == null) {
                    adManager = TTAdInitializer.getAdManager(AdConfig.getContext());
                }
            }
        }
        String sAppName = AdConfig.getContext().getString(R.string.app_name);
        adManager.setName(sAppName)
                .setAppId(slotConfig.appId)
                .createAdNative(AdConfig.getContext())
                .loadDrawFeedAd(new AdSlot.Builder()
                        .setCodeId(slotConfig.tagId)
                        .setImageAcceptedSize(1080, 1920)
                        .setSupportDeepLink(true)
                        .setAdCount(slotConfig.adCount)
                        .build(), new TTAdNative.DrawFeedAdListener() {
                    @Override
                    public void onError(int i, String s) {
                        reportFailure(slotConfig, i, s);
                        callback.onFailure();
                    }

                    @Override
                    public void onDrawFeedAdLoad(List<TTDrawFeedAd> list) {
                        // eff is the raw list size, counted before convert drops null entries, so
                        // it can be larger than the number delivered to the callback.
                        reportSuccess(slotConfig, list == null ? 0 : list.size());

                        List<NewsEntity> entities = convertAll(list, slotConfig);
                        for (NewsEntity e : entities) {
                            e.setAppId(slotConfig.appId);
                            e.setSlotidval(slotConfig.tagId);
                        }
                        callback.onSuccess(entities);
                    }
                });
    }

    @Override
    public NewsEntity convert(TTDrawFeedAd ida, AdSlotConfig requestInfo) {
        if (ida == null) return null;
        TTDrawFeedAdNews news = new TTDrawFeedAdNews(ida);
        news.materialBean = DrawFeedAdConverter.toMaterialBean(ida);
        news.requestInfo = requestInfo;
        return news;
    }
}
