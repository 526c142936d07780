/*
 * Keeps one loader per tag in static maps and creates it on first request. The methods are
 * synchronized, so concurrent first calls share a single instance.
 */
package android.support.shadow.loader;

import android.support.shadow.ad.NativeAdLoader;
import android.support.shadow.cache.AdCache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdLoaderFactory {
	private static Map<String, NewsAdLoader> newsLoaders = new ConcurrentHashMap<>();
	private static Map<String, NativeAdLoader> loaders = new ConcurrentHashMap<>();

	/**
	 * Both branches create a DefaultAdLoader, so every tag, including "newsListFirstFragement",
	 * gets a count of 4.
	 */
	public static synchronized NewsAdLoader getNewsLoader(String tag) {
		NewsAdLoader loader = newsLoaders.get(tag);
		if (loader == null) {
			switch (tag) {
				case "newsListFirstFragement":
					loader = new DefaultAdLoader(tag);
					newsLoaders.put(tag, loader);
					break;
				default:
					loader = new DefaultAdLoader(tag);
					newsLoaders.put(tag, loader);
					break;
			}
		}
		return loader;
	}

	public static synchronized NativeAdLoader getLoader(String tag) {
		NativeAdLoader loader = loaders.get(tag);
		if (loader == null) {
				// Native loaders get an AdCache with a count argument of 3.
				loader = new NativeAdLoader(tag, new AdCache<>(tag, 3));
				loaders.put(tag, loader);
		}
		return loader;
	}
}
