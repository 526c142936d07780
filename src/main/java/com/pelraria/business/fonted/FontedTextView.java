/*
 * TextView subclass that adds no behaviour; its three constructors forward to TextView, and the
 * two-argument one is the one used when the view is inflated from layout XML.
 */
package com.pelraria.business.fonted;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 文字控件：布局和弹窗里统一使用的 TextView。
 */
public class FontedTextView extends TextView {

    public FontedTextView(Context context) {
        super(context);
    }

    public FontedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FontedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
