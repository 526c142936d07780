/*
 * ViewGroup that shows one loading view at a time: setView swaps the child, onMeasure sizes the
 * group to its largest visible child, and onLayout pins each visible child to the top-left corner.
 */
package com.pelraria.common.view.xrecycleview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 只放一个子 View 的容器：setView 替换当前显示的加载动画。
 */
public class SimpleViewSwitcher extends ViewGroup {

    public SimpleViewSwitcher(Context context) {
        super(context);
    }

    public SimpleViewSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleViewSwitcher(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setView(View view) {
        if (getChildCount() > 0) {
            // Clearing first keeps at most one child after each setView, so the new view replaces
            // the old one instead of stacking on it.
            removeAllViews();
        }
        addView(view);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            width = Math.max(width, child.getMeasuredWidth());
            height = Math.max(height, child.getMeasuredHeight());
        }
        // resolveSize respects the parent's spec: a 48px child gives 48 under AT_MOST 100, but
        // EXACTLY 100 forces 100.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            // Children keep their measured size, so a child smaller than this view is not centred.
            child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
        }
    }
}
