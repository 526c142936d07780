// Stand-in for the GDT ad SDK's RewardVideoAD. loadAD loads the video for the placement (valid
// for 30 minutes); showAD plays it through at once (no video player here): shown, exposed,
// complete, rewarded, closed. Answers arrive on the main thread; a video can be shown once.
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;

public class RewardVideoAD {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final long VALID_MILLIS = 30 * 60 * 1000L;

    private final String posId;
    private final RewardVideoADListener listener;
    private volatile boolean loaded;
    private volatile boolean shown;
    private volatile long expireTimestamp;

    /**
     * The context and appId are not kept in this stub, unlike the SDK, which uses them to request
     * the ad.
     */
    public RewardVideoAD(Context context, String appId, String posId, RewardVideoADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (!GDTADManager.getInstance().isInitialized() || TextUtils.isEmpty(posId)) {
                    listener.onError(new AdError(-1, TextUtils.isEmpty(posId) ? "placement id is empty" : "sdk not initialized"));
                    return;
                }
                loaded = true;
                shown = false;
                expireTimestamp = SystemClock.elapsedRealtime() + VALID_MILLIS;
                listener.onADLoad();
                // No video is downloaded, so onVideoCached follows onADLoad at once, unlike the
                // SDK, which caches the video first.
                listener.onVideoCached();
            }
        });
    }

    public void showAD() {
        final boolean playable = loaded && !shown && SystemClock.elapsedRealtime() < expireTimestamp;
        if (playable) {
            shown = true;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (!playable) {
                    listener.onError(new AdError(-1, "no video to show"));
                    return;
                }
                listener.onADShow();
                listener.onADExpose();
                listener.onVideoComplete();
                listener.onReward();
                listener.onADClose();
            }
        });
    }

    public boolean hasShown() {
        return shown;
    }

    public long getExpireTimestamp() {
        return expireTimestamp;
    }
}
