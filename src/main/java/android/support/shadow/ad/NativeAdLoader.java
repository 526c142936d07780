/*
 * Specializes the generic AdLoader for NativeAd by passing the name and cache to its constructor
 * and overriding its provider and strategy factory hooks.
 */
package android.support.shadow.ad;

import android.support.shadow.cache.AdCache;
import android.support.shadow.loader.AdLoader;
import android.support.shadow.loader.AdProvider;
import android.support.shadow.loader.StrategyProvider;

import com.android.ots.flavor.PopAdStrategyFactory;

/**
 * Every load for this loader goes through NativeAdDispatcher. Strategies come from PopAdStrategyFactory.
 */
public class NativeAdLoader extends AdLoader<NativeAd> {

    public NativeAdLoader(String name, AdCache<NativeAd> adCache) {
        super(name, adCache);
    }

    @Override
    public AdProvider<NativeAd> createAdProvider() {
        // A new stateless dispatcher is returned on each call.
        return new NativeAdDispatcher();
    }

    @Override
    public StrategyProvider createStrategyProvider() {
        return new PopAdStrategyFactory();
    }
}
