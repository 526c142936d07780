/*
 * Dialog subclass whose Builder holds a Context and an optional dialog reference, with dismiss()
 * and isShowing() that tolerate a missing dialog and swallow exceptions. When the window detaches,
 * any stored click listener fires once with a null dialog and which = 0, then is cleared.
 */
package com.pelraria.business.indulge.dialog;

import android.content.Context;
import android.content.DialogInterface;

import com.pelraria.business.common.view.dialog.BaseDialog;

public class TipsDialog2 extends BaseDialog {

    private DialogInterface.OnClickListener dismissListener;

    public static class Builder {
        private Context context;
        private TipsDialog2 dialog;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Dismisses only while the dialog is showing, then drops the reference so a second call
         * does nothing.
         */
        public void dismiss() {
            try {
                if (null != dialog && dialog.isShowing()) {
                    dialog.dismiss();
                    dialog = null;
                }
            } catch (Exception e) {
            }
        }

        /**
         * Returns false when no dialog is held or when isShowing throws.
         */
        public boolean isShowing() {
            try {
                if (null != dialog) {
                    return dialog.isShowing();
                }
            } catch (Exception ignored) {
            }
            return false;
        }
    }

    protected TipsDialog2() {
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
