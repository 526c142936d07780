package android.support.shadow.interfaces;

import com.pelraria.busniess.news.newsstream.bean.NewsEntity;

import java.util.List;

/**
 * Result of one feed ad request; a failed request gives null.
 */
public interface AdRequestCallback {
    void onAdsLoaded(List<NewsEntity> list);
}
