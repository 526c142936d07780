/*
 * Wraps one loaded ad object of any kind and shows it in an AdContainer, choosing the display path
 * by the object's runtime type. show first offers the object to AdDisplayHelper.renderExpressAd
 * and handles the banner-holder and BannerAdView cases itself only if that declines. Listener
 * callbacks feed the click counter and two detailed reports. A click ends with the container
 * detached and the object destroyed. material and requestInfo are public and read at report time,
 * so they must be set before show for reports to carry real values.
 */
package android.support.shadow.ad;

import android.app.Activity;
import android.support.shadow.ad.banner.BannerAdView;
import android.support.shadow.bean.AbstractAd;
import android.support.shadow.bean.MaterialBean;
import android.support.shadow.model.AdSlotConfig;
import android.support.shadow.model.AdSlotInfo;
import android.support.shadow.report.AdReportBuilder;
import android.support.shadow.feed.report.NewsAdReporter;
import android.support.shadow.utils.AdDisplayHelper;
import android.support.shadow.utils.ExpressAdActionListener;

import com.android.ots.flavor.gdt.BannerAdHolder;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.pelraria.busniess.nativeh5.cache.H5Navigator;
import com.pelraria.busniess.news.newsstream.bean.NewsEntity;

public class NativeAd extends AbstractAd {
    /**
     * Supplied at construction and never replaced; its type decides both the display path in show
     * and the cleanup in destroyAd.
     */
    private Object source;
    /**
     * Sent in both reports, so a report made after a click carries the incremented value.
     */
    private int clickCount;

    /**
     * Read only by the BannerAdView click handler, which opens it through H5Navigator.
     */
    private String url;
    private String topic;
    private String packageName;
    private String title;

    public MaterialBean material;

    public AdSlotConfig requestInfo;

    @Override
    public String getTopic() {
        return topic;
    }

    @Override
    public void setTopic(String topic) {
        this.topic = topic;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public NativeAd(Object source) {
        this.source = source;
    }

    public void show(final Activity activity, final AdContainer container, final AdSlotInfo slotInfo) {
        // Counted before display is attempted, so it rises even when no path below shows anything.
        this.increaseExposureCount();
        // A true result means the helper took over display and this listener, so the type checks
        // below are skipped.
        if (AdDisplayHelper.renderExpressAd(activity, container, source, material, requestInfo, new ExpressAdActionListener() {
            @Override
            public void onShown() {
                reportClose();
            }

            @Override
            public void onClicked() {
                // Raised before reportShow so the report includes this click; the first click
                // sends a count of 1, then detach and destroy follow.
                clickCount++;
                reportShow();
                container.removeFromParent();
                destroyAd();
            }
        })) {
            return;
        }

        // Banner holders report on readiness, detach on close, and on click follow the same count,
        // report, detach, destroy order as above.
        if (source instanceof BannerAdHolder) {
            BannerAdHolder holder = (BannerAdHolder) source;
            holder.setListener(new BannerAdHolder.BannerListener() {
                @Override
                public void onReady() {
                    reportClose();
                }

                @Override
                public void onClosed() {
                    container.removeFromParent();
                }

                @Override
                public void onClicked() {
                    clickCount++;
                    reportShow();
                    container.removeFromParent();
                    destroyAd();
                }
            });
            holder.showIn(container);
        } else if (source instanceof BannerAdView) {
            BannerAdView adView = (BannerAdView) source;
            // Built once here and shared by both callbacks; getEntity builds a new entity on every
            // call.
            final NewsEntity entity = adView.getEntity();
            // BannerAdView.setListener calls onExpose at once, so the code-2 report is sent before
            // setView attaches the view.
            adView.setListener(new BannerAdView.EmptyBannerAdListener() {
                @Override
                public void onExpose() {
                    NewsAdReporter.report(2, entity);
                }

                @Override
                public void onClick() {
                    NewsAdReporter.report(1, entity);
                    H5Navigator.openUrl(activity, url);
                }
            });
            adView.resetCloseIcon();
            container.setView(adView.getView());
        }
    }

    /**
     * 销毁广告
     */
    public void destroyAd() {
        // Only these two source types get cleanup; any other source, including a BannerAdView, is
        // left as is.
        if (source instanceof TTNativeExpressAd) {
            ((TTNativeExpressAd) source).destroy();
        } else if (source instanceof BannerAdHolder) {
            ((BannerAdHolder) source).destroyBanner();
        }
    }

    private void reportClose() {
        // A missing requestInfo or material turns each of its fields into the literal string
        // "null"; a present holder passes its values through unchanged.
        String tagId = requestInfo == null ? "null" : requestInfo.tagId;
        String pageType = requestInfo == null ? "null" : requestInfo.pageType;
        String extraParam = requestInfo == null ? "null" : requestInfo.extraParam;
        String landingPageUrl = material == null ? "null" : material.landingPageUrl;
        String materialTitle = material == null ? "null" : material.title;
        String cacheKey = requestInfo == null ? "null" : requestInfo.cacheKey;
        String adId = material == null ? "null" : material.ad_id;
        String desc = material == null ? "null" : material.desc;
        String imageUrl = material == null ? "null" : material.imageUrl;
        String iconUrl = material == null ? "null" : material.iconUrl;
        String appName = material == null ? "null" : material.appName;
        String packageName = material == null ? "null" : material.packageName;
        String downloadUrl = material == null ? "null" : material.downloadUrl;

        // Report type 2 with the current click count; the constants 3, the two "null" strings and
        // -1 fill fixed argument positions.
        AdReportBuilder.sendDetailedReport(2, tagId, pageType, extraParam, landingPageUrl,
                materialTitle, clickCount, cacheKey, isFromQueue(), adId, 3, desc, imageUrl, iconUrl,
                "null", "null", appName, packageName, downloadUrl, -1);
    }

    private void reportShow() {

        // Gathers the same fields as reportClose; only the leading report type below, 1 instead of
        // 2, differs.
        String tagId = requestInfo == null ? "null" : requestInfo.tagId;
        String pageType = requestInfo == null ? "null" : requestInfo.pageType;
        String extraParam = requestInfo == null ? "null" : requestInfo.extraParam;
        String landingPageUrl = material == null ? "null" : material.landingPageUrl;
        String materialTitle = material == null ? "null" : material.title;
        String cacheKey = requestInfo == null ? "null" : requestInfo.cacheKey;
        String adId = material == null ? "null" : material.ad_id;
        String desc = material == null ? "null" : material.desc;
        String imageUrl = material == null ? "null" : material.imageUrl;
        String iconUrl = material == null ? "null" : material.iconUrl;
        String appName = material == null ? "null" : material.appName;
        String packageName = material == null ? "null" : material.packageName;
        String downloadUrl = material == null ? "null" : material.downloadUrl;

        AdReportBuilder.sendDetailedReport(1, tagId, pageType, extraParam, landingPageUrl,
                materialTitle, clickCount, cacheKey, isFromQueue(), adId, 3, desc, imageUrl, iconUrl,
                "null", "null", appName, packageName, downloadUrl, -1);
    }
}
