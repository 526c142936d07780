/*
 * Contract for loading ads for a slot configuration, with results going to an AdCallback.
 */
package android.support.shadow.feed;

import android.support.shadow.model.AdSlotConfig;

public interface AdLoader<T> {
    void load(AdSlotConfig slotConfig, AdCallback<T> callback);
}
