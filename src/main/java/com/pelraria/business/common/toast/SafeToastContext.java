/*
 * Context wrapper given to a Toast view. Asking it for the application context yields a wrapper
 * whose window service is a WindowManager that forwards every call to the real manager. The one
 * exception is addView, which catches BadTokenException, prints it and returns, so the view is
 * just not added. Other system services and all other context calls pass through to the wrapped
 * contexts unchanged.
 */
package com.pelraria.business.common.toast;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Region;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * Toast 视图的 Context：其 WindowManager 吞掉 addView 时的 BadTokenException
 * （7.1 上 Toast 显示时窗口令牌已失效会抛出，导致崩溃）。
 */
public class SafeToastContext extends ContextWrapper {

    public SafeToastContext(Context base) {
        super(base);
    }

    @Override
    public Context getApplicationContext() {
        // Builds a fresh wrapper around the real application context on each call; nothing is
        // cached, so each caller gets its own guarded window manager.
        return new ApplicationContextWrapper(getBaseContext().getApplicationContext());
    }

    private static final class ApplicationContextWrapper extends ContextWrapper {

        ApplicationContextWrapper(Context base) {
            super(base);
        }

        @Override
        public Object getSystemService(String name) {
            // Only the window service is replaced; the real manager is fetched from the base
            // context each time and then wrapped.
            if (Context.WINDOW_SERVICE.equals(name)) {
                return new WindowManagerWrapper((WindowManager) getBaseContext().getSystemService(name));
            }
            return super.getSystemService(name);
        }
    }

    private static final class WindowManagerWrapper implements WindowManager {

        private final WindowManager base;

        WindowManagerWrapper(WindowManager base) {
            this.base = base;
        }

        @Override
        public Display getDefaultDisplay() {
            return base.getDefaultDisplay();
        }

        @Override
        public void removeViewImmediate(View view) {
            base.removeViewImmediate(view);
        }

        @Override
        public void addView(View view, ViewGroup.LayoutParams params) {
            try {
                base.addView(view, params);
            } catch (WindowManager.BadTokenException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void updateViewLayout(View view, ViewGroup.LayoutParams params) {
            base.updateViewLayout(view, params);
        }

        @Override
        public void removeView(View view) {
            base.removeView(view);
        }

        public void requestAppKeyboardShortcuts(KeyboardShortcutsReceiver receiver, int deviceId) {
            base.requestAppKeyboardShortcuts(receiver, deviceId);
        }

        public Region getCurrentImeTouchRegion() {
            return base.getCurrentImeTouchRegion();
        }
    }
}
