package android.support.shadow.interfaces;

import android.view.MotionEvent;
import android.view.View;

/**
 * Sees every touch event a TouchInterceptorView dispatches, before its children.
 */
public interface AdTouchListener {
    void onInterceptTouch(View view, MotionEvent event);
}
