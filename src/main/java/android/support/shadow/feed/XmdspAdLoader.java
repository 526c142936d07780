/*
 * Loads ads through FeedAdRequest for the xmdsp source. It clamps the count to at least 1, picks a
 * scene type from the incoming source, and tags each returned entity with its slot config.
 */
package android.support.shadow.feed;

import com.pelraria.busniess.news.newsstream.bean.NewsEntity;

import android.support.shadow.interfaces.AdRequestCallback;
import android.support.shadow.model.AdSlotConfig;
import android.support.shadow.model.FeedAdRequest;

import java.util.List;

public class XmdspAdLoader extends BaseAdLoader<NewsEntity, NewsEntity> {

    @Override
    public void load(final AdSlotConfig slotConfig, final AdCallback<NewsEntity> callback) {
        super.load(slotConfig, callback);

        if (slotConfig.adCount < 1){
            slotConfig.adCount = 1;
        }

        // A source of "dsp2" gives sceneType 2, and anything else, null included, gives 1. Because
        // source is then rewritten to "xmdsp", loading again with the same config gives sceneType
        // 1.
        slotConfig.sceneType = "dsp2".equals(slotConfig.source) ? 2 : 1;
        slotConfig.source = "xmdsp";

        new FeedAdRequest(slotConfig, new AdRequestCallback() {
            @Override
            public void onAdsLoaded(List<NewsEntity> newsList) {
                List<NewsEntity> list = convertAll(newsList, slotConfig);
                // An empty result, including one where every item was null, counts as a failure.
                // Here the callback runs before the report, the reverse of the other loaders.
                if (list == null || list.isEmpty()) {
                    callback.onFailure();
                    reportFailure(slotConfig, -1, "unknown");
                } else {
                    callback.onSuccess(list);
                    reportSuccess(slotConfig, list.size());
                }
            }
        }).start();
    }

    @Override
    public NewsEntity convert(NewsEntity entity, AdSlotConfig requestInfo) {
        if (entity == null) return null;
        entity.requestInfo = requestInfo;
        return entity;
    }
}
