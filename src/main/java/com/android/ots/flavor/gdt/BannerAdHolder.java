/*
 * Wraps one unified banner view. load creates the view and wires the SDK callbacks, the caller
 * then starts the request on the view from getBannerView, and showIn places the view in an ad
 * container with a close button. A load callback receives success or failure, while a listener set
 * separately hears ready, click and close. Closing, whether from the SDK or the button, notifies
 * the listener and destroys the view, after which getBannerView returns null.
 */
package com.android.ots.flavor.gdt;

import android.app.Activity;
import android.support.shadow.ad.AdContainer;
import android.support.shadow.utils.AdUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.welvilia.qmxtg.R;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.pelraria.business.AppHolder;

public class BannerAdHolder {

    private BannerListener listener;

    private UnifiedBannerView bannerView;

    public void load(Activity activity, String appId, String tagId, final BannerLoadCallback<UnifiedBannerView> callback) {
        // The view is created here but no request is sent, so load must come before getBannerView,
        // showIn and the caller's own loadAD.
        bannerView = new UnifiedBannerView(activity, appId, tagId, new UnifiedBannerADListener() {

            @Override
            public void onNoAD(AdError error) {
                if (callback != null) {
                    callback.onFailed();
                }
            }

            @Override
            public void onADReceive() {
                if (callback != null) {
                    callback.onLoaded(bannerView);
                }
            }

            @Override
            public void onADExposure() {
            }

            @Override
            public void onADClosed() {
                close();
            }

            @Override
            public void onADClicked() {
                if (listener != null) {
                    listener.onClicked();
                }
            }

            @Override
            public void onADLeftApplication() {
            }

            @Override
            public void onADOpenOverlay() {
            }

            @Override
            public void onADCloseOverlay() {
            }
        });
    }

    public UnifiedBannerView getBannerView() {
        return bannerView;
    }

    public interface BannerLoadCallback<T> {
        void onLoaded(T view);
        void onFailed();
    }

    public interface BannerListener {
        void onReady();

        void onClicked();

        void onClosed();
    }

    public void setListener(BannerListener listener) {
        this.listener = listener;
        // The listener hears onReady as soon as it is set, before any click or close.
        if (this.listener != null) {
            this.listener.onReady();
        }
    }

    private void close() {
        if (listener != null) {
            listener.onClosed();
        }
        destroyBanner();
    }

    public void destroyBanner() {
        if (bannerView != null) {
            bannerView.destroy();
            // Clearing the field makes a second destroy a no-op.
            bannerView = null;
        }
    }

    public void showIn(AdContainer adContainer) {
        UnifiedBannerView banner = getBannerView();
        adContainer.setView(banner);

        int widthPx = AppHolder.getContext().getResources().getDisplayMetrics().widthPixels;
        // Height keeps a 6.4:1 ratio to screen width; for example, a 1080 px wide screen gives
        // round(168.75) = 169 px.
        int heightPx = Math.round(widthPx / 6.4f);
        FrameLayout.LayoutParams bannerLayoutParams = new FrameLayout.LayoutParams(widthPx, heightPx);
        banner.setLayoutParams(bannerLayoutParams);

        FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        closeParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        closeParams.rightMargin = AdUtils.dpToPx(3);
        closeParams.bottomMargin = AdUtils.dpToPx(3);

        ImageView closeBtn = new ImageView(adContainer.getContext());
        closeBtn.setLayoutParams(closeParams);
        closeBtn.setImageResource(R.drawable.h5);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        // The close button is added to whatever ViewGroup the container made the banner's parent,
        // and with its FrameLayout parameters it sits at the bottom-right corner with 3 dp
        // margins.
        ViewGroup parentView = (ViewGroup) banner.getParent();
        parentView.addView(closeBtn);
    }
}
