/*
 * Display helpers for a Context or Activity. Screen size comes from the display metrics and status
 * bar height from the platform dimension resource. Other methods make a view as tall as the status
 * bar, switch on a transparent status bar, and show, hide or detect the soft keyboard through
 * InputMethodManager. Each call reads the current state; nothing is cached.
 */
package com.pelraria.lib.common.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

/**
 * 屏幕尺寸、状态栏和软键盘。
 */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getWidth(Context context) {
        return getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // The identifier is 0 when the platform defines no such dimension, so the height falls
        // back to 0.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** 把 view 的高度设为状态栏高度。 */
    public static void applyStatusBarHeight(Context context, View view) {
        if (view == null) return;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A view that has never been given layout params has none yet, so new ones are made with
        // full width and the status bar height.
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(context));
        } else {
            params.height = getStatusBarHeight(context);
        }
        view.setLayoutParams(params);
    }

    /** 透明状态栏，内容延伸到状态栏下。 */
    public static void setImmersiveStatusBar(Activity activity) {
        // Before API 19 the status bar cannot be made translucent, so nothing is changed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) return;
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From API 21 the layout flags let content draw under the status bar, and the window
            // paints the bar itself with colour 0, which is fully transparent. API 19 and 20 only
            // offer the translucent status flag.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(0);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public static void showSoftInput(View view, Activity activity) {
        if (view == null || activity == null) return;
        // Focus is requested first because the input method shows for the focused view.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideSoftInput(Activity activity) {
        if (activity == null) return;
        View view = activity.getCurrentFocus();
        // With nothing focused, the decor view still supplies the window token needed to hide the
        // keyboard.
        if (view == null) view = activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** 可见区域比窗口矮出四分之一屏以上时认为软键盘在显示。 */
    public static boolean isSoftInputShown(Activity activity) {
        if (activity == null) return false;
        View decor = activity.getWindow().getDecorView();
        Rect rect = new Rect();
        decor.getWindowVisibleDisplayFrame(rect);
        // E.g. on a 2000 px screen the keyboard counts as shown when more than 500 px of the decor
        // view lie below the visible frame.
        return decor.getHeight() - rect.bottom > getScreenHeight(activity) / 4;
    }

    /** 页面销毁时收起软键盘，断开输入法对页面的引用。 */
    public static void release(Activity activity) {
        // Only hides the keyboard.
        hideSoftInput(activity);
    }
}
