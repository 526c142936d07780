/*
 * Shows a short message in an application window added straight to the WindowManager instead of
 * through Toast, then removes it after a delay. The static factories choose a layout and a
 * constructor; the constructor turns the duration into milliseconds, builds the window parameters
 * and inflates the view. show adds the view, records it in a static list shared by every instance
 * and schedules hide on the view's own queue. dismissAll removes every recorded view at once, and
 * exceptions during construction or show are swallowed, so callers never see an error.
 */
package com.pelraria.business.common.toast.impl;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelraria.business.R;
import com.pelraria.business.utils.DensityUtils;
import com.pelraria.lib.common.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class WindowToast {

  /**
   * Static and shared by all instances: each constructor overwrites it with its own context's
   * manager, and hide and dismissAll use whichever was stored last.
   */
  private static WindowManager windowManager;

  private WindowManager.LayoutParams layoutParams;
  /**
   * Views added by show and not yet hidden; static so dismissAll can reach toasts created by any
   * instance.
   */
  private static List<View> activeToasts = new ArrayList<>();

  private View toastView;
  private TextView messageView;
  /**
   * Delay in milliseconds before hide runs; it stays 2000 when the duration argument is neither
   * Toast.LENGTH_SHORT nor Toast.LENGTH_LONG.
   */
  private Long duration = 2000l;

  private WindowToast(Context context, CharSequence text, int duration, int type) {
    try {
      // 窗口
      windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
      // 时间
      if (duration == Toast.LENGTH_SHORT) {
        // LENGTH_SHORT maps to 1000 ms and LENGTH_LONG to 2000 ms; any other int keeps the 2000 ms
        // field default.
        this.duration = 1000l;
      } else if (duration == Toast.LENGTH_LONG) {
        this.duration = 2000l;
      }
      // 创建LayoutParams体
      layoutParams = new WindowManager.LayoutParams();
      // 要用的特性
      layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
      layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
      layoutParams.format = PixelFormat.TRANSLUCENT;
      layoutParams.windowAnimations = -1;
      // The window never takes focus or touches, so input passes through to the app beneath, and
      // the screen stays on while it is shown.
      layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
              | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
              | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
      layoutParams.gravity = Gravity.CENTER_VERTICAL;
      // 类型

      layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;

      LayoutInflater inflater = (LayoutInflater) (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
      View view = null;
      // Type 1 uses the plain layout with text in R.id.msg and type 2 the oval layout with
      // R.id.tv_msg; any other type leaves messageView null, setText throws, and the catch leaves
      // toastView null.
      switch (type) {
        case 1:
          view = inflater.inflate(R.layout.layout_toastwithbg, null);
          messageView = (TextView) view.findViewById(R.id.msg);
          break;
        case 2:
          view = inflater.inflate(R.layout.layout_toast_oval, null);
          messageView = (TextView) view.findViewById(R.id.tv_msg);
        default:
          break;
      }
      messageView.setText(text);
      toastView = view;
    } catch (Exception e) {
    }
  }

  /**
   * Same setup as the other constructor but with the newer layouts and a resized message view;
   * isNewToast only selects this overload and is never read.
   */
  private WindowToast(Context context, CharSequence text, int duration, int type, boolean isNewToast) {
    try {
      // 窗口
      windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
      // 时间
      if (duration == Toast.LENGTH_SHORT) {
        this.duration = 1000l;
      } else if (duration == Toast.LENGTH_LONG) {
        this.duration = 2000l;
      }
      // 创建LayoutParams体
      layoutParams = new WindowManager.LayoutParams();
      // 要用的特性
      layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
      layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
      layoutParams.format = PixelFormat.TRANSLUCENT;
      layoutParams.windowAnimations = -1;
      layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
              | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
              | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
      layoutParams.gravity = Gravity.CENTER_VERTICAL;
      // 类型

      layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;

      LayoutInflater inflater = (LayoutInflater) (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
      View view = null;
      switch (type) {
        case 1:
          view = inflater.inflate(R.layout.layout_toastwithbg_new, null);
          messageView = (TextView) view.findViewById(R.id.msg);
          break;
        case 2:
          view = inflater.inflate(R.layout.layout_toast_oval_new, null);
          messageView = (TextView) view.findViewById(R.id.tv_msg);
        default:
          break;
      }
      // Stretches the message view to the full screen width and 55 dp high, for example 1080 px
      // wide on a 1080 px wide screen.
      messageView.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(context), DensityUtils.dp2px(55)));
      messageView.setText(text);
      toastView = view;
    } catch (Exception e) {
    }
  }

  /**
   * A view that is no longer attached throws IllegalArgumentException, which is ignored so the
   * loop reaches every remaining view before the list is cleared.
   */
  public static void dismissAll() {
    if (activeToasts != null) {
      for (View view :
              activeToasts) {
        try {
          windowManager.removeViewImmediate(view);
        } catch (IllegalArgumentException e) {
          //do nothing
        }
      }
      activeToasts.clear();
    }
  }

  public static WindowToast makeText(Context context, CharSequence text, int duration) {
    return new WindowToast(context, text, duration, 1);
  }

  /**
   * The only factory that uses the constructor with the newer layouts.
   */
  public static WindowToast makeTextWithBackground(Context context, CharSequence text, int duration) {
    return new WindowToast(context, text, duration, 1, true);
  }

  public static WindowToast makeOval(Context context, CharSequence text, int duration) {
    return new WindowToast(context, text, duration, 2);
  }

  /**
   * The view is recorded before addView so that a failed add can be undone in the catch;
   * postDelayed runs hide on the UI thread after duration ms.
   */
  public void show() {
    try {
      activeToasts.add(toastView);
      windowManager.addView(toastView, layoutParams);
      toastView.postDelayed(new Runnable() {
        @Override
        public void run() {
          hide();
        }
      }, this.duration);
    } catch (Exception e) {
      activeToasts.remove(toastView);
    }
  }

  /**
   * Removal failures are ignored, then the view is dropped from the shared list and the reference
   * cleared.
   */
  public void hide() {
    try {
      windowManager.removeViewImmediate(toastView);
    } catch (IllegalArgumentException e) {
      //do nothing
    }
    if (activeToasts != null && activeToasts.contains(toastView)) {
      activeToasts.remove(toastView);
    }
    toastView = null;
  }
}
