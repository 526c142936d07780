/*
 * SlidingPaneLayout that chooses when a horizontal drag should reach a scrollable child instead of
 * moving the pane. The listener can turn off all interception. In portrait, when the pane is
 * closed, the touch began beyond the edge slop and a child can scroll by dx, the move is passed to
 * the superclass as a cancel. The superclass then stops its drag tracking and does not intercept,
 * so the child keeps the gesture. Touches that begin inside the edge slop still go to the normal
 * pane drag.
 */
package com.pelraria.busniess.app.base;

import android.content.Context;
import android.content.res.Configuration;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.widget.SlidingPaneLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 抽屉布局拦截事件处理类
 */
public class CustomSlidingPaneLayout extends SlidingPaneLayout {
    private Context context;
    private float downX;
    /**
     * In pixels, from the system's scaled edge slop.
     */
    private float edgeSlop; // 触发边缘的范围
    private InterceptListener listener;

    public void setListener(InterceptListener listener) {
        this.listener = listener;
    }

    public CustomSlidingPaneLayout(Context context) {
        this(context, null);
    }

    public CustomSlidingPaneLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomSlidingPaneLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        ViewConfiguration conf = ViewConfiguration.get(context);
        edgeSlop = conf.getScaledEdgeSlop(); // 边缘触发滑动的区域
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The listener is consulted on every event; while it returns true, the layout never
        // intercepts and the pane cannot be dragged.
        if(listener!=null && listener.isInterceptBlocked()){
            return false;
        }
        try {
            switch (MotionEventCompat.getActionMasked(ev)) {
                case MotionEvent.ACTION_DOWN:
                    // Only the down X is stored, since dx is always measured from the down point.
                    downX = ev.getX();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // 横屏时不拦截
                    if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        return false;
                    }
                    float currentX = ev.getX();
                    float currentY = ev.getY();
                    int dx = Math.round(currentX - downX);
                    // Despite its name, this is the current Y coordinate, not a distance;
                    // canScroll takes x and y as a touch position.
                    int dy = Math.round(currentY);
                    int x = Math.round(currentX);
                    // Example: with edgeSlop 24, a down at x 10 skips this check, so the pane
                    // still opens; a down at x 200 with a scrollable child under it lets the child
                    // scroll.
                    if (downX > edgeSlop && !isOpen() && canScroll(this, false, dx, x, dy)) {
                        // 将事件传递给子控件后，取消对触摸事件序列的监听
                        MotionEvent event = MotionEvent.obtain(ev);
                        event.setAction(MotionEvent.ACTION_CANCEL);
                        return super.onInterceptTouchEvent(event);
                    }
                    break;
                default:
                    break;
            }
            return super.onInterceptTouchEvent(ev);
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 是否拦截 CustomSlidingPaneLayout 事件监听
     *
     */
    public interface InterceptListener{
        boolean isInterceptBlocked();
    }

}
