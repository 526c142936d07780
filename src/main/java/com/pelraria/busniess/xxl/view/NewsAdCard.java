/*
 * Drives a popup ad card inside a given root view. loadAd asks the news ad loader for one entity,
 * and its callback switches to the UI thread to show either that entity or, when none arrives, a
 * fallback AdRewardInfo built from the same slot. Both paths bind text, the label and click
 * handling in bindAd, then postShowDialog fills the image pager through NewsBannerHelper. The
 * usingPreloaded flag is set by loadAd and showFromDialog and read later inside posted runnables
 * and click listeners, so it decides the pager content, which exposure report is sent and whether
 * clicks send an extra report.
 */
package com.pelraria.busniess.xxl.view;

import android.app.Activity;
import android.support.shadow.download.DownloadButtonBinder;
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
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.ots.flavor.gdt.MediationContainer;
import com.android.ots.flavor.gdt.NativeAdBinder;
import com.welvilia.qmxtg.R;
import com.pelraria.business.common.storage.prefs.ConfigPreferences;
import com.pelraria.busniess.news.newsstream.bean.NewsEntity;
import com.pelraria.common.view.widget.dialog.DialogLayoutHelper;
import com.pelraria.common.view.widget.dialog.NewsBannerHelper;
import com.pelraria.common.view.widget.dialog.reward.AdRewardInfo;
import com.pelraria.lib.common.utils.NumberUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * 弹窗广告
 */
public class NewsAdCard implements NewsBannerHelper.LayoutReadyListener {
    private Activity activity;

    private ImageView logoView;
    private ImageView anchorView;
    private TextView descView;
    private LinearLayout infoLayout;

    private TouchInterceptRelativeLayout adContainer;
    /**
     * Tracks touches on adContainer; its location info goes into every click report, and it is
     * passed to type-one view reports.
     */
    private AdTouchTracker adClickHelper;

    private SlViewPager pager;
    /**
     * Owns the image pager: it supplies page views for click binding, checks an entity for images,
     * and runs auto-scroll.
     */
    private NewsBannerHelper dialogHelper;
    private AdRewardInfo dialogData;
    private FrameLayout styleContainer;

    private TextView actionButton;
    private DownloadButtonBinder downloadHelper;

    private NewsEntity newsEntity;
    private MediationContainer mediationContainer;
    private TextView topicView;
    /**
     * Read once from preferences (default 0), then applied both to the layout and to every entity
     * that is bound.
     */
    private int dialogStyle;

    /**
     * True while the content shown came from the fallback AdRewardInfo rather than from a loaded
     * entity.
     */
    private boolean usingPreloaded = false;

    /**
     * Every view is looked up in root, so root must contain all these ids; the touch tracker and
     * banner helper stay bound to the views found here.
     */
    public NewsAdCard(Activity activity, View root) {
        this.activity = activity;

        logoView = root.findViewById(R.id.fo);
        anchorView = root.findViewById(R.id.a8);
        descView = root.findViewById(R.id.a_);
        topicView = root.findViewById(R.id.a6);
        adContainer = root.findViewById(R.id.a5);
        mediationContainer = root.findViewById(R.id.eq);
        adClickHelper = new AdTouchTracker(adContainer);

        pager = root.findViewById(R.id.aa);
        dialogHelper = new NewsBannerHelper(anchorView, pager);

        infoLayout = root.findViewById(R.id.a7);
        actionButton = root.findViewById(R.id.m2);
        downloadHelper = new DownloadButtonBinder();

        dialogStyle = ConfigPreferences.getInt("key_gold_dia_style", 0);

        styleContainer = root.findViewById(R.id.a9);
        // Arranges the style container's children for the configured style before any ad is bound.
        DialogLayoutHelper.wrapChildren(styleContainer, dialogStyle);
    }

    /**
     * 加载接口
     */
    public void loadAd(final String adId) {
        // Reset first so that this load goes back to the live-entity path even after an earlier
        // fallback.
        usingPreloaded = false;
        final String[] slots = buildAdKeys(adId);
        // An empty or null id yields no keys, and nothing is requested.
        if (slots == null) {
            return;
        }
        final AdSlotInfo slotInfo = new AdSlotInfo(slots[0], slots[1], "", "",
                slots[2], 125, 0);
        slotInfo.index = -1;
        // Requests one entity from the loader chosen by slot name. View work is moved onto the UI
        // thread with runOnUiThread, and nothing is shown if activity is null.
        AdLoaderFactory.getNewsLoader(slotInfo.name).load(1, slotInfo, new AdLoader.AdFilter<NewsEntity>() {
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
                    // With no entity, a fallback AdRewardInfo is built from the same slot and
                    // shown through the preloaded path.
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
        // Unlike showNews, this path skips the image check and always binds; the pager is then
        // filled from dialogData.
        usingPreloaded = true;
        dialogData = data;
        newsEntity = data.getNewsEntity();

        bindAd(newsEntity);
        postShowDialog();
    }

    private void showNews(NewsEntity entity) {
        // newsEntity is set before the image check, so it changes even when the card is not shown.
        newsEntity = entity;
        // 判断新闻是否有图片，没有图片，直接不展示弹窗
        if (dialogHelper.hasImages(newsEntity)) {
            bindAd(entity);
            postShowDialog();
        }
    }

    /**
     * Posted to anchorView so the pager is filled after the current binding finishes;
     * usingPreloaded is read when the runnable runs, not when it is posted.
     */
    private void postShowDialog() {
        anchorView.post(new Runnable() {
            @Override
            public void run() {
                if (usingPreloaded) {
                    dialogHelper.applyPlaceholder(dialogData);
                } else {
                    // Passes this card as the LayoutReadyListener, which is how onLayoutReady is
                    // reached for live entities.
                    dialogHelper.bindNews(newsEntity, NewsAdCard.this);
                }
            }
        });
    }

    @Override
    public void onLayoutReady() {
        // Type-one ads are reported as viewed here, with the touch tracker; other live ads are
        // reported in bindAd's posted runnable instead.
        if (newsEntity != null && AdUtils.isTypeOneAd(newsEntity)) {
            AdEventReporter.reportViewEventWithModel(newsEntity.getLocalAdPosition(), adContainer,
                    adClickHelper, newsEntity);
        }
    }

    /**
     * Shows the container, stamps the dialog style on the entity and wires clicks, then fills the
     * text and label views. The exposure report is posted so that it runs after this binding
     * completes.
     */
    private void bindAd(final NewsEntity entity) {
        adContainer.setVisibility(View.VISIBLE);
        entity.setDialogStyle(dialogStyle);
        setupClicks(entity);
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                // Preloaded content sends report type 2 and leaves the exposure count alone; live
                // content always bumps the count, and only non-type-one ads send the view event
                // here.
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

        // Desc and topic are shown when present and hidden otherwise.
        if (!NumberUtil.isNullOrEmpty(entity.getDesc())) {
            infoLayout.setVisibility(View.VISIBLE);
            descView.setVisibility(View.VISIBLE);
            descView.setText(entity.getDesc());
        } else {
            descView.setVisibility(View.GONE);
        }

        if (!NumberUtil.isNullOrEmpty(entity.getTopic())) {
            topicView.setVisibility(View.VISIBLE);
            topicView.setText(entity.getTopic());
        } else {
            topicView.setVisibility(View.GONE);
        }

        AdUtils.setAdLabelImage(logoView, entity, true);
        actionButton.setVisibility(View.VISIBLE);
        anchorView.setVisibility(View.VISIBLE);
    }

    /**
     * Picks one click scheme per entity: native ads register views through AdDisplayHelper,
     * source-two ads go through the mediation binder, and all others get the download binding on
     * the action button plus a local listener.
     */
    private void setupClicks(final NewsEntity entity) {
        LinkedList<View> clickViews = dialogHelper.getPageViews();
        if (AdDisplayHelper.isNativeAd(entity)) {
            registerNativeViews(entity, clickViews);
        } else if (AdUtils.isAdSourceTwo(entity)) {
            showMediationAd(entity, clickViews);
        } else {
            downloadHelper.bindView(activity, entity, actionButton);
            View.OnClickListener l = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every click reports a touch with the tracker's location; on the preloaded
                    // path, report type 1 is sent before it.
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
            actionButton.setOnClickListener(l);
            adContainer.setOnClickListener(l);
            // The pager's page views share the same listener as the button and the container.
            for (View v : clickViews) {
                v.setOnClickListener(l);
            }
        }
    }

    private void registerNativeViews(NewsEntity entity, LinkedList<View> clickViews) {
        View[] views = buildViewArray(clickViews);
        // The listener callbacks are empty, so the card itself does nothing when a native ad is
        // shown, clicked or closed.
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

    private void showMediationAd(NewsEntity entity, LinkedList<View> clickViews) {
        // The description, topic, action button and every page view are registered with the
        // mediation binder.
        List<View> registered = new ArrayList<>();
        registered.add(descView);
        registered.add(topicView);
        registered.add(actionButton);
        registered.addAll(clickViews);

        // These params are 46 by 14 dp and anchored bottom-right, with an 86 dp bottom margin and
        // a 10 dp right margin, and they are handed to bindNativeAd together with
        // mediationContainer.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(AdUtils.dpToPx(46), AdUtils.dpToPx(14));

        lp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        lp.bottomMargin = AdUtils.dpToPx( 86);
        lp.rightMargin = AdUtils.dpToPx(10);

        lp.gravity = Gravity.BOTTOM | Gravity.RIGHT;

        NativeAdBinder.bindNativeAd(activity, entity, registered, mediationContainer, lp);
    }

    /**
     * adContainer always comes first, followed by the page views in order; with three pages the
     * result is [adContainer, p0, p1, p2].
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
     * Only toggles pager auto-scroll; the card's view visibility is not touched.
     */
    public void setVisibleState(boolean visible) {
        if (visible) {
            dialogHelper.resumeAutoScroll();
        } else {
            dialogHelper.stopAutoScroll();
        }
    }

    /**
     * 构建广告的RequerstParam
     */
    private String[] buildAdKeys(String adId) {
        if (TextUtils.isEmpty(adId)) {
            return null;
        }
        // Locale.ROOT keeps the uppercase form independent of the device language; for "gold" the
        // keys are {"gold", "gold", "AGOLD"}.
        String adXKey = "A" + adId.toUpperCase(Locale.ROOT);
        return adId != null ? new String[]{adId, adId, adXKey} : null;
    }

    /**
     * Only stops auto-scroll; the card's views keep their visibility.
     */
    public void hideDialog() {
        dialogHelper.stopAutoScroll();
    }

    /**
     * The view argument is ignored; only a null entity fails the check.
     */
    private boolean isValidEntity(View view, NewsEntity entity) {
        return entity != null;
    }
}
