/*
 * A ScrollView that takes a touch gesture away from its children once the finger has moved
 * vertically more than the system touch slop since ACTION_DOWN. Below that distance, it defers to
 * ScrollView's own interception decision.
 */
package com.pelraria.common.view.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

/**
 * 只在移动距离超过最小滑动距离时拦截事件
 */

public class RecyclerScrollView extends ScrollView {

    private int lastY;
    private int touchSlop;

    /**
     * Only this constructor exists, so the view must be built in code; XML inflation needs a
     * (Context, AttributeSet) constructor.
     */
    public RecyclerScrollView(Context context) {
        super(context);
        setSlop(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean b = false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Raw screen coordinates are used, so scrolling this view does not shift the
                // measurement.
                int y = (int) ev.getRawY();
                //滑动距离小于系统定义的最小距离，不认为是滑动
                if (Math.abs(y - lastY) > touchSlop) b = true;
                break;
            case MotionEvent.ACTION_DOWN:
                lastY = (int) ev.getRawY();
                break;
        }
        // super decides only when the slop test has not already claimed the event.
        return b ? b : super.onInterceptTouchEvent(ev);
    }

    private void setSlop(Context context) {
        //系统方法获取 最小滑动距离
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }
}
