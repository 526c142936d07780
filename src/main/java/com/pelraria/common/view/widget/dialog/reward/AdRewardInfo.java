/*
 * Holds the fields of one download-type reward ad and turns them into a NewsEntity for the rest of
 * the ad code. Setters fill the fields, toNewsEntity copies them into a new entity marked as a
 * download ad with the ad label shown, and getNewsEntity keeps the first such entity so that later
 * calls share it.
 */
package com.pelraria.common.view.widget.dialog.reward;

import android.support.shadow.bean.MaterialBean;
import android.support.shadow.download.AppDownloadManager;
import android.support.shadow.model.AdSlotConfig;
import android.support.shadow.model.AdSlotInfo;
import android.support.shadow.utils.AdUtils;

import com.pelraria.busniess.news.newsstream.bean.NewsEntity;

public class AdRewardInfo {

    private int adType;
    private String topic;
    private String downloadUrl;
    private String packageName;
    private AdSlotInfo slotInfo;
    private int imageRes;
    private NewsEntity newsEntity;

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setDownloadUrl(String url) {
        this.downloadUrl = url;
    }

    public String getTopic() {
        return topic;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setSlotInfo(AdSlotInfo slotInfo) {
        this.slotInfo = slotInfo;
    }

    /** 占位图（没有广告图时显示）。 */
    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
    }

    public int getResId() {
        return imageRes;
    }

    public String getTitle() {
        return getTopic();
    }

    /** 同一个下载广告只生成一次实体。 */
    public NewsEntity getNewsEntity() {
        // The entity is built from the fields as they are at the first call; setters called
        // afterwards do not reach the cached entity, only a fresh toNewsEntity call.
        if (newsEntity == null) {
            newsEntity = toNewsEntity();
        }
        return newsEntity;
    }

    /**
     * Each call returns a new entity, unlike getNewsEntity.
     */
    public NewsEntity toNewsEntity() {
        NewsEntity newsEntity = new NewsEntity();
        newsEntity.setIsdownload("1");
        newsEntity.setLocalAdType(1);
        newsEntity.setDownloadurl(downloadUrl);
        newsEntity.setPackagename(packageName);
        newsEntity.setTopic(topic);
        newsEntity.setIsshowadvlabel("1");
        // downloadUrl serves both as the download link and as the entity url.
        newsEntity.setUrl(downloadUrl);
        // adsObject is created once the download fields and topic are on the entity, before page
        // info and the request config are added.
        newsEntity.adsObject = AppDownloadManager.createFromEntity(newsEntity);

        // Without slot info the entity gets no page info, and its request config keeps the default
        // pageType.
        if (slotInfo != null) {
            AdUtils.applyPageInfo(newsEntity, slotInfo);
        }
        newsEntity.requestInfo = new AdSlotConfig();
        newsEntity.requestInfo.extraParam = "hdbottom";
        if (slotInfo != null) {
            newsEntity.requestInfo.pageType = slotInfo.pageType;
        }
        newsEntity.materialBean = new MaterialBean();
        return newsEntity;
    }
}
