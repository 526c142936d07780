/*
 * Covers the activity's window with a full-size white view that fades out over duration
 * milliseconds, then removes the view and runs the callback. It must be called on the main thread
 * while the activity has a window.
 */
package com.pelraria.business.app.transition;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;

/**
 * 页面过渡：在页面上盖一层白色遮罩，duration 毫秒内淡出，结束后移除并回调。
 */
public class TransitionHelper {

    /**
     * Shared by all instances; changing it affects every later show.
     */
    public static int duration = 400;

    public interface TransitionCallback {
        void call();
    }

    private final Activity activity;

    public TransitionHelper(Activity activity) {
        this.activity = activity;
    }

    public void show(final TransitionCallback callback) {
        final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        final View mask = new View(activity);
        mask.setBackgroundColor(Color.WHITE);
        decor.addView(mask, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        AlphaAnimation fade = new AlphaAnimation(1f, 0f);
        fade.setDuration(duration);
        mask.startAnimation(fade);
        // Removal is timed by postDelayed with the same duration, not by an animation listener. It
        // runs on the main thread before the callback, and a null callback is allowed.
        mask.postDelayed(new Runnable() {
            @Override
            public void run() {
                decor.removeView(mask);
                if (callback != null) callback.call();
            }
        }, duration);
    }
}
