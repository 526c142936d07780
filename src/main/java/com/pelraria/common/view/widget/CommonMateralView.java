package com.pelraria.common.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.welvilia.qmxtg.R;
import com.xinmeng.shadow.mediation.display.BaseMaterialView;

/**
 * Differs from the other BaseMaterialView subclasses here only in the layout id that getLayoutId
 * returns.
 */
public class CommonMateralView extends BaseMaterialView {
    public CommonMateralView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CommonMateralView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonMateralView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fj;
    }
}
