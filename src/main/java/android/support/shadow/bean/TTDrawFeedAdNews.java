/*
 * Reuses the whole TTFeedAdNews conversion and changes only the ad source label the parent set.
 */
package android.support.shadow.bean;

import com.bytedance.sdk.openadsdk.TTDrawFeedAd;

/**
 * 描述：头条竖版视频信息流广告，字段同 TTFeedAdNews
 */
public class TTDrawFeedAdNews extends TTFeedAdNews {
    public TTDrawFeedAdNews(TTDrawFeedAd ad) {
        super(ad);
        setAdsource("jinriverticalvideo");
    }
}
