/*
 * Mutable holder for one loaded ad and its metadata. Loaders fill it, and AdCache.poll reads it,
 * matching on platform and checking age from timestamp.
 */
package android.support.shadow.rewardvideo.cache;

import android.support.shadow.bean.MaterialBean;
import android.support.shadow.model.AdSlotConfig;
import android.support.shadow.rewardvideo.listener.AdListenerAdapter;
import android.support.shadow.rewardvideo.listener.StateListener;

public class CacheEntry<T> {

    public long timestamp; // 缓存开始时间
    public String platform;
    public T ad;

    public AdSlotConfig adConfig;

    public boolean loaded;
    public MaterialBean material;  // 广告素材
    public AdListenerAdapter callback;

    /**
     * Does nothing when no callback is set.
     */
    public void notifyResult(StateListener listener) {
        if (callback != null) {
            callback.setListener(listener);
        }
    }
}
