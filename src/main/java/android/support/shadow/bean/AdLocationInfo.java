/*
 * Mutable record fed by handleTouchEvent. Each event refreshes the view size, and only down and up
 * events overwrite their points. AdReportTask reads the points to fill the coordinate placeholders
 * in tracking URLs.
 */
package android.support.shadow.bean;

import android.view.MotionEvent;
import android.view.View;

/**
 * Size of the ad view and the last touch's down and up points, in view coordinates.
 */
public class AdLocationInfo {
    private int width;
    private int height;
    private int downX;
    private int downY;
    private int upX;
    private int upY;

    /**
     * A null view leaves the earlier size as it was.
     */
    public void handleViewWH(View view) {
        if (view != null) {
            width = view.getWidth();
            height = view.getHeight();
        }
    }

    public void handleTouchEvent(View view, MotionEvent event) {
        // A null event refreshes nothing, not even the view size.
        if (event == null) {
            return;
        }
        // The size is refreshed on every event, so it matches the view at the time of the latest
        // touch.
        handleViewWH(view);
        // Move and cancel events match neither case and keep the earlier points.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The float coordinate is truncated toward zero, e.g. 12.7 becomes 12.
                downX = (int) event.getX();
                downY = (int) event.getY();
                break;
            case MotionEvent.ACTION_UP:
                upX = (int) event.getX();
                upY = (int) event.getY();
                break;
        }
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getDownX() {
        return downX;
    }

    public int getDownY() {
        return downY;
    }

    public int getUpX() {
        return upX;
    }

    public int getUpY() {
        return upY;
    }
}
