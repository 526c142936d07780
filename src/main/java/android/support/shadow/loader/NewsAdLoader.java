/*
 * Binds AdLoader to news entities, with PopAdStrategyFactory supplying strategies and
 * NewsAdProvider sending requests.
 */
package android.support.shadow.loader;

import android.support.shadow.cache.AdCache;

import com.android.ots.flavor.PopAdStrategyFactory;
import com.pelraria.busniess.news.newsstream.bean.NewsEntity;

public class NewsAdLoader extends AdLoader<NewsEntity> {

    // ~ Constructors -------------------------------------------------------------------------------------------------
    public NewsAdLoader(String tag, AdCache<NewsEntity> cache) {
        super(tag, cache);

    }

    // ~ Methods ------------------------------------------------------------------------------------------------------

    @Override
    public StrategyProvider createStrategyProvider() {
        // Called from the AdLoader constructor, so it runs before this subclass's own
        // initialization. Each loader gets its own instance.
        return new PopAdStrategyFactory();
    }

    @Override
    public AdProvider<NewsEntity> createAdProvider() {
        // Each loader gets a new provider, but the provider's channel loaders are static and
        // shared.
        return new NewsAdProvider();
    }
}
