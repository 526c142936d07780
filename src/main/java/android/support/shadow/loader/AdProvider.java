/*
 * Starts one ad request described by an AdSlotConfig and reports results through the callback.
 */
package android.support.shadow.loader;

import android.support.shadow.feed.AdCallback;
import android.support.shadow.model.AdSlotConfig;

public interface AdProvider<T> {
	void load(AdSlotConfig request, AdCallback<T> callback);
}
