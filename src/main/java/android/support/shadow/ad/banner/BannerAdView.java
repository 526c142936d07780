/*
 * Builds a locally configured banner ad: inflateAd inflates the layout, wires its image button to
 * the listener and returns a NativeAd whose source is this view, with title and URL from string
 * resources. The nested builder keeps the same values and turns them into a NewsEntity for
 * reporting, and the listener interface lets NativeAd receive exposure and click events.
 */
package android.support.shadow.ad.banner;

import android.app.Activity;
import android.support.shadow.AdConfig;
import android.support.shadow.ad.NativeAd;
import android.support.shadow.bean.MaterialBean;
import android.support.shadow.download.AppDownloadManager;
import android.support.shadow.model.AdSlotConfig;
import android.support.shadow.model.AdSlotInfo;
import android.support.shadow.utils.AdUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.welvilia.qmxtg.R;
import com.pelraria.business.app.config.AppInitHelper;
import com.pelraria.busniess.news.newsstream.bean.NewsEntity;

public class BannerAdView {
    private View rootView;
    private ImageView closeButton;
    private BannerAdListener listener;
    private NewsEntityBuilder entityBuilder;

    public NativeAd inflateAd(final Activity activity, final AdSlotInfo slotInfo) {
        // Must run before resetCloseIcon, getView or getEntity, which use the view, button and
        // builder set here; each call replaces them.
        rootView = LayoutInflater.from(activity).inflate(R.layout.al, null);
        closeButton = (ImageView) rootView.findViewById(R.id.a8);
        // A tap on this image button is forwarded as listener.onClick; taps before a listener is
        // set do nothing.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClick();
                }
            }
        });
        NativeAd ad = new NativeAd(this);
        String title = AdConfig.getString(R.string.d4);
        String url = AppInitHelper.URL_PREFIX + AdConfig.getString(R.string.d5);
        NewsEntityBuilder builder = new NewsEntityBuilder();
        builder.setUrl(url);
        builder.setTitle(title);
        builder.setAdType(R.drawable.hr);
        builder.setPackageName("com.komoxo.octopusime");
        // Kept as the builder's material so every built entity gets its page type and page info.
        builder.setMaterial(slotInfo);
        entityBuilder = builder;

        ad.setUrl(url);
        ad.setTopic(title);
        return ad;
    }

    public void resetCloseIcon() {
        closeButton.setImageResource(R.drawable.hr);
    }

    public NewsEntity getEntity() {
        return entityBuilder.build();
    }

    public View getView() {
        return rootView;
    }

    public void setListener(BannerAdListener listener) {
        this.listener = listener;
        // onExpose fires synchronously on registration, so registering is itself the exposure
        // event; null clears the listener without a callback.
        if (this.listener != null) {
            this.listener.onExpose();
        }
    }

    public interface BannerAdListener {
        void onExpose();

        void onClick();
    }

    /**
     * No-op base so callers override only the events they need.
     */
    public static class EmptyBannerAdListener implements BannerAdListener {

        @Override
        public void onExpose() {

        }

        @Override
        public void onClick() {

        }
    }

    public class NewsEntityBuilder {
        private String url;
        private String title;
        private String packageName;
        private int adType;

        private AdSlotInfo material;

        public void setAdType(int adType) {
            this.adType = adType;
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

        public void setMaterial(AdSlotInfo material) {
            this.material = material;
        }

        /**
         * Each call returns a new NewsEntity with its own AdSlotConfig and empty MaterialBean.
         */
        public NewsEntity build() {
            NewsEntity entity = new NewsEntity();
            entity.setIsdownload("0");
            entity.setLocalAdType(1);
            entity.setUrl(url);
            entity.setPackagename(packageName);
            entity.setTopic(title);
            entity.setIsshowadvlabel("1");

            // Created after url, package name and title are set, since it is built from the
            // entity.
            entity.adsObject = AppDownloadManager.createFromEntity(entity);
            if (material != null) {
                AdUtils.applyPageInfo(entity, material);
            }

            AdSlotConfig config = new AdSlotConfig();
            entity.requestInfo = config;
            // extraParam is fixed; pageType is copied only when slot info was given, otherwise it
            // keeps AdSlotConfig's default.
            config.extraParam = "hdbottom";
            if (material != null) {
                config.pageType = material.pageType;
            }

            entity.materialBean = new MaterialBean();
            return entity;
        }
    }
}
