/*
 * Routes each request to a channel loader chosen by the request's mode (extra) and channel
 * (source). The loaders are static, so every NewsAdProvider instance shares them.
 */
package android.support.shadow.loader;

import android.support.shadow.feed.AdCallback;
import android.support.shadow.feed.AdLoader;
import android.support.shadow.feed.NewsStreamAdLoader;
import android.support.shadow.feed.TtDrawFeedAdLoader;
import android.support.shadow.feed.TtFeedAdLoader;
import android.support.shadow.feed.XmdspAdLoader;
import android.support.shadow.model.AdSlotConfig;

import com.android.ots.flavor.gdt.GdtNativeAdLoader;
import com.pelraria.busniess.news.newsstream.bean.NewsEntity;

import java.util.HashMap;
import java.util.Map;

public class NewsAdProvider implements AdProvider<NewsEntity> {

    // ~ Fields -------------------------------------------------------------------------------------------------------
    private static Map<String, AdLoader<NewsEntity>> sdkProviders = new HashMap<>();
    private static AdLoader<NewsEntity> unionProvider = new XmdspAdLoader();
    private static AdLoader<NewsEntity> apiProvider = new NewsStreamAdLoader();

    static {
        sdkProviders.put("gdtsdk", new GdtNativeAdLoader());
        sdkProviders.put("toutiaosdk", new TtFeedAdLoader());
        sdkProviders.put("jinriverticalvideo", new TtDrawFeedAdLoader());
    }

    // ~ Methods ------------------------------------------------------------------------------------------------------

    @Override
    /**
     * 找不到实现类时，原语返回callback.onSuccess(null)
     */
    public void load(AdSlotConfig request, AdCallback<NewsEntity> callback) {
        AdLoader<NewsEntity> loader = null;
        // In api mode, union goes to NewsStreamAdLoader and any other channel goes to
        // XmdspAdLoader.
        if ("api".equals(request.extra)) {
            if ("union".equals(request.source)) {
                loader = apiProvider;
            } else {
                loader = unionProvider;
            }

        } else if ("sdk".equals(request.extra)) {
            // An unknown sdk channel gives null and falls through to the empty success below.
            loader = sdkProviders.get(request.source);
        }

        if (loader != null) {
            loader.load(request, callback);
        } else {
            // No matching loader, which includes JS and JS_SDK modes, is reported as success with
            // a null list. RequestCallback treats that as a finished request that does not count
            // as a failure.
            callback.onSuccess(null);
        }
    }
}
