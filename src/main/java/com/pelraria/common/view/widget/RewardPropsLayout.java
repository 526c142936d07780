/*
 * A LinearLayout whose content is layout d6, inflated into it once during construction; the
 * shorter constructors chain to the three-argument one.
 */
package com.pelraria.common.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.welvilia.qmxtg.R;

public class RewardPropsLayout extends LinearLayout {
    private LayoutInflater inflater;

    public RewardPropsLayout(Context context) {
        this(context, null);
    }

    public RewardPropsLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RewardPropsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    private void initView() {
        inflater = LayoutInflater.from(getContext());
        // Passing this as root attaches the inflated views directly to this layout.
        inflater.inflate(R.layout.d6, this);
    }
}
