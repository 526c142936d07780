/*
 * Routes toast requests onto the main thread and chooses, per call, between a system PrimaryToast
 * and a WindowToast attached to an Activity window. Each public show method runs its worker
 * immediately when already on the main thread and posts it to mainHandler otherwise. The workers
 * drop requests for a finishing or destroyed Activity and use a PrimaryToast when
 * ActivityUtils.isValid accepts the context; two of them also do so on an OPPO R11. Failing that,
 * they fall back to a WindowToast on the passed Activity, then on ActivityHelper's current
 * Activity. init registers the background listener that removes window toasts.
 */
package com.pelraria.business.common.toast;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.pelraria.business.app.base.BaseActivityRegistry;
import com.pelraria.business.app.manager.ActivityHelper;
import com.pelraria.business.common.toast.impl.WindowToast;
import com.pelraria.lib.common.utils.ActivityUtils;
import com.pelraria.lib.common.utils.MainHandler;

public class ToastHelper {
    /**
     * Bound to the main Looper when the class loads, so posts from any thread run on the UI
     * thread.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 窗口 Toast 挂在 Activity 的窗口上，应用退到后台时全部移除。
     */
    public static void init() {
        BaseActivityRegistry.addListener(new BaseActivityRegistry.AdCallback() {
            @Override
            public void onBackground() {
                WindowToast.dismissAll();
            }
        });
    }

    /**
     * 在主线程显示椭圆形Toast
     */
    public static void showToast(final Context context, final String text, final int duration) {
        // When posted, the worker's own try block catches its exceptions on the main thread, away
        // from the caller.
        if (isOnMainThread()) {
            showToastNow(context, text, duration);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    showToastNow(context, text, duration);
                }
            });
        }
    }

    /**
     * 在主线程显示带背景的Toast，系统Toast不可用时改用窗口Toast
     */
    public static void showToastWithFallback(final Context context, final String text, final int duration) {
        if (isOnMainThread()) {
            showFallbackNow(context, text, duration);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    showFallbackNow(context, text, duration);
                }
            });
        }
    }

    /**
     * 在主线程显示新样式的Toast，1秒后取消
     */
    public static void showOvalToast(final Context context, final String message, final int duration) {
        if (isOnMainThread()) {
            showOvalNow(context, message, duration);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    showOvalNow(context, message, duration);
                }
            });
        }
    }

    private static void showToastNow(final Context context, final String message, final int duration) {
        try {
            // A finishing or destroyed Activity shows nothing at all, not even a window toast.
            if (context instanceof Activity) {
                if (((Activity) context).isFinishing()) {
                    return;
                }
                // isDestroyed exists only from API 17, so older devices check isFinishing alone.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && ((Activity) context).isDestroyed()) {
                    return;
                }
            }
            if (isContextAlive(context)) {
                PrimaryToast.makeOval(context, message, duration).show();
            } else if (context instanceof Activity) {
                WindowToast.makeOval(context, message, duration).show();
            } else if (ActivityHelper.getCurrentActivity() != null) {
                WindowToast.makeOval(ActivityHelper.getCurrentActivity(), message, duration).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void showFallbackNow(final Context context, final String text, final int duration) {
        try {
            if (context instanceof Activity) {
                if (((Activity) context).isFinishing()) {
                    return;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && ((Activity) context).isDestroyed()) {
                    return;
                }
            }
            // On an OPPO R11 (Build.MODEL equal to "OPPO R11"), the system toast is used even when
            // the context check fails.
            if ((isContextAlive(context) || isOppoR11())) {
                PrimaryToast.makeWithBackground(context, text, duration).show();
            } else if (context instanceof Activity) {
                WindowToast.makeText(context, text, duration).show();
            } else if (isActivityAlive(ActivityHelper.getCurrentActivity())) {
                WindowToast.makeText(ActivityHelper.getCurrentActivity(), text, duration).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void showOvalNow(final Context context, final String message, final int duration) {
        try {
            if (context instanceof Activity) {
                if (((Activity) context).isFinishing()) {
                    return;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && ((Activity) context).isDestroyed()) {
                    return;
                }
            }
            if ((isContextAlive(context) || isOppoR11())) {
                final PrimaryToast toast = PrimaryToast.makeNewLayout(context, message, duration);
                toast.show();
                // The duration is still passed to the toast, but this delayed cancel cuts
                // LENGTH_SHORT and LENGTH_LONG alike to 1000 ms.
                MainHandler.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        toast.cancel();
                    }
                }, 1000);
            } else if (context instanceof Activity) {
                // The window fallback here uses the background style, not the full-width layout.
                WindowToast.makeTextWithBackground(context, message, duration).show();
            } else if (isActivityAlive(ActivityHelper.getCurrentActivity())) {
                WindowToast.makeTextWithBackground(ActivityHelper.getCurrentActivity(), message, duration).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null, finishing or, from API 17, destroyed Activity counts as not alive; a destroyed but
     * not finishing Activity on API 16 still counts as alive.
     */
    public static boolean isActivityAlive(Activity activity) {
        boolean alive = activity != null && !activity.isFinishing();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            alive = alive && !activity.isDestroyed();
        }
        return alive;
    }

    private static boolean isOppoR11() {
        if (("OPPO R11").equals(Build.MODEL)) {
            return true;
        }

        return false;
    }

    private static boolean isContextAlive(Context context) {
        return ActivityUtils.isValid(context);
    }

    private static boolean isOnMainThread() {
        // myLooper returns null on a thread without a Looper, which never equals the main Looper,
        // so calls from such threads are posted.
        return Looper.getMainLooper() == Looper.myLooper();
    }
}
