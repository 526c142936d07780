// Stand-in detail of the TT ad SDK: a reward video built from a slot. Showing it plays through at
// once (there is no video player here): shown, video complete, reward verified with the slot's
// reward name and amount, closed, each on the main thread. It can be shown once.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

class RewardVideoAdImpl implements TTRewardVideoAd {
    /** The ad data, under the field name the app's reflection reader looks up. */
    final AdInfo b;
    private final String rewardName;
    private final int rewardAmount;
    private final int interactionType = TTAdSdk.interactionType;
    private RewardAdInteractionListener listener;
    private TTAppDownloadListener downloadListener;
    private boolean shown;

    RewardVideoAdImpl(AdInfo info, AdSlot slot) {
        this.b = info;
        this.rewardName = slot.rewardName;
        this.rewardAmount = slot.rewardAmount;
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
    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void showRewardVideoAd(Activity activity) {
        if (shown || activity == null) {
            return;
        }
        shown = true;
        AdNativeImpl.MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                listener.onAdShow();
                listener.onVideoComplete();
                listener.onRewardVerify(true, rewardAmount, rewardName);
                listener.onAdClose();
            }
        });
    }
}
