/*
 * Holds the state of one reward video load: the slot config, the cache entry the loader fills, the
 * caller's DataCallback, a start time and a click count. The loader calls notifyLoaded when the
 * request goes out and onCached once entry.ad is set. onCached reads material from a
 * TTRewardVideoAd or from an ad RewardAdConverter recognises, then passes the entry to onSuccess.
 * onShow and onClick send detailed reports, and onClose reports a finished state.
 */
package android.support.shadow.rewardvideo.load;

import android.os.SystemClock;
import android.support.shadow.bean.MaterialBean;
import android.support.shadow.model.AdSlotConfig;
import android.support.shadow.report.AdReportBuilder;
import android.support.shadow.rewardvideo.cache.CacheEntry;
import android.support.shadow.rewardvideo.listener.DataCallback;
import android.support.shadow.utils.DeviceWhitelist;
import android.support.shadow.utils.RewardVideoAdReader;

import com.android.ots.flavor.gdt.RewardAdConverter;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

/**
 * One reward video load: the slot, the entry being filled, and the SDK callbacks turned into
 * DataCallback calls and show / click reports.
 */
public class LoadContext<T> {
    public AdSlotConfig request;
    /**
     * Must be set before onCached, which reads entry.ad directly; report() also works with a null
     * entry.
     */
    public CacheEntry<T> entry;
    private final DataCallback<T> callback;
    private long startTime;
    private int clickCount;

    public LoadContext(AdSlotConfig request, DataCallback<T> callback) {
        this.request = request;
        this.callback = callback;
    }

    /**
     * 请求已发出
     */
    public void notifyLoaded() {
        // Start time for the ready-time log; if onCached comes without this call, the logged time
        // is measured from 0.
        startTime = SystemClock.elapsedRealtime();
    }

    /**
     * 广告可播放：取出素材后交给回调
     */
    public void onCached() {
        Object ad = entry.ad;
        if (ad instanceof TTRewardVideoAd) {
            entry.material = RewardVideoAdReader.readMaterial((TTRewardVideoAd) ad);
        } else if (RewardAdConverter.isRewardAd(ad)) {
            entry.material = RewardAdConverter.toMaterialBean(ad);
        }
        DeviceWhitelist.logDebug(request.source, "reward video ready in " + (SystemClock.elapsedRealtime() - startTime) + "ms");
        if (callback != null) {
            callback.onSuccess(entry);
        }
    }

    public void onError(int code, String msg) {
        if (callback != null) {
            // Code and message join into one string, e.g. 5 and "timeout" give "5:timeout".
            callback.onError(code + ":" + msg);
        }
    }

    public void onShow() {
        report(2);
    }

    public void onClick() {
        // The count rises before reporting, so the first click report carries 1; show reports use
        // type 2 and click reports type 1.
        clickCount++;
        report(1);
    }

    /**
     * 视频关闭：看完视频，回传结果
     */
    public void onClose() {
        if (callback != null) {
            callback.onStateChanged(true);
        }
    }

    private void report(int type) {
        // Without an entry or material, every material field goes out as null and the image mode
        // as 0.
        MaterialBean m = entry == null ? null : entry.material;
        AdReportBuilder.sendDetailedReport(type, request.tagId, request.pageType, request.extraParam,
                m == null ? null : m.landingPageUrl, m == null ? null : m.title, clickCount, request.cacheKey, false,
                m == null ? null : m.ad_id, m == null ? 0 : m.imageMode, m == null ? null : m.desc,
                m == null ? null : m.imageUrl, m == null ? null : m.iconUrl, m == null ? null : m.videoUrl,
                m == null ? null : m.endCardUrl, m == null ? null : m.appName, m == null ? null : m.packageName,
                m == null ? null : m.downloadUrl, -1);
    }
}
