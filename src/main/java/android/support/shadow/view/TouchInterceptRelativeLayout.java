/*
 * Holds at most one AdTouchListener, set through the TouchInterceptorView interface. It passes
 * that listener every MotionEvent this layout dispatches, together with the layout itself.
 */
package android.support.shadow.view;

import android.content.Context;
import android.support.shadow.interfaces.AdTouchListener;
import android.support.shadow.interfaces.TouchInterceptorView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * RelativeLayout that shows each touch event to its interceptor before its children see it, so
 * click coordinates are known whichever child is clicked.
 */
public class TouchInterceptRelativeLayout extends RelativeLayout implements TouchInterceptorView {
    private AdTouchListener interceptor;

    public TouchInterceptRelativeLayout(Context context) {
        super(context);
    }

    public TouchInterceptRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchInterceptRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setTouchInterceptor(AdTouchListener listener) {
        // A later call replaces the listener; null turns forwarding off.
        this.interceptor = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Nothing the listener does stops the event: super.dispatchTouchEvent always runs
        // afterwards, and with no listener dispatch is unchanged.
        if (interceptor != null) {
            interceptor.onInterceptTouch(this, ev);
        }
        return super.dispatchTouchEvent(ev);
    }
}
