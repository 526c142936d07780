/*
 * Subclasses the SDK native ad container so that binding code can recognise these containers by
 * type; each constructor only passes its arguments to the matching super constructor.
 */
package com.android.ots.flavor.gdt;

import android.content.Context;
import android.util.AttributeSet;

import com.qq.e.ads.nativ.widget.NativeAdContainer;

public class MediationContainer extends NativeAdContainer {
    public MediationContainer(Context context) {
        super(context);
    }

    public MediationContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MediationContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
