/*
 * Loads news-stream ads through AdRequestModel and passes the returned entities on, each tagged
 * with the slot config that requested it.
 */
package android.support.shadow.feed;

import android.support.shadow.interfaces.AdLoadListener;
import android.support.shadow.model.AdRequestModel;
import android.support.shadow.model.AdSlotConfig;

import com.pelraria.busniess.news.newsstream.bean.NewsEntity;

import java.util.List;

public class NewsStreamAdLoader extends BaseAdLoader<NewsEntity, NewsEntity> {
    @Override
    public void load(final AdSlotConfig slotConfig, final AdCallback<NewsEntity> callback) {
        super.load(slotConfig, callback);
        // The clamp runs after super.load, so the launch report carries the original count (for
        // example 0), while the request and the finish reports use 1.
        if (slotConfig.adCount < 1){
            slotConfig.adCount = 1;
        }
        new AdRequestModel(slotConfig, new AdLoadListener() {
            @Override
            public void onAdLoaded(List<NewsEntity> list) {
                List<NewsEntity> all = convertAll(list, slotConfig);
                // eff counts the entries left after null items are dropped, and is 0 when the list
                // is null.
                reportSuccess(slotConfig, list == null ? 0 : all.size());
                callback.onSuccess(all);
            }

            @Override
            public void onAdFailed() {
                reportFailure(slotConfig, -1, "unknown");
                callback.onFailure();
            }
        }).requestAds();
    }

    @Override
    public NewsEntity convert(NewsEntity entity, AdSlotConfig requestInfo) {
        if(entity==null) return null;
        entity.requestInfo = requestInfo;
        return entity;
    }
}
