/*
 * Bounded, ordered cache of loaded reward ads. add inserts at either end, and once maxSize entries
 * are held it drops the head first. poll walks from the head, removes every entry it inspects, and
 * returns the first one still usable for its platform. toutiaosdk entries expire by the shared
 * expireMillis, while xmdsp and gdtsdk entries are judged by their loader or helper.
 */
package android.support.shadow.rewardvideo.cache;

import android.support.shadow.rewardvideo.load.RewardVideoLoader;
import android.support.shadow.utils.DeviceWhitelist;

import com.android.ots.flavor.gdt.GdtAdHelper;

import java.util.Iterator;
import java.util.LinkedList;

public class AdCache {

    /**
     * 30 * 60 * 1000 = 1,800,000 ms. The field is static and writable, so a change applies to
     * every cache instance.
     */
    public static long expireMillis = 30 * 60 * 1000; // 缓存有效期，单位：ms

    private LinkedList<CacheEntry> items = new LinkedList<>();
    private int maxSize;
    private String logTag;

    public AdCache(int maxSize, String logTag) {
        this.maxSize = maxSize;
        this.logTag = logTag;
    }

    
    /**
     * Eviction happens before insertion, so a full cache stays at maxSize. Example with maxSize 2
     * and items [A, B]: add(C, true) removes A and gives [B, C], while add(C, false) removes A and
     * gives [C, B]. With an empty list lastEntry stays null, so nothing is removed.
     */
    public void add(CacheEntry entry, boolean isLast) {
        if (entry == null) {
            return;
        }
        if (items.size() >= maxSize) {

            CacheEntry lastEntry = null;

            // 取最后一个 entry
            for (Iterator<CacheEntry> iterator = items.iterator(); iterator.hasNext();) {
                lastEntry = iterator.next();
            }

            if (lastEntry != null) {
                final CacheEntry first = items.removeFirst();
                DeviceWhitelist.logDebug(logTag, "移入缓存，in=" + entry.platform + ",out=" + first.platform + "," +
                        "当前缓存:" + maxSize + "  移除广告没有被展现过，浪费了");
            }
        } else {
            DeviceWhitelist.logDebug(logTag, "移入缓存，in=" + entry.platform + ",无需移除，当前缓存：" + (items.size() + 1));
        }

        if (isLast) {
            items.add(entry);
        } else {
            items.addFirst(entry);
        }
    }

    public CacheEntry poll() {
        CacheEntry cacheEntry = null;
        int size = items.size();
        if (size > 0) {
            for (Iterator<CacheEntry> iterator = items.iterator(); iterator.hasNext(); ) {
                CacheEntry entry = iterator.next();

                // Each visited entry is removed whether or not it is returned, so expired, invalid
                // or unknown-platform entries are discarded for good.
                iterator.remove();
                if ("toutiaosdk".equals(entry.platform)) {
                    if (System.currentTimeMillis() - entry.timestamp < expireMillis) {
                        cacheEntry = entry;
                        break;
                    } else {
                        continue;
                    }
                }
                if ("xmdsp".equals(entry.platform)) {
                    Object ad = entry.ad;
                    if (ad == null || !(ad instanceof RewardVideoLoader)) {
                        continue;
                    }
                    RewardVideoLoader loader = (RewardVideoLoader) ad;
                    if (loader.isValid(entry.timestamp)) {
                        cacheEntry = entry;
                        break;
                    }
                } else if ("gdtsdk".equals(entry.platform)) {
                    // The gdtsdk case ends the scan with whatever checkRewardReady returns,
                    // without looking at later entries.
                    cacheEntry = GdtAdHelper.checkRewardReady(entry);
                    break;
                }
            }
        }
        return cacheEntry;
    }
}
