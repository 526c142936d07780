/*
 * Runs the same load-and-show flow as the news card, but for a fixed "pophome" slot whose views
 * are found directly in the activity's layout. loadPopHomeAd fetches one entity and, on the UI
 * thread, shows either it or a fallback AdRewardInfo. bindAd then wires clicks and posts the
 * exposure report, and postShowDialog fills the pager. usingPreloaded is set by the load and
 * fallback paths and read later inside posted runnables and click listeners.
 */
package com.pelraria.busniess.xxl.view;

import android.app.Activity;
import android.support.shadow.feed.report.NewsAdReporter;
import android.support.shadow.interfaces.AdEventListener;
import android.support.shadow.loader.AdLoader;
import android.support.shadow.loader.AdLoaderFactory;
import android.support.shadow.model.AdSlotInfo;
import android.support.shadow.model.AdTouchTracker;
import android.support.shadow.report.AdEventReporter;
import android.support.shadow.utils.AdDisplayHelper;
import android.support.shadow.utils.AdUtils;
import android.support.shadow.view.TouchInterceptRelativeLayout;
import android.support.shadow.view.slow.SlViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.ots.flavor.gdt.MediationContainer;
import com.android.ots.flavor.gdt.NativeAdBinder;
import com.welvilia.qmxtg.R;
import com.pelraria.busniess.news.newsstream.bean.NewsEntity;
import com.pelraria.common.view.widget.dialog.NewsBannerHelper;
import com.pelraria.common.view.widget.dialog.reward.AdRewardInfo;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class PopHomeAdController implements NewsBannerHelper.LayoutReadyListener {
    private Activity activity;

    private ImageView logoView;
    private ImageView anchorView;
    private TextView descView;

    private TouchInterceptRelativeLayout adContainer;
    private AdTouchTracker adClickHelper;

    private SlViewPager pager;
    private NewsBannerHelper dialogHelper;
    private AdRewardInfo dialogData;

    private NewsEntity newsEntity;
    private MediationContainer mediationContainer;

    private boolean usingPreloaded = false;

    /**
     * All views come from the activity, so its content view must already be set and must contain
     * these ids.
     */
    public PopHomeAdController(Activity activity) {
        this.activity = activity;

        logoView = activity.findViewById(R.id.fo);
        anchorView = activity.findViewById(R.id.a8);
        descView = activity.findViewById(R.id.a_);
        adContainer = activity.findViewById(R.id.a5);
        mediationContainer = activity.findViewById(R.id.eq);
        adClickHelper = new AdTouchTracker(adContainer);

        pager = activity.findViewById(R.id.aa);
        dialogHelper = new NewsBannerHelper(anchorView, pager);
    }

    /**
     * 加载接口
     */
    public void loadPopHomeAd() {
        // Reset first so this load uses the live-entity path even after an earlier fallback.
        usingPreloaded = false;
        String adId = "pophome";
        // Every key is the literal "pophome", and the two middle fields are the string "null", not
        // null references.
        final AdSlotInfo slotInfo = new AdSlotInfo(adId, adId, "null", "null",
                adId, 125, 0);
        slotInfo.index = -1;

        // Requests one entity; view work moves to the UI thread, and nothing is shown if activity
        // is null.
        AdLoaderFactory.getNewsLoader(adId).load(1, slotInfo, new AdLoader.AdFilter<NewsEntity>() {
            @Override
            public boolean filter(final NewsEntity entity) {
                if (entity != null) {
                    AdUtils.applyPageInfo(entity, slotInfo);
                    AdEventReporter.reportAdEvent(slotInfo.index, entity);
                    if (activity != null) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showNews(entity);
                            }
                        });
                    }
                } else {
                    // With no entity, a fallback AdRewardInfo is built from the slot and shown as
                    // preloaded content.
                    if (activity != null) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showFromDialog(AdUtils.createAppDownloadDialog(slotInfo));
                            }
                        });
                    }
                }
                return true;
            }
        });
    }

    /**
     * 展示弹窗的时候，可以直接读取 AdRewardInfo
     * 直接 加载已有的数据
     */
    private void showFromDialog(AdRewardInfo data) {
        // Skips the image check that showNews applies and always binds.
        usingPreloaded = true;
        dialogData = data;
        newsEntity = data.getNewsEntity();

        bindAd(newsEntity);
        postShowDialog();
    }

    private void showNews(NewsEntity entity) {
        // newsEntity changes even when there are no images and nothing is shown.
        newsEntity = entity;
        // 判断新闻是否有图片，没有图片，直接不展示弹窗
        if (dialogHelper.hasImages(newsEntity)) {
            bindAd(entity);
            postShowDialog();
        }
    }

    /**
     * usingPreloaded is read when the posted runnable runs, choosing between placeholder data and
     * the live entity.
     */
    private void postShowDialog() {
        anchorView.post(new Runnable() {
            @Override
            public void run() {
                if (usingPreloaded) {
                    dialogHelper.applyPlaceholder(dialogData);
                } else {
                    // Passing this controller as the listener is what lets onLayoutReady send
                    // type-one view reports.
                    dialogHelper.bindNews(newsEntity, PopHomeAdController.this);
                }
            }
        });
    }

    @Override
    public void onLayoutReady() {
        // Type-one ads are reported as viewed here with the touch tracker; other live ads are
        // reported in bindAd.
        if (newsEntity != null && AdUtils.isTypeOneAd(newsEntity)) {
            AdEventReporter.reportViewEventWithModel(newsEntity.getLocalAdPosition(), adContainer,
                    adClickHelper, newsEntity);
        }
    }

    /**
     * descView shows the topic here, not the description; unlike the news card, there is no style,
     * no show or hide of text views and no action button.
     */
    private void bindAd(final NewsEntity entity) {
        adContainer.setVisibility(View.VISIBLE);
        descView.setText(entity.getTopic());
        setupClicks(entity);

        AdUtils.setAdLabelImage(logoView, entity, true);
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                // Preloaded content sends report type 2 without counting an exposure; live content
                // always counts one, and non-type-one ads also send the view event.
                if (isValidEntity(adContainer, entity)) {
                    if (usingPreloaded) {
                        NewsAdReporter.report(2, entity);
                    } else if (!AdUtils.isTypeOneAd(entity)) {
                        AdEventReporter.reportViewEvent(entity.getLocalAdPosition(), adContainer, entity);
                        entity.increaseExposureCount();
                    } else {
                        entity.increaseExposureCount();
                    }
                }
            }
        });
    }

    /**
     * Plain ads get a listener on the pager's page views only; adContainer itself gets no click
     * listener here.
     */
    private void setupClicks(final NewsEntity entity) {
        LinkedList<View> clickViews = dialogHelper.getPageViews();
        if (AdDisplayHelper.isNativeAd(entity)) {
            registerNativeViews(entity, clickViews);
        } else if (AdUtils.isAdSourceTwo(entity)) {
            showMediationAd(entity, clickViews);
        } else {
            View.OnClickListener l = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every click reports a touch with the tracker's location; preloaded content
                    // sends report type 1 first.
                    if (usingPreloaded) {
                        NewsAdReporter.report(1, entity);
                        AdEventReporter.reportTouchEvent(entity.getLocalAdPosition(), adContainer,
                                adClickHelper.getLocationInfo(), entity);
                    } else {
                        AdEventReporter.reportTouchEvent(entity.getLocalAdPosition(), adContainer,
                                adClickHelper.getLocationInfo(), entity);
                    }
                }
            };
            for (View v : clickViews) {
                v.setOnClickListener(l);
            }
        }
    }

    private void registerNativeViews(NewsEntity entity, LinkedList<View> clickViews) {
        View[] views = buildViewArray(clickViews);
        // All three callbacks are empty, so native ad events cause no action here.
        AdDisplayHelper.registerNativeAd(entity, adContainer, views, new AdEventListener() {
            @Override
            public void onShow() {
            }

            @Override
            public void onClick(View v) {

            }

            @Override
            public void onClose(View closed) {

            }
        });
    }

    /**
     * Only descView and the page views are registered; the 46 by 14 dp params are anchored
     * bottom-right with no margins.
     */
    private void showMediationAd(NewsEntity entity, LinkedList<View> clickViews) {
        List<View> registered = new ArrayList<>();
        registered.add(descView);
        registered.addAll(clickViews);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(AdUtils.dpToPx(46), AdUtils.dpToPx(14));

        lp.gravity = Gravity.BOTTOM | Gravity.RIGHT;

        NativeAdBinder.bindNativeAd(activity, entity, registered, mediationContainer, lp);
    }

    /**
     * adContainer comes first, then each page view in order, so the array length is the page count
     * plus one.
     */
    private View[] buildViewArray(LinkedList<View> clickViews) {
        View[] views = new View[clickViews.size() + 1];
        int index = 0;
        views[index++] = adContainer;
        for (View v : clickViews) {
            views[index] = v;
            ++index;
        }
        return views;
    }

    /**
     * Only pauses or resumes pager auto-scroll.
     */
    public void setVisibleState(boolean visible) {
        if (visible) {
            dialogHelper.resumeAutoScroll();
        } else {
            dialogHelper.stopAutoScroll();
        }
    }

    /**
     * Stops auto-scroll only; views keep their visibility.
     */
    public void hideDialog() {
        dialogHelper.stopAutoScroll();
    }

    /**
     * The view argument is ignored; only a null entity fails.
     */
    private boolean isValidEntity(View view, NewsEntity entity) {
        return entity != null;
    }
}
