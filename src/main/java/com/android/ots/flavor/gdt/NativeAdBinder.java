/*
 * Binds a news entity's unified native ad to a MediationContainer and sets its event listener.
 * Binding goes ahead only for a non-null entity whose third-party object is NativeUnifiedADData,
 * shown in a container of that type; otherwise the method returns false before touching the views.
 * After binding, exposure and click events are reported for the entity, and clicks also reach an
 * optional action listener. For app ads, status changes go to an AppDownloadTracker built from the
 * entity's material and request config.
 */
package com.android.ots.flavor.gdt;

import android.content.Context;
import android.support.shadow.bean.AdLocationInfo;
import android.support.shadow.bean.MaterialBean;
import android.support.shadow.interfaces.ActionListener;
import android.support.shadow.model.AdSlotConfig;
import android.support.shadow.report.event.ReportFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;
import com.pelraria.busniess.news.newsstream.bean.NewsEntity;

import java.util.ArrayList;
import java.util.List;

public class NativeAdBinder {

    public static boolean bindNativeAd(Context context, NewsEntity newsEntity, List<View> clickViews, ViewGroup nativeAdContainer, FrameLayout.LayoutParams layoutParams) {
        // Same as the full overload, with no action listener.
        return bindNativeAd(context, newsEntity, clickViews, nativeAdContainer, layoutParams, null);
    }

    public static boolean bindNativeAd(final Context context, final NewsEntity newsEntity, List<View> clickViews, final ViewGroup nativeAdContainer, FrameLayout.LayoutParams layoutParams, final ActionListener listener) {
        if (newsEntity == null) {
            return false;
        }

        /// 非渠道广告不走此分支中的处理
        if (!(nativeAdContainer instanceof MediationContainer)) {
            return false;
        }

        /// 没有广告实体不走此分支
        Object adEntity = newsEntity.getLocalThirdPartyAdEntity();
        if (adEntity == null || !(adEntity instanceof NativeUnifiedADData)) {
            return false;
        }

        MediationContainer mediationContainer = (MediationContainer)nativeAdContainer;
        final NativeUnifiedADData data = (NativeUnifiedADData) adEntity;

        // Null entries are dropped from the click views, and a null list binds with no clickable
        // views.
        List<View> clickableViews = new ArrayList<>();
        if (clickViews != null) {
            for (int i = 0; i < clickViews.size(); i++) {
                View view = clickViews.get(i);
                if (view != null) {
                    clickableViews.add(view);
                }
            }
        }
        data.bindAdToView(context, mediationContainer, layoutParams, clickableViews);


        if (nativeAdContainer != null && nativeAdContainer.getChildCount() > 2) {
            View child = nativeAdContainer.getChildAt(nativeAdContainer.getChildCount() - 1);
            if (child instanceof ImageView) {
                nativeAdContainer.removeView(child);
            }
        }

        AppDownloadTracker statusTracker = null;
        if (data.isAppAd()) {
            MaterialBean materialBean = newsEntity.materialBean;
            AdSlotConfig requestInfo = newsEntity.requestInfo;
            // A missing material or request config turns the matching tracker fields into null
            // instead of failing; the SDK type name passed is always gdtsdk.
            statusTracker = ReportFactory.getInstance().createListener(data,
                    materialBean == null ? null : materialBean.packageName,
                    requestInfo == null ? null : requestInfo.cacheKey,
                    requestInfo == null ? null : requestInfo.appId,
                    requestInfo == null ? null : requestInfo.tagId,
                    materialBean == null ? null : materialBean.ad_id,
                    "gdtsdk");
        }

        // Non-app ads leave the tracker null, so their status changes are ignored.
        final AppDownloadTracker finalStatusTracker = statusTracker;
        data.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                // 上报广告 VIEW 事件
                android.support.shadow.report.AdEventReporter.reportViewEvent(9, nativeAdContainer, newsEntity);
            }

            @Override
            public void onADClicked() {
                // The click is reported before the optional action listener runs.
                android.support.shadow.report.AdEventReporter.reportTouchEvent(9, (View) nativeAdContainer, (AdLocationInfo) null, (Object) newsEntity);
                if (listener != null) {
                    listener.onAction();
                }
            }

            @Override
            public void onADError(AdError error) {

            }

            @Override
            public void onADStatusChanged() {
                if (finalStatusTracker != null) {
                    finalStatusTracker.onADStatusChanged();
                }
            }
        });

        // True means the ad was bound and its event listener installed.
        return true;
    }
}
