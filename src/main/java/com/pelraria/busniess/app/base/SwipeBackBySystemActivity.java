/*
 * Activity base that finishes the activity when the user swipes right. The distance needed is one
 * sixth of the screen width, set in setContentView(int). Until then the threshold is 0, so any
 * move that is more horizontal than vertical counts. Subclasses can turn the gesture off with
 * isSwipeBackEnabled.
 */
package com.pelraria.busniess.app.base;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.MotionEventCompat;
import android.view.MotionEvent;

import com.pelraria.lib.common.utils.ScreenUtils;

public class SwipeBackBySystemActivity extends FragmentActivity {
    float swipeThreshold;
    float downX;
    float downY;


    @Override
    public void setContentView(int layoutResID) {
        // Only this overload sets the threshold; for example, a width of 1080 gives 180.
        swipeThreshold = ScreenUtils.getScreenWidth((Context) this) / 6;
        super.setContentView(layoutResID);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (isSwipeBackEnabled()) {
            switch (MotionEventCompat.getActionMasked(ev)) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getX();
                    downY = ev.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float currentX = ev.getX();
                    float currentY = ev.getY();
                    float dx = currentX - downX;
                    float dy = Math.abs(currentY - downY);
                    // dx is signed, so only a rightward move qualifies. finish may be called again
                    // on later MOVE events of the same gesture.
                    if (dx > dy && dx > swipeThreshold) {
                        finish();
                    }
                    break;
                default:
                    break;
            }
        }
        // Events are always dispatched, even after finish.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Override this method to disable swipe back
     * (defaults to TRUE)
     */
    protected boolean isSwipeBackEnabled() {
        return true;
    }

    /**
     * Whether the status bar style is applied in onCreate
     * (defaults to TRUE)
     */
    protected boolean isStatusBarDark() {
        return true;
    }
}
