/*
 * A LinearLayout that reads a display mode from XML when built and keeps a LayoutInflater for its
 * context. It cancels and drops its value animator when it leaves the window.
 */
package com.pelraria.common.view.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.pelraria.walkmonkey.R;

public class PropsRewardLayout extends LinearLayout {
    /**
     * Named constants for the values 1, 2 and 3 that mode can take.
     */
    private final int modeOne = 1;
    private final int modeTwo = 2;
    private final int modeThree = 3;
    private int mode;

    private LayoutInflater inflater;
    private ValueAnimator animator;

    public PropsRewardLayout(Context context) {
        this(context, null);
    }

    public PropsRewardLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PropsRewardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Index 0 is the first attribute in the PropsRewardLayout styleable. When that attribute
        // is absent, including when attrs is null from the shorter constructors, mode falls back
        // to 1.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PropsRewardLayout);
        mode = ta.getInt(0, 1);
        // The TypedArray must be recycled after reading and must not be used afterwards.
        ta.recycle();

        initInflater();
    }

    private void initInflater() {
        inflater = LayoutInflater.from(getContext());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling on detach stops the animator from updating a view that is off screen, and
        // nulling it drops the reference.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }
}
