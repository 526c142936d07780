/*
 * Dialog subclass that adds no behaviour and only forwards both constructors, with and without a
 * theme resource, to Dialog.
 */
package com.pelraria.business.common.view.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * 各弹窗的基类。
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
