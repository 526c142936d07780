// Stand-in detail of the TT ad SDK: the loader behind TTAdNative. It builds the ads the slot asks
// for (code id, count, reward) and answers on the main thread, as the SDK does.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

class AdNativeImpl implements TTAdNative {
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Context context;
    private final String appId;
    private final String appName;

    AdNativeImpl(Context context, String appId, String appName) {
        this.context = context;
        this.appId = appId;
        this.appName = appName;
    }

    /** Null when the request can be served, else the reason it cannot. */
    private String refusal(AdSlot slot) {
        if (!TTAdSdk.isInitialized()) {
            return "sdk not initialized";
        }
        if (TextUtils.isEmpty(appId)) {
            return "app id is empty";
        }
        if (slot == null || TextUtils.isEmpty(slot.codeId)) {
            return "code id is empty";
        }
        return null;
    }

    /** Answers on the main thread: the refusal through onError, else the ads that load builds. */
    private void answer(AdSlot slot, final ErrorListener error, final Runnable load) {
        final String refusal = refusal(slot);
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (refusal != null) {
                    error.onError(-1, refusal);
                } else {
                    load.run();
                }
            }
        });
    }

    private interface ErrorListener {
        void onError(int code, String message);
    }

    @Override
    public void loadFeedAd(final AdSlot slot, final FeedAdListener listener) {
        answer(slot, listener::onError, () -> {
            List<TTFeedAd> ads = new ArrayList<>();
            for (int n = 0; n < Math.max(1, slot.adCount); n++) {
                ads.add(new FeedAdImpl(AdInfo.of(slot, appName), 3));
            }
            listener.onFeedAdLoad(ads);
        });
    }

    @Override
    public void loadDrawFeedAd(final AdSlot slot, final DrawFeedAdListener listener) {
        answer(slot, listener::onError, () -> {
            List<TTDrawFeedAd> ads = new ArrayList<>();
            for (int n = 0; n < Math.max(1, slot.adCount); n++) {
                ads.add(new DrawFeedAdImpl(AdInfo.of(slot, appName)));
            }
            listener.onDrawFeedAdLoad(ads);
        });
    }

    @Override
    public void loadRewardVideoAd(final AdSlot slot, final RewardVideoAdListener listener) {
        answer(slot, listener::onError, () -> {
            // Cached is reported right after load, as there is no video to fetch, while the SDK
            // reports it only once the video file is downloaded.
            listener.onRewardVideoAdLoad(new RewardVideoAdImpl(AdInfo.of(slot, appName), slot));
            listener.onRewardVideoCached();
        });
    }

    @Override
    public void loadSplashAd(final AdSlot slot, final SplashAdListener listener, int timeout) {
        // The timeout argument is ignored: the ad always comes on a later main-thread turn and the
        // listener's timeout callback is never called, while the SDK times out after that many
        // milliseconds.
        answer(slot, listener::onError, () -> listener.onSplashAdLoad(new SplashAdImpl(context, AdInfo.of(slot, appName))));
    }

    @Override
    public void loadBannerExpressAd(final AdSlot slot, final NativeExpressAdListener listener) {
        answer(slot, listener::onError, () -> {
            List<TTNativeExpressAd> ads = new ArrayList<>();
            for (int n = 0; n < Math.max(1, slot.adCount); n++) {
                ads.add(new ExpressAdImpl(context, AdInfo.of(slot, appName), slot));
            }
            listener.onNativeExpressAdLoad(ads);
        });
    }
}
