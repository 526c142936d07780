/*
 * Generic callback: a CacheEntry on success, an error text on failure, plus pre-draw state
 * changes.
 */
package android.support.shadow.rewardvideo.listener;

import android.support.shadow.rewardvideo.cache.CacheEntry;

public interface DataCallback<T> {

    void onSuccess(CacheEntry<T> t);
    void onError(String err);
    void onStateChanged(boolean preDrawFinished);
}
