/*
 * Callback for one cache-ad request: onAdLoaded receives the loaded entities, onAdFailed reports
 * failure without data.
 */
package android.support.shadow.interfaces;

import com.pelraria.busniess.news.newsstream.bean.NewsEntity;

import java.util.List;

/**
 * Result of one cache-ad request.
 */
public interface AdLoadListener {
    void onAdLoaded(List<NewsEntity> list);

    void onAdFailed();
}
