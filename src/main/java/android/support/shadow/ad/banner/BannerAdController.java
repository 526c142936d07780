/*
 * Shows and hides a bottom banner ad over an activity's content view in response to JSON requests.
 * showBanner asks the position's loader for an ad, then on the main handler finds or builds a
 * tagged banner frame, shows the new ad in it and destroys the previous one kept in the frame's
 * tag. hideBanner removes that frame and destroys its ad. The two timestamps let a hide that
 * arrives while a load is pending cancel the later display.
 */
package android.support.shadow.ad.banner;

import android.app.Activity;
import android.os.Build;
import android.os.SystemClock;
import android.support.shadow.ad.AdContainer;
import android.support.shadow.ad.NativeAd;
import android.support.shadow.loader.AdLoader;
import android.support.shadow.loader.AdLoaderFactory;
import android.support.shadow.model.AdSlotInfo;
import android.support.shadow.utils.DeviceWhitelist;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.welvilia.qmxtg.R;
import com.pelraria.business.utils.DensityUtils;
import com.pelraria.busniess.nativeh5.dsbridge.JsCallback;
import com.pelraria.lib.common.utils.MainHandler;

import org.json.JSONObject;

import java.util.Locale;

public class BannerAdController {

    /**
     * Both come from the elapsed-realtime clock, which does not jump when the wall clock changes.
     */
    private long showTime;
    private long hideTime;

    private Activity activity;

    public BannerAdController(Activity activity) {
        this.activity = activity;
    }

    public void showBanner(JSONObject args, JsCallback callback) {
        // isDestroyed exists only from API 17, so older devices check finishing alone; && binds
        // tighter than ||.
        if (activity.isFinishing() || Build.VERSION.SDK_INT >= 17 && activity.isDestroyed()) {
            return;
        }

        JSONObject jsonObject = args.optJSONObject("params");
        if (jsonObject == null) {
            return;
        }
        String position = jsonObject.optString("position");
        jsonObject.optInt("gravity");
        if (position == null) {
            return;
        }
        showTime = SystemClock.elapsedRealtime();
        DeviceWhitelist.logDebug(position, "开始加载小游戏banner广告");
        // For position "home" the last string argument is "AHOME"; Locale.ROOT keeps the
        // upper-casing independent of the device language.
        final AdSlotInfo slotInfo = new AdSlotInfo(position, position, "null", "null", "A" + position.toUpperCase(Locale.ROOT), 0, 0);
        slotInfo.enabled = false;
        // The filter does no display itself: it posts the work to MainHandler and returns false.
        AdLoaderFactory.getLoader(position).load(1, slotInfo, new AdLoader.AdFilter<NativeAd>() {
            @Override
            public boolean filter(final NativeAd cachedAd) {
                MainHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again because the activity may have finished between the request
                        // and this posted task.
                        if (activity.isFinishing() || Build.VERSION.SDK_INT >= 17 && activity.isDestroyed()) {
                            return;
                        }
                        ViewGroup container = activity.findViewById(android.R.id.content);
                        if (container == null) {
                            return;
                        }
                        // A hide at or after this show's start wins: show at 1000 ms, hide at 1500
                        // ms, ad ready later, and 1000 <= 1500 returns without showing.
                        if (showTime <= hideTime) {
                            return;
                        }
                        NativeAd finalAd = cachedAd;
                        // A null ad from the loader falls back to a locally built BannerAdView ad
                        // for the same slot.
                        if (finalAd == null) {
                            finalAd = new BannerAdView().inflateAd(activity, slotInfo);
                        }
                        FrameLayout bannerLayout = null;
                        // Looks only among direct children for the banner id, so repeated shows
                        // reuse one frame instead of stacking new ones.
                        int childCount = container.getChildCount();
                        for (int i = 0; i < childCount; i++) {
                            View child = container.getChildAt(i);
                            if (child.getId() == R.id.je) {
                                bannerLayout = (FrameLayout) child;
                                break;
                            }
                        }
                        if (bannerLayout == null) {
                            // The outer frame is 334 dp wide, bottom-centered with a 4 dp margin,
                            // and holds one 320 dp inner frame with 6 dp top and bottom margins;
                            // the id lets later shows and hideBanner find it.
                            bannerLayout = new FrameLayout(activity);
                            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DensityUtils.dpToPx(334), FrameLayout.LayoutParams.WRAP_CONTENT);
                            layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                            layoutParams.bottomMargin = DensityUtils.dpToPx(4);
                            container.addView(bannerLayout, layoutParams);
                            bannerLayout.setBackgroundResource(R.drawable.ac);
                            bannerLayout.setId(R.id.je);
                            FrameLayout contentView = new FrameLayout(activity);
                            layoutParams = new FrameLayout.LayoutParams(DensityUtils.dpToPx(320), FrameLayout.LayoutParams.WRAP_CONTENT);
                            layoutParams.topMargin = layoutParams.bottomMargin = DensityUtils.dpToPx(6);
                            layoutParams.gravity = Gravity.CENTER;
                            bannerLayout.addView(contentView, layoutParams);
                        }
                        // Index 0 is the inner frame added when the outer frame was created.
                        FrameLayout contentView = (FrameLayout) bannerLayout.getChildAt(0);
                        if (contentView.getChildCount() > 0) {
                            contentView.removeAllViews();
                        }
                        // Destroyed only when a different ad replaces it, so showing the same
                        // instance again keeps it alive.
                        Object oldAd = bannerLayout.getTag();
                        if (oldAd instanceof NativeAd && oldAd != finalAd) {
                            ((NativeAd) oldAd).destroyAd();
                        }
                        AdContainer adContainer = new AdContainer(bannerLayout, contentView);
                        finalAd.show(activity, adContainer, slotInfo);
                        // Written after show so the next showBanner or hideBanner can destroy this
                        // ad.
                        bannerLayout.setTag(finalAd);
                    }
                });
                return false;
            }
        });
    }

    public void hideBanner(JSONObject args, JsCallback callback) {
        try {
            if (activity.isFinishing() || Build.VERSION.SDK_INT >= 17 && activity.isDestroyed()) {
                return;
            }
            ViewGroup container = activity.findViewById(android.R.id.content);
            if (container == null) {
                return;
            }
            // Recorded before the frame lookup, so a pending show is cancelled even when no frame
            // exists yet.
            hideTime = SystemClock.elapsedRealtime();
            FrameLayout bannerLayout = null;
            int childCount = container.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = container.getChildAt(i);
                if (child.getId() == R.id.je) {
                    bannerLayout = (FrameLayout) child;
                    break;
                }
            }
            if (bannerLayout != null) {
                // The frame is detached before its ad is destroyed.
                container.removeView(bannerLayout);
                Object tag = bannerLayout.getTag();
                if (tag instanceof NativeAd) {
                    ((NativeAd) tag).destroyAd();
                }
            }
        } catch (Exception ignored) {
        }
    }
}
