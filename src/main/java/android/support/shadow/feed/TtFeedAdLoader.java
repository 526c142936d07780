/*
 * Loads regular feed ads through TTAdManager and wraps each TTFeedAd in a TTFeedAdNews, whose
 * material comes from FeedAdConverter. Each load first queues the base launch report, then builds
 * the shared manager on first use. It then applies the app name and the slot's appId and asks for
 * slotConfig.adCount images sized 228 by 150, with deep links on. The listener queues the finish
 * report before handing the converted, slot-tagged entities to the callback.
 */
package android.support.shadow.feed;

import android.support.shadow.AdConfig;
import android.support.shadow.bean.TTFeedAdNews;
import android.support.shadow.loader.TTAdInitializer;
import android.support.shadow.model.AdSlotConfig;
import android.support.shadow.utils.FeedAdConverter;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.welvilia.qmxtg.R;
import com.pelraria.busniess.news.newsstream.bean.NewsEntity;

import java.util.List;

public class TtFeedAdLoader extends BaseAdLoader<NewsEntity, TTFeedAd> {

    /**
     * Package-private and static, so one manager serves every instance; TtDrawFeedAdLoader keeps
     * its own field but locks on this class when it creates it.
     */
    static TTAdManager adManager;

    @Override
    public void load(final AdSlotConfig slotConfig, final AdCallback<NewsEntity> callback) {
        super.load(slotConfig, callback);
        // Checked again inside the lock, so that two first loads on different threads create the
        // manager only once.
        if (adManager == null) {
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
                .loadFeedAd(new AdSlot.Builder()
                        .setCodeId(slotConfig.tagId)
                        .setImageAcceptedSize(228, 150)
                        .setSupportDeepLink(true)
                        .setAdCount(slotConfig.adCount)
                        .build(), new TTAdNative.FeedAdListener() {
                    @Override
                    public void onError(int i, String s) {
                        reportFailure(slotConfig, i, s);
                        callback.onFailure();
                    }

                    @Override
                    public void onFeedAdLoad(List<TTFeedAd> list) {
                        // eff uses the list size before conversion, so null entries are counted
                        // even though convertAll drops them.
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
    public NewsEntity convert(TTFeedAd ttFeedAd, AdSlotConfig requestInfo) {
        if (ttFeedAd == null) return null;
        TTFeedAdNews news = new TTFeedAdNews(ttFeedAd);
        news.materialBean = FeedAdConverter.toMaterialBean(ttFeedAd);
        news.requestInfo = requestInfo;
        return news;
    }
}
