/*
 * An ad material view that only supplies its layout: each constructor forwards to
 * BaseMaterialView, and getLayoutId returns R.layout.f1 as the layout this view reports to the
 * base class.
 */
package com.pelraria.common.view.widget.dialog.settlement;

import android.content.Context;
import android.util.AttributeSet;

import com.welvilia.qmxtg.R;
import com.xinmeng.shadow.mediation.display.BaseMaterialView;

public class SettleAdMateralView extends BaseMaterialView {

    public SettleAdMateralView(Context context) {
        super(context);
    }

    public SettleAdMateralView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SettleAdMateralView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.f1;
    }
}
