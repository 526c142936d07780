/*
 * Loads and shows a reward video for one ad key. loadAd reads the current strategy, serves a
 * cached entry if one exists, and rejects requests less than two seconds apart. It then hands the
 * strategy's chosen positions to dispatchRequests, which issues them one after another on a worker
 * thread. A shared resolved flag lets the first successful entry, or a timeout, reach AdShower
 * once; later successes go into the per-key AdCache for the next call. ForwardingListener passes
 * outcomes to the caller and stays registered in ListenerHolder until an outcome is reported.
 */
package android.support.shadow.rewardvideo.manager;

import android.app.Activity;
import android.os.Build;
import android.support.shadow.AdConfig;
import android.support.shadow.model.AdPosition;
import android.support.shadow.model.AdSlotConfig;
import android.support.shadow.model.AdSlotInfo;
import android.support.shadow.model.AdStrategy;
import android.support.shadow.rewardvideo.cache.AdCache;
import android.support.shadow.rewardvideo.cache.CacheEntry;
import android.support.shadow.rewardvideo.listener.AdListenerAdapter;
import android.support.shadow.rewardvideo.listener.StateListener;
import android.support.shadow.rewardvideo.load.ListenerHolder;
import android.support.shadow.rewardvideo.load.RewardVideoLoader;
import android.support.shadow.rewardvideo.request.RewardRequester;
import android.support.shadow.utils.AdDisplayHelper;
import android.support.shadow.utils.AdUtils;
import android.support.shadow.utils.DelayedRewardCheck;
import android.support.shadow.utils.DeviceWhitelist;

import com.android.ots.flavor.RewardVideoStrategies;
import com.android.ots.flavor.gdt.GdtAdHelper;
import com.facebook.stetho.common.LogUtil;
import com.welvilia.qmxtg.R;
import com.pelraria.business.app.base.BaseActivityRegistry;
import com.pelraria.lib.common.utils.NumberUtil;
import com.pelraria.lib.common.utils.ThreadUtil;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

public class RewardAdManager {

    private String adKey;
    private AdStrategy strategy;
    /**
     * Time in ms of the last request that went ahead; zero means none yet, and it drives the
     * two-second throttle in loadAd.
     */
    private long lastRequestTime;
    /**
     * Config polling timestamp that the current strategy was parsed against; when the stored value
     * differs, getStrategy parses the JSON again.
     */
    public long lastUpdateTime;

    /**
     * Per-key store of surplus loaded entries, filled by RequestCallback.onLoaded and polled by
     * loadAd before any new request.
     */
    private AdCache cache;

    public RewardAdManager(String adKey) {
        this.adKey = adKey;
        cache = new AdCache(3, adKey);
    }

    /**
     * Returns the already-built strategy unless the polling timestamp changed or none was parsed
     * yet. Any exception while parsing is swallowed and the previous strategy is kept; if no
     * strategy was ever built, the local default is used instead.
     */
    public AdStrategy getStrategy() {

        long updateTime = AdConfig.getLong("adv_polling_update_time", 0L);

        // lastUpdateTime is set before parsing, so a failed parse is not retried until the polling
        // time changes. Example: if the stored polling time stays 0, lastUpdateTime stays 0 and
        // the JSON is parsed again on every call.
        if (updateTime != lastUpdateTime || lastUpdateTime == 0) {
            lastUpdateTime = updateTime;

            try {
                String json = AdConfig.getString("cash_strategy_" + adKey, null);
                JSONObject jo = new JSONObject(json);
                AdStrategy strategy = new AdStrategy(adKey);

                strategy.onoff = jo.optBoolean("onoff");
                strategy.interval = NumberUtil.parseInt(jo.optString("interval"));

                JSONArray jsonArray = jo.optJSONArray("plan");

                // A missing plan array throws here and lands in the catch, which leaves the
                // earlier strategy in place.
                int len = jsonArray.length();

                for (int i = 0; i < len; i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    AdPosition adPosition = new AdPosition();
                    adPosition.channel = AdUtils.mapAdSourceName(obj.optString("adtype"));
                    adPosition.adCount = NumberUtil.parseInt(obj.optString("numbers"));
                    adPosition.appId = obj.optString("appid");
                    adPosition.positionId = obj.optString("tagid");

                    String childAdType = obj.optString("child_adtype");
                    if("JSSDK".equals(childAdType)){
                        childAdType = "JS_SDK";
                    }
                    adPosition.mode = childAdType;
                    adPosition.shieldCode = obj.optString("shield_code");
                    adPosition.picType = NumberUtil.parseInt(obj.optString("adv_kind"));

                    strategy.adPositions.add(adPosition);

                    // Weights go into ratios in the same order as adPositions, so index i of both
                    // lists describes the same plan item.
                    Integer weight = NumberUtil.parseInt(obj.optString("weights"));
                    strategy.ratios.add(weight);
                }

                // Only a fully parsed strategy replaces the old one; a failure partway through the
                // loop discards the partial result.
                this.strategy = strategy;

            } catch (Exception e) {

            }
        }

        if(this.strategy == null){
            //远端策略未下发或解析失败时使用本地默认策略
            this.strategy = RewardVideoStrategies.createStrategy(adKey);
        }

        return this.strategy;
    }

    /**
     * Every path ends either in AdShower.show on the main thread or in a request dispatch, and
     * show(null) reports onFail to the caller. The caller's listener is wrapped first, so
     * ListenerHolder is set even on the early-exit paths.
     */
    public void loadAd(final AdSlotInfo adSlotInfo, final Activity activity, final StateListener listener) {

        final ForwardingListener forwardingListener = new ForwardingListener(listener);
        final AdShower adShower = new AdShower(activity, forwardingListener);

        final AdStrategy strategy = getStrategy();
        if (strategy == null || !strategy.onoff) {
            //开关未开启，直接不给看广告
            DeviceWhitelist.logDebug(adKey, "广告策略为null，出错了！");
            // Failure goes through show(null) on the main thread, so the caller gets onFail by the
            // same route as every other failure.
            AdConfig.runOnMain(new Runnable() {
                @Override
                public void run() {
                    adShower.show(null);
                }
            });
            return;
        }

        //判断广告缓存，如果有可用的直接播放
        final CacheEntry entry = this.cache.poll();
        if (entry != null) {
            DeviceWhitelist.logDebug(adKey, "有可用的缓存广告直接返回，" + entry);
            entry.loaded = true;
            entry.notifyResult(forwardingListener);
            AdConfig.runOnMain(new Runnable() {
                @Override
                public void run() {
                    adShower.show(entry);
                }
            });
            return;
        }

        long currentTime = System.currentTimeMillis();
        // A request within 2000 ms of the last one that went ahead fails at once. Example: last at
        // 10000 and now 11500 gives 12000 > 11500, so it is rejected; at 12000 it proceeds.
        // Rejected calls leave lastRequestTime unchanged, so they do not extend the window.
        if (lastRequestTime != 0 && lastRequestTime + 2000 > currentTime) {
            //时间间隔太短
            DeviceWhitelist.logDebug(adKey, "发起广告请求，间隔时间太短了，请求不会执行！");
            AdConfig.runOnMain(new Runnable() {
                @Override
                public void run() {
                    adShower.show(null);
                }
            });
            return;
        }
        lastRequestTime = currentTime;

        // calc(false) gives the ordered positions to try. lastRequestTime is already updated at
        // this point, so an empty pick still counts toward the throttle.
        final List<AdPosition> list = strategy.calc(false);
        if (list == null || list.isEmpty()) {
            AdConfig.runOnMain(new Runnable() {
                @Override
                public void run() {
                    adShower.show(null);
                }
            });
            return;
        }

        dispatchRequests(list, adSlotInfo, adShower, forwardingListener);
    }

    /**
     * Requests positions in list order on a worker thread. A one-permit semaphore makes each
     * request after the first wait until the outstanding callbacks have settled, or for up to 3 s.
     * A delayed timeout reports failure if nothing has been shown by then.
     */
    private void dispatchRequests(final List<AdPosition> list, final AdSlotInfo adSlotInfo, final AdShower adShower, final StateListener listener) {

        if (DeviceWhitelist.isWhitelisted()) {
            //处理日志输出
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < list.size(); i++) {
                sb.append(list.get(i).channel);
                if (i != list.size() - 1) {
                    sb.append(",");
                }
            }
            DeviceWhitelist.logDebug(adKey, "本次随机到的广告顺序=" + sb.toString());
        }

        AdConfig.showToast(R.string.fb);

        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {

                // resolved becomes 1 once an ad is shown or the timeout fires. reqCount counts
                // requests issued minus callbacks received, and every RequestCallback shares both
                // counters.
                final AtomicInteger resolved = new AtomicInteger(0);
                final AtomicInteger reqCount = new AtomicInteger(0);

                // The first tryAcquire succeeds at once. Each later one blocks until a callback
                // brings reqCount to zero and releases, or until 3000 ms pass. Its result is not
                // checked, so the loop goes on either way.
                final Semaphore semaphore = new Semaphore(1);

                Iterator<AdPosition> iterator = list.iterator();

                // resolved is checked when the handler fires and again inside the main-thread
                // runnable, because a result may be shown between the two. Setting it on the main
                // thread orders it with RequestCallback.onLoaded, which also decides there.
                AdConfig.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (resolved.get() == 0) {
                            AdConfig.runOnMain(new Runnable() {
                                @Override
                                public void run() {
                                    if (resolved.get() == 0) {
                                        resolved.set(1);
                                        DeviceWhitelist.logDebug(adKey, "请求超时");
                                        adShower.show(null);
                                    }
                                }
                            });
                        }
                    }
                }, calcTimeout(list));

                int pageNum = 0;
                while (iterator.hasNext()) {
                    AdPosition ad = iterator.next();
                    try {
                        semaphore.tryAcquire(3000, TimeUnit.MILLISECONDS);
                    } catch (InterruptedException e) {
                    }
                    reqCount.incrementAndGet();

                    // Checked after the wait, so a success or timeout that happens while the loop
                    // is blocked stops any further network from being requested.
                    if (resolved.get() == 1) {
                        break;
                    }

                    DeviceWhitelist.logDebug(adKey, "发起请求，广告类型=" + ad.channel);

                    // pageNum numbers the requests from 1 within this dispatch, and each config
                    // gets the result of AdSlotInfo.copy rather than the shared slot info.
                    pageNum++;
                    AdSlotInfo copyInfo = AdSlotInfo.copy(adSlotInfo);
                    AdSlotConfig config = new AdSlotConfig.AdSlotConfigBuilder()
                            .setSource(ad.channel)
                            .setAppId(ad.appId)
                            .setTagId(ad.positionId)
                            .setExtra(ad.mode)
                            .setAdCount(ad.adCount)
                            .setReqType(mapChannel(ad.channel))
                            .setSlotInfo(copyInfo)
                            .build();
                    config.pageType = adSlotInfo.pageType;
                    config.pageNum = pageNum;

                    RequestCallback callback;
                    // Each request gets its own callback, but all of them share resolved,
                    // reqCount, the semaphore, the shower and the cache.
                    RewardRequester.requestAd(config, callback = new RequestCallback(listener, resolved, reqCount, semaphore, adKey, ad, adShower, cache));
                }
            }
        });
    }

    /**
     * Total wait before failing: 3000 ms per position, capped at 8000 from three positions up.
     * Examples: 1 gives 3000, 2 gives 6000, 5 gives 8000. An empty list gives 0, but loadAd only
     * dispatches a non-empty list.
     */
    private long calcTimeout(List<AdPosition> list) {
        if (list == null || list.isEmpty()) {
            return 0;
        }

        if (list.size() >= 3) {
            return 8000;
        }

        return list.size() * 3000L;
    }

    /**
     * Collapses both toutiao channel names into one request type and keeps gdtsdk as is; any other
     * channel yields null.
     */
    private String mapChannel(String channel) {

        String req = null;
        if ("gdtsdk".equals(channel)) {
            req = "gdtsdk";
        } else if ("toutiaosdk".equals(channel) || "toutiaosdkmb".equals(channel)) {
            req = "toutiaosdk";
        }

        return req;
    }

    /**
     * Per-request callback. onFailed and onLoaded each decrement the shared pending count and
     * release the semaphore at zero, which unblocks the dispatch loop. On the main thread the
     * first success wins the show, and later successes are cached with this callback attached.
     */
    private static class RequestCallback extends AdListenerAdapter {

        final AtomicInteger resolvedCount;
        final AtomicInteger pendingCount;
        final Semaphore semaphore;
        final String logTag;
        final AdPosition position;
        private final AdShower host;
        private final AdCache cache;

        public RequestCallback(StateListener listener, AtomicInteger resolvedCount, AtomicInteger pendingCount, Semaphore semaphore, String logTag, AdPosition position, AdShower host, AdCache cache) {
            super(listener);
            this.resolvedCount = resolvedCount;
            this.pendingCount = pendingCount;
            this.semaphore = semaphore;
            this.logTag = logTag;
            this.position = position;
            this.host = host;
            this.cache = cache;
        }

        @Override
        public void onResult(boolean isSuccess) {
            // Relays the result to the forwarding listener if one is set.
            if (listener != null) {
                listener.onResult(isSuccess);
            }
        }

        @Override
        public void onFailed() {
            LogUtil.i("jordan RewardAdManager onFail:");
            // Decrements straight away on the calling thread. With only this request outstanding,
            // reaching zero lets the dispatch loop try the next position without waiting the full
            // 3 s.
            if(pendingCount.decrementAndGet() == 0) {
                semaphore.release();
            }
            DeviceWhitelist.logDebug(logTag, "请求失败,广告类型=" + position.channel);
        }

        @Override
        public void onLoaded(final CacheEntry entry) {
            if (entry != null) {
                DeviceWhitelist.logDebug(logTag, "请求成功，广告类型=" + position.channel);
            } else {
                DeviceWhitelist.logDebug(logTag, "请求失败,广告类型=" + position.channel);
            }
            // Every decision here runs on the main thread, so the check-then-set of resolvedCount
            // is ordered against the timeout runnable and other callbacks.
            AdConfig.runOnMain(new Runnable() {
                @Override
                public void run() {
                    if (entry != null) {
                        if (resolvedCount.get() == 0) {
                            resolvedCount.set(1);
                            host.show(entry);
                        } else {
                            //已有广告展示，其余结果放入缓存
                            entry.callback = RequestCallback.this;
                            cache.add(entry, false);
                        }
                    }

                    // A null entry still counts as a settled request, so a failed load unblocks
                    // the loop the same way a success does.
                    if (pendingCount.decrementAndGet() == 0) {
                        semaphore.release();
                    }
                }
            });
        }
    }

    /**
     * Wraps the caller's listener and registers itself in ListenerHolder on creation. Either
     * outcome is forwarded to the delegate and then clears the holder.
     */
    private static class ForwardingListener implements StateListener {

        StateListener delegate;

        ForwardingListener(StateListener delegate) {
            this.delegate = delegate;
            ListenerHolder.setListener(this);
        }

        @Override
        public void onResult(boolean isSuccess) {

            if (delegate != null) {
                delegate.onResult(isSuccess);
            }

            ListenerHolder.setListener((StateListener) null);
        }

        @Override
        public void onFail() {

            if (delegate != null) {
                delegate.onFail();
            }

            ListenerHolder.setListener((StateListener) null);
        }
    }

    /**
     * Shows a loaded entry on the given activity, choosing the path by entry.platform. A null
     * entry, a finishing or destroyed activity, a background app for toutiao, an unknown platform
     * or a helper that returns false all report onFail.
     */
    private class AdShower {

        private StateListener listener;
        private Activity activity;

        AdShower(Activity activity, StateListener listener) {
            this.activity = activity;
            this.listener = listener;
        }

        public void show(CacheEntry entry) {

            if (entry == null
                    || activity == null
                    || activity.isFinishing()
                    // isDestroyed 在 API 17 以下不可用
                    || (Build.VERSION.SDK_INT >= 17 && activity.isDestroyed())) {
                        if (listener != null) {
                            listener.onFail();
                         }
                    return;
            }
            switch (entry.platform) {
                case "toutiaosdk":
                case "toutiaosdkmb":
                    // Toutiao entries are shown only while the app is in the foreground; otherwise
                    // the caller gets onFail at once.
                    if (!BaseActivityRegistry.isAppForeground()) {
                        if (listener != null)
                            listener.onFail();
                        return;
                    }
                    if (AdDisplayHelper.showRewardVideo(activity, adKey, entry)) {
                        return;
                    }
                    break;
                case "gdtsdk":
                    if (GdtAdHelper.showRewardVideo(adKey, entry)) {
                        return;
                    }
                    break;
                case "xmdsp":
                    // DSP entries carry their own RewardVideoLoader. After it shows, a delayed
                    // reward check is scheduled; any other ad object falls through to onFail.
                    if (entry.ad instanceof RewardVideoLoader) {
                        ((RewardVideoLoader) entry.ad).show(activity);
                        DeviceWhitelist.logDebug(adKey, "显示Dsp激励视频");
                        DelayedRewardCheck.scheduleCheck();
                        return;
                    }
                    break;
            }

            if (listener != null) {
                listener.onFail();
            }
        }
    }
}
