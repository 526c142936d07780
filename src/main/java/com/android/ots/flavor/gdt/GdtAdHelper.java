/*
 * Static entry points for this ad platform: exposure and click reports that apply only to unified
 * native ad data, a freshness check for cached reward videos, and a show call for them. When the
 * object is of another type, each returns false or null to tell the caller it did not handle the
 * object.
 */
package com.android.ots.flavor.gdt;

import android.os.SystemClock;
import android.support.shadow.rewardvideo.cache.CacheEntry;
import android.support.shadow.utils.DeviceWhitelist;
import android.view.View;

import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.pelraria.busniess.news.newsstream.bean.NewsEntity;

public class GdtAdHelper {

    /**
     * 上报广告曝光
     */
    public static boolean reportExposure(Object materialObj, View view, NewsEntity newsEntity) {
        if (materialObj instanceof NativeUnifiedADData) {
            AdEventReporter.reportEvent(2, view, newsEntity);
            return true;
        }
        return false;
    }

    /**
     * 上报广告点击
     */
    public static boolean reportClick(Object materialObj, View view, NewsEntity newsEntity) {
        if (materialObj instanceof NativeUnifiedADData) {
            AdEventReporter.reportEvent(1, view, newsEntity);
            return true;
        }
        return false;
    }

    public static boolean isSupported() {
        return true;
    }

    public static CacheEntry checkRewardReady(CacheEntry entry) {
        Object ad = entry.ad;
        if (ad != null && ad instanceof RewardVideoAD) {
            RewardVideoAD videoAD = (RewardVideoAD) ad;
            // An entry counts as ready only if the video has not been shown and at least one
            // second remains before its expiry time, measured against elapsedRealtime.
            if (videoAD.hasShown() || SystemClock.elapsedRealtime() >= videoAD.getExpireTimestamp() - 1000) {
                return null;
            } else {
                return entry;
            }
        }

        return null;
    }

    public static boolean showRewardVideo(String activityTag, CacheEntry entry) {
        if (entry.ad instanceof RewardVideoAD) {
            ((RewardVideoAD) entry.ad).showAD();
            DeviceWhitelist.logDebug(activityTag, "显示GDT激励视频");
            return true;
        }

        return false;
    }
}
