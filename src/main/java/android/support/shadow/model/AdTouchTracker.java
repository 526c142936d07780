package android.support.shadow.model;

import android.support.shadow.bean.AdLocationInfo;
import android.support.shadow.interfaces.AdTouchListener;
import android.support.shadow.interfaces.TouchInterceptorView;
import android.view.MotionEvent;
import android.view.View;

public class AdTouchTracker implements AdTouchListener, View.OnTouchListener {

    private final AdLocationInfo locationInfo = new AdLocationInfo();
    private View view;

    public AdTouchTracker(View view) {
        if (view != null) {
            if (view instanceof TouchInterceptorView) {
                ((TouchInterceptorView) view).setTouchInterceptor(this);
            } else {
                view.setOnTouchListener(this);
            }
            this.view = view;
            view.post(new Runnable() {
                @Override
                public void run() {
                    locationInfo.handleViewWH(view);
                }
            });
        }

    }

    /**
     * Called when a touch event is dispatched to a view. This allows listeners to
     * get a chance to respond before the target view.
     *
     * @param v     The view the touch event has been dispatched to.
     * @param event The MotionEvent object containing full information about
     *              the event.
     * @return True if the listener has consumed the event, false otherwise.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        locationInfo.handleTouchEvent(v, event);
        return false;
    }

    @Override
    public void onInterceptTouch(View v, MotionEvent event) {
        locationInfo.handleTouchEvent(v, event);
    }

    public AdLocationInfo getLocationInfo() {
        View view = this.view;
        if (view != null) {
            locationInfo.handleViewWH(view);
        }
        return locationInfo;
    }
}
