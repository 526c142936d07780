// Stand-in detail of the GDT ad SDK: one native ad built for a placement. Binding puts the ad
// mark (an ImageView) into the container, reports the exposure once the container is on screen,
// sends taps on the click views to the event listener and, for an app ad, reports the download's
// status changes (it starts, then fails: there is no package to fetch here).
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.ArrayList;
import java.util.List;

class NativeUnifiedADDataImpl implements NativeUnifiedADData {
    /** The ad's picture: a local one (a platform drawable), as no image host can be reached here. */
    static final String IMAGE = "android.resource://android/drawable/ic_menu_gallery";
    static final int STATUS_NOT_INSTALLED = 0;
    static final int STATUS_DOWNLOADING = 4;
    static final int STATUS_DOWNLOAD_FAILED = 16;

    private final String title;
    private final boolean appAd;
    private int appStatus = STATUS_NOT_INSTALLED;
    private NativeADEventListener listener;
    private boolean exposed;

    NativeUnifiedADDataImpl(String title, boolean appAd) {
        this.title = title;
        this.appAd = appAd;
    }

    @Override
    public int getAppStatus() {
        return appStatus;
    }

    @Override
    public int getAdPatternType() {
        return 1;
    }

    @Override
    public List<String> getImgList() {
        List<String> images = new ArrayList<>();
        images.add(IMAGE);
        return images;
    }

    @Override
    public String getImgUrl() {
        return IMAGE;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getDesc() {
        return "";
    }

    @Override
    public String getIconUrl() {
        return null;
    }

    @Override
    public boolean isAppAd() {
        return appAd;
    }

    @Override
    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams,
                             List<View> clickViews) {
        ImageView adMark = new ImageView(context);
        adMark.setContentDescription("广告");
        if (logoParams == null) {
            logoParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT);
        }
        container.addView(adMark, logoParams);
        for (View view : clickViews) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onADClicked();
                    }
                    if (appAd) {
                        setStatus(STATUS_DOWNLOADING);
                        setStatus(STATUS_DOWNLOAD_FAILED);
                    }
                }
            });
        }
        if (container.isAttachedToWindow()) {
            expose();
        } else {
            container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    v.removeOnAttachStateChangeListener(this);
                    expose();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
    }

    private void expose() {
        NativeUnifiedAD.MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (!exposed && listener != null) {
                    exposed = true;
                    listener.onADExposed();
                }
            }
        });
    }

    private void setStatus(final int status) {
        NativeUnifiedAD.MAIN.post(new Runnable() {
            @Override
            public void run() {
                appStatus = status;
                if (listener != null) {
                    listener.onADStatusChanged();
                }
            }
        });
    }

    @Override
    public void setNativeAdEventListener(NativeADEventListener listener) {
        this.listener = listener;
    }
}
