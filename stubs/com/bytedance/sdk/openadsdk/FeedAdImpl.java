// Stand-in detail of the TT ad SDK: a feed ad built from a slot. It binds to the app's views:
// shown once its container is on screen, clicks on the registered views go to the listener, and
// a download ad reports its download through the download listener (there is no package to
// fetch here, so the download fails after it starts).
package com.bytedance.sdk.openadsdk;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

class FeedAdImpl implements TTFeedAd {

    /** Holder the app's reflection reader walks: field g, then a. */
    static class Holder {
        AdInfo a;
    }

    final Holder g = new Holder();
    private final int imageMode;
    private final int interactionType = TTAdSdk.interactionType;
    private TTAppDownloadListener downloadListener;
    private boolean shown;

    FeedAdImpl(AdInfo info, int imageMode) {
        g.a = info;
        this.imageMode = imageMode;
    }

    @Override
    public int getImageMode() {
        return imageMode;
    }

    @Override
    public String getTitle() {
        return g.a.i;
    }

    @Override
    public String getDescription() {
        return g.a.j;
    }

    @Override
    public List<TTImage> getImageList() {
        List<TTImage> images = new ArrayList<>();
        images.add(new TTImage(690, 388, AdInfo.IMAGE));
        return images;
    }

    @Override
    public TTImage getIcon() {
        return null;
    }

    @Override
    public int getInteractionType() {
        return interactionType;
    }

    @Override
    public void setDownloadListener(TTAppDownloadListener listener) {
        downloadListener = listener;
        if (listener != null) {
            listener.onIdle();
        }
    }

    @Override
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           final AdInteractionListener listener) {
        for (View view : clickViews) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAdClicked(v, FeedAdImpl.this);
                    Downloads.start(interactionType, downloadListener);
                }
            });
        }
        for (View view : creativeViews) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAdCreativeClick(v, FeedAdImpl.this);
                    Downloads.start(interactionType, downloadListener);
                }
            });
        }
        OnScreen.then(container, () -> {
            if (!shown) {
                shown = true;
                listener.onAdShow(FeedAdImpl.this);
            }
        });
    }
}
