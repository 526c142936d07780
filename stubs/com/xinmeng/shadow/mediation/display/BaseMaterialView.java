// Stand-in for the ad mediation library's BaseMaterialView: a frame that inflates the layout its
// subclass names in getLayoutId() into itself.
package com.xinmeng.shadow.mediation.display;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

public abstract class BaseMaterialView extends FrameLayout {

    public BaseMaterialView(Context context) {
        this(context, null);
    }

    public BaseMaterialView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseMaterialView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
    }

    public abstract int getLayoutId();
}
