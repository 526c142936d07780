/*
 * Dialog subclass whose nested Builder only stores a Context; when the dialog's window detaches,
 * any stored click listener fires once with a null dialog and which = 0, then is cleared.
 */
package com.pelraria.business.indulge.dialog;

import android.content.Context;
import android.content.DialogInterface;

import com.pelraria.business.common.view.dialog.BaseDialog;

public class TipsDialog1 extends BaseDialog {

    private DialogInterface.OnClickListener dismissListener;

    public static class Builder {
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }
    }

    protected TipsDialog1() {
        super(null);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (dismissListener != null) {
            dismissListener.onClick(null, 0);
            dismissListener = null;
        }
    }
}
