/*
 * Serves an ad for one tag from the cache when the cached ad is still usable, and otherwise
 * requests the ad positions a strategy picks. load gets the strategy from getStrategy, delivers
 * any usable cached ad, and then hands the computed positions to requestPositions on a worker
 * thread. requestPositions issues one position at a time. A one-permit semaphore and counters
 * shared with RequestCallback make each request wait until the earlier ones have finished or one
 * second has passed. It stops once a request has produced ads. Subclasses supply the strategy and
 * ad providers, and results reach the caller through an AdFilter.
 */
package android.support.shadow.loader;

import android.os.SystemClock;
import android.support.shadow.AdConfig;
import android.support.shadow.bean.AbstractAd;
import android.support.shadow.cache.AdCache;
import android.support.shadow.feed.AdCallback;
import android.support.shadow.model.AdPosition;
import android.support.shadow.model.AdSlotConfig;
import android.support.shadow.model.AdSlotInfo;
import android.support.shadow.model.AdStrategy;
import android.support.shadow.report.AdReportBuilder;
import android.support.shadow.utils.DeviceWhitelist;

import com.pelraria.lib.common.utils.ThreadUtil;

import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 广告加载器，使用模板方法
 */
public abstract class AdLoader<T extends AbstractAd> {
	/**
	 * The last "adv_polling_update_time" value seen. While it stays 0, getStrategy reloads the
	 * strategy on every call.
	 */
	public long lastPollingUpdateTime = 0;
	private final boolean enabled = true;
	protected String tag;
	private AdProvider<T> adProvider;
	private AdCache<T> cache;
	private AdStrategy strategy;
	private StrategyProvider strategyProvider;
	private long lastRequestTime;
	public AdLoader(String tag, AdCache<T> cache) {
		this.tag = tag;
		this.cache = cache;
		adProvider = createAdProvider();
		strategyProvider = createStrategyProvider();
	}

	/**
	 * Reparses the stored strategy when the polling timestamp changes, and falls back to
	 * buildStrategy when parsing gives null. Example: if the config value is 0, then
	 * lastPollingUpdateTime stays 0 and every call reloads.
	 */
	public AdStrategy getStrategy() {
		if (strategyProvider == null) {
			// The provider comes from createStrategyProvider in the constructor, so a subclass
			// that returns null fails here on first use.
			throw new RuntimeException("ad manager no AdStrategyProvider");
		}
		long updateTime = AdConfig.getLong("adv_polling_update_time", 0L);
		if (updateTime != lastPollingUpdateTime || lastPollingUpdateTime == 0) {
			lastPollingUpdateTime = updateTime;
			strategy = strategyProvider.loadStrategy(tag);
		}

		if (strategy == null) {
			strategy = strategyProvider.buildStrategy(tag);
		}
		return strategy;
	}

	public abstract StrategyProvider createStrategyProvider();

	public abstract AdProvider<T> createAdProvider();

	/**
	 * With loadType 1 the filter runs on the calling thread; any other value posts it to the main
	 * thread through deliver.
	 */
	public void load(final int loadType, final AdSlotInfo slotInfo,
					 final AdFilter<T> filter) {
		// A null filter becomes the default AdFilter, which returns true, so that ad is kept out
		// of the cache.
		final AdFilter<T> f = filter == null ? new AdFilter<T>() : filter;

		AdStrategy adStrategy = getStrategy();
		// When the strategy is missing or switched off, the caller gets null at once and no
		// request is made.
		if (adStrategy == null || !adStrategy.onoff) {
			deliver(loadType, f, null);
			DeviceWhitelist.logDebug(tag, "config off!");
			return;
		}

		T t = cache.getAd();
		boolean cacheFound = false;
		// A cached ad counts only if it has not been exposured and has not expired.
		if (t == null || t.isExposured() || t.isExpired()) {
			DeviceWhitelist.logDebug(tag, "cache unavailable!");
		} else {
			DeviceWhitelist.logDebug(tag, "cache available! topic=" + t.getTopic());
			cacheFound = true;
			t.setIsFromQueue(true);
			deliver(loadType, f, t);
			// With loadType 1, a served cached ad still triggers a request to refill when the
			// cache has no further available ad. Other types stop after serving.
			boolean noNext = loadType == 1;

            if (noNext) {
                if (cache.hasAvailableAd()) {
                    return;
                } else {
                    DeviceWhitelist.logDebug(tag, "check next,but next not available");
                }
            } else {
                return;
            }
        }
		long reqTime = System.currentTimeMillis();
		// Calls less than 500 ms after the previous request are dropped. The filter is not called
		// in that case, even when the cache missed.
		if(reqTime - lastRequestTime < 500){
			DeviceWhitelist.logDebug(tag,"the duration too short! abort");
			return;
		}
		lastRequestTime = reqTime;
		final List<AdPosition> positions = adStrategy.calc(slotInfo.locked,
						slotInfo.hidden);

		// With no positions, null is delivered only if no cached ad was served, so the filter is
		// called at most once here.
		if(positions == null || positions.isEmpty()){
			if(!cacheFound){
				deliver(loadType, f, null);
			}
			return;
		}
		// Whitelisted devices log the channel order, for example "gdtsdk,toutiaosdk".
		if(DeviceWhitelist.isWhitelisted()) {
			StringBuilder returnVal = new StringBuilder();
			for (int i = 0; i < positions.size(); i++) {
				AdPosition position = positions.get(i);
				returnVal.append(position.channel);
				if (i != positions.size() - 1) {
					returnVal.append(",");
				}
			}
			DeviceWhitelist.logDebug(tag,"after random, sequence is " + returnVal.toString());
		}
		// True means the caller already has an ad, so later results only fill the cache.
		final boolean adAllowed = cacheFound;
		// Runs off the caller's thread because requestPositions blocks on the semaphore.
		ThreadUtil.execute(new Runnable() {
			public void run() {
				requestPositions(positions, adAllowed, slotInfo, f);
			}
		});
	}

	/**
	 * Waterfall over the positions in order. Each request starts after the previous ones settle or
	 * after a one-second wait, and the loop ends early once a callback succeeds.
	 */
	private void requestPositions(List<AdPosition> positions, boolean adAllowed, AdSlotInfo slotInfo, AdFilter<T> filter){
		AtomicInteger success = new AtomicInteger(0);
		AtomicInteger count = new AtomicInteger(0);
		Semaphore semaphore = new Semaphore(1);
		// Starting as true when the caller was already served suppresses every later null
		// delivery.
		AtomicBoolean callbackInvoked = new AtomicBoolean(adAllowed);

		// Decremented only by failures, so the failure that brings it to zero can report "nothing
		// found".
		AtomicInteger totalCount = new AtomicInteger(positions.size());
		int i = 0;

		for (AdPosition position : positions) {
			try {
				// The first pass takes the single permit at once. Later passes wait up to 1 s for
				// the pending count to reach zero and release it; a timeout or interrupt still
				// lets the next request go.
				semaphore.tryAcquire(1000, TimeUnit.MILLISECONDS);
			} catch (InterruptedException e) {
			}
			// count is the number of outstanding requests and is decremented by the callbacks.
			count.incrementAndGet();
			if (success.get() == 1) {
				return;
			}
			i++;
			// Each request gets its own copy of the slot info.
			AdSlotInfo copySlotInfo = AdSlotInfo.copy(slotInfo);

			AdSlotConfig.AdSlotConfigBuilder builder = new AdSlotConfig.AdSlotConfigBuilder();
			AdSlotConfig request = builder.setSource(position.channel)
							.setSceneType(1).setAppId(position.appId)
							.setTagId(position.positionId).setExtra(position.mode)
							.setAdCount(position.adCount)
							.setReqType(mapChannel(position.channel))
							.setSlotInfo(copySlotInfo)
							.build();
			request.pageType = slotInfo.pageType;
			// Position in the sequence, starting at 1; the third position gets 3.
			request.pageNum = i;
			RequestCallback<T> callback = new RequestCallback<>(request, success, count, semaphore, position, cache, adAllowed, filter);
			callback.setCallbackInvoked(callbackInvoked);
			callback.setRemainingRequests(totalCount);
			DeviceWhitelist.logDebug(tag,"execute request, plan = " + position);
			adProvider.load(request, callback);
		}

		// 最终超时时，把callback都反馈出去
		if(null != slotInfo && !slotInfo.enabled){
			// A disabled slot skips the final wait and never gets a timeout delivery.
			return;
		}
		try {
			// Gives the last request up to one more second to finish.
			semaphore.tryAcquire(1000, TimeUnit.MILLISECONDS);
		} catch (InterruptedException e) {
		}
		// Setting success to 1 here makes any late result go only to the cache. callbackInvoked
		// stops a second delivery if the caller was served or the failures already reported.
		if(success.compareAndSet(0, 1)){
			if (callbackInvoked.getAndSet(true)) {
				return;
			}
			DeviceWhitelist.logDebug(tag,"execute request, timeout callback failed");
			deliver(2, filter, null);
		}
	}

	/**
	 * Type 1 calls the filter synchronously; other types post it to the main thread.
	 */
	private void deliver(final int loadType, final AdFilter<T> filter, final T ad) {
		if (loadType == 1) {
			filter.filter(ad);
		} else {
			AdConfig.runOnMain(new Runnable() {
				public void run() {
					filter.filter(ad);
				}
			});
		}
	}

	/**
	 * Maps a channel to a request type: gdtsdk and toutiaosdk keep their names, jinriverticalvideo
	 * becomes toutiaosdkdraw, and anything else gives null.
	 */
	private String mapChannel(String source){
		String resourecChannel = null;
		if ("gdtsdk".equals(source)) {
			resourecChannel = "gdtsdk";
		} else if ("toutiaosdk".equals(source)) {
			resourecChannel = "toutiaosdk";
		} else if ("jinriverticalvideo".equals(source)) {
			resourecChannel = "toutiaosdkdraw";
		}
		return resourecChannel;
	}

	/**
	 * Per-request callback that shares the success flag, pending count, semaphore and delivery
	 * flag with its requestPositions loop.
	 */
	private static class RequestCallback<T extends AbstractAd> extends AdCallback<T> {
		final AdSlotConfig request;
		final AtomicInteger successCounter;
		final AtomicInteger pendingCounter;
		final Semaphore semaphore;
		final AdCache<T> cache;
		final boolean adAllowed;
		final AdFilter<T> filter;
        final long startTime;
        /**
         * Set through the setters after construction and before adProvider.load, because onFailure
         * dereferences both.
         */
        AtomicBoolean callbackInvoked;
        AtomicInteger remainingRequests;

        public void setCallbackInvoked(AtomicBoolean callbackInvoked) {
            this.callbackInvoked = callbackInvoked;
        }

        public void setRemainingRequests(AtomicInteger remainingRequests) {
            this.remainingRequests = remainingRequests;
        }

        RequestCallback(AdSlotConfig request, AtomicInteger successCounter, AtomicInteger pendingCounter,
						Semaphore semaphore, AdPosition plan, AdCache<T> cache, boolean adAllowed, AdFilter<T> filter) {
			this.request = request;
			this.successCounter = successCounter;
			this.pendingCounter = pendingCounter;
			this.semaphore = semaphore;
			this.cache = cache;
			this.adAllowed = adAllowed;
			this.filter = filter;
            startTime = SystemClock.elapsedRealtime();
        }

		@Override
		public void onFailure() {
			DeviceWhitelist.logDebug(request.slotInfo.name,"request failed, adtype=" + request.source);
			int count = pendingCounter.decrementAndGet();
			if (count == 0) {
				semaphore.release();
			}
            long duration = SystemClock.elapsedRealtime() - startTime;
            AdReportBuilder.sendUrlReport(request.source,
					request.extraParam, request.slotInfo.pageType, request.tagId,
					request.adCount,0,duration);

			// Example with three positions that all fail: the counter goes 3→2→1→0, and only the
			// third failure goes on.
			if (remainingRequests.decrementAndGet() != 0) {
				return;
			}
			if (callbackInvoked.getAndSet(true)) {
				return;
			}
			DeviceWhitelist.logDebug(request.slotInfo.name,"request failed, callback invoked!");
			AdConfig.runOnMain(new Runnable() {
				public void run() {
					filter.filter(null);
				}
			});
		}

		@Override
		public void onSuccess(List<T> list) {
			dispatchResults(list);
			long duration = SystemClock.elapsedRealtime() - startTime;
			AdReportBuilder.sendUrlReport(request.source,
					request.extraParam, request.slotInfo.pageType,request.tagId,
					request.adCount,list==null?0:list.size(),duration);
		}

		/**
		 * Works on the main thread. The first non-empty result claims successCounter. If the
		 * caller is still unserved, the first ad goes to the filter and is dropped from the list
		 * when the filter returns true, and the rest are cached.
		 */
		private void dispatchResults(final List<T> list) {
			AdConfig.runOnMain(new Runnable() {
				public void run() {
					// JS and JS_SDK modes carry no ad objects. The first such success only tells
					// an unserved caller null.
					if (!"JS".equals(request.extra) && !"JS_SDK".equals(request.extra)) {
						if (list != null && !list.isEmpty()) {
							DeviceWhitelist.logDebug(request.slotInfo.name,"request success, size = " + list.size() + ". adtype=" + request.source);
							if (successCounter.compareAndSet(0, 1)) {
								if (!adAllowed) {
									AbstractAd ad = list.get(0);
									if (filter.filter((T) ad)){
										list.remove(0);
									}
								}
							}
							for (AbstractAd ad : list) {
								cache.addAd((T) ad,false);
							}
						} else {
							DeviceWhitelist.logDebug(request.slotInfo.name,"request success, but there is no adv. adtype=" + request.source);
						}
					} else if (successCounter.compareAndSet(0, 1)) {
						if (!adAllowed) {
							filter.filter(null);
						}
					}
					// The decrement happens inside the posted runnable, so the waiting loop
					// resumes only after the main thread has handled this result.
					if (pendingCounter.decrementAndGet() == 0) {
						semaphore.release();
					}
				}
			});
		}

	}

	/**
	 * Callback through which ads reach the caller. It also gets null when no ad is available.
	 */
	public static class AdFilter<T extends AbstractAd> {
		/**
		 * 如果返回true，表示cache不会缓存ad
		 */
		public boolean filter(T t) {
			return true;
		}
	}
}
