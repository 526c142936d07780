/*
 * Subclasses BaseMaterialView and changes only getLayoutId, which returns one fixed layout
 * resource; the three constructors pass their arguments straight to the matching super
 * constructors.
 */
package com.pelraria.busniess.xxl.view;

import android.content.Context;
import android.util.AttributeSet;

import com.welvilia.qmxtg.R;
import com.xinmeng.shadow.mediation.display.BaseMaterialView;

public class SettleAdMateralView extends BaseMaterialView {
    public SettleAdMateralView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SettleAdMateralView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SettleAdMateralView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fl;
    }
}
