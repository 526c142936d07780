/*
 * Subclasses BaseMaterialView and overrides only getLayoutId to return its own fixed layout
 * resource; each of the three constructors simply forwards its arguments to the matching super
 * constructor.
 */
package com.pelraria.busniess.xxl.view;

import android.content.Context;
import android.util.AttributeSet;

import com.welvilia.qmxtg.R;
import com.xinmeng.shadow.mediation.display.BaseMaterialView;

public class UserCenterMateriaView extends BaseMaterialView {
    public UserCenterMateriaView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public UserCenterMateriaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserCenterMateriaView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fm;
    }
}
