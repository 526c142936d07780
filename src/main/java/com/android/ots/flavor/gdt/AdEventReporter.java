/*
 * Routes a view-level event for a news-feed ad entity to the report sender. Event 2 takes the show
 * path, which sends at most one report per entity. Event 1 takes the click path, which raises the
 * entity's click count before sending. Any other id is dropped.
 */
package com.android.ots.flavor.gdt;

import android.support.shadow.report.AdReportBuilder;
import android.view.View;

import com.pelraria.busniess.news.newsstream.bean.NewsEntity;

/**
 * 广点通广告事件上报工具
 */
public class AdEventReporter {

    public static void reportEvent(int adEventId, View view, NewsEntity adEntity) {
        // A null entity or view ends the call with nothing sent.
        if (adEntity == null || view == null) {
            return;
        }

        /*******************************************事件处理*********************************************/
        if (2 == adEventId) {
            reportShow(adEventId, view, adEntity);
        } else if (1 == adEventId) {
            reportClick(adEventId, view, adEntity);
        }
    }

    private static void reportShow(int eventId, View view, NewsEntity newsEntity) {
        /// 开始上报广告展示，同一条广告进行重复曝光上报时做出控制，广告只能上报曝光一次
        if (!newsEntity.getLocalIsAdShowReported()) {
            // The flag is set before the send, so a repeated show call for the same entity is
            // skipped.
            newsEntity.setLocalIsAdShowReported(true);
            AdReportBuilder.buildAndSendReport(eventId, newsEntity);
        }
    }

    private static void reportClick(int eventId, View view, NewsEntity newsEntity) {
        /// 上报广告点击
        newsEntity.increaseClickCount();
        if (newsEntity != null) {
            AdReportBuilder.buildAndSendReport(eventId, newsEntity);
        }
    }
}
