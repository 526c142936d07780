/*
 * Connects the ad SDK's objects to the app's views and reporting. registerNativeAd first checks
 * that the entity holds a TTNativeAd. When the ad's interaction type is 4 it attaches a download
 * tracker from ReportFactory, then registers the click views and forwards click and show callbacks
 * to the listener and to FeedAdReporter. renderExpressAd installs interaction and dislike
 * callbacks on a TTNativeExpressAd before calling render(), so the container gets the rendered
 * view or is detached. showRewardVideo does the same tracker step for a cached reward video and
 * then shows it.
 */
package android.support.shadow.utils;

import android.app.Activity;
import android.support.shadow.ad.AdContainer;
import android.support.shadow.bean.MaterialBean;
import android.support.shadow.feed.report.FeedAdReporter;
import android.support.shadow.interfaces.AdEventListener;
import android.support.shadow.model.AdSlotConfig;
import android.support.shadow.report.event.ReportFactory;
import android.support.shadow.rewardvideo.cache.CacheEntry;
import android.view.View;
import android.view.ViewGroup;

import com.android.ots.flavor.gdt.AppDownloadTracker;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.pelraria.busniess.news.newsstream.bean.NewsEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AdDisplayHelper {

    public static void registerNativeAd(final NewsEntity entity,
                                        ViewGroup container, View[] clickViews, final AdEventListener listener) {
        // isNativeAd also handles a null entity, so a null entity or one that holds another ad
        // type returns without touching the views.
        if (!isNativeAd(entity)) {
            return;
        }

        // The click list and the creative list are two separate ArrayLists copied from the same
        // array. clickViews must not be null, because Arrays.asList is called on it.
        final List<View> viewList = new ArrayList(Arrays.asList(clickViews));
        List<View> creativeViewList = new ArrayList(Arrays.asList(clickViews));
        TTNativeAd ttNativeAd = (TTNativeAd) entity.getLocalThirdPartyAdEntity();
        if (ttNativeAd.getInteractionType() == 4) {
            MaterialBean materialBean = entity.materialBean;
            AdSlotConfig requestInfo = entity.requestInfo;
            // A null materialBean or requestInfo becomes null arguments instead of throwing;
            // bindDownloadListener and showRewardVideo use the same argument pattern. The tracker
            // is attached only when createListener returns a non-null value.
            AppDownloadTracker downloadTracker = ReportFactory.getInstance().createListener(ttNativeAd, materialBean == null ? null : materialBean.packageName, requestInfo == null ? null : requestInfo.cacheKey, requestInfo == null ? null : requestInfo.appId, requestInfo == null ? null : requestInfo.tagId, materialBean == null ? null : materialBean.ad_id, "toutiaosdk");
            if (downloadTracker != null) {
                ttNativeAd.setDownloadListener(downloadTracker);
            }
        }
        // The anonymous listener captures entity and listener, so every callback reports against
        // the entity passed to this call.
        ttNativeAd.registerViewForInteraction(container, viewList, creativeViewList, new TTNativeAd.AdInteractionListener() {
            public void onAdClicked(View view, TTNativeAd ad) {
                if (listener != null) {
                    listener.onClick(view);
                }
                // Clicks are reported with code 1 and the clicked view, while shows are reported
                // with code 2 and no view.
                FeedAdReporter.report(1, view, entity);
            }

            // Creative clicks are reported with the same code 1 as plain clicks, but they notify
            // the listener through onClose rather than onClick.
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                if (listener != null) {
                    listener.onClose(view);
                }
                FeedAdReporter.report(1, view, entity);
            }

            public void onAdShow(TTNativeAd ad) {
                if (listener != null) {
                    listener.onShow();
                }
                FeedAdReporter.report(2, null, entity);
            }
        });
    }

    /**
     * Returns true as soon as object is a TTNativeExpressAd and render() has been started. For any
     * other type it returns false without touching the container. The render result arrives later
     * through onRenderSuccess or onRenderFail.
     */
    public static boolean renderExpressAd(Activity activity, final AdContainer container, Object object, MaterialBean material, AdSlotConfig adConfig, final ExpressAdActionListener listener) {
        boolean z = false;
        if (object instanceof TTNativeExpressAd) {
            final TTNativeExpressAd ad = (TTNativeExpressAd) object;
            ad.setSlideIntervalTime(5000);
            ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                int count = 0;

                public void onAdClicked(View view, int i) {
                    if (listener != null) {
                        listener.onClicked();
                    }

                    // The tracker is built and attached again on every click, not once at render
                    // time.
                    bindDownloadListener(ad, material, adConfig);
                }

                public void onAdShow(View view, int i) {
                    if (listener != null) {
                        listener.onShown();
                    }
                }

                // A failed render detaches the container, while a successful one places the SDK's
                // rendered view inside it.
                public void onRenderFail(View view, String str, int i) {
                    container.removeFromParent();
                }

                public void onRenderSuccess(View view, float f, float f2) {
                    container.setView(view);
                }
            });
            ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                public void onCancel() {

                }

                // Choosing any dislike option removes the container; cancelling the dialog leaves
                // it in place.
                public void onSelected(int i, String str) {
                    container.removeFromParent();
                }
            });
            // Both callbacks are installed before render(), so they are in place when the SDK
            // reports the render outcome.
            ad.render();
            z = true;
        }
        return z;
    }

    /**
     * Builds the same tracker as registerNativeAd, but for express ads. Nothing changes unless the
     * interaction type is 4 and createListener returns non-null.
     */
    private static void bindDownloadListener(TTNativeExpressAd ad, MaterialBean materialBean, AdSlotConfig requestInfo) {
        if (ad.getInteractionType() == 4) {
            AppDownloadTracker downloadTracker = ReportFactory.getInstance().createListener(ad, materialBean == null ? null : materialBean.packageName, requestInfo == null ? null : requestInfo.cacheKey, requestInfo == null ? null : requestInfo.appId, requestInfo == null ? null : requestInfo.tagId, materialBean == null ? null : materialBean.ad_id, "toutiaosdk");
            if (downloadTracker != null) {
                ad.setDownloadListener(downloadTracker);
            }
        }
    }

    /**
     * entry must not be null. If entry.ad is not a TTRewardVideoAd, the method returns false and
     * shows nothing. This path passes the result of createListener to setDownloadListener without
     * a null check.
     */
    public static boolean showRewardVideo(Activity activity, String tag, CacheEntry entry) {
        Object object = entry.ad;
        if (object instanceof TTRewardVideoAd) {
            final TTRewardVideoAd ad = (TTRewardVideoAd) object;
            if (ad.getInteractionType() == 4) {
                MaterialBean materialBean = entry.material;
                AdSlotConfig requestInfo = entry.adConfig;
                ad.setDownloadListener(ReportFactory.getInstance().createListener(ad, materialBean == null ? null : materialBean.packageName, requestInfo == null ? null : requestInfo.cacheKey, requestInfo == null ? null : requestInfo.appId, requestInfo == null ? null : requestInfo.tagId, materialBean == null ? null : materialBean.ad_id, "toutiaosdk"));
            }
            ad.showRewardVideoAd(activity);
            // Writes only on devices that DeviceWhitelist accepts; the tag decides which log tag
            // is used.
            DeviceWhitelist.logDebug(tag, "显示今日激励视频");
            return true;
        }
        return false;
    }

    public static boolean isNativeAd(NewsEntity entity) {
        if (entity == null) {
            return false;
        }
        return entity.getLocalThirdPartyAdEntity() instanceof TTNativeAd;
    }

}
