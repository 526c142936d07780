/*
 * Loads a splash ad into a FrameLayout it owns, which the caller puts on screen through
 * getContentView, and forwards show, click and skip to the SplashView. Each end path (load error,
 * timeout, skip or time over) funnels through finish, which holds the result back while the page
 * is paused. The host must forward onPause, onResume and onDestroy for that deferral and the
 * cleanup to work.
 */
package com.pelraria.busniess.welcome.exposure;

import android.app.Activity;
import android.support.shadow.loader.TTAdInitializer;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;

/**
 * 开屏广告：加载头条开屏广告放进内容布局，广告结束、跳过、出错或超时都通过 onSplashFinish 结束页面。
 */
public class SplashPresenter {

    /**
     * 开屏广告位id
     */
    private static final String SPLASH_POS_ID = "YOUR_TOUTIAO_SPLASH_POS_ID";
    /**
     * 加载超时（毫秒）
     */
    private static final int LOAD_TIMEOUT = 3000;

    public interface SplashView {
        void onAdShow();

        void onAdClick();

        void onAdSkip();

        void onSplashFinish();
    }

    private Activity activity;
    private SplashView splashView;
    /**
     * 1 为热启动开屏
     */
    private int type;
    private FrameLayout contentView;
    /**
     * paused mirrors the host lifecycle; finishPending records a finish that arrived while paused.
     */
    private boolean paused;
    private boolean finishPending;

    public SplashPresenter(Activity activity, SplashView splashView, int type) {
        this.activity = activity;
        this.splashView = splashView;
        this.type = type;
        this.contentView = new FrameLayout(activity);
    }

    public View getContentView() {
        return contentView;
    }

    public void start() {
        TTAdNative adNative = TTAdInitializer.getAdManager(activity).createAdNative(activity);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(SPLASH_POS_ID)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();
        // LOAD_TIMEOUT is passed as the load timeout, so a slow load ends in onTimeout and then in
        // finish.
        adNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                finish();
            }

            @Override
            public void onTimeout() {
                finish();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                // A null ad, or a SplashView already cleared by onDestroy, skips showing; finish
                // then reaches the view only if it is still set.
                if (ad == null || splashView == null) {
                    finish();
                    return;
                }
                // Clears any earlier ad view so only one splash is shown.
                contentView.removeAllViews();
                contentView.addView(ad.getSplashView());
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        if (splashView != null) {
                            splashView.onAdClick();
                        }
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        if (splashView != null) {
                            splashView.onAdShow();
                        }
                    }

                    @Override
                    public void onAdSkip() {
                        if (splashView != null) {
                            splashView.onAdSkip();
                        }
                        finish();
                    }

                    @Override
                    public void onAdTimeOver() {
                        finish();
                    }
                });
            }
        }, LOAD_TIMEOUT);
    }

    /**
     * 广告点击跳转出去时页面处于暂停状态，回来后再结束
     */
    private void finish() {
        // Example: the user taps the ad, the page pauses, and the ad times over; finish sets
        // finishPending, and onResume delivers it later.
        if (paused) {
            finishPending = true;
            return;
        }
        if (splashView != null) {
            splashView.onSplashFinish();
        }
    }

    public void onResume() {
        // The flag is cleared first so the replayed finish below is delivered rather than deferred
        // again.
        paused = false;
        if (finishPending) {
            finishPending = false;
            finish();
        }
    }

    public void onPause() {
        paused = true;
    }

    public void onDestroy() {
        // Dropping the view turns later SDK callbacks into no-ops; removing the ad view detaches
        // it from the layout.
        splashView = null;
        contentView.removeAllViews();
    }
}
